/*
 * Maps numeric directory codes to absolute directory paths and creates a directory when it is
 * missing. Paths are built from three roots fixed when the class loads: the primary external
 * storage, a hifi folder under it, and an app root inside hifi whose folder names get a leading
 * dot unless a marker file sits at the storage root. getDir caches one result per code in a
 * 26-slot array. The removable-card code relies on listStoragePaths, which asks StorageManager
 * through reflection and falls back to listExternalSdcards, a parser for the output of the mount
 * command.
 */
package cn.zenrevik.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;


import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class KwDirs {

    /**
     * 100 * 1024 * 1024 = 104857600 bytes, that is 100 MB; the field is public and mutable.
     */
    public static long maxCacheSize = 100 * 1024 * 1024;
    /**
     * One slot per directory code from 0 to 25, where null means not yet resolved. Nothing here
     * clears a slot, so a resolved path stays for the life of the process.
     */
    private static String[] dirCache = new String[26];

    private static final String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private static final String hifiRoot = sdcardRoot + "hifi" + File.separator;

    /**
     * Example: without the marker file, appRoot ends in hifi/. and code 4 resolves to
     * <sdcard>/hifi/.data/; with the marker file it resolves to <sdcard>/hifi/data/.
     */
    private static final String appRoot = hifiRoot + (new File(sdcardRoot + File.separator + "kuwo.zhp").exists() ? "" : ".");

    /**
     * 获取数据存储目录
     */
    public static String getDir(int what) {
        // An empty result is also returned when no removable card is found.
        String dir = "";
        int index = what;
        // Codes 100 and up map to the same slot as code minus 100 and can return its cached value.
        // On a miss the path is found for code minus 100 but not cached.
        if (what >= 100) {
            index -= 100;
        }
        dir = dirCache[index];
        // A cached path is returned here, before the creation step at the end of the method is
        // reached.
        if (null != dir) {
            return dir;
        }

        // Codes 6 and 11 have no case and fall through to the default branch, leaving dir empty.
        switch (index) {
            case 0:// DIR_SDCARD
                dir = sdcardRoot;
                break;
            case 1:// DIR_EXSDCARD
                dir = "";
                // The removable card needs at least two storage paths. The chosen path is the
                // first that differs from the primary storage path and whose canonical path equals
                // itself; if none qualifies, dir stays empty, and that empty value is cached too.
                List<String> paths = listStoragePaths(App.getInstance().getApplicationContext());
                if (paths != null && paths.size() >= 2) {
                    String sdpath = getSdcardPath();
                    for (String path : paths) {
                        if ((path != null) && !path.equals(sdpath)) {
                            File file = new File(path);
                            try {
                                if (file.getCanonicalPath().equals(path)) {
                                    dir = path;
                                    break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 2:// DIR_HIFI_ROOT
                dir = hifiRoot;
                break;
            case 3:// DIR_LIB
            {
                // Library directory: KwFileUtils.getParentPath of the files directory, plus lib.
                // If getFilesDir is null, the lib directory from getDir is used instead, and
                // appRoot/lib if that is null as well.
                File file = App.getInstance().getFilesDir();
                if (file != null) {
                    dir = KwFileUtils.getParentPath(file.getAbsolutePath());
                    dir += File.separator + "lib";
                } else {
                    file = App.getInstance().getDir("lib", Context.MODE_PRIVATE);
                    if (file != null) {
                        dir = KwFileUtils.getParentPath(file.getAbsolutePath());
                        dir += File.separator + "lib";
                    } else {
                        dir = appRoot + "lib";
                    }
                }
                break;
            }
            case 4:// DIR_DATA
                dir = appRoot + "data";
                break;
            case 5:// DIR_LYRIC
                dir = hifiRoot + "lyrics";
                break;
            case 7:// DIR_PLAYCACHE
                dir = appRoot + "playcache";
                break;
            case 8:// DIR_CRASH
                dir = appRoot + "crash";
                break;
            case 9:// DIR_TEMP
                dir = appRoot + "temp";
                break;
            case 10:// DIR_HIFI_LOG
                dir = hifiRoot + "log";
                break;
            case 12:// DIR_HIFI_PICTURE
                dir = hifiRoot + "picture";
                break;
            case 13:// DIR_DOWNLOAD,SD卡下载目录
                dir = sdcardRoot + "Download";
                break;
            case 14:// DIR_HIFI_CRASHBAK
                dir = hifiRoot + "crashbak";
                break;
            case 15:// DIR_CONFIG
                dir = appRoot + "config";
                break;
            case 16:// DIR_SETTING
                dir = appRoot + "setting";
                break;
            case 17:// DIR_GIFT
                dir = appRoot + "gift";
                break;
            case 18:// DIR_HIFI_AUDIO
                dir = hifiRoot + "sound";
                break;
            case 19://DIR_AUDIO_PHONE
            	// Codes 19 and 21 resolve inside the app's internal files directory, not under the
            	// external roots.
            	dir = (App.getInstance().getFilesDir().getAbsolutePath() + File.separator + "sound");
            	break;
            case 20:// DIR_HIFI_IMGS
                dir = hifiRoot + "screenImgs";
                break;
            case 21://DIR_IMGS_PHONE
                dir = (App.getInstance().getFilesDir().getAbsolutePath() + File.separator + "screenImgs");
                break;
            case 22:
                dir = appRoot + "playcache" + File.separator + "autodown";
                break;
            case 23: //DIR_MUSIC
                // A non-empty download/save_path setting wins; null or empty falls back to
                // hifi/music. Because the result is cached, later calls do not see a change to
                // save_path.
                dir = ConfigManager.getString("download", "save_path", null);
                if (TextUtils.isEmpty(dir)) {
                    dir = hifiRoot + "music";
                }
                break;
            case 24: //数据库存储目录
                dir = appRoot + "database";
                break;
            case 25: //自动缓存默认保存路径
                dir = appRoot + "playcache" + File.separator + "offline";
                break;
            default:
                KwDebug.assertTrue(false);
                break;
        }
        // Example: hifiRoot + "log" gains a trailing separator and becomes .../hifi/log/, while an
        // empty dir stays empty.
        if (!TextUtils.isEmpty(dir) && !dir.endsWith(File.separator)) {
            dir += File.separator;
        }
        if (what < 100) {
            dirCache[index] = dir;
        }
        // The directory is created on each call, including cache hits. An empty dir is not caught
        // here, so new File("") is passed to mkdirs, and its return value is ignored.
        File file = new File(dir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dir;
    }

    private KwDirs() {
    }

    private static final String TAG = "SDCARD";

    /**
     * 获取主sdcard地址
     */
    public static String getSdcardPath() {
        // Points to the same storage as sdcardRoot, but it is read on every call and has no
        // trailing separator, so it matches volume paths listed without one.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 通过执行mount命令，获取系统挂载的sdcard列表
     */
    public static List<String> listExternalSdcards() {
        // Reads the mount output line by line and skips lines that mention secure, system, cache,
        // data, tmpfs, proc, obb and similar words. From fat, fuse or ntfs mounts, or /extSdCard
        // lines, it keeps the second space-separated field when that field contains sd in any
        // case. Example: "/dev/block/vold/179:1 /mnt/extSdCard vfat rw 0 0" yields /mnt/extSdCard.
        List<String> list = new ArrayList<String>();
        String sdcards = getSdcardPath();
        LogMgr.debug(TAG, "First externalSdcard:" + sdcards);
        String line = null;
        try {
            java.lang.Process process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                LogMgr.debug(TAG, line);
                if (line.contains("secure") || line.contains("asec") || line.startsWith("/data/media") || (line.contains("/mnt/media_rw/") && line.contains("/dev/block/"))) {
                    continue;
                }
                if (line.contains("system") || line.contains("cache") || line.contains("sys") || line.contains("data") || line.contains("tmpfs")) {
                    continue;
                }
                if (line.contains("shell") || line.contains("root") || line.contains("acct") || line.contains("proc")) {
                    continue;
                }
                if (line.contains("misc") || line.contains("obb")) {
                    continue;
                }
                if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")
                        || line.contains("/extSdCard")) {
                    String[] items = line.split(" ");
                    if (items != null && items.length > 1) {
                        String path = items[1];
                        if (path != null && !list.contains(path) && path.toLowerCase().contains("sd")) {
                            list.add(items[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while running the command or reading its output ends the parsing, and the
            // paths collected so far are kept.
            e.printStackTrace();
        }
        // The primary path is appended last when it is absent, so the returned list always has at
        // least one entry.
        if (!list.contains(sdcards)) {
            list.add(sdcards);
        }
        return list;
    }

    /**
     * 根据系统版本调用不同接口获取挂载的外置sdcard列表
     *
     * @return 外部sdcard地址列表
     */
    public static List<String> listStoragePaths(Context context) {
        // On API 9 and up with a context, paths come from StorageManager.getVolumePaths through
        // reflection, dropping volumes that do not exist or report a total size of zero. The mount
        // scan is used on older APIs, with a null context, or when reflection yields no path.
        // Order follows the source, which matters because getDir case 1 takes the first qualifying
        // path.
        List<String> paths = null;
        int osVersion = Build.VERSION.SDK_INT;
        if (osVersion < 9) {
            paths = listExternalSdcards();
        } else {
            if (context == null) {
                paths = listExternalSdcards();
            } else {
                paths = new ArrayList<String>();
                StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                if (manager != null) {
                    try {
                        Method method = StorageManager.class.getDeclaredMethod("getVolumePaths");
                        if (method != null) {
                            method.setAccessible(true);
                            Object result = method.invoke(manager);
                            if (result != null && result instanceof String[]) {
                                String[] volumePaths = (String[]) result;
                                for (String p : volumePaths) {
                                    if (!TextUtils.isEmpty(p) && new File(p).exists()) {
                                        // 过滤掉大小为0的分区
                                        StatFs stat = new StatFs(p);
                                        if (stat.getBlockCount() * stat.getBlockSize() != 0) {
                                            paths.add(p);
                                        }

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 反射调用失败时忽略，改用mount命令获取
                    }
                }
                if (paths.size() == 0) {
                    paths = listExternalSdcards();
                }
            }
        }

        return paths;
    }

    public static boolean isSdcardMounted() {
        try {
            // Compares against "mounted", the value of Environment.MEDIA_MOUNTED. A read-only,
            // removed or unmounted state returns false, and so does any exception.
            return "mounted".equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
