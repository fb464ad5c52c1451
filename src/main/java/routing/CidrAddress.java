package routing;

import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An IPv4 or IPv6 block given as a numeric address and a prefix length. The address is
 * normalised to the network address (host bits cleared). Host names are rejected, so no DNS
 * lookup is ever made.
 */
public class CidrAddress {

    public final int prefixLength;
    /**
     * Stored as given; nothing reads it.
     */
    public final int metric;
    /**
     * 32 for IPv4, 128 for IPv6.
     */
    private final int bits;
    /**
     * The network address as an unsigned number.
     */
    private final BigInteger start;
    /**
     * The network address as text, e.g. "10.0.0.0".
     */
    private final String host;

    /**
     * Throws IllegalArgumentException for a malformed address or a prefix outside 0..32 (IPv4)
     * or 0..128 (IPv6).
     */
    public CidrAddress(String address, int prefixLength, int metric) {
        this(parse(address), prefixLength, metric);
    }

    private CidrAddress(byte[] address, int prefixLength, int metric) {
        bits = address.length * 8;
        if (prefixLength < 0 || prefixLength > bits)
            throw new IllegalArgumentException("Bad prefix length " + prefixLength + " for a " + bits + "-bit address");
        this.prefixLength = prefixLength;
        this.metric = metric;
        start = new BigInteger(1, address).shiftRight(bits - prefixLength).shiftLeft(bits - prefixLength);
        try {
            byte[] b = toBytes(start);
            // A scope id of -1 leaves the IPv6 address without a scope, so the text has no "%"
            // suffix.
            host = (bits == 32 ? InetAddress.getByAddress(b) : Inet6Address.getByAddress(null, b, -1)).getHostAddress();
        } catch (UnknownHostException e) {
            // cannot happen: the length is always 4 or 16
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when other is the same family and its range lies inside this one.
     */
    boolean contains(CidrAddress other) {
        int shift = bits - prefixLength;
        return bits == other.bits && prefixLength <= other.prefixLength
                && other.start.shiftRight(shift).equals(start.shiftRight(shift));
    }

    /**
     * The lower or upper half of this block, with prefix + 1. Only valid while prefix < bits.
     */
    CidrAddress half(boolean upper) {
        BigInteger s = upper ? start.setBit(bits - prefixLength - 1) : start;
        return new CidrAddress(toBytes(s), prefixLength + 1, metric);
    }

    String hostAddress() {
        return host;
    }

    @Override
    public String toString() {
        return host + "/" + prefixLength;
    }

    private byte[] toBytes(BigInteger value) {
        // toByteArray may add a sign byte or drop leading zero bytes
        byte[] raw = value.toByteArray();
        byte[] out = new byte[bits / 8];
        int n = Math.min(raw.length, out.length);
        // Right-aligns the low bytes. A short array gains leading zeros, and a 5- or 17-byte array
        // loses its sign byte.
        System.arraycopy(raw, raw.length - n, out, out.length - n, n);
        return out;
    }

    /**
     * IPv4 dotted quads are parsed here. A string with ':' made only of hex digits, ':' and '.'
     * is treated as an IPv6 literal, which InetAddress parses without a lookup.
     */
    private static byte[] parse(String address) {
        if (address == null || address.isEmpty())
            throw new IllegalArgumentException("Empty address");
        if (address.indexOf(':') < 0) {
            // The limit of -1 keeps trailing empty parts, so "1.2.3." fails the empty-part check
            // instead of passing as three parts.
            String[] parts = address.split("\\.", -1);
            if (parts.length != 4)
                throw new IllegalArgumentException("Not a numeric IPv4 address: " + address);
            byte[] b = new byte[4];
            for (int i = 0; i < 4; i++) {
                String p = parts[i];
                // At most three digits, so parseInt cannot overflow. Leading zeros are read as
                // decimal, so "010" is 10.
                if (p.isEmpty() || p.length() > 3 || !p.chars().allMatch(c -> c >= '0' && c <= '9')
                        || Integer.parseInt(p) > 255)
                    throw new IllegalArgumentException("Not a numeric IPv4 address: " + address);
                b[i] = (byte) Integer.parseInt(p);
            }
            return b;
        }
        // The first character must be a hex digit or ':', otherwise InetAddress would do a lookup.
        if (address.charAt(0) == '.' || !address.chars().allMatch(c -> "0123456789abcdefABCDEF:.".indexOf(c) >= 0))
            throw new IllegalArgumentException("Not a numeric IPv6 address: " + address);
        byte[] b;
        try {
            b = InetAddress.getByName(address).getAddress();
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Not a numeric IPv6 address: " + address);
        }
        if (b.length == 4) {
            // an IPv4-mapped literal comes back as IPv4; keep it in the IPv6 family
            byte[] mapped = new byte[16];
            // The IPv4-mapped layout: bytes 10 and 11 are 0xff and the IPv4 address fills the last
            // four.
            mapped[10] = (byte) 0xff;
            mapped[11] = (byte) 0xff;
            System.arraycopy(b, 0, mapped, 12, 4);
            b = mapped;
        }
        return b;
    }
}
