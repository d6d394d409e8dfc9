package app.vpn.fetch;

import app.base.LazyValue;
import app.config.CacheConfig;
import app.config.ConfigSource;
import app.rpc.core.CoroutineDispatcher;
import app.di2.ServiceProvider;
import app.rpc.core.Intrinsics;
import app.util.AppUtils;

public final class PrefsModule extends AppUtils {
    public final ConfigSource channelFactory;
    public final CoroutineDispatcher dispatcher;
    // Lazily created service stub
    public final LazyValue scope;

    /**
     * Only dispatcher is null-checked; channelFactory is stored as given.
     */
    public PrefsModule(CacheConfig channelFactory, CoroutineDispatcher dispatcher) {
        super();
        Intrinsics.checkParameterNotNull("dispatcher", dispatcher);
        this.channelFactory = channelFactory;
        this.dispatcher = dispatcher;
        final ServiceProvider provider = new ServiceProvider(4, this);
        // The stub is built on the first scope.getValue(), not at construction.
        this.scope = new LazyValue(provider);
    }

}
