package app.ui;

import androidx.lifecycle.u0_2;
import androidx.lifecycle.y0_2;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.SystemInfoViewModel;
import app.config2.TextViewModel;
import app.config2.UserViewModel;

/**
 * Lazy supplier for the configuration view models; kind 0 to 4 selects the class, and any other
 * kind falls back to AppConfigViewModel.
 */
public final class ViewModelFactory extends aa.i_2 implements z9.a_2 {
    public final int kind;

    public final y0_2 owner;

    public ViewModelFactory(y0_2 owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    public final u0_2 createViewModel() {
        switch (kind){
            case 0 ->{
                // Resolves the model through the owner, so repeated calls for the same owner and
                // class share one instance.
                return c9.f_2.g(owner,null,aa.r_2.a(AppConfigViewModel.class),null);
            }
            case 1 ->{
                return c9.f_2.g(owner,null,aa.r_2.a(TextViewModel.class),null);
            }
            case 2 ->{
                return c9.f_2.g(owner,null,aa.r_2.a(ConfigViewModel.class),null);
            }
            case 3 ->{
                return c9.f_2.g(owner,null,aa.r_2.a(SystemInfoViewModel.class),null);
            }
            case 4 ->{
                return c9.f_2.g(owner,null,aa.r_2.a(UserViewModel.class),null);
            }
            default ->{
                return c9.f_2.g(owner,null,aa.r_2.a(AppConfigViewModel.class),null);
            }
        }
    }

    @Override
    public final Object e() {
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
}
