/*
 * Lazily resolves one view model for a fragment. invoke calls create, whose switch on mode picks
 * the class and passes its Kotlin class reference to LazyInitializer.activityViewModel. Every
 * branch of invoke makes the same call, so the mode only matters inside create.
 */
package app.dialogs;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import app.config2.AppConfigViewModel;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.ui.LazyInitializer;
import kotlin.jvm.functions.Function0;

/**
 * Supplies viewmodels for fragments. Modes 0 and 3 give AppConfigViewModel, 1 and unknown modes
 * give TextViewModel, and 2 gives VpnViewModel.
 */
public final class ViewModelSupplier extends Lambda implements Function0 {

    public final int mode;

    /**
     * The fragment handed to activityViewModel, held for the supplier's lifetime.
     */
    public final Fragment owner;

    public ViewModelSupplier(Fragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.owner = fragment;
    }

    /**
     * Reflection.getOrCreateKotlinClass turns each Java class into the KClass that
     * activityViewModel takes; a new lookup happens on every call.
     */
    public final ViewModel create() {
        int mode = this.mode;
        Fragment owner = this.owner;
        switch (mode) {
            case 0:
                // Resolved through the activity's store, so the fragment shares the instance the
                // activity posts its events to.
                return LazyInitializer.activityViewModel(owner, Reflection.getOrCreateKotlinClass(AppConfigViewModel.class));
            case 1:
                return LazyInitializer.activityViewModel(owner, Reflection.getOrCreateKotlinClass(TextViewModel.class));
            case 2:
                return LazyInitializer.activityViewModel(owner, Reflection.getOrCreateKotlinClass(VpnViewModel.class));
            case 3:
                return LazyInitializer.activityViewModel(owner, Reflection.getOrCreateKotlinClass(AppConfigViewModel.class));
            default:
                return LazyInitializer.activityViewModel(owner, Reflection.getOrCreateKotlinClass(TextViewModel.class));
        }
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Each case returns the result of create as an Object, matching the Function0 signature.
        switch (this.mode) {
            case 0:
                return create();
            case 1:
                return create();
            case 2:
                return create();
            case 3:
                return create();
            default:
                return create();
        }
    }
}
