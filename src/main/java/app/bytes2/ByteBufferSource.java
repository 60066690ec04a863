/*
 * Exposes a ByteBuffer as a readable source. The constructor takes a slice, so positions run from
 * zero up to the slice's capacity. Each g call narrows the limit so the sink sees at most
 * byteCount bytes from the current position, and g returns -1 once the position reaches size.
 */
package app.bytes2;

import gc.f0_2;
import gc.h0_2;
import gc.e_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferSource implements f0_2 {
    public final ByteBuffer buffer;
    public final int size;

    public ByteBufferSource(ByteBuffer buffer) {
        ByteBuffer slice = buffer.slice();
        this.buffer = slice;
        this.size = slice.capacity();
    }

    @Override
    public long g(long byteCount, e_2 sink) {
        if (this.buffer.position() == this.size) {
            return -1L;
        }
        ByteBuffer byteBuffer = this.buffer;
        long position = byteBuffer.position() + byteCount;
        int i = this.size;
        int newLimit = (int) position;
        ((Buffer) byteBuffer).limit(newLimit <= i ? newLimit : i);
        return sink.write(byteBuffer);
    }

    @Override
    public h0_2 a() {
        return h0_2.d;
    }

    @Override
    public void close() {
    }
}
