/*
 * Tests CidrAddress parsing and how RouteTable turns its entries into routes. CidrAddress must
 * accept only numeric IPv4 and IPv6 addresses with a prefix in range, and it clears host bits.
 * getRoutes subtracts excluded ranges from included ones and merges neighbours. getFilteredRoutes
 * returns the entries of one kind as they were added. RouteEntry.contains compares address family
 * and range.
 */
package routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RouteTableTest {

    /**
     * Renders each route as address/prefix, so results compare as plain strings in the order the
     * table returns them.
     */
    private static List<String> names(List<RouteTable.RouteEntry> routes) {
        List<String> out = new ArrayList<>();
        for (RouteTable.RouteEntry r : routes)
            out.add(r.getAddress() + "/" + r.prefixLength);
        return out;
    }

    private static void assertRejected(String address, int prefix) {
        try {
            // Any address and prefix that construct without an IllegalArgumentException fail the
            // test.
            new CidrAddress(address, prefix, 0);
            fail("accepted " + address + "/" + prefix);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void parsesAndNormalisesNumericAddressesOnly() {
        assertEquals("10.0.0.0/8", new CidrAddress("10.1.2.3", 8, 0).toString());
        // The first 32 bits of 2001:db8:ff::1 give 2001:db8::, which prints as eight uncompressed
        // groups.
        assertEquals("2001:db8:0:0:0:0:0:0/32", new CidrAddress("2001:db8:ff::1", 32, 0).toString());
        // Prefixes must lie in 0 to 32 for IPv4 and 0 to 128 for IPv6; an octet over 255, three
        // parts, a host name and a non-hex group are all refused.
        assertRejected("10.0.0.0", 33);
        assertRejected("10.0.0.0", -1);
        assertRejected("::", 129);
        assertRejected("256.0.0.0", 8);
        assertRejected("1.2.3", 8);
        assertRejected("localhost", 8);
        assertRejected("2001:db8::g", 32);
    }

    @Test
    public void getRoutesCutsExcludedRangesOutOfIncludedOnes() {
        RouteTable table = new RouteTable();
        table.add(new CidrAddress("0.0.0.0", 0, 0), true);
        table.add(new CidrAddress("10.9.9.9", 8, 0), false);
        table.add(new CidrAddress("2001:db8::", 32, 0), true);
        table.add(new CidrAddress("2001:db8::", 33, 0), false);
        table.add(new CidrAddress("8.8.8.8", 32, 0), true);
        assertEquals(Arrays.asList("0.0.0.0/5", "8.0.0.0/7", "11.0.0.0/8", "12.0.0.0/6", "16.0.0.0/4",
                "32.0.0.0/3", "64.0.0.0/2", "128.0.0.0/1", "2001:db8:8000:0:0:0:0:0/33"),
                names(table.getRoutes()));
        assertEquals(Arrays.asList("10.0.0.0/8", "2001:db8:0:0:0:0:0:0/33"), names(table.getFilteredRoutes(false)));
        // The included entries come back unchanged, with no subtraction and no merging.
        assertEquals(Arrays.asList("0.0.0.0/0", "2001:db8:0:0:0:0:0:0/32", "8.8.8.8/32"),
                names(table.getFilteredRoutes(true)));

        // adjacent included halves merge; an excluded range wins over an included one inside it
        table.entries.clear();
        table.add(new CidrAddress("10.0.0.0", 9, 0), true);
        table.add(new CidrAddress("10.128.0.0", 9, 0), true);
        table.add(new CidrAddress("172.16.0.0", 12, 0), false);
        table.add(new CidrAddress("172.16.1.1", 32, 0), true);
        // No 172.16 route appears, since the excluded /12 yields no route of its own and swallows
        // the included /32.
        assertEquals(Arrays.asList("10.0.0.0/8"), names(table.getRoutes()));
    }

    @Test
    public void containsChecksFamilyAndRange() {
        RouteTable.RouteEntry all4 = new RouteTable.RouteEntry(new CidrAddress("0.0.0.0", 0, 0), true);
        RouteTable.RouteEntry ten = new RouteTable.RouteEntry(new CidrAddress("10.0.0.0", 8, 0), false);
        RouteTable.RouteEntry all6 = new RouteTable.RouteEntry(new CidrAddress("::", 0, 0), true);
        RouteTable.RouteEntry zero6 = new RouteTable.RouteEntry(new CidrAddress("::", 128, 0), true);
        // all4 contains ten even though ten is excluded, so the include flag plays no part in
        // contains.
        assertTrue(all4.contains(ten));
        assertTrue(ten.contains(ten));
        assertFalse(ten.contains(all4));
        assertTrue(all6.contains(zero6));
        assertFalse(all4.contains(zero6));
        assertFalse(all6.contains(ten));
    }
}
