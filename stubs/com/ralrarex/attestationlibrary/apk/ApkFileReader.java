// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): reads byte ranges of a section of the APK file.
package com.ralrarex.attestationlibrary.apk;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public final class ApkFileReader {

    private final RandomAccessFile file;
    private final long offset;
    private final long size;

    public ApkFileReader(RandomAccessFile file, long offset, long size) {
        this.file = file;
        this.offset = offset;
        this.size = size;
    }

    public long size() {
        return size;
    }

    public ByteBuffer read(long position, int length) throws IOException {
        if (position < 0 || length < 0 || position + length > size) {
            throw new IOException("Range out of bounds: " + position + "+" + length + " of " + size);
        }
        byte[] bytes = new byte[length];
        synchronized (file) {
            file.seek(offset + position);
            file.readFully(bytes);
        }
        return ByteBuffer.wrap(bytes);
    }
}
