/*
 * Provides low-level stream helpers: a four-byte big-endian integer pair (writeInt and readInt),
 * raw string writing and length-bounded string reading, and a whole-array write to a file. Strings
 * are encoded and decoded with the platform default charset and carry no length of their own. A
 * reader must therefore get the byte count elsewhere, for example from a preceding writeInt.
 */
package cn.zenrevik.common.utils;

import android.text.TextUtils;

import cn.zenrevik.common.log.LogMgr;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    /**
     * Returns the four bytes as an unsigned big-endian value in a long, or -1 at end of stream or
     * after a partial read.
     */
    public static long readInt(InputStream inputStream) throws IOException {
        long value = -1;

        byte[] bytes;
        try {
            bytes = new byte[4];
        } catch (OutOfMemoryError e) {
            return value;
        }

        if (inputStream.markSupported()) {
            inputStream.mark(4);
        }
        int len = inputStream.read(bytes, 0, 4);

        // Zero or -1 from read leaves the value at -1.
        if (len > 0) {
            if (len < 4) {
                // A partial read of 1 to 3 bytes rewinds to the mark set above, so the caller can
                // retry with those bytes still unread.
                inputStream.reset();
            } else {
                // The long mask keeps the top byte unsigned: bytes FF FF FF FF give 4294967295,
                // and 00 00 01 02 give 258.
                value = (bytes[0] << 24) & 0xFF000000L
                        | (bytes[1] << 16) & 0xFF0000
                        | (bytes[2] << 8) & 0xFF00
                        | bytes[3] & 0xFF;
            }
        }

        return value;
    }

    public static CharSequence readString(InputStream inputStream, int length) throws IOException {
        CharSequence result = null;

        // Reads in chunks of at most 2048 bytes; the last read asks only for what is left of length.
        int buffSize = Math.min(length, 2 * 1024);
        byte[] buff;
        try {
            buff = new byte[buffSize];
        } catch (OutOfMemoryError e) {
            return result;
        }

        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream(2 * 1024);
            int count;
            // Stops at end of stream or once length bytes are read. A length of 0 skips the loop
            // and returns an empty string.
            while (length > 0 && (count = inputStream.read(buff, 0, Math.min(buffSize, length))) != -1) {
                out.write(buff, 0, count);
                length -= count;
            }
            // Returns null only when the buffer allocation fails or an exception is caught during
            // reading.
            result = out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }

        return result;
    }

    /**
     * Writes the high byte first, matching readInt: 258 is written as 00 00 01 02.
     */
    public static void writeInt(OutputStream dos, int value) throws IOException {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (value >> 24 & 0x000000FF);
        bytes[1] = (byte) (value >> 16 & 0x000000FF);
        bytes[2] = (byte) (value >> 8 & 0x000000FF);
        bytes[3] = (byte) (value & 0x000000FF);

        dos.write(bytes);
        dos.flush();
    }

    public static void writeString(OutputStream dos, String value) throws IOException {
        // Writes only the encoded bytes with no terminator or length.
        byte[] bytes = value.getBytes();
        dos.write(bytes);
        dos.flush();
    }

    /**
     * 将byte[]写入文件中
     *
     * @param buffer   要写入的byte[]
     * @param filePath 文件路径
     */
    public static boolean writeBytesToFile(byte[] buffer, String filePath) {
        boolean isSuccess = false;
        // Returns false without touching the file when the buffer is null or empty or the path is
        // empty.
        if (buffer != null && buffer.length != 0 && !TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // Opening the stream replaces any existing file content; the inner finally closes
                // the stream even when the write throws.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(buffer);
                } finally {
                    fos.close();
                }
                isSuccess = true;
            } catch (Exception e) {
                // I/O failures are logged and reported through the false return value rather than
                // thrown.
                LogMgr.error("IOUtils", e);
            }
        }
        return isSuccess;
    }
}
