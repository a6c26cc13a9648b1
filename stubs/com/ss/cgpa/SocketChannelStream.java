/*
 * Stand-in for the security SDK's socket stream (com.ss.cgpa.SocketChannelStream), the attachment
 * of a SelectionKey in SocketSelector: a read buffer the channel fills, a write buffer of bytes
 * waiting to be sent, and procByteBuffer, which takes the bytes read out of the read buffer and
 * keeps them.
 */
package com.ss.cgpa;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class SocketChannelStream {
    private final ByteBuffer readByteBuffer = ByteBuffer.allocate(8192);
    private final ByteBuffer writeByteBuffer = ByteBuffer.allocate(8192);
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private boolean closed;

    public ByteBuffer getReadByteBuffer() {
        return readByteBuffer;
    }

    public ByteBuffer getWriteByteBuffer() {
        return writeByteBuffer;
    }

    /** Moves the bytes read so far into the received bytes; false once the stream is closed. */
    public boolean procByteBuffer() {
        if (closed) {
            return false;
        }
        readByteBuffer.flip();
        byte[] bytes = new byte[readByteBuffer.remaining()];
        readByteBuffer.get(bytes);
        received.write(bytes, 0, bytes.length);
        readByteBuffer.clear();
        return true;
    }

    public void close() {
        closed = true;
    }
}
