package app.proxy;

import java.util.LinkedHashMap;

/**
 * Round-robin state of the host/payload templates: for each placeholder index, the alternative
 * that was picked last (DispatchHandler kind 10 reads and advances it).
 */
public final class HostSelector {
    /**
     * Insertion-ordered and shared by every caller, since it is static and never replaced.
     */
    public static final LinkedHashMap<Integer, Integer> cache = new LinkedHashMap<>();

    private HostSelector() {
    }
}
