package app.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that forwards every value to target; both kind branches behave the same.
 */
public final class ValueObserver implements Observer, FunctionAdapter {
    public final int kind;

    public final Function1 target;

    public ValueObserver(int kind, Function1 function1){
        this.kind = kind;
        this.target = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind){
            case 0 ->{target.invoke(obj);}
            default ->{target.invoke(obj);}
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (kind){
            default ->{
                // Any observer that adapts a function equals this one when both adapt the same function.
                return obj instanceof Observer && (obj instanceof FunctionAdapter) && Intrinsics.areEqual(this.target, ((FunctionAdapter) obj).getFunctionDelegate());
            }
        }

    }

    @Override
    public final Function getFunctionDelegate() {
        return this.target;
    }

    @Override
    public final int hashCode() {
        switch (kind){
            case 0 ->{return this.target.hashCode();}
            default ->{return this.target.hashCode();}
        }
    }
}
