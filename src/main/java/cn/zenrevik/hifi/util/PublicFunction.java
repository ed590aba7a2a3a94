package cn.zenrevik.hifi.util;

public class PublicFunction {
    public static String formatSize(long fileS) {
        String fileSizeString = "0.00MB";
        if (fileS > 0) {
            fileSizeString = String.format("%1$.2f", ((fileS / 1024f) / 1024f)) + "MB";
        }
        return fileSizeString;
    }
}
