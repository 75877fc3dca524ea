package app.buffers;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

/**
 * Wraps one ByteBuffer. rewindAndGet() returns that same instance every time, so all callers share its
 * position and contents.
 */
public class ByteBufferResource implements DataRewinder<ByteBuffer> {

    public final ByteBuffer buffer;

    public ByteBufferResource(final ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // Intentionally empty.
    }

    // Rewinds the buffer to its start before handing it out.
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Wraps each given buffer by reference, without copying it.
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(final ByteBuffer buffer) {
            return new ByteBufferResource(buffer);
        }
    }
}
