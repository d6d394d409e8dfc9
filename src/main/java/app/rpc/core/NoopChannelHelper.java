/*
 * Implements the channel helper with empty bodies for the refresh, priority, message, call and log
 * callbacks, so those calls are accepted and ignored, while every other callback throws
 * AbstractMethodError.
 */
package app.rpc.core;

import internal.BalancerState;
import internal.Transport;

import java.net.URI;

public final class NoopChannelHelper extends ChannelHelper {
    @Override
    public final void refresh() {
    }

    @Override
    public final void setPriority(int proxyDetector) {
    }

    @Override
    public final void handleMessage(Object response) {
    }

    @Override
    public final void newCall(Channel error, Metadata mainScope) {
    }

    @Override
    public final void log(String message, Throwable throwable) {
    }

    /**
     * Callers must not reach these methods on this helper; each throws AbstractMethodError at
     * runtime rather than returning a default.
     */
    @Override
    public final String getAuthority() {
        throw new AbstractMethodError();
    }

    @Override
    public final void handleNameResolutionError(Status status) {
        throw new AbstractMethodError();
    }

    @Override
    public final void handleResolvedAddresses(AddressResolution resolvedAddresses) {
        throw new AbstractMethodError();
    }

    @Override
    public final void logMessage(LogLevel level, String message) {
        throw new AbstractMethodError();
    }

    @Override
    public final void logFormat(LogLevel level, String format, Object... args) {
        throw new AbstractMethodError();
    }

    @Override
    public final Transport createTransport(URI addressGroups, ResolverArgs authority) {
        throw new AbstractMethodError();
    }

    @Override
    public final void resetBackoff() {
        throw new AbstractMethodError();
    }

    @Override
    public final void onTransportReady(BalancerState newBalancer) {
        throw new AbstractMethodError();
    }

    @Override
    public final void close() {
        throw new AbstractMethodError();
    }

    /**
     * The priority argument is ignored, and the instance holds no state.
     */
    public NoopChannelHelper(int priority) {
    }
}
