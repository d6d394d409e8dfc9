package split.stream;

import c9.b1_2;

import java.util.HashMap;

import o9.r_2;

public abstract class SplitterRegistry {
    // Maps each split marker to the writer that sends the parts.
    public static final HashMap splitters;

    static {
        n9.f_2[] pairs = new n9.f_2[3];
        pairs[0] = new n9.f_2("[split]", new SplitWriter());
        pairs[1] = new n9.f_2("[delay_split]", new DelaySplitWriter());
        // This marker maps to the same one-second delay writer as the delay marker.
        pairs[2] = new n9.f_2("[instant_split]", new DelaySplitWriter());
        // Sized from the pair count so the three entries fit without resizing.
        HashMap map = new HashMap<>(b1_2.A(3));
        r_2.X(map, pairs);
        splitters = map;
    }
}
