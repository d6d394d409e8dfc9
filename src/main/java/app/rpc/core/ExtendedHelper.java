/*
 * Adds readiness and priority queries to the channel helper contract.
 */
package app.rpc.core;

public abstract class ExtendedHelper extends ChannelHelper {
    public abstract boolean isReady();

    public abstract int getPriority();
}
