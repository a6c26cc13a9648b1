// Stand-in for com.bytedance.retrofit2.mime.TypedInput: a body with a MIME type, a length and a stream.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    /** Length in bytes, or -1 when unknown. */
    long length();

    InputStream in() throws IOException;
}
