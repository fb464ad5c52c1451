package routing;

/**
 * Holder for the VPN network description.
 */
public class VpnConfig {

    /**
     * A candidate local subnet: the interface address, the remote end, the gateway and the
     * prefix length used for both the address and the gateway route.
     */
    public static class VpnNetwork {

        public String ip;
        public String server;
        public String gateway;
        /**
         * One length for both the interface address and the gateway route, e.g. 30 gives a
         * four-address subnet.
         */
        public int prefix;

        public VpnNetwork(String ip, String server, String gateway, int prefix) {
            this.ip = ip;
            this.server = server;
            this.gateway = gateway;
            this.prefix = prefix;
        }
    }
}
