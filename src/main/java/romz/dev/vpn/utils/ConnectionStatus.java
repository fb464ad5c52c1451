package romz.dev.vpn.utils;

/**
 * Level of the connection state kept by AppLog. CONNECTED comes first: SocksHttpService gives the
 * first constant its own notification icon.
 */
public enum ConnectionStatus {
    /**
     * Keep CONNECTED first: moving it changes which level gets SocksHttpService's own notification
     * icon.
     */
    CONNECTED,
    STARTING,
    CONNECTING,
    WAITING_FOR_INPUT,
    DISCONNECTED
}
