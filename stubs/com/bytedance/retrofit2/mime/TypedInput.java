// Stand-in for com.bytedance.retrofit2.mime.TypedInput: a body with a MIME type and a stream.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    InputStream in() throws IOException;
}
