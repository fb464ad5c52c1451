/*
 * Stand-in for the device's tun driver: a Robolectric shadow of VpnService.Builder. Robolectric's
 * own Builder gives no interface, and its String-address methods need Android's libcore
 * (InetAddress.parseNumericAddress). This one parses numeric IPv4/IPv6 addresses (rejecting others
 * with IllegalArgumentException, as libcore does), hands them to the platform's own InetAddress
 * methods (which check them as on a device), and gives a pipe as the interface.
 */
package tunhost;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

@Implements(VpnService.Builder.class)
public class ShadowTunBuilder {

    @RealObject
    private VpnService.Builder builder;

    /** The device's end of the interface's pipe, kept open while the builder lives. */
    private ParcelFileDescriptor deviceEnd;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder.addAddress(parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder.addRoute(parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder.addDnsServer(parseNumericAddress(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            // Unlike Android, which gives null when the app is not prepared or was revoked, this
            // always gives the read end of a new pipe.
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            deviceEnd = pipe[1];
            return pipe[0];
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dotted-quad IPv4 or IPv6 text only; never a name lookup. */
    private static InetAddress parseNumericAddress(String address) {
        try {
            if (address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                byte[] bytes = new byte[4];
                String[] parts = address.split("\\.");
                for (int i = 0; i < 4; i++) {
                    int part = Integer.parseInt(parts[i]);
                    if (part > 255) {
                        throw new UnknownHostException(address);
                    }
                    bytes[i] = (byte) part;
                }
                return InetAddress.getByAddress(bytes);
            }
            if (address.contains(":")) {
                // In brackets Java takes it as an IPv6 literal or rejects it, without a lookup.
                return InetAddress.getByName("[" + address + "]");
            }
        } catch (UnknownHostException e) {
            // rejected below
        }
        throw new IllegalArgumentException("Not a numeric address: " + address);
    }
}
