package app.vpn.fetch;

import android.content.Context;

import app.coroutines.Continuation;
import app.coroutines.builders.CoroutineHelper;
import app.rpc.core.CoroutineDispatcher;
import app.rpc.core.Intrinsics;

/**
 * Repository that loads the app texts on its dispatcher.
 */
public final class LocalTextRepository {
    public final TextDataSource dataSource;
    public final Context context;
    public final CoroutineDispatcher dispatcher;

    /**
     * All three arguments are required, so a null one fails here rather than on first use.
     */
    public LocalTextRepository(TextDataSource dataSource, Context context, CoroutineDispatcher dispatcher) {
        Intrinsics.checkParameterNotNull("dataSource", dataSource);
        Intrinsics.checkParameterNotNull("context", context);
        Intrinsics.checkParameterNotNull("dispatcher", dispatcher);
        this.dataSource = dataSource;
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * The work is done by FetchTextsTask, passed to withContext with this repository's dispatcher.
     */
    public final Object fetchTexts(Continuation continuation) {
        FetchTextsTask task = new FetchTextsTask(this, null);
        return CoroutineHelper.withContext(continuation, this.dispatcher, task);
    }

}
