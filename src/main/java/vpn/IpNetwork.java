package vpn;

import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * One network of the route table: an address block (IPv4 from a HostPort, or an IPv6 host) with a
 * flag saying whether it goes through the tunnel. Ordered by first address, a narrower block
 * before a wider one that starts at the same address.
 */
public final class IpNetwork implements Comparable<IpNetwork> {
    public final BigInteger address;
    public final int prefixLength;
    public final boolean included;
    public final boolean v4;

    public IpNetwork(HostPort cidr, boolean included) {
        this(toNumber(cidr.address), cidr.prefixLength, included, true);
    }

    /** An IPv6 host, kept out of the tunnel. */
    public IpNetwork(Inet6Address address) {
        // Signum 1 reads the bytes as unsigned, so an address with its top bit set, e.g. fe80::1,
        // does not become negative.
        this(new BigInteger(1, address.getAddress()), 128, false, false);
    }

    private IpNetwork(BigInteger address, int prefixLength, boolean included, boolean v4) {
        this.address = address;
        this.prefixLength = prefixLength;
        this.included = included;
        this.v4 = v4;
    }

    private static BigInteger toNumber(String host) {
        try {
            // A literal address is parsed directly; a host name makes getByName do a DNS lookup.
            return new BigInteger(1, InetAddress.getByName(host).getAddress());
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private BigInteger masked(boolean hostBitsSet) {
        BigInteger result = this.address;
        for (int bit = 0; bit < (this.v4 ? 32 : 128) - this.prefixLength; bit++) {
            result = hostBitsSet ? result.setBit(bit) : result.clearBit(bit);
        }
        return result;
    }

    public BigInteger firstAddress() {
        return masked(false);
    }

    public BigInteger lastAddress() {
        return masked(true);
    }

    /** The two halves of this block, with the same flag. */
    public IpNetwork[] split() {
        IpNetwork first = new IpNetwork(firstAddress(), this.prefixLength + 1, this.included, this.v4);
        return new IpNetwork[]{first, new IpNetwork(first.lastAddress().add(BigInteger.ONE), this.prefixLength + 1, this.included, this.v4)};
    }

    /** The block's network address, e.g. "10.0.0.0". */
    public String hostAddress() {
        // toByteArray may add a leading sign byte or drop leading zero bytes. Copying the low
        // bytes right-aligned into a fixed 4 or 16 bytes undoes both.
        byte[] raw = firstAddress().toByteArray();
        byte[] bytes = new byte[this.v4 ? 4 : 16];
        int length = Math.min(raw.length, bytes.length);
        System.arraycopy(raw, raw.length - length, bytes, bytes.length - length, length);
        try {
            return InetAddress.getByAddress(bytes).getHostAddress();
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int compareTo(IpNetwork other) {
        int order = firstAddress().compareTo(other.firstAddress());
        return order != 0 ? order : Integer.compare(other.prefixLength, this.prefixLength);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IpNetwork && ((IpNetwork) other).prefixLength == this.prefixLength
                && ((IpNetwork) other).firstAddress().equals(firstAddress());
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal networks hash alike.
        return Arrays.hashCode(new Object[]{firstAddress(), this.prefixLength});
    }

    @Override
    public String toString() {
        return hostAddress() + "/" + this.prefixLength;
    }
}
