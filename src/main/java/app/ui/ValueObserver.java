/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: every kind forwards each value to
 * target unchanged. As a FunctionAdapter it exposes that function, and equals and hashCode both
 * rest on it. Two observers wrapping the same function are therefore equal, so removeObserver can
 * match a freshly built wrapper.
 */
package app.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ValueObserver implements Observer, FunctionAdapter {
    public final int kind;

    public final Function1 target;

    public ValueObserver(int kind, Function1 target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind){
            case 0 ->{target.invoke(value);}
            default ->{target.invoke(value);}
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (kind){
            default ->{
                // Any observer that adapts a function equals this one when both adapt the same function.
                return other instanceof Observer && (other instanceof FunctionAdapter) && Intrinsics.areEqual(this.target, ((FunctionAdapter) other).getFunctionDelegate());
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
            // Hashing the function alone stays consistent with equals, which ignores kind.
            case 0 ->{return this.target.hashCode();}
            default ->{return this.target.hashCode();}
        }
    }
}
