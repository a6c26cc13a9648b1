/*
 * Runs a non-blocking socket loop on one Selector: openSelector creates it lazily, selectReady
 * waits up to a timeout, and getSelectedKeys exposes the ready keys. Each key carries a
 * SocketChannelStream attachment that owns a read buffer and a write buffer; readFromChannel fills
 * the read buffer and lets the stream process it, while writeToChannel drains the write buffer.
 * Between calls the write buffer stays in fill mode, its position counting pending bytes, and
 * write interest on the key is set or cleared to match. A read that fails or reaches end of stream
 * cancels the key and closes both the channel and the stream.
 */
package jaldalix.optional.union;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.cgpa.SocketChannelStream;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Set;

public class SocketSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for every error logged here; setTag replaces it.
     */
    private String tag = getClass().getName();
    private Selector selector = null;
    /**
     * When true, selectReady returns -1 without selecting.
     */
    private boolean closed = false;
    /**
     * Returns null when the key has no SocketChannelStream attachment, so the read and write
     * methods return false without touching the channel.
     */
    private SocketChannelStream getStreamFromKey(SelectionKey selectionKey) {
        Object obj;
        SocketChannelStream socketChannelStream;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectionKey}, this, redirect, false, "");
        if (proxy != null) {
            obj = proxy.result;
        } else {
            Object attachment = selectionKey.attachment();
            if (attachment != null && ZeusTransformUtils.instanceOf(attachment, SocketChannelStream.class)) {
                obj = ZeusTransformUtils.preCheckCast(attachment, SocketChannelStream.class, "jaldalix.plugin.union");
            } else {
                return null;
            }
        }
        socketChannelStream = (SocketChannelStream) obj;
        return socketChannelStream;
    }

    public int selectReady(int timeout) {
        // Stays -1 when there is no selector or select throws, for example on a negative timeout;
        // select treats the timeout as milliseconds and 0 as wait without limit.
        int readyCount = -1;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(timeout)}, this, redirect, false, "");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.closed) {
            return -1;
        }
        try {
            Selector currentSelector = this.selector;
            if (currentSelector != null) {
                readyCount = currentSelector.select((long) timeout);
            }
        } catch (Exception e) {
            Log.e(this.tag, e.toString());
        }
        return readyCount;
    }

    public void close() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Errors while closing are ignored, and selector is nulled so a later openSelector creates
        // a new one.
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "") == null && this.selector != null) {
            try {
                this.selector.close();
            } catch (Exception ignored) {
            }
            this.selector = null;
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean readFromChannel(SelectionKey selectionKey) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectionKey}, this, redirect, false, "");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SocketChannelStream streamFromKey = getStreamFromKey(selectionKey);
        if (streamFromKey == null) {
            return false;
        }
        SocketChannel socketChannel = (SocketChannel) ZeusTransformUtils.preCheckCast(selectionKey.channel(), SocketChannel.class, "jaldalix.plugin.union");
        ByteBuffer readByteBuffer = streamFromKey.getReadByteBuffer();
        boolean shouldClose = false;
        try {
            int read = socketChannel.read(readByteBuffer);
            // Data read goes to procByteBuffer, and a false return ends the connection; a read of
            // 0 keeps it only while the buffer still has room, and -1 (end of stream) closes it.
            if (read > 0) {
                if (!streamFromKey.procByteBuffer()) {
                    shouldClose = true;
                }
            } else if (read != 0 || !readByteBuffer.hasRemaining()) {
                shouldClose = true;
            }
        } catch (Exception e) {
            Log.e(this.tag, e.toString());
            shouldClose = true;
        }
        if (shouldClose) {
            // The key is cancelled before closing so the selector stops reporting it.
            selectionKey.cancel();
            try {
                socketChannel.close();
                streamFromKey.close();
            } catch (Exception e) {
                Log.e(this.tag, e.toString());
            }
        } else if (streamFromKey.getWriteByteBuffer().position() > 0) {
            // 4 is SelectionKey.OP_WRITE
            selectionKey.interestOps(selectionKey.interestOps() | 4);
        }
        // True means the connection stays open; pending write bytes (position above 0) add write
        // interest so writeToChannel runs after a later select.
        return !shouldClose;
    }

    public boolean openSelector() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Opens only once; on failure close runs and false is returned.
            if (this.selector == null) {
                this.selector = Selector.open();
            }
        } catch (Exception e) {
            Log.e(this.tag, e.toString());
            close();
        }
        if (this.selector != null) {
            return true;
        }
        return false;
    }

    public boolean writeToChannel(SelectionKey selectionKey) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectionKey}, this, redirect, false, "");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SocketChannelStream streamFromKey = getStreamFromKey(selectionKey);
        if (streamFromKey == null) {
            return false;
        }
        SocketChannel socketChannel = (SocketChannel) ZeusTransformUtils.preCheckCast(selectionKey.channel(), SocketChannel.class, "jaldalix.plugin.union");
        // The buffer is flipped to drain mode before writing and compacted afterwards, returning
        // it to fill mode with unsent bytes moved to the front.
        ByteBuffer writeByteBuffer = streamFromKey.getWriteByteBuffer();
        ((Buffer) writeByteBuffer).flip();
        boolean written = false;
        boolean clearWriteInterest = true;
        try {
            // Example: with 100 bytes pending and 60 written, 40 remain, write interest stays on,
            // and compact leaves position at 40.
            socketChannel.write(writeByteBuffer);
            if (writeByteBuffer.hasRemaining()) {
                // keep OP_WRITE while data is still pending
                selectionKey.interestOps(selectionKey.interestOps() | 4);
                clearWriteInterest = false;
            }
            // Also true after a partial write; only an exception leaves it false.
            written = true;
        } catch (Exception e) {
            Log.e(this.tag, e.toString());
        }
        writeByteBuffer.compact();
        if (clearWriteInterest) {
            // -5 is ~OP_WRITE; interest is dropped after a full drain and also after an exception.
            selectionKey.interestOps(selectionKey.interestOps() & -5);
        }
        return written;
    }

    public Set<SelectionKey> getSelectedKeys() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "");
        // Requires openSelector to have succeeded, since selector is dereferenced without a check.
        return proxy != null ? (Set) proxy.result : this.selector.selectedKeys();
    }

    /**
     * Null before openSelector succeeds and after close.
     */
    public Selector getSelector() {
        return this.selector;
    }
}
