/*
 * Ordered list of header name/value pairs packed into one flat array: the name of pair i is at
 * index 2i and its value at 2i + 1, and count is the number of pairs. Names are byte arrays
 * compared by content, so the same name can appear more than once. put() adds at the end and grows
 * the array, getValue() returns the last match, removeKey() drops all matches while keeping the
 * order, and toString() prints names ending "-bin" in base64.
 */
package app.rpc.core;

import app.rpc.core.x0_2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.logging.Logger;

public final class Metadata {
    public int count;
    public Object[] namesAndValues;

    public static final w5.c_2 BASE64_ENCODER;

    static {
        // Chosen once at class load; the encoder is replaced through g(a) only when its b field is
        // set.
        w5.c_2 encoding = w5.e_2.c;
        if (encoding.b != null) {
            encoding = (w5.c_2) encoding.g(encoding.a);
        }
        BASE64_ENCODER = encoding;
    }


    /**
     * The arrays are used as given, without copying; count is half their number, so with 5 arrays
     * count is 2 and the fifth is ignored.
     */
    public Metadata(byte[]... arr) {
        this.count = arr.length / 2;
        this.namesAndValues = arr;
    }

    /**
     * Compacts in place: each pair whose name differs from the key moves down to writeIndex,
     * keeping the original order.
     */
    public final void removeKey(x0_2 key) {
        if (this.count == 0) {
            return;
        }
        int readIndex = 0;
        int writeIndex = 0;
        while (readIndex < this.count) {
            byte[] name = key.b;
            Object[] entries = this.namesAndValues;
            // Name bytes are compared by content, so a key with equal bytes but a different array
            // still matches.
            if (!Arrays.equals(name, (byte[]) entries[readIndex * 2])) {
                int slot = writeIndex * 2;
                entries[slot] = entries[readIndex * 2];
                ++slot;
                Object[] current = this.namesAndValues;
                Object value = current[readIndex * 2 + 1];
                // A byte[][] backing array, as after the varargs constructor, is swapped for an
                // Object[] of the same length holding the first count pairs before the value is
                // stored.
                if (current instanceof byte[][]) {
                    this.resize(current == null ? 0 : current.length);
                }
                this.namesAndValues[slot] = value;
                ++writeIndex;
            }
            ++readIndex;
        }
        // Slots from writeIndex * 2 up to the old end are cleared; for names [a, b, a] with key a,
        // writeIndex ends at 1, so slots 2 to 5 become null and count becomes 1.
        int end = this.count * 2;
        Arrays.fill(this.namesAndValues, writeIndex * 2, end, null);
        this.count = writeIndex;
    }

    /**
     * n must be at least count * 2, or the copy throws IndexOutOfBoundsException.
     */
    public final void resize(int n) {
        Object[] resized = new Object[n];
        if (this.count != 0) {
            System.arraycopy(this.namesAndValues, 0, resized, 0, this.count * 2);
        }
        this.namesAndValues = resized;
    }


    public final Object getValue(x0_2 key) {
        int index = this.count;
        // Scanning from the last pair down means the newest value wins when a name repeats.
        while (--index >= 0) {
            if (Arrays.equals(key.b, (byte[]) this.namesAndValues[index * 2])) {
                Object value = this.namesAndValues[index * 2 + 1];
                if (value instanceof byte[]) {
                    // Stored bytes are decoded through the key before being returned.
                    return key.a((byte[]) value);
                }
                // A value that is not a byte array always ends in a thrown exception here.
                androidx.activity.e_2.x(value);
                throw null;
            }
        }
        // No pair with this name returns null rather than throwing.
        return null;
    }

    public final void put(x0_2 key, Serializable value) {
        com.bumptech.glide.f_2.E(key, "key");
        com.bumptech.glide.f_2.E(value, "value");
        // The array grows only when all its slots are full, doubling with a floor of 8; for
        // example 4 pairs in 8 slots grow to 16.
        if (this.count * 2 != 0) {
            Object[] entries = this.namesAndValues;
            if (this.count * 2 == (entries == null ? 0 : entries.length)) {
                this.resize(Math.max(this.count * 2 * 2, 8));
            }
        } else {
            // With no pairs, a new array of 8 slots always replaces the current one, even if one
            // exists.
            this.resize(Math.max(this.count * 2 * 2, 8));
        }

        this.namesAndValues[this.count * 2] = key.b;
        // The value is serialized through the key before storage, so the array only ever gains
        // byte arrays from put().
        byte[] serialized = key.b(value);
        this.namesAndValues[this.count * 2 + 1] = serialized;

        // count rises only after both slots are written, so a failing serialization leaves count
        // unchanged.
        ++this.count;
    }

    public final byte[] getByteArray(int n) {
        byte[] bytes;
        // n is a pair index; the value lives at slot 2n + 1.
        Object value = this.namesAndValues[n * 2 + 1];
        if (value instanceof byte[]) {
            bytes = (byte[]) value;
        } else {
            androidx.activity.e_2.x(value);
            throw null;
        }
        return bytes;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Metadata(");
        for (int i = 0; i < this.count; ++i) {
            if (i != 0) {
                builder.append(',');
            }
            String name = new String((byte[]) this.namesAndValues[i * 2], u5.d_2.a);
            builder.append(name);
            builder.append('=');
            // Values of names ending "-bin" are shown as base64, others as text, e.g.
            // "Metadata(a=1,x-bin=...)".
            if (name.endsWith("-bin")) {
                builder.append(BASE64_ENCODER.c(this.getByteArray(i)));
                continue;
            }
            builder.append(new String(this.getByteArray(i), u5.d_2.a));
        }

        builder.append(')');
        return builder.toString();
    }

    public static final Logger LOGGER = Logger.getLogger(Metadata.class.getName());
    public static final b7.d_2 defaultMarshaller = new b7.d_2(0);
}
