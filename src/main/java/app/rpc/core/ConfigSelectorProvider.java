/*
 * Source of a config selector, with CONFIG_SELECTOR_KEY as the key named
 * "io.grpc.config-selector".
 */
package app.rpc.core;

public abstract class ConfigSelectorProvider {

    public static final c9.b_2 CONFIG_SELECTOR_KEY = new c9.b_2("io.grpc.config-selector");

    public abstract d3.a_2 getConfigSelector();
}
