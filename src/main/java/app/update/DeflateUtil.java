package app.update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

import umeng.feedback.StringUtils;

public class DeflateUtil {
    /**
     * Shared static counter, reset on each deflate call; concurrent calls overwrite each other's
     * count.
     */
    public static int bytesWritten = 0;

    /**
     * Encodes the string with the given charset and deflates the bytes.
     * Returns null for an empty string.
     */
    public static byte[] compress(String originStr, String charsetName) throws IOException {
        // An empty string yields null rather than an empty array, so callers must check for null.
        if (StringUtils.isEmpty(originStr)) {
            return null;
        }
        byte[] original = originStr.getBytes(charsetName);
        return deflate(original);
    }

    /**
     * Deflates the data and counts the written bytes in {@link #bytesWritten}.
     * Returns null for null or empty input.
     */
    private static byte[] deflate(byte[] data) throws IOException {
        if ((data == null) || (data.length <= 0)) {
            return null;
        }

        ByteArrayOutputStream out = null;
        try {
            Deflater def = new Deflater();
            def.setInput(data);
            // finish() must come before the loop, or finished() never turns true and the loop does
            // not end.
            def.finish();

            // 8 KB output chunk; larger results just take more passes.
            int byteLen = 8 * 1024;
            byte[] bytes = new byte[byteLen];
            bytesWritten = 0;

            out = new ByteArrayOutputStream();
            while (!def.finished()) {
                int n = def.deflate(bytes);
                bytesWritten += n;
                out.write(bytes, 0, n);
            }
            // Frees the native zlib memory; an exception thrown earlier skips this call.
            def.end();
            return out.toByteArray();
        } finally {
            if (out != null) out.close();
        }

    }

}
