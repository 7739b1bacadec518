package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The cache files' format: Base64 of the UTF-8 text, with the given android.util.Base64 flags.
 */
public final class TextCodec {
    public final int flags;

    public TextCodec(int flags) {
        this.flags = flags;
    }

    public byte[] encode(String text) {
        return Base64.encode(text.getBytes(StandardCharsets.UTF_8), flags);
    }

    public String decode(byte[] data) {
        return new String(Base64.decode(data, flags), StandardCharsets.UTF_8);
    }
}
