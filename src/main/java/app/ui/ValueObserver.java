package app.ui;

import androidx.lifecycle.f0_2;

import c9.b1_2;

/**
 * Observer that forwards every value to target; both kind branches behave the same.
 */
public final class ValueObserver implements f0_2, aa.f_2 {
    public final int kind;

    public final z9.l_2 target;

    public ValueObserver(int kind, z9.l_2 function1){
        this.kind = kind;
        this.target = function1;
    }

    @Override
    public final void a(Object obj) {
        switch (kind){
            case 0 ->{target.k(obj);}
            default ->{target.k(obj);}
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (kind){
            default ->{
                // The cast to ValueObserver throws ClassCastException for any other class that
                // implements both interfaces.
                return obj instanceof f0_2 && (obj instanceof aa.f_2) && b1_2.g(this.target, ((ValueObserver) obj).target);
            }
        }

    }

    @Override
    public final int hashCode() {
        switch (kind){
            case 0 ->{return this.target.hashCode();}
            default ->{return this.target.hashCode();}
        }
    }
}
