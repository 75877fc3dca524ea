package app.buffers;

import androidx.annotation.NonNull;

import nf.j_2;

import te.u_2;

/**
 * Exposes a byte array. a() reports its length in bytes, and c() releases nothing.
 */
public class ByteArrayResource implements u_2<byte[]> {

    public final byte[] bytes;

    public ByteArrayResource(final byte[] bytes) {
        this.bytes = j_2.d(bytes);
    }

    @Override
    public int a() {
        return bytes.length;
    }

    @NonNull
    @Override
    public Class<byte[]> d() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public void c() {
        // Intentionally empty.
    }
}
