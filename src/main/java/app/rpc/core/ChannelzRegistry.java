/*
 * Process-wide registry of channelz objects held in concurrent maps keyed by their numeric log id.
 * putEntry() and removeEntry() work on any map passed in, so callers pick which map, such as
 * channels or servers, is changed.
 */
package app.rpc.core;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Logger;

public final class ChannelzRegistry {
    public static final Logger LOGGER = Logger.getLogger(ChannelzRegistry.class.getName());
    public static final ChannelzRegistry INSTANCE = new ChannelzRegistry();
    public final ConcurrentHashMap channels;
    public final ConcurrentSkipListMap sortedEntries;
    public final ConcurrentHashMap servers;

    public ChannelzRegistry() {
        new ConcurrentSkipListMap();
        // The skip-list map keeps its keys sorted, unlike the hash maps below.
        this.sortedEntries = new ConcurrentSkipListMap();
        this.channels = new ConcurrentHashMap();
        this.servers = new ConcurrentHashMap();
        new ConcurrentHashMap();
    }

    public static void putEntry(AbstractMap map, ChannelzObject channelzObject) {
        // The key is the long id, autoboxed to Long; an object with an id already present replaces
        // the earlier one.
        ChannelzObject previous = (ChannelzObject) map.put(channelzObject.getId().getId(), channelzObject);
    }

    public static void removeEntry(AbstractMap map, ChannelzObject channelzObject) {
        // Boxing the id with Long.valueOf matches the autoboxed key stored by putEntry(); the
        // object itself is not compared, only its id.
        ChannelzObject removed = (ChannelzObject) map.remove(Long.valueOf(channelzObject.getId().getId()));
    }
}
