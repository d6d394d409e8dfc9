/*
 * Continuation for TextViewModel.loadTexts that holds the view model, a List and the resumed
 * result across a suspension. invokeSuspend records the result and calls loadTexts again with null
 * and itself.
 */
package app.config2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.util.List;

public final class LoadTextsContinuation extends ContinuationImpl {
    public TextViewModel viewModel;
    public List texts;
    public Object result;
    /**
     * The top bit marks a resume; for example, label 0 becomes Integer.MIN_VALUE.
     */
    public int label;
    public final TextViewModel this$0;

    public LoadTextsContinuation(TextViewModel textViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = textViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadTexts(null, this);
    }
}
