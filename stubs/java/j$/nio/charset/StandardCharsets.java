/* Stand-in for the desugared runtime's j$.nio.charset.StandardCharsets: hands on to java.nio. */
package j$.nio.charset;

import java.nio.charset.Charset;

public final class StandardCharsets {
    public static final Charset UTF_8 = java.nio.charset.StandardCharsets.UTF_8;
}
