/*
 * Compresses and expands whole byte arrays in memory with the JDK gzip streams, and gunzip
 * reverses gzip. The client-side test compares the server's and the client's waypoint lists after
 * this round trip.
 */
package com.welnoza.eisenwaypoints.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip helpers for packet payloads. I/O errors (only possible on corrupt input) are rethrown
 * unchecked, so packet code needs no try block.
 */
public final class GzipUtil {

    private GzipUtil() {}

    public static byte[] gzip(byte[] data) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream out = new GZIPOutputStream(bytes);
            out.write(data);
            // close writes the gzip trailer, so the bytes must be taken only after it. Taken
            // before close, the output would be incomplete.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("gzip failed", e);
        }
    }

    public static byte[] gunzip(byte[] data) {
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until the stream reports -1. The output buffer grows to
            // the full expanded size.
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, read);
            }
            in.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("gunzip failed", e);
        }
    }
}
