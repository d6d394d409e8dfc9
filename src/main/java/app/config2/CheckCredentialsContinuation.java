/*
 * Continuation for ConfigViewModel.checkCredentials that holds the view model, a ProfileConfig and
 * the resumed result across a suspension. invokeSuspend records the result and calls
 * checkCredentials again with itself.
 */
package app.config2;

import app.config4.ProfileConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CheckCredentialsContinuation extends ContinuationImpl {
    public ConfigViewModel viewModel;
    public ProfileConfig profile;
    public Object result;
    /**
     * Integer.MIN_VALUE sets only the top bit, so a label of 2 turns into 0x80000002.
     */
    public int label;
    public final ConfigViewModel this$0;

    public CheckCredentialsContinuation(ConfigViewModel configViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = configViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkCredentials(this);
    }
}
