package tunnel;

/**
 * The process-wide place where the running TunnelVpnService publishes its runner; ready holds
 * once the runner's engine has started.
 */
public class ServiceHolder {

    private static final ServiceHolder instance = new ServiceHolder();

    public TunnelRunner runner;
    /**
     * Not volatile: read and write it while holding this instance's lock, as TunnelEngine does.
     */
    public boolean ready;

    public static ServiceHolder getInstance() {
        return instance;
    }
}
