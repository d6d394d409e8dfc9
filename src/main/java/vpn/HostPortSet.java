package vpn;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public final class HostPortSet {
    /**
     * TreeSet drops entries that compare equal and yields them in sorted order, so HostPortEntry
     * must be comparable.
     */
    public final TreeSet<HostPortEntry> entries = new TreeSet<>();

    public final void add(HostPort hostPort, boolean included) {
        this.entries.add(new HostPortEntry(hostPort, included));
    }

    /**
     * Returns a fresh vector of the entries whose flag matches, in set order; empty if none match.
     */
    public final Vector select(boolean included) {
        Vector vector = new Vector();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            HostPortEntry entry = (HostPortEntry) it.next();
            if (entry.included == included) {
                vector.add(entry);
            }
        }
        return vector;
    }
}
