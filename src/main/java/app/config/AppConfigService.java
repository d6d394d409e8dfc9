package app.config;

import api.ApiConfig;
import api.ChannelProvider;

import app.di2.ServiceProvider;

import app.util.AppUtils;

import coroutines.CoroutineDispatcher;

import lang.LazyValue;

import rpc.Checks;

/**
 * Remote config access; the service stub is created lazily on first use through serviceLazy.
 */
public final class AppConfigService extends AppUtils {

    public final ChannelProvider channel;
    public final CoroutineDispatcher dispatcher;
    public final LazyValue serviceLazy;

    public AppConfigService(ApiConfig channel, CoroutineDispatcher dispatcher) {
        super();
        Checks.checkNotNullParameter("dispatcher", dispatcher);
        this.channel = channel;
        this.dispatcher = dispatcher;
        // Selector 3 picks which stub the shared provider builds for this service.
        ServiceProvider serviceProvider = new ServiceProvider(3, this);
        this.serviceLazy = new LazyValue(serviceProvider);
    }
}
