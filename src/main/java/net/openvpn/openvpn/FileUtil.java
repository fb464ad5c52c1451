/*
 * Reads a whole asset from the app's packaged assets into a String, decoding the bytes as UTF-8.
 */
package net.openvpn.openvpn;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The text of an asset; IOException when it is missing.
     */
    public static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream. Decoding
            // happens only after the loop, so a multi-byte character split across two chunks stays
            // intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
