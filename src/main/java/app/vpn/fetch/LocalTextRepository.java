/*
 * Serves app texts by running each operation on the dispatcher given at construction, switching to
 * it with withContext. fetchTexts reads the bundled asset through ReadBundledTextsJob, while
 * getAll and clear hand this repository to readStoredTexts and clearStoredTexts.
 */
package app.vpn.fetch;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;

import app.config3.AppTextEntity;
import app.database.TextLocalSource;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Repository that loads the app texts on its dispatcher.
 */
public final class LocalTextRepository implements TextRepository {
    public final TextLocalSource dataSource;
    public final Context context;
    public final CoroutineDispatcher dispatcher;

    public LocalTextRepository(TextLocalSource dataSource, Context context, CoroutineDispatcher dispatcher) {
        // Each argument is checked, so a null fails at construction rather than on first use.
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.dataSource = dataSource;
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * The work is done by ReadBundledTextsJob, passed to withContext with this repository's dispatcher.
     */
    public final Object fetchTexts(Continuation continuation) {
        ReadBundledTextsJob task = new ReadBundledTextsJob(this, null);
        return BuildersKt.withContext(this.dispatcher, task, continuation);
    }

    @Override
    public final Object getAll(Continuation<? super List<AppTextEntity>> continuation) {
        // The lambda ignores its scope argument and passes only the completion on, so the read
        // runs on the dispatcher and resumes the caller when it finishes.
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> ReadStoredTextsKt.readStoredTexts(this, (Continuation) completion), continuation);
    }

    @Override
    public final Object clear(Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> ClearStoredTextsKt.clearStoredTexts(this, (Continuation) completion), continuation);
    }

}
