/*
 * Holds one shared default config, which NamedThreadFactory copies into each instance.
 */
package app.threading;

import com.google.protobuf.i_2;

public interface ThreadDefaults {
    i_2 defaultConfig = new i_2(2);
}
