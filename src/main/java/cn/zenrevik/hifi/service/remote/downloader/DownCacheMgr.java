/*
 * Manages download cache files whose names hold dot-separated fields: the rid, a bitrate, a tag,
 * an extension, and a final dat or song suffix. Lookups first ask the local service database, then
 * search the song or download directory with wildcard patterns and parse the bitrate field to pick
 * a file that meets a quality filter. Each cache file can have a companion info file that stores
 * resume state. The info file carries a position in its name, and its 16-byte body holds magic,
 * download type, position and checksum; writes go to a temp file that is then renamed. Copy,
 * replace and move drop the info file first, and trimCacheToLimit deletes the oldest files once
 * the download directory exceeds its configured size.
 */
package cn.zenrevik.hifi.service.remote.downloader;

import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.natives.MediaFormat;
import cn.zenrevik.common.utils.IOUtils;
import cn.zenrevik.common.utils.KwDate;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.StringCodec;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.connection.LocalConnection;
import cn.zenrevik.hifi.service.DownloadProxy.DownType;
import cn.zenrevik.hifi.service.Quality;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 下载cache管理 <br>
 * 缓存文件名规则：rid.码率.标识.扩展名.dat(或song) <br>
 * info文件记录下载类型和续传位置
 */
public final class DownCacheMgr {

  // ***************CACHE******************
  private static final String downloadDir = KwDirs.getDir(7);// 缓存下载目录
  /**
   * Lookups for DownType.SONG search this directory; every other type searches downloadDir.
   */
  private static final String songDir = KwDirs.getDir(23);
  /**
   * Shared by removeCacheFile, which calls getHandler() on it with no null check, so
   * setMessageHandler must run before any removal.
   */
  private static ThreadMessageHandler messageHandler;
  public static void setMessageHandler(ThreadMessageHandler handler) {
    messageHandler = handler;
  }


  // ***************CACHE******************
  static boolean initialized = false;

  private static DownCacheMgr instance = new DownCacheMgr();

  /**
   * Only the suffix is checked, so any path ending in "song" matches, with or without a dot before
   * it.
   */
  public static boolean isSongFile(String path) {
    if (path == null) {
      return false;
    }
    return path.endsWith("song");
  }

  public static boolean isDatFile(String path) {
    if (path == null) {
      return false;
    }
    return path.endsWith("dat");
  }

  public static boolean isCacheFile(String path) {
    return isSongFile(path) || isDatFile(path);
  }

  /**
   * When the path ends in song or dat, that suffix is removed before the extension is taken, so
   * the result is the inner media extension rather than the cache suffix.
   */
  public static String getFileBaseName(String filepath) {
    String name;
    if (!filepath.endsWith("song") && !filepath.endsWith("dat")) {
      name = KwFileUtils.getExtension(filepath);
    } else {
      name = KwFileUtils.getExtension(KwFileUtils.removeExtension(filepath));
    }
    return name;
  }

  /**
   * 先查数据库，数据库里没有则在缓存目录中查找码率满足要求的song文件。
   * 
   * @param type
   * @param filter
   * @param rid
   * @return
   */
  public static DownloadSongInfo getCachedSongInfo(DownType type, Quality filter, long rid) {
    // For SONG, WIFIDOWN and OFFLINE the quality bitrate is a minimum in both the database query
    // and the file scan; other types accept any bitrate (0). The returned progress field holds the
    // bitrate parsed from the file name, not a download position.
    DownloadSongInfo s = null;
    int minBitrate = filter.getBitrate();
    // 首先查数据库
    if (type == DownType.SONG || type == DownType.WIFIDOWN || type == DownType.OFFLINE) {
      s = querySongInfo(rid, minBitrate);
    } else {
      s = querySongInfo(rid, 0);
    }

    // 数据库没有则查找
    if (null == s) {
      // The fallback scans only downloadDir, and the first qualifying file in the order findFiles
      // returns wins.
      File[] files = KwFileUtils.findFiles(downloadDir, rid + ".*.song");
      if (files == null || files.length == 0) {
        return null;
      }
      for (File f : files) {
        int bitrate = parseBitrate(f.getName());
        if (type == DownType.SONG || type == DownType.WIFIDOWN || type == DownType.OFFLINE) {
          if (bitrate >= minBitrate) {
            s = new DownloadSongInfo();
            s.filePath = f.getPath();
            s.progress = bitrate;
            break;
          }
        } else {
          s = new DownloadSongInfo();
          s.filePath = f.getPath();
          s.progress = bitrate;
          break;
        }
      }
    }
    return s;
  }

  /**
   * 查询已缓存的dat文件路径
   * 
   * @param type
   * @param filter
   * @param rid
   * @return
   */
  public static String findCachedFilePath(DownType type, Quality filter, long rid) {
    String file = null;
    int minBitrate = filter.getBitrate();
    // Strict types first try an exact bitrate match, e.g. rid 42 with quality bitrate 320 gives
    // the pattern "42.320.*.dat"; the first hit is returned without parsing.
    if (type == DownType.SONG || type == DownType.WIFIDOWN || type == DownType.OFFLINE) {
      StringBuilder sb = new StringBuilder();
      sb.append(rid);
      sb.append(".");
      sb.append(minBitrate);
      sb.append(".");
      sb.append("*");
      sb.append(".");
      sb.append("dat");
      File[] files = KwFileUtils.findFiles(type == DownType.SONG ? songDir : downloadDir, sb.toString());
      if (files != null && files.length > 0) {
        return files[0].getPath();
      }
    }

    // 再按rid查找所有dat文件
    File[] files = KwFileUtils.findFiles(type == DownType.SONG ? songDir : downloadDir, rid + ".*.dat");
    if (files == null || files.length == 0) {
      return null;
    }
    File match = null;
    for (File f : files) {
      int bitrate = parseBitrate(f.getName());
      if (type == DownType.SONG || type == DownType.WIFIDOWN || type == DownType.OFFLINE) {
        if (bitrate >= minBitrate) {
          match = f;
          break;
        }
      } else {
        // 码率不超过24的文件只作为备选
        if (bitrate <= 24) {
          match = f;
          continue;
        }
        // Trace for bitrates 24, 128, 48 in that order: 24 is kept and the loop continues, 128 is
        // skipped and leaves the match unchanged, and 48 replaces it and stops. If only 128
        // exists, the result is null.
        if (bitrate <= 48) {
          match = f;
          break;
        }
      }
    }
    file = match == null ? null : match.getPath();
    return file;
  }

  /**
   * 查找在线自动缓存dat文件，如果存在，其码率是下载信息里的质量码率值
   * 
   * @param rid
   * @param task
   * @return string
   */
  public static String getCachedDatPath(long rid, DownloadTask task) {
    // The file name is built from task.bitrate, the quality bitrate. The
    // fixed tag "2496" marks an automatic online cache file. Empty files are treated as absent.
    StringBuilder sb = new StringBuilder(task.downType == DownType.SONG ? songDir : downloadDir);
    // The directory string is used as a prefix with no separator added, so the path is only
    // correct if that value already ends with one.
    sb.append(rid);
    sb.append(".");
    sb.append(task.bitrate);
    sb.append(".");
    sb.append("2496");
    sb.append(".");
    sb.append("dat");
    String path = sb.toString();
    if (KwFileUtils.exists(path) && KwFileUtils.getFileSize(path) > 0) {
      return path;
    }
    return null;
  }

  /**
   * Removes the path's extension, then one more, and returns the last remaining dotted field; a
   * null at either step ends early and returns null.
   */
  public static String getCacheName(String cachePath) {
    String name;
    if ((name = KwFileUtils.getNameWithoutExtension(cachePath)) != null) {
      if ((name = KwFileUtils.removeExtension(name)) != null) {
        name = KwFileUtils.getExtension(name);
      }
    }
    return name;
  }

  /**
   * Info files match the cache name without its extension plus ".<pos>.info". If the cache file is
   * gone, only the first match is deleted and null is returned.
   */
  public static File getInfoFile(String cachePath) {
    // 缓存文件不存在时删除残留的info文件
    File file = null;
    File[] files = KwFileUtils.findFiles(KwFileUtils.getParentPath(cachePath),
        KwFileUtils.getNameWithoutExtension(cachePath) + ".*.info");
    if (files != null) {
      if (!KwFileUtils.exists(cachePath)) {
        files[0].delete();
      } else {
        file = files[0];
      }
    }
    return file;
  }

  /**
   * The position goes into the file name while the body is written with position 0.
   * getInfoPosition reads the name and readContinuePos reads the body, so the two disagree until
   * saveInfo rewrites the body.
   */
  public static File createInfoFile(String cachePath, DownType type, int pos) {
    StringBuilder s = new StringBuilder(KwFileUtils.removeExtension(cachePath));
    s.append(".");
    s.append(pos);
    s.append(".");
    s.append("info");
    File file = new File(s.toString());
    writeInfoFile(file, type, 0);
    return file;
  }

  /**
   * The position is the field just before ".info". A missing info file gives 0, and a non-numeric
   * field triggers the debug assertion and also gives 0.
   */
  public static int getInfoPosition(String cachePath) {
    File file = getInfoFile(cachePath);
    if (file != null) {
      String name = file.getName();
      int pos = 0;
      name = KwFileUtils.removeExtension(name);
      name = KwFileUtils.getExtension(name);
      if (!TextUtils.isEmpty(name)) {
        try {
          pos = Integer.parseInt(name);
        } catch (NumberFormatException e) {
          KwDebug.assertTrue(false, "错误的info文件名");
        }
      }
      return pos;
    }
    return 0;
  }

  public static void saveInfo(File file, DownType type, int pos) {
    writeInfoFile(file, type, pos);
  }

  public static int readContinuePos(File file) {
    int pos = 0;
    // 内容为:4字节magic,4字节type,4字节pos,4字节checksum
    if (file != null && file.exists()) {
      try {
        FileInputStream fis = new FileInputStream(file);
        try {
          int magic = (int) IOUtils.readInt(fis);
          if (magic != 0x676E4950) {
            LogMgr.info("DownCacheMgr", "getContinuePos readInt magic num error");
            return 0;
          }
          int type = (int) IOUtils.readInt(fis);
          int lastpos = (int) IOUtils.readInt(fis);
          int checksum = (int) IOUtils.readInt(fis);
          // The expected checksum is type plus half the position in integer division, e.g. type 2,
          // pos 1000 gives 502.
          if (type + (lastpos / 2) != checksum) {
            LogMgr.info("DownCacheMgr", "getContinuePos readInt check sum error");
          }
          LogMgr.info("DownCacheMgr", "getContinuePos readInt " + lastpos);
          pos = lastpos;
        } finally {
          fis.close();
        }

      } catch (Exception e) {
        LogMgr.info("DownCacheMgr", "getContinuePos readInt " + e.toString());
        return 0;
      }
    }
    return pos > 0 ? pos : 0;
  }

  /**
   * Returns SONG when there is no info file, the magic differs, or reading fails. An ordinal
   * outside DownType.values() throws inside the try and also falls back to SONG.
   */
  public static DownType getInfoDownType(String cachePath) {
    DownType downtype = DownType.SONG;
    File file = getInfoFile(cachePath);
    if (file != null) {
      try {
        FileInputStream fis = new FileInputStream(file);
        try {
          int magic = (int) IOUtils.readInt(fis);
          // 类型存放在magic之后
          if (magic == 0x676E4950) {
            downtype = DownType.values()[(int) IOUtils.readInt(fis)];
          }
        } finally {
          fis.close();
        }
      } catch (Exception e) {
      }
    }
    return downtype;
  }

  public static void removeCacheFile(final String cachePath) {
    // Deletion runs later on the shared handler, so the files may still exist when this method
    // returns.
    MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
      @Override
      public void call() {
        deleteInfoFile(cachePath);
        KwFileUtils.deleteFile(cachePath);
      }
    });
  }
  /**
   * The info file of the source is dropped even when source and destination are equal. Metadata is
   * written to the destination whatever copyFile returned.
   */
  public static boolean copyCacheFile(String from, String to, Music music) {
    deleteInfoFile(from);
    boolean ret = true;
    // 删除旧的info文件
    if (!from.equals(to)) {
      ret = KwFileUtils.copyFile(from, to, true, true);
      setMediaInfo(to, music);
    }
    return ret;
  }

  public static boolean replaceCacheFile(String from, String to, Music music) {
    deleteInfoFile(from);
    // 删除旧的info文件
    boolean ret;
    if (from.equals(to)) {
      ret = true;
    } else {
      // The destination is deleted before the transfer so an existing file there cannot block it.
      KwFileUtils.deleteFile(to);
      ret = KwFileUtils.transferFile(from, to);
      setMediaInfo(to, music);
    }
    return ret;
  }

  /**
   * Unlike copy and replace, this path writes no media metadata. The result of File.renameTo is
   * returned as is, so a failed rename leaves the source in place and returns false.
   */
  public static boolean moveCacheFile(String from, String to, Music music) {
    deleteInfoFile(from);
    File fromFile = null;
    File toFile = null;
    boolean ret = false;
    if (from.equals(to)) {
      ret = true;
    } else {
      fromFile = new File(from);
      toFile = new File(to);
      if (toFile.exists()) {
        toFile.delete();
      }
      ret = fromFile.renameTo(toFile);
    }
    return ret;
  }

  /**
   * 当歌名或歌手有为空的时候，设置MediaInfo
   * 
   * @param path
   * @param music
   * @return boolean
   */
  public static boolean setMediaInfo(String path, Music music) {
    boolean ret = false;
    boolean needSave = false;
    // Works only when the native MediaFormat library is loaded, the extension is aac, mp3, flac or
    // ape, and the Music has at least one non-empty name, artist or album.
    if (!MediaFormat.isLoaded()) {
      return ret;
    }

    String ext = KwFileUtils.getExtension(path);
    if (("aac".equalsIgnoreCase(ext)
      || "mp3".equalsIgnoreCase(ext)
      || "flac".equalsIgnoreCase(ext)
      || "ape".equalsIgnoreCase(ext)) && music != null
      && (!TextUtils.isEmpty(music.getName())
        || !TextUtils.isEmpty(music.getArtist()) || !TextUtils.isEmpty(music.getAlbum()))) {
      MediaFormat mediaFormat = new MediaFormat();
      String title = null;
      String artist = null;
      String album = null;
      if (mediaFormat.open(path)) {
        // For each of title, artist and album, an existing tag is re-encoded by fixEncoding and
        // treated as empty if still garbled. Only then does the Music value replace it; non-empty
        // readable tags are never overwritten.
        title = mediaFormat.getTitle();
        if (!TextUtils.isEmpty(title)) {
          title = StringCodec.fixEncoding(title);
          if (StringCodec.isGarbled(title)) {
            title = null;
          }
        }
        if ((!TextUtils.isEmpty(music.getName())) && TextUtils.isEmpty(title)) {
          try {
            mediaFormat.setTitle(new String(music.getName().getBytes(), "UTF-8"));
            needSave = true;
          } catch (UnsupportedEncodingException e) {
          }
        }
        artist = mediaFormat.getArtist();
        if (!TextUtils.isEmpty(artist)) {
          artist = StringCodec.fixEncoding(artist);
          if (StringCodec.isGarbled(artist)) {
            artist = null;
          }
        }
        if ((!TextUtils.isEmpty(music.getArtist())) && TextUtils.isEmpty(artist)) {
          try {
            mediaFormat.setArtist(new String(music.getArtist()
              .getBytes(), "UTF-8"));
            needSave = true;
          } catch (UnsupportedEncodingException e) {
          }
        }
        album = mediaFormat.getAlbum();
        if (!TextUtils.isEmpty(album)) {
          album = StringCodec.fixEncoding(album);
          if (StringCodec.isGarbled(album)) {
            album = null;
          }
        }
        if ((!TextUtils.isEmpty(music.getAlbum())) && TextUtils.isEmpty(album)) {
          try {
            mediaFormat.setAlbum(new String(music.getAlbum().getBytes(), "UTF-8"));
            needSave = true;
          } catch (UnsupportedEncodingException e) {
          }
        }
        // Saves once, only if at least one field changed.
        if (needSave) {
          Log.v("SetMediaInfo", "Info: " + music.getName() + "--" + music.getArtist() + "--" +
            music.getAlbum() + "--" + path);
          mediaFormat.save();
        }
        mediaFormat.close();
        // True means the file opened, not that anything was saved.
        ret = true;
      }
    }
    return ret;
  }

  /**
   * Any exception from the service call is swallowed, so a failed update is silent.
   */
  public static void setCachedSongPath(long rid, int bitrate, String path) {
    try {
      LocalConnection.getInstance().getService()
        .setSongPath(rid, bitrate, path);
    } catch (Exception e) {}
  }

  /**
   * Returns null both when the service has no record and when the call throws.
   */
  public static DownloadSongInfo querySongInfo(long rid, int minBitrate) {
    DownloadSongInfo info = null;
    try {
      info = LocalConnection.getInstance().getService()
        .getSongInfo(rid, minBitrate);
    } catch (Exception e) {}
    return info;
  }

  /**
   * A null file only triggers the debug assertion, and nothing is written.
   */
  private static void writeInfoFile(File file, DownType type, int pos) {
    if (file == null) {
      KwDebug.assertTrue(false);
    } else {
      // The temp name appends the current time to the target path, so repeated writes do not
      // collide on the same temp file.
      String tmpName = file.getAbsolutePath() + new KwDate().getTime() + ".tmp";
      File tmpFile = new File(tmpName);
      try {
        FileOutputStream fos = new FileOutputStream(tmpFile);
        try {
          IOUtils.writeInt(fos, 0x676E4950);
          IOUtils.writeInt(fos, type.ordinal());
          IOUtils.writeInt(fos, pos);
          // Checksum example: ordinal 1 and pos 4097 store 1 + 2048 = 2049, matching the check in
          // readContinuePos.
          IOUtils.writeInt(fos, type.ordinal() + (pos / 2));
        } finally {
          fos.close();
        }
        // The old file is deleted first so the rename can take its place. If the rename still
        // fails, the bytes are copied and the temp file is removed.
        file.delete();
        if (!tmpFile.renameTo(file)) {
          KwFileUtils.copyFileContent(tmpFile, file);
          tmpFile.delete();
        }
      } catch (IOException e) {
        LogMgr.info("DownCacheMgr", "savePos " + e.toString());
        KwDebug.assertTrue(false);
      }
    }
  }

  public static void deleteInfoFile(String cachePath) {
    File file = getInfoFile(cachePath);
    if (file != null) {
      file.delete();
    }
  }

  /**
   * Takes the field between the first and second dots after the extension is removed. For example,
   * "42.320.x.dat" becomes "42.320.x", then "320.x", which gives 320. A leading dot, a missing
   * second dot or a non-numeric field gives 0.
   */
  public static int parseBitrate(String name) {
    int bitrate = 0;
    name = KwFileUtils.getNameWithoutExtension(name);
    int i = name.indexOf(".");
    if (i > 0) {
      name = name.substring(i + 1);
      i = name.indexOf(".");
      if (i > 0) {
        String s = name.substring(0, i);
        try {
          bitrate = Integer.parseInt(s);
        } catch (Exception e) {
          // 应该不会出错
        }
      }
    }
    return bitrate;
  }

  // 以下cache校验之用，现在只获取第三个字段。
  public static String parseCacheTag(String name) {
    name = KwFileUtils.getNameWithoutExtension(name);
    int i = name.indexOf(".");
    if (i > 0) {
      name = name.substring(i + 1);
      i = name.indexOf(".");
      if (i > 0) {
        name = name.substring(i + 1);
        i = name.indexOf(".");
        if (i > 0) {
          return name.substring(0, i);
        }
      }
    }
    return null;
  }

  // 是否自动缓存的文件
  public static boolean isAutoDownFile(String cachePath) {
    // A null or empty path, or a name without a third field, is never treated as auto-cached.
    boolean result = false;
    if (!TextUtils.isEmpty(cachePath)) {
      String tag = parseCacheTag(cachePath);
      if (!TextUtils.isEmpty(tag) && tag.equals("autodown")) {
        result = true;
      }
    }
    return result;
  }

  public static boolean isOfflineFile(String cachePath) {
    boolean result = false;
    if (!TextUtils.isEmpty(cachePath)) {
      String tag = parseCacheTag(cachePath);
      if (!TextUtils.isEmpty(tag) && tag.equals("offline")) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Only non-directory entries directly in downloadDir are counted; songDir is not trimmed.
   */
  public static void trimCacheToLimit() {
    try {
      File dir = new File(downloadDir);
      File[] files = dir.listFiles();
      if (files == null || files.length == 0) {
        return;
      }
      List<File> selectedFiles = new ArrayList<File>();
      long downloadedSize = 0;
      for (File file : files) {
        if (!file.isDirectory()) {
          selectedFiles.add(file);
          downloadedSize += file.length();
        }
      }
      // The limit defaults to 1073741824 bytes (1 GiB) when the config has no value.
      long cacheLimit = ConfigManager.getLong("PlayControl",
          "key_cache_size", 1024 * 1024 * 1024);
      if (downloadedSize < cacheLimit) {
        LogMgr.info("DownCacheMgr", "downloadedSize:" + downloadedSize
          + " cache_size_setting:" + cacheLimit);
        return;
      }
      // sort from old to new
      Collections.sort(selectedFiles, new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
          // Files with the same modification time are ordered by path.
          return lhs.lastModified() == rhs.lastModified() ? lhs.compareTo(rhs)
            : lhs.lastModified() < rhs.lastModified() ? -1 : 1;
        }

      });
      // trim
      long threshold = cacheLimit * 80 / 100;
      for (File file : selectedFiles) {
        long size = file.length();
        if (file.delete()) {
          downloadedSize -= size;
        }
        if (downloadedSize <= threshold) {
          break;
        }
      }
    } catch (Exception e) {
      // Any failure during the scan, sort or delete is logged, and the trim stops silently.
      LogMgr.error("DownCacheMgr", "clean cache error: " + e.getMessage());
    }
  }
}
