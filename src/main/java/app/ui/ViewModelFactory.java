/*
 * Supplies view models to Kotlin lazy delegates: invoke, called on the lazy's first read, calls
 * createViewModel. createViewModel maps kind to a view model class and resolves it through Koin
 * against the owner's ViewModelStore. Indices 0 to 4 give AppConfigViewModel, TextViewModel,
 * ConfigViewModel, VpnViewModel and UserViewModel; any other index falls back to
 * AppConfigViewModel. Because the store belongs to the owner, a later request for the same class
 * from the same owner gets the stored instance instead of a new one.
 */
package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.config2.UserViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelFactory extends Lambda implements Function0 {
    public final int kind;

    public final ViewModelStoreOwner owner;

    public ViewModelFactory(ViewModelStoreOwner owner, int kind) {
        // super(0) records an arity of zero, matching Function0's no-argument invoke.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    public final ViewModel createViewModel() {
        switch (kind){
            case 0 ->{
                return getViewModel(owner,null,Reflection.getOrCreateKotlinClass(AppConfigViewModel.class),null);
            }
            case 1 ->{
                return getViewModel(owner,null,Reflection.getOrCreateKotlinClass(TextViewModel.class),null);
            }
            case 2 ->{
                return getViewModel(owner,null,Reflection.getOrCreateKotlinClass(ConfigViewModel.class),null);
            }
            case 3 ->{
                return getViewModel(owner,null,Reflection.getOrCreateKotlinClass(VpnViewModel.class),null);
            }
            case 4 ->{
                return getViewModel(owner,null,Reflection.getOrCreateKotlinClass(UserViewModel.class),null);
            }
            default ->{
                return getViewModel(owner,null,Reflection.getOrCreateKotlinClass(AppConfigViewModel.class),null);
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (kind){
            case 0 ->{
                return createViewModel();
            }
            case 1 ->{
                return createViewModel();
            }
            case 2 ->{
                return createViewModel();
            }
            case 3 ->{
                return createViewModel();
            }
            case 4 ->{
                return createViewModel();
            }
            default ->{
                return createViewModel();
            }
        }
    }

    /**
     * The view model of clazz in the owner's store, built by its Koin definition on first use (Koin's
     * ViewModelStoreOwner.getViewModel).
     */
    public static ViewModel getViewModel(ViewModelStoreOwner owner, Qualifier qualifier, KClass clazz, Function0 parameters) {
        // The lookup passes no key and uses the root scope of the global Koin context. Koin must
        // therefore be started before the first call, or GlobalContext.get() throws
        // IllegalStateException.
        return GetViewModelKt.resolveViewModel(clazz, owner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier,
                GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope(), parameters);
    }
}
