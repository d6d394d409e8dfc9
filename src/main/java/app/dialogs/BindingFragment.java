package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.e1_2;
import androidx.lifecycle.a0_2;

import app.config2.AppConfigViewModel;
import app.config2.ConfigLoadCoroutine;
import app.config2.ConfigViewModel;
import app.config2.SystemInfoViewModel;
import app.databinding.FragmentBinding;
import app.di2.DispatchHandler;
import app.di2.ServiceProvider;
import app.messages.Session;
import app.ui.ValueObserver;
import app.ui.ViewModelProducer;

import app.rpc.core.b1_2;

/**
 * Fragment that shows the MessageDialog from dialogHolder and binds the dialog layout to a view
 * model. It cancels that dialog when w() runs.
 */
public final class BindingFragment extends androidx.fragment.app.r_2 {

    public static final int DEFAULT_STATE = 0;
    public FragmentBinding binding;
    public final n9.j_2 dialogHolder;
    public final n9.c_2 actionHandler;
    public final n9.c_2 detailViewModel;
    public final n9.c_2 viewModel;
    public final n9.c_2 statusViewModel;

    public BindingFragment() {
        super();
        ServiceProvider dialogFactory = new ServiceProvider(12, this);
        this.dialogHolder = new n9.j_2(dialogFactory);
        n9.d_2 mode = n9.d_2.NONE;
        this.viewModel = d9.k_2.l(mode, new ViewModelProducer(this, 29));
        this.detailViewModel = d9.k_2.l(mode, new ViewModelSupplier(this, 0));
        this.statusViewModel = d9.k_2.l(mode, new ViewModelSupplier(this, 1));
        this.actionHandler = d9.k_2.l(mode, new ViewModelSupplier(this, 2));
    }

    /**
     * Starts a config load with the session token. A null token is sent as an empty string, so the
     * load coroutine never receives null.
     */
    public static final void startVpnConnection(BindingFragment fragment) {
        String token = Session.token;
        if (token == null) {
            token = "";
        }

        ConfigViewModel viewModel = fragment.getViewModel();
        // enabledState gets false before the load is launched, so it never shows enabled while the
        // load is running.
        viewModel.enabledState.j(false);
        d9.k_2.k(com.bumptech.glide.f_2.X(viewModel), null, new ConfigLoadCoroutine(viewModel, token, null), 3);
        ((SystemInfoViewModel) fragment.actionHandler.getValue()).observeSources(fragment.getViewModel());
    }

    public final ConfigViewModel getViewModel() {
        return (ConfigViewModel) this.viewModel.getValue();
    }

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container) {
        b1_2.m("inflater", inflater);
        FragmentBinding inflated = (FragmentBinding) androidx.databinding.d_2.a(inflater, com.portalnet.vpn.R.layout.dialog, container);
        b1_2.l("inflate(...)", inflated);
        this.binding = inflated;
        View root = inflated.e;
        b1_2.l("getRoot(...)", root);
        return root;
    }

    @Override
    public final void D(View view) {
        b1_2.m("view", view);
        MessageDialog dialog = (MessageDialog) this.dialogHolder.getValue();
        dialog.showContentText();
        FragmentBinding currentBinding = this.binding;
        if (currentBinding == null) {
            b1_2.R("binding");
            throw null;
        }
        currentBinding.setViewModel((AppConfigViewModel) this.detailViewModel.getValue());
        currentBinding = this.binding;
        if (currentBinding == null) {
            b1_2.R("binding");
            throw null;
        }
        currentBinding.m(this.p());
        // The close event is observed with the same owner that was given to the binding.
        a0_2 closeEvent = this.getViewModel().closeEvent;
        e1_2 owner = this.p();
        DispatchHandler handler = new DispatchHandler(9, this);
        closeEvent.e(owner, new ValueObserver(11, handler));
    }

    @Override
    public final void w() {
        U = true;
        ((MessageDialog) this.dialogHolder.getValue()).cancel();
    }
}
