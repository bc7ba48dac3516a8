// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): the ZIP End of Central Directory record found and its offset in the file.
package com.ralrarex.attestationlibrary.apk;

import java.nio.ByteBuffer;

public final class EocdSearchResult {

    private final ByteBuffer buffer;
    private final Long offset;

    public EocdSearchResult(ByteBuffer buffer, long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public Long getOffset() {
        return offset;
    }
}
