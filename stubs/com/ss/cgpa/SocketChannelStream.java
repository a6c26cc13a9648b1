/*
 * Stand-in for the security SDK's socket stream (com.ss.cgpa.SocketChannelStream), the attachment
 * of a SelectionKey in SocketSelector: a read buffer the channel fills, a write buffer of bytes
 * waiting to be sent, and procByteBuffer, which takes the bytes read out of the read buffer (there
 * is no native side to hand them to).
 */
package com.ss.cgpa;

import java.nio.ByteBuffer;

public class SocketChannelStream {
    private final ByteBuffer readByteBuffer = ByteBuffer.allocate(8192);
    private final ByteBuffer writeByteBuffer = ByteBuffer.allocate(8192);
    private boolean closed;

    public ByteBuffer getReadByteBuffer() {
        return readByteBuffer;
    }

    public ByteBuffer getWriteByteBuffer() {
        return writeByteBuffer;
    }

    /** Takes the bytes read so far out of the read buffer; false once the stream is closed. */
    public boolean procByteBuffer() {
        if (closed) {
            return false;
        }
        readByteBuffer.clear();
        return true;
    }

    public void close() {
        closed = true;
    }
}
