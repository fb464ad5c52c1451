package android.support.v4.media;

import com.panda912.muddy.ObfuscatedString;

public final class a_2 {

    private a_2() {
    }

    /**
     * Appends the string to the builder and returns the builder's text.
     */
    public static String h(ObfuscatedString string, StringBuilder builder) {
        return builder.append(string).toString();
    }
}
