package cn.zenrevik.common.utils;

import android.os.Environment;
import android.os.StatFs;

import cn.zenrevik.common.log.LogMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * 文件操作
 */
public final class KwFileUtils {

    private static final String TAG = "KwFileUtils";

    private KwFileUtils() {
    }

    public static boolean exists(String path) {
        // An empty path counts as missing before any File is built.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static long getFileSize(String path) {
        // File.length gives 0 for a missing file, so a missing file and an empty one look the same
        // here.
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The extension without its dot, e.g. "song.mp3" gives "mp3"; "" when there is none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // The dot must come after the last separator. So "/a.b/song" gives "", not "b/song", and
        // "song." gives "".
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(dot + 1) : "";
    }

    /**
     * The path without its extension, e.g. "/a/song.mp3" gives "/a/song".
     */
    public static String removeExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }

    /**
     * The file's name without folder and extension, e.g. "/a/song.mp3" gives "song".
     */
    public static String getNameWithoutExtension(String path) {
        String name = removeExtension(path);
        return name == null ? null : name.substring(name.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * The folder part, e.g. "/a/b/song.mp3" gives "/a/b".
     */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf(File.separatorChar);
        // slash > 0 means a file right under the root, such as "/song.mp3", gives "", as does a
        // bare name.
        return slash > 0 ? path.substring(0, slash) : "";
    }

    /**
     * One separator between parts and none at the end, e.g. "/a//b/" gives "/a/b".
     */
    public static String formatPath(String path) {
        if (path == null) {
            return "";
        }
        // Backslashes become slashes first, so mixed runs collapse too: "a\\\\b/" gives "a/b".
        // Length > 1 keeps a lone "/" as it is.
        String formatted = path.replace('\\', '/').replaceAll("/+", "/");
        return formatted.length() > 1 && formatted.endsWith("/")
                ? formatted.substring(0, formatted.length() - 1) : formatted;
    }

    /**
     * Replaces the characters a file name can't hold.
     */
    public static String filterFileName(String name) {
        // Each of \ / : * ? " < > | and CR, LF and tab becomes "_". For example, "a/b:c" gives
        // "a_b_c".
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_");
    }

    /**
     * The files in dir whose names match a pattern where '*' stands for any text; null when none.
     */
    public static File[] findFiles(String dir, String pattern) {
        if (dir == null) {
            return null;
        }
        StringBuilder regex = new StringBuilder();
        // With limit -1, split keeps empty parts, so a leading or trailing '*' still adds ".*".
        // Each literal part is quoted. For example, "*.mp3" gives ".*" followed by the quoted
        // ".mp3".
        for (String part : pattern.split("\\*", -1)) {
            if (regex.length() > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(part));
        }
        final Pattern matcher = Pattern.compile(regex.toString());
        // Only plain files count, and matches() needs the whole name to fit.
        File[] files = new File(dir).listFiles(file -> file.isFile() && matcher.matcher(file.getName()).matches());
        // listFiles gives null when dir is not a readable folder. That case and an empty result
        // both come back as null.
        return files == null || files.length == 0 ? null : files;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Deletes the files in a folder, and the folders in it with their files.
     */
    public static void deleteFiles(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder's content goes first, since File.delete fails on a folder that isn't
                // empty. The folder dir itself is kept.
                deleteFiles(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * Free bytes on the external storage.
     */
    public static long getFreeSpace() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it can't read, and 0 free bytes is
            // reported then.
            return 0;
        }
    }

    public static void copyFileContent(File from, File to) throws IOException {
        // try-with-resources closes both streams even when a read or write fails. FileOutputStream
        // truncates an existing target.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Copies from to to; an existing to is kept unless overwrite; a half-written copy is deleted
     * when deleteOnFail.
     */
    public static boolean copyFile(String from, String to, boolean overwrite, boolean deleteOnFail) {
        File target = new File(to);
        if (target.exists() && !overwrite) {
            return false;
        }
        // Missing parent folders are made first, or opening the output stream fails.
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            copyFileContent(new File(from), target);
            return true;
        } catch (IOException e) {
            LogMgr.error(TAG, e);
            if (deleteOnFail) {
                target.delete();
            }
            return false;
        }
    }

    /**
     * Moves from to to: renamed where it can be, else copied and the source deleted.
     */
    public static boolean transferFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // renameTo can fail, for example across file systems, which is why there is a copy
        // fallback.
        if (source.renameTo(target)) {
            return true;
        }
        // The copy overwrites the target and drops a partial result. The source is deleted only
        // after a full copy, so on failure it stays.
        if (copyFile(from, to, true, true)) {
            source.delete();
            return true;
        }
        return false;
    }
}
