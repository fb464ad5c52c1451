package routing;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Included and excluded address blocks. getRoutes turns them into the routes to install: the
 * included blocks with the excluded ones cut out.
 */
public class RouteTable {

    public final Vector<RouteEntry> entries = new Vector<>();

    public void add(CidrAddress address, boolean included) {
        // The order of adding does not change getRoutes, only getFilteredRoutes.
        entries.add(new RouteEntry(address, included));
    }

    /**
     * The minimal set of blocks covering the union of included entries minus the union of
     * excluded ones, IPv4 first, each family in ascending order.
     */
    public Vector<RouteEntry> getRoutes() {
        Vector<RouteEntry> routes = new Vector<>();
        // Each family starts from its whole space and is split down. Families never mix, because
        // contains compares bit counts.
        routes.addAll(cover(new CidrAddress("0.0.0.0", 0, 0)));
        routes.addAll(cover(new CidrAddress("::", 0, 0)));
        return routes;
    }

    /**
     * The entries added with the given flag, in insertion order.
     */
    public Vector<RouteEntry> getFilteredRoutes(boolean included) {
        Vector<RouteEntry> routes = new Vector<>();
        for (RouteEntry e : entries)
            if (e.included == included)
                routes.add(e);
        return routes;
    }

    /**
     * The routes inside block. A block inside an excluded entry or clear of every included one
     * gives nothing; one inside an included entry and clear of every excluded one is kept whole;
     * otherwise its two halves are covered, and merged back when both are kept whole.
     */
    private List<RouteEntry> cover(CidrAddress block) {
        boolean inIncluded = false, touchesIncluded = false, touchesExcluded = false;
        for (RouteEntry e : entries) {
            // An excluded entry covering the block wins over any included one, so exclusion takes
            // precedence where entries overlap.
            if (e.address.contains(block)) {
                if (!e.included)
                    return Collections.emptyList();
                inIncluded = touchesIncluded = true;
            } else if (block.contains(e.address)) {
                if (e.included)
                    touchesIncluded = true;
                else
                    touchesExcluded = true;
            }
        }
        // Nothing included covers or lies inside the block, so it gives no route.
        if (!touchesIncluded)
            return Collections.emptyList();
        if (inIncluded && !touchesExcluded)
            return Collections.singletonList(new RouteEntry(block, true));
        // Recursion ends at the latest at a single address (prefix 32 or 128). There an entry
        // either contains the block or not, so half is never called at full length.
        List<RouteEntry> low = cover(block.half(false));
        List<RouteEntry> high = cover(block.half(true));
        int child = block.prefixLength + 1;
        // Two kept halves, each of prefix + 1, make up the whole block, so they merge back into
        // one route, e.g. two /9s become the /8.
        if (low.size() == 1 && high.size() == 1 && low.get(0).prefixLength == child && high.get(0).prefixLength == child)
            return Collections.singletonList(new RouteEntry(block, true));
        Vector<RouteEntry> both = new Vector<>(low);
        both.addAll(high);
        return both;
    }

    public static class RouteEntry {

        public final CidrAddress address;
        public final int prefixLength;
        public final boolean included;

        public RouteEntry(CidrAddress address, boolean included) {
            this.address = address;
            this.prefixLength = address.prefixLength;
            this.included = included;
        }

        /**
         * True when other is the same family and its range lies inside this one.
         */
        public boolean contains(RouteEntry other) {
            return address.contains(other.address);
        }

        /**
         * The normalised network address as text, e.g. "10.0.0.0".
         */
        public String getAddress() {
            return address.hostAddress();
        }
    }
}
