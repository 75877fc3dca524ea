package app.buffers;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import re.e_2;

/**
 * Wraps one ByteBuffer. a() returns that same instance every time, so all callers share its
 * position and contents.
 */
public class ByteBufferResource implements e_2<ByteBuffer> {

    public final ByteBuffer buffer;

    public ByteBufferResource(final ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void b() {
        // Intentionally empty.
    }

    // Rewinds the buffer to its start before handing it out.
    @NonNull
    @Override
    public ByteBuffer a() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Wraps each given buffer by reference, without copying it.
     */
    public static class Factory implements e_2.a_2<ByteBuffer> {

        @NonNull
        @Override
        public Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public e_2<ByteBuffer> b(final ByteBuffer buffer) {
            return new ByteBufferResource(buffer);
        }
    }
}
