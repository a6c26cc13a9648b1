// Stand-in for com.bytedance.retrofit2.mime.TypedByteArray: a TypedInput held fully in memory.
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TypedByteArray implements TypedInput {
    private final String mimeType;
    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        this.mimeType = mimeType != null ? mimeType : "application/unknown";
        // A null bytes argument becomes an empty array in this stub, whereas the library's
        // TypedByteArray throws NullPointerException.
        this.bytes = bytes != null ? bytes : new byte[0];
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public InputStream in() {
        return new ByteArrayInputStream(bytes);
    }
}
