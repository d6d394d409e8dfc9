/*
 * Shows a shared MessageDialog and binds the dialog layout to config view models for as long as
 * the fragment's view lives. Five lazily created collaborators are built only on first access;
 * four of them use LazyThreadSafetyMode.NONE, so they expect main-thread access.
 * startVpnConnection() turns off the enabled state, starts the config load with the session token,
 * then has the VPN view model observe the config view model. The binding is set in onCreateView()
 * and read in onViewCreated(), so that order is required.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config2.AppConfigViewModel;
import app.config2.ConfigLoadCoroutineKt;
import app.config2.ConfigViewModel;
import app.config2.VpnViewModel;
import com.portalnet.vpn.databinding.DialogBinding;
import app.di2.DispatchHandler;
import app.di2.ServiceProvider;
import app.messages.Session;
import app.ui.ValueObserver;
import app.ui.LazyInitializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment that shows the MessageDialog from dialogHolder and binds the dialog layout to a view
 * model. It cancels that dialog when onDestroyView() runs.
 */
public final class BindingFragment extends androidx.fragment.app.Fragment {

    public static final int DEFAULT_STATE = 0;
    /**
     * Null until onCreateView() runs; onViewCreated() throws UninitializedPropertyAccessException
     * if it is still null.
     */
    public DialogBinding binding;
    public final kotlin.Lazy dialogHolder;
    public final kotlin.Lazy actionHandler;
    public final kotlin.Lazy detailViewModel;
    public final kotlin.Lazy viewModel;
    public final kotlin.Lazy statusViewModel;

    public BindingFragment() {
        super();
        ServiceProvider dialogFactory = new ServiceProvider(12, this);
        // Unlike the other lazies, this one uses the default synchronized mode, so the dialog is
        // created at most once even if more than one thread reads it.
        this.dialogHolder = kotlin.LazyKt.lazy(dialogFactory);
        // NONE skips locking, so these view models must only be read from the main thread.
        kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.NONE;
        this.viewModel = kotlin.LazyKt.lazy(mode, new LazyInitializer(this, 29));
        this.detailViewModel = kotlin.LazyKt.lazy(mode, new ViewModelSupplier(this, 0));
        this.statusViewModel = kotlin.LazyKt.lazy(mode, new ViewModelSupplier(this, 1));
        this.actionHandler = kotlin.LazyKt.lazy(mode, new ViewModelSupplier(this, 2));
    }

    /**
     * Static so it can be called with the fragment as a parameter; it reads the config view model
     * and the VPN view model.
     */
    public static final void startVpnConnection(BindingFragment fragment) {
        String token = Session.token;
        if (token == null) {
            // A missing session token is passed on as an empty string instead of null, so the load
            // coroutine never receives null.
            token = "";
        }
        // Copied into a local that is never reassigned so the lambda below can capture it.
        String loadToken = token;

        ConfigViewModel viewModel = fragment.getViewModel();
        // Disabled before the coroutine starts, so the UI is already disabled while the load runs.
        viewModel.enabledState.setValue(false);
        // Launched in the view model's scope, so the load outlives this fragment's view and is
        // cancelled only when the view model is cleared.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ConfigLoadCoroutineKt.configLoadCoroutine(viewModel, loadToken, continuation));
        ((VpnViewModel) fragment.actionHandler.getValue()).observeSources(fragment.getViewModel());
    }

    public final ConfigViewModel getViewModel() {
        return (ConfigViewModel) this.viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        DialogBinding inflated = (DialogBinding) androidx.databinding.DataBindingUtil.inflate(inflater, com.portalnet.vpn.R.layout.dialog, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        View root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The first read here creates the dialog through ServiceProvider; onDestroyView() later
        // reads the same instance.
        MessageDialog dialog = (MessageDialog) this.dialogHolder.getValue();
        dialog.showContentText();
        DialogBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        currentBinding.setViewModel((AppConfigViewModel) this.detailViewModel.getValue());
        // Read again because the local was reassigned above; the null check guards this second
        // use.
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // With the view's lifecycle owner, the layout's LiveData bindings stop updating once the
        // view is destroyed, even if the fragment instance lives on.
        currentBinding.setLifecycleOwner(this.getViewLifecycleOwner());
        LiveData closeEvent = this.getViewModel().closeEvent;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        DispatchHandler handler = new DispatchHandler(9, this);
        // Tied to the view lifecycle, so the observer is removed on view destruction and added
        // again on each new view without duplicates.
        closeEvent.observe(owner, new ValueObserver(11, handler));
    }

    @Override
    public final void onDestroyView() {
        // The dialog is cancelled after the superclass call; reading the lazy here does not create
        // a new dialog because onViewCreated() already created it.
        super.onDestroyView();
        ((MessageDialog) this.dialogHolder.getValue()).cancel();
    }
}
