/*
 * onCreateView inflates fragment_config through data binding and keeps the binding in a field.
 * onViewCreated then attaches five lazily resolved view models to it, gives it the view lifecycle
 * owner, routes the VpnViewModel's actionEvents to a DispatchHandler, and installs eye toggles on
 * both password fields. onDestroyView clears the binding, and each use of it checks for null. The
 * lazies use no locking, so their first read must happen on one thread, as Fragment callbacks do
 * on the main thread.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.config2.UserViewModel;

import com.portalnet.vpn.databinding.FragmentConfigBinding;
import com.portalnet.vpn.databinding.FragmentConfigBindingImpl;

import app.di2.DispatchHandler;

import com.portalnet.vpn.BR;
import com.portalnet.vpn.R;

/**
 * Screen for the configuration form; each view model is created lazily through a ViewModelFactory
 * with its own index.
 */
public final class SettingsFragment extends Fragment
{
    public FragmentConfigBinding binding;
    public final Lazy configModel;
    public final Lazy statusModel;
    public final Lazy logModel;
    public final Lazy serviceModel;
    public final Lazy profileModel;
    public final Runnable backPressCallback;

    public SettingsFragment()
    {
        // The factory runs on the lazy's first getValue, not in the constructor, so no view model
        // is resolved until onViewCreated reads it.
        this.configModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactory(this, 0));
        this.statusModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactory(this, 1));
        this.logModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactory(this, 2));
        // Index 4 resolves a UserViewModel and index 3, on the next line, a VpnViewModel.
        // onViewCreated casts each lazy to match, so an index and its cast must change together.
        this.serviceModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactory(this, 4));
        this.profileModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactory(this, 3));
        this.backPressCallback = new BusyAnimation(this);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        final FragmentConfigBinding configBinding = this.binding;
        if (configBinding != null) {
            final AppConfigViewModel value = (AppConfigViewModel) this.configModel.getValue();
            // The AppConfigViewModel is set on the generated FragmentConfigBindingImpl by hand.
            // The field is assigned, its dirty flag is raised under the binding's lock,
            // BR.appConfigViewModel observers are notified, and a rebind is requested. Without the
            // dirty flag, the rebind would not re-evaluate expressions using this variable.
            final FragmentConfigBindingImpl bindingImpl = (FragmentConfigBindingImpl) configBinding;
            bindingImpl.appConfigViewModel = value;
            synchronized (bindingImpl) {
                bindingImpl.dirtyFlags |= 0x1000L;
            }
            bindingImpl.notifyPropertyChanged(BR.appConfigViewModel);
            bindingImpl.requestRebind();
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
            binding3.setSystemInfoViewModel((VpnViewModel) this.profileModel.getValue());
        }
        final FragmentConfigBinding binding4 = this.binding;
        if (binding4 != null) {
            binding4.setUserViewModel((UserViewModel) this.serviceModel.getValue());
        }
        // The actionEvents observer below uses the view lifecycle owner, so it is removed when the
        // view is destroyed, and a recreated view registers a new one.
        final FragmentConfigBinding binding5 = this.binding;
        if (binding5 != null) {
            // Gives the binding the view lifecycle owner, so its bindings update and stop with that
            // lifecycle.
            binding5.setLifecycleOwner(this.getViewLifecycleOwner());
        }
        ((VpnViewModel) this.profileModel.getValue()).actionEvents.observe(this.getViewLifecycleOwner(), new ValueObserver(0, new DispatchHandler(2, this)));
        final FragmentConfigBinding binding6 = this.binding;
        if (binding6 != null) {
            final ImageView passwordToggle = binding6.passwordToggle;
            if (passwordToggle != null) {
                // Mode 0 drives the first password field and mode 1 the second.
                final View.OnClickListener onClickListener = new EyeToggleListener(this, 0);
                passwordToggle.setOnClickListener(onClickListener);
            }
        }

        final FragmentConfigBinding binding7 = this.binding;
        ImageView secondPasswordToggle;
        if(binding7 != null && (secondPasswordToggle = binding7.secondPasswordToggle) != null) {
            final View.OnClickListener onClickListener = new EyeToggleListener(this, 1);
            secondPasswordToggle.setOnClickListener(onClickListener);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = (FragmentConfigBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_config, viewGroup, false);
        final FragmentConfigBinding binding = this.binding;
        final View root = binding != null ? binding.getRoot() : null;
        // checkNotNull throws when inflation yields no binding, so a non-null root is returned.
        Intrinsics.checkNotNull(root);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding lets the destroyed views be collected while the fragment lives on,
        // for example in the back stack. EyeToggleListener's null checks cover clicks that arrive
        // after this.
        binding = null;
    }
}
