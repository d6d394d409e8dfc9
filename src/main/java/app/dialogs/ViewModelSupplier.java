package app.dialogs;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import runtime.KoinTypes;
import runtime.Lambda;
import app.config2.AppConfigViewModel;
import app.config2.SystemInfoViewModel;
import app.config2.TextViewModel;
import intrinsics.Intrinsics;
import functions.Function0;

/**
 * Supplies viewmodels for fragments. Modes 0 and 3 give AppConfigViewModel, 1 and unknown modes
 * give TextViewModel, and 2 gives SystemInfoViewModel.
 */
public final class ViewModelSupplier extends Lambda implements Function0 {

    public final int mode;

    public final Fragment owner;

    public ViewModelSupplier(Fragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.owner = fragment;
    }

    public final ViewModel create() {
        int mode = this.mode;
        Fragment owner = this.owner;
        switch (mode) {
            case 0:
                // Resolved through the fragment's own store, so each fragment gets its own
                // instance, not an activity-shared one.
                return Intrinsics.getViewModel(owner, KoinTypes.getOrCreateKotlinClass(AppConfigViewModel.class));
            case 1:
                return Intrinsics.getViewModel(owner, KoinTypes.getOrCreateKotlinClass(TextViewModel.class));
            case 2:
                return Intrinsics.getViewModel(owner, KoinTypes.getOrCreateKotlinClass(SystemInfoViewModel.class));
            case 3:
                return Intrinsics.getViewModel(owner, KoinTypes.getOrCreateKotlinClass(AppConfigViewModel.class));
            default:
                return Intrinsics.getViewModel(owner, KoinTypes.getOrCreateKotlinClass(TextViewModel.class));
        }
    }

    @Override // functions.Function0
    public final Object invoke() {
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
