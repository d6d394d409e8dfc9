/*
 * A two-argument Koin definition lambda that ignores the scope and parameters it receives and
 * returns the context given at construction. The kind field does not change the result, because
 * both branches of invoke call provideContext, so every call yields the same object.
 */
package app.di.modules;

import kotlin.jvm.internal.Lambda;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.scope.Scope;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.functions.Function2;

public final class ContextSingleFactory extends Lambda implements Function2 {
    public final int kind;
    public final Context context;

    public ContextSingleFactory(Context context, int kind) {
        super(2);
        this.kind = kind;
        this.context = context;
    }

    /**
     * Both arguments must be non-null even though neither is read; a null scope or parameter
     * holder throws before the context is returned.
     */
    public final Context provideContext(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return this.context;
    }

    @Override
    public final Object invoke(Object scope, Object parametersHolder) {
        if (kind == 0) {
            return provideContext((Scope) scope, (ParametersHolder) parametersHolder);
        } else {
            return provideContext((Scope) scope, (ParametersHolder) parametersHolder);
        }
    }
}
