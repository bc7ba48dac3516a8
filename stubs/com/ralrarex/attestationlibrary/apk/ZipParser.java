// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): locates and reads the ZIP End of Central Directory record of an APK.
package com.ralrarex.attestationlibrary.apk;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipParser {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;

    private ZipParser() {
    }

    /** Searches the end of the file for the EOCD record; null when there is none. */
    public static EocdSearchResult findEocd(ApkFileReader reader) throws IOException {
        long fileSize = reader.size();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        long tailStart = fileSize - tailSize;
        ByteBuffer tail = reader.read(tailStart, tailSize);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE) {
                int commentSize = tail.getShort(pos + 20) & 0xffff;
                if (pos + EOCD_MIN_SIZE + commentSize == tailSize) {
                    ByteBuffer record = ByteBuffer.wrap(tail.array(), pos, tailSize - pos).slice();
                    record.order(ByteOrder.LITTLE_ENDIAN);
                    return new EocdSearchResult(record, tailStart + pos);
                }
            }
        }
        return null;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }

    public static int getCommentSize(ByteBuffer eocd) {
        return eocd.getShort(eocd.position() + 20) & 0xffff;
    }

    public static final class EndOfCentralDir {
        private final long centralDirOffset;
        private final long centralDirSize;
        private final int commentSize;
        private final long eocdOffset;
        private final ByteBuffer record;

        public EndOfCentralDir(long centralDirOffset, long centralDirSize, int commentSize, long eocdOffset, ByteBuffer record) {
            this.centralDirOffset = centralDirOffset;
            this.centralDirSize = centralDirSize;
            this.commentSize = commentSize;
            this.eocdOffset = eocdOffset;
            this.record = record;
        }

        public long getCentralDirOffset() {
            return centralDirOffset;
        }

        public long getCentralDirSize() {
            return centralDirSize;
        }

        public int getCommentSize() {
            return commentSize;
        }

        public long getEocdOffset() {
            return eocdOffset;
        }
    }

    public static class ZipParseException extends Exception {
        public ZipParseException(String message) {
            super(message);
        }
    }

    public static class ApkSignatureException extends Exception {
        public ApkSignatureException(String message) {
            super(message);
        }
    }
}
