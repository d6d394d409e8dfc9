/*
 * Immutable-by-use wrapper around an identity map of keys to values, with a shared EMPTY instance.
 * Equality and hashing work on the entries: keys match by reference, values by equals().
 */
package app.rpc.core;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public final class Attributes {

    public static final Attributes EMPTY;
    /**
     * IdentityHashMap compares keys with ==, so two distinct key objects that are equals() count
     * as separate attributes.
     */
    public final IdentityHashMap data;

    static {
        IdentityHashMap emptyMap = new IdentityHashMap();
        EMPTY = new Attributes(emptyMap);
    }

    public Attributes(IdentityHashMap data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object object) {

        if(this == object) {
            return true;
        }

        if(object == null) {
            return false;
        }

        // Exact class match, not instanceof, so no subclass is ever equal to an Attributes.
        if(Attributes.class != object.getClass()) {
            return false;
        }

        Attributes that = (Attributes)object;
        // Same size plus every key of this present in the other means both hold the same key set.
        if(this.data.size() != that.data.size()) {
            return false;
        }

        Iterator it = this.data.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();

            if(!that.data.containsKey(entry.getKey())) {
                return false;
            }

            // Null-safe, so two null values for the same key count as equal.
            if(!com.google.common.base.Objects.equal(entry.getValue(), that.data.get(entry.getKey()))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {

        int hash = 0;
        Iterator it = this.data.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Summing per-entry hashes makes the result independent of iteration order, so equal
            // maps hash alike; for example entries {k1=v1, k2=v2} give hash(k1,v1) + hash(k2,v2)
            // in either order.
            hash += Arrays.hashCode(new Object[]{entry.getKey(), entry.getValue()});

        }
        return hash;
    }

    @Override
    public final String toString() {
        return this.data.toString();
    }
}
