package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.r_2;

import c9.b1_2;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.SystemInfoViewModel;
import app.config2.TextViewModel;
import app.config2.UserViewModel;

import app.databinding.FragmentConfigBinding;
import app.databinding.FragmentConfigBindingImpl;

import app.di2.DispatchHandler;

import com.portalnet.vpn.R;

/**
 * Screen for the configuration form; each view model is created lazily through an ImportController
 * with its own index.
 */
public final class SettingsFragment extends r_2
{
    public static final int DEFAULT_VALUE;
    public FragmentConfigBinding binding;
    public final n9.c_2 configModel;
    public final n9.c_2 statusModel;
    public final n9.c_2 logModel;
    public final n9.c_2 serviceModel;
    public final n9.c_2 profileModel;
    public final androidx.activity.d_2 backPressCallback;

    static
    {
        DEFAULT_VALUE = 0;
    }

    public SettingsFragment()
    {
        // Indexes 0 to 4 choose which view model each lazy field creates; changing them swaps the
        // models the binding receives.
        this.configModel = d9.k_2.l(n9.d_2.NONE, new ImportController(this, 0));
        this.statusModel = d9.k_2.l(n9.d_2.NONE, new ImportController(this, 1));
        this.logModel = d9.k_2.l(n9.d_2.NONE, new ImportController(this, 2));
        this.serviceModel = d9.k_2.l(n9.d_2.NONE, new ImportController(this, 3));
        this.profileModel = d9.k_2.l(n9.d_2.NONE, new ImportController(this, 4));
        this.backPressCallback = new androidx.activity.d_2(11, this);
    }

    @Override
    public final void D(final View view) {
        b1_2.m("view", view);
        final FragmentConfigBinding configBinding = this.binding;
        if (configBinding != null) {
            final AppConfigViewModel value = (AppConfigViewModel) this.configModel.getValue();
            final FragmentConfigBindingImpl bindingImpl = (FragmentConfigBindingImpl) configBinding;
            bindingImpl.appConfigViewModel = value;
            // The dirty flag is set under the binding's lock, so a rebind running at the same time
            // sees a consistent flag.
            synchronized (bindingImpl) {
                bindingImpl.dirtyFlags |= 0x1000L;
            }
            // Reports field 1 as changed and then requests a rebind, so the layout shows the new
            // model.
            bindingImpl.b(1);
            bindingImpl.j();
        }
        final FragmentConfigBinding binding = this.binding;
        if (binding != null) {
            binding.setTextViewModel((TextViewModel) this.statusModel.getValue());
        }
        final FragmentConfigBinding binding2 = this.binding;
        if (binding2 != null) {
            binding2.setConfigViewModel((ConfigViewModel) this.logModel.getValue());
        }
        final FragmentConfigBinding binding3 = this.binding;
        if (binding3 != null) {
            binding3.setSystemInfoViewModel((SystemInfoViewModel) this.profileModel.getValue());
        }
        final FragmentConfigBinding binding4 = this.binding;
        if (binding4 != null) {
            binding4.setUserViewModel((UserViewModel) this.serviceModel.getValue());
        }
        final FragmentConfigBinding binding5 = this.binding;
        if (binding5 != null) {
            // Gives the binding the owner from p(), so its bindings update and stop with that
            // lifecycle.
            binding5.m(this.p());
        }
        ((SystemInfoViewModel) this.profileModel.getValue()).infoData.e(this.p(), new ValueObserver(0, new DispatchHandler(2, this)));
        final FragmentConfigBinding binding6 = this.binding;
        if (binding6 != null) {
            final ImageView pass = binding6.passwordToggle;
            if (pass != null) {
                // Mode 0 attaches the toggle to the first password field and mode 1 to the second.
                final View.OnClickListener onClickListener = new EyeToggleListener(this, 0);
                pass.setOnClickListener(onClickListener);
            }
        }

        final FragmentConfigBinding binding7 = this.binding;
        ImageView imageView;
        if(binding7 != null && (imageView = binding7.secondPasswordToggle) != null) {
            final View.OnClickListener onClickListener = new EyeToggleListener(this, 1);
            imageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public final View u(final LayoutInflater inflater, final ViewGroup viewGroup) {
        b1_2.m("inflater", inflater);
        int i = FragmentConfigBinding.DEFAULT_VALUE;
        this.binding = (FragmentConfigBinding) androidx.databinding.d_2.a(inflater, R.layout.fragment_config, viewGroup);
        final FragmentConfigBinding binding = this.binding;
        final View root = binding != null ? binding.e : null;
        b1_2.j(root);
        return root;
    }

    @Override
    public final void w() {
        U = true;
        binding = null;
    }
}
