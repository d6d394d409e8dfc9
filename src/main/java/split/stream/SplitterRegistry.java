package split.stream;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.HashMap;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class SplitterRegistry {
    // Maps each split marker to the writer that sends the parts.
    public static final HashMap splitters;

    static {
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair("[split]", new SplitWriter());
        pairs[1] = new Pair("[delay_split]", new DelaySplitWriter());
        // This marker's parts are sent one after the other, flushed, with no pause.
        pairs[2] = new Pair("[instant_split]", (ChunkWriter) (stream, content) -> {
            for (String part : Pattern.compile(Pattern.quote("[instant_split]")).split(content)) {
                stream.write(part.getBytes(StandardCharsets.UTF_8));
                stream.flush();
            }
        });
        // Sized from the pair count so the three entries fit without resizing.
        HashMap map = new HashMap<>(MapsKt.mapCapacity(3));
        MapsKt.putAll(map, pairs);
        splitters = map;
    }
}
