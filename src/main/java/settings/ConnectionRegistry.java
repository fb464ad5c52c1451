package settings;

import androidx.collection.ArrayMap;

/**
 * Registry of the connections that SocksHttpService looks up.
 */
public final class ConnectionRegistry {
    public static final ArrayMap<String, Object> entries = new ArrayMap<>();

    private ConnectionRegistry() {
    }
}
