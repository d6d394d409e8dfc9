/*
 * Continuation for AppConfigViewModel.fetchAndStoreConfig that keeps the view model, an
 * AppConfigList and the resumed result across a suspension. invokeSuspend records the result and
 * calls fetchAndStoreConfig again with itself.
 */
package app.config2;

import app.config3.AppConfigList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class FetchAndStoreConfigContinuation extends ContinuationImpl {
    public AppConfigViewModel viewModel;
    public AppConfigList config;
    public Object result;
    /**
     * Only the low bits count the state; the top bit is the resume flag set in invokeSuspend.
     */
    public int label;
    public final AppConfigViewModel this$0;

    public FetchAndStoreConfigContinuation(AppConfigViewModel appConfigViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = appConfigViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAndStoreConfig(null, this);
    }
}
