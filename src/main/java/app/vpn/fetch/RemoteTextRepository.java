/*
 * Holds what the remote text calls need: the TextApi passed in, the dispatcher, and a lazily
 * created service stub. scope is built from a ServiceProvider and is only evaluated when
 * GetAllTextsCall or GetVersionCall first read it.
 */
package app.vpn.fetch;

import kotlin.Lazy;
import remote.TextApi;
import kotlinx.coroutines.CoroutineDispatcher;
import app.di2.ServiceProvider;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

import kotlin.LazyKt;

public final class RemoteTextRepository extends AppUtils {
    public final TextApi channelFactory;
    public final CoroutineDispatcher dispatcher;
    // Lazily created service stub
    public final Lazy scope;

    public RemoteTextRepository(TextApi channelFactory, CoroutineDispatcher dispatcher) {
        super();
        // Only dispatcher is null-checked; channelFactory is stored as given.
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.channelFactory = channelFactory;
        this.dispatcher = dispatcher;
        final ServiceProvider provider = new ServiceProvider(4, this);
        this.scope = LazyKt.lazy(provider);
    }

}
