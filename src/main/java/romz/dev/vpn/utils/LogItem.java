package romz.dev.vpn.utils;

/**
 * One line of the shared log: when it was written and its text.
 */
public final class LogItem {
    /**
     * Milliseconds since the epoch, the same value the log file stores.
     */
    public final long time;
    public final String text;

    public LogItem(long time, String text) {
        this.time = time;
        this.text = text;
    }
}
