package com.velvabex.base.crypto;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Turns a user or key id into the bytes of its blockchain address: the 16 bytes of the UUID
 * (most significant half first); an id that is not a UUID gives its UTF-8 bytes.
 */
public final class UuidConverter {

    private UuidConverter() {
    }

    public static byte[] toBytes(String uuid) {
        try {
            UUID parsed = UUID.fromString(uuid);
            ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
            buffer.putLong(parsed.getMostSignificantBits());
            buffer.putLong(parsed.getLeastSignificantBits());
            return buffer.array();
        } catch (IllegalArgumentException e) {
            return uuid.getBytes(Charset.forName("UTF-8"));
        }
    }
}
