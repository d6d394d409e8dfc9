package app.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.TextViewModel;
import app.config2.VpnViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Lazy supplier of a dialog fragment's view model; kind selects the class. The model is the one of
 * the hosting activity (Koin's activityViewModel), so the dialogs see the events MainActivity
 * posts to its view models.
 */
public final class LazyInitializer extends Lambda implements Function0 {
    public final Fragment fragment;
    public final int kind;

    public LazyInitializer(Fragment fragment, int kind) {
        super(0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 6:
            case 9:
            case 12:
            case 16:
            case 25:
            case 28:
                return activityViewModel(fragment, Reflection.getOrCreateKotlinClass(TextViewModel.class));
            case 10:
            case 14:
            case 29:
                return activityViewModel(fragment, Reflection.getOrCreateKotlinClass(ConfigViewModel.class));
            case 11:
            case 17:
            case 22:
            case 26:
                return activityViewModel(fragment, Reflection.getOrCreateKotlinClass(VpnViewModel.class));
            default:
                return activityViewModel(fragment, Reflection.getOrCreateKotlinClass(AppConfigViewModel.class));
        }
    }

    /**
     * The view model of clazz in the store of the fragment's activity, built by its Koin definition
     * on first use.
     */
    public static ViewModel activityViewModel(Fragment fragment, KClass clazz) {
        return ViewModelFactory.getViewModel(fragment.requireActivity(), null, clazz, null);
    }
}
