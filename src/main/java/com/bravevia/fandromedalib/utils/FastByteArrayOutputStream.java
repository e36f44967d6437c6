/*
 * Bytes go into one growing array. size counts how many bytes are valid, and getInputStream reads
 * the first size bytes of that same array.
 */
package com.bravevia.fandromedalib.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unsynchronized in-memory output stream whose bytes can be read back without being copied.
 */
public class FastByteArrayOutputStream extends OutputStream {

    private byte[] buf = new byte[5 * 1024];
    private int size = 0;

    /**
     * Grows to the larger of the needed size and double the old length. From the 5120-byte start,
     * reaching 6000 bytes gives 10240, while a single 12000-byte write into an empty stream gives
     * 12000.
     */
    private void ensureCapacity(int sz) {
        if (sz > buf.length) {
            byte[] old = buf;
            buf = new byte[Math.max(sz, 2 * buf.length)];
            System.arraycopy(old, 0, buf, 0, old.length);
        }
    }

    @Override
    public void write(int b) {
        ensureCapacity(size + 1);
        buf[size++] = (byte) b;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        ensureCapacity(size + len);
        System.arraycopy(b, off, buf, size, len);
        size += len;
    }

    /**
     * Reads the bytes written so far straight from the internal buffer.
     */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(buf, 0, size);
    }
}
