package vpn;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The route blocks in IpNetwork order. add only creates IPv4 entries, from a HostPort.
 */
public final class RouteTable {
    /**
     * TreeSet drops entries that compare equal and yields them in sorted order, so IpNetwork
     * must be comparable.
     */
    public final TreeSet<IpNetwork> entries = new TreeSet<>();

    public final void add(HostPort cidr, boolean included) {
        // A block equal to one already present is not added, even when its flag differs: the first
        // one added stays.
        this.entries.add(new IpNetwork(cidr, included));
    }

    /**
     * Returns a fresh vector of the entries whose flag matches, in set order; empty if none match.
     */
    public final Vector select(boolean included) {
        Vector vector = new Vector();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            IpNetwork entry = (IpNetwork) it.next();
            if (entry.included == included) {
                vector.add(entry);
            }
        }
        return vector;
    }
}
