/*
 * Formats a byte count as megabytes with two decimals, for example 1572864 becomes "1.50MB"; zero
 * or negative sizes give "0.00MB".
 */
package cn.zenrevik.hifi.util;

public class PublicFunction {
    public static String formatSize(long fileSize) {
        String fileSizeString = "0.00MB";
        if (fileSize > 0) {
            fileSizeString = String.format("%1$.2f", ((fileSize / 1024f) / 1024f)) + "MB";
        }
        return fileSizeString;
    }
}
