/*
 * Continuation that carries state for ConfigViewModel.checkConfigSelected across a suspension; on
 * resume it stores the result and calls that method again with itself.
 */
package app.config2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CheckConfigSelectedContinuation extends ContinuationImpl {
    public ConfigViewModel viewModel;
    public Object result;
    /**
     * The top bit serves as a flag and the lower bits stay free; for example, label 1 becomes
     * 0x80000001.
     */
    public int label;
    public final ConfigViewModel this$0;

    public CheckConfigSelectedContinuation(ConfigViewModel configViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = configViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkConfigSelected(this);
    }
}
