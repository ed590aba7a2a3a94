/*
 * Enumerates the kinds of song lists. Each constant overrides three methods: an internal type
 * name, a display name, and a song-count limit that is 0, Integer.MAX_VALUE or the shared
 * LIST_MUSIC_LIMIT of 20000. Static ArrayLists group the constants into categories: local,
 * user-created, shown when logged in or out, unique-song, directly insertable, and removed along
 * with deleted files. A constant may sit in several groups or in none. loginListType and
 * noLoginListType hold the same eleven constants in the same order. Constants without a fixed name
 * report a failed KwDebug assertion and return an empty string.
 */
package cn.zenrevik.hifi.bean;

import cn.zenrevik.common.utils.KwDebug;

import java.util.ArrayList;
import java.util.Arrays;

public enum ListType {

    /**
     * The only constant with a limit of 0, and it belongs to none of the static groups.
     */
    LIST_ERROR_TYPE() {
        @Override
        public String getTypeName() {
            return "error_type";
        }

        @Override
        public String getTypeShowName() {
            return "错误类型";
        }

        @Override
        public int getMusicLimit() {
            return 0;
        }
    },
    /**
     * In localType and uniqueListType but not in either login-state list, so it is not among the
     * lists shown in either state.
     */
    LIST_MY_PROGRAM() {
        @Override
        public String getTypeName() {
            return "listen.program";
        }

        @Override
        public String getTypeShowName() {
            return "我常听的节目";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Belongs to every static group except userType and userInsertableType, including
     * deleteRelateType.
     */
    LIST_LOCAL_ALL() {
        @Override
        public String getTypeName() {
            return "local.all";
        }

        @Override
        public String getTypeShowName() {
            return "本地歌曲";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Grouped like LIST_LOCAL_ALL, deleteRelateType included, with an unlimited song count.
     */
    LIST_LOCAL_ARTIST() {
        @Override
        public String getTypeName() {
            return "local.artist";
        }

        @Override
        public String getTypeShowName() {
            return "歌手";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Same groups and unlimited count as the other local.* types.
     */
    LIST_LOCAL_ALBUM() {
        @Override
        public String getTypeName() {
            return "local.album";
        }

        @Override
        public String getTypeShowName() {
            return "专辑";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Same groups and unlimited count as the other local.* types.
     */
    LIST_LOCAL_PATH() {
        @Override
        public String getTypeName() {
            return "local.path";
        }

        @Override
        public String getTypeShowName() {
            return "来源";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Unlike LIST_DOWNLOAD_FINISHED, it is not in deleteRelateType.
     */
    LIST_DOWNLOAD_UNFINISHED() {
        @Override
        public String getTypeName() {
            return "download.unfinish";
        }

        @Override
        public String getTypeShowName() {
            return "正在下载";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * The only download type in deleteRelateType.
     */
    LIST_DOWNLOAD_FINISHED() {
        @Override
        public String getTypeName() {
            return "download.finish";
        }

        @Override
        public String getTypeShowName() {
            return "下载管理";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Its type name equals its display name. Although it is in userType, it is capped at
     * LIST_MUSIC_LIMIT and is not in userInsertableType.
     */
    LIST_MY_FAVORITE() {
        @Override
        public String getTypeName() {
            return "我喜欢听";
        }

        @Override
        public String getTypeShowName() {
            return "我喜欢听";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * In userType, userInsertableType and both login-state lists, with the 20000 cap.
     */
    LIST_DEFAULT() {
        @Override
        public String getTypeName() {
            return "默认列表";
        }

        @Override
        public String getTypeShowName() {
            return "默认列表";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * Insertable and unique, but absent from both login-state lists.
     */
    LIST_PC_DEFAULT() {
        @Override
        public String getTypeName() {
            return "PC默认列表";
        }

        @Override
        public String getTypeShowName() {
            return "PC默认列表";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * One of only two localType members capped at LIST_MUSIC_LIMIT; LIST_RADIO is the other.
     */
    LIST_RECENTLY_PLAY() {
        @Override
        public String getTypeName() {
            return "最近播放";
        }

        @Override
        public String getTypeShowName() {
            return "最近播放";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * Insertable and in userType, but absent from uniqueListType. It has no fixed display name.
     */
    LIST_USER_CREATE() {
        @Override
        public String getTypeName() {
            return "LIST_USER_CREATE";
        }

        @Override
        public String getTypeShowName() {
            // Reaching this reports a failed KwDebug assertion, then returns an empty string.
            KwDebug.assertTrue(false);
            return "";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * Capped at LIST_MUSIC_LIMIT even though it is in localType and both login-state lists.
     */
    LIST_RADIO() {
        @Override
        public String getTypeName() {
            return "电台";
        }

        @Override
        public String getTypeShowName() {
            return "电台";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * Its type and display names are the same text, and it belongs to none of the static groups.
     */
    LIST_ORDER() {
        @Override
        public String getTypeName() {
            return "LIST_NAME_ORDER";
        }

        @Override
        public String getTypeShowName() {
            return "LIST_NAME_ORDER";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * Only in userType; asking for its display name trips the assertion.
     */
    LIST_DELETE_CACHE1() {
        @Override
        public String getTypeName() {
            return "DeleteCache1";
        }

        @Override
        public String getTypeShowName() {
            KwDebug.assertTrue(false);
            return "";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * Grouped and limited exactly like LIST_DELETE_CACHE1.
     */
    LIST_DELETE_CACHE2() {
        @Override
        public String getTypeName() {
            return "DeleteCache2";
        }

        @Override
        public String getTypeShowName() {
            KwDebug.assertTrue(false);
            return "";
        }

        @Override
        public int getMusicLimit() {
            return LIST_MUSIC_LIMIT;
        }
    },
    /**
     * Both name methods trip the assertion and return an empty string. It is unlimited and in no
     * static group.
     */
    LIST_TEMP() {
        @Override
        public String getTypeName() {
            KwDebug.assertTrue(false);
            return "";
        }

        @Override
        public String getTypeShowName() {
            KwDebug.assertTrue(false);
            return "";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },

    /**
     * In localType and uniqueListType only, with an unlimited count.
     */
    LIST_LOCAL_DELETE() {
        @Override
        public String getTypeName() {
            return "local.delete";
        }

        @Override
        public String getTypeShowName() {
            return "已删除";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * In localType and uniqueListType only, with an unlimited count.
     */
    LIST_NO_SCAN() {
        @Override
        public String getTypeName() {
            return "local.noscan";
        }

        @Override
        public String getTypeShowName() {
            return "不再扫描";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Its type name equals its display name. In localType and uniqueListType.
     */
    LIST_OFFLINE_MUSIC_ALL() {
        @Override
        public String getTypeName() {
            return "免流量电台";
        }

        @Override
        public String getTypeShowName() {
            return "免流量电台";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * In localType and uniqueListType, like LIST_OFFLINE_MUSIC_ALL.
     */
    LIST_OFFLINE_RECENTLY_PLAY() {
        @Override
        public String getTypeName() {
            return "offline.recentlyplay";
        }

        @Override
        public String getTypeShowName() {
            return "免流量电台_最近播放";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    },
    /**
     * Its type name equals its display name. In localType, both login-state lists and
     * uniqueListType.
     */
    LIST_TEMPORARY_PLAY_LIST(){
        @Override
        public String getTypeName() {
            return "播放队列";
        }

        @Override
        public String getTypeShowName() {
            return "播放队列";
        }

        @Override
        public int getMusicLimit() {
            return Integer.MAX_VALUE;
        }
    };

    /**
     * ListName For All Type
     */
    public static final String LIST_NAME_LOCAL_ALL = "local.all";
    /**
     * Each value here except LIST_NAME_ORDER equals the getTypeName result of one constant;
     * LIST_NAME_RADIO and LIST_RADIO, for example, both give 电台.
     */
    public static final String LIST_NAME_LOCAL_ARTIST = "local.artist";
    public static final String LIST_NAME_LOCAL_PATH = "local.path";
    public static final String LIST_NAME_LOCAL_ALBUM = "local.album";
    public static final String LIST_NAME_RECENTLY_PLAY = "最近播放";
    public static final String LIST_NAME_DEFAULT = "默认列表";
    public static final String LIST_NAME_MY_FAVORITE = "我喜欢听";
    public static final String LIST_NAME_ORDER = "列表顺序";
    public static final String LIST_NAME_RADIO = "电台";
    public static final String LIST_NAME_PC_DEFAULT = "PC默认列表";
    public static final String LIST_NAME_DOWNLOAD_UNFINIST = "download.unfinish";
    public static final String LIST_NAME_DOWNLOAD_FINIST = "download.finish";
    public static final String LIST_NAME_PROGRAM = "listen.program";
    public static final String LIST_NAME_LOCAL_DELETE = "local.delete";
    public static final String LIST_NAME_NO_SCAN = "local.noscan";
    public static final String LIST_NAME_OFFLINE_MUSIC_ALL = "免流量电台";
    public static final String LIST_NAME_OFFLINE_MUSIC_RECENTLY_PLAY = "offline.recentlyplay";
    public static final String LIST_NAME_TEMPORARY_PLAY_LIST = "播放队列";

    /**
     * 有限制列表的歌曲数量上限
     */
    static int LIST_MUSIC_LIMIT = 20000;

    /**
     * Several constants return the same text here as from getTypeShowName; LIST_TEMP trips the
     * assertion instead.
     */
    public abstract String getTypeName();

    /**
     * LIST_USER_CREATE, LIST_DELETE_CACHE1, LIST_DELETE_CACHE2 and LIST_TEMP trip the assertion
     * here and return an empty string.
     */
    public abstract String getTypeShowName();

    /**
     * 每个列表的歌曲数量限制
     */
    public abstract int getMusicLimit();

    /**
     * 本地类型
     */
    public static final ArrayList<ListType> localType = new ArrayList<>(
            Arrays.asList(LIST_LOCAL_ALL, LIST_LOCAL_ARTIST,
                    LIST_LOCAL_PATH, LIST_LOCAL_ALBUM, LIST_DOWNLOAD_UNFINISHED,
                    LIST_DOWNLOAD_FINISHED, LIST_RECENTLY_PLAY,
                    LIST_MY_PROGRAM, LIST_RADIO, LIST_LOCAL_DELETE, LIST_NO_SCAN, LIST_OFFLINE_MUSIC_ALL, LIST_OFFLINE_RECENTLY_PLAY, LIST_TEMPORARY_PLAY_LIST));

    /**
     * 用户创建的类型
     */
    public static final ArrayList<ListType> userType = new ArrayList<>(
            Arrays.asList(LIST_MY_FAVORITE, LIST_DEFAULT, LIST_PC_DEFAULT,
                    LIST_USER_CREATE, LIST_DELETE_CACHE1, LIST_DELETE_CACHE2));

    /**
     * 登陆状态下列表显示
     */
    public static final ArrayList<ListType> loginListType = new ArrayList<>(
            Arrays.asList(LIST_LOCAL_ALL, LIST_LOCAL_ARTIST,
                    LIST_LOCAL_PATH, LIST_LOCAL_ALBUM, LIST_DOWNLOAD_UNFINISHED,
                    LIST_DOWNLOAD_FINISHED, LIST_MY_FAVORITE, LIST_DEFAULT, LIST_RECENTLY_PLAY,
                    LIST_RADIO, LIST_TEMPORARY_PLAY_LIST));
    /**
     * 非登陆状态下列表显示
     */
    public static final ArrayList<ListType> noLoginListType = new ArrayList<>(
            Arrays.asList(LIST_LOCAL_ALL, LIST_LOCAL_ARTIST,
                    LIST_LOCAL_PATH, LIST_LOCAL_ALBUM, LIST_DOWNLOAD_UNFINISHED,
                    LIST_DOWNLOAD_FINISHED, LIST_MY_FAVORITE, LIST_DEFAULT, LIST_RECENTLY_PLAY,
                    LIST_RADIO, LIST_TEMPORARY_PLAY_LIST));
    /**
     * 对应每个类型的歌曲不能重复
     */
    public static final ArrayList<ListType> uniqueListType = new ArrayList<>(
            Arrays.asList(LIST_LOCAL_ALL, LIST_LOCAL_ARTIST,
                    LIST_LOCAL_PATH, LIST_LOCAL_ALBUM, LIST_DOWNLOAD_UNFINISHED,
                    LIST_DOWNLOAD_FINISHED, LIST_MY_FAVORITE, LIST_DEFAULT,
                    LIST_PC_DEFAULT, LIST_RECENTLY_PLAY,
                    LIST_MY_PROGRAM, LIST_RADIO, LIST_LOCAL_DELETE, LIST_NO_SCAN, LIST_OFFLINE_MUSIC_ALL, LIST_OFFLINE_RECENTLY_PLAY, LIST_TEMPORARY_PLAY_LIST));

    /**
     * 可以直接插入歌曲的类型
     */
    public static final ArrayList<ListType> userInsertableType = new ArrayList<>(
            Arrays.asList(LIST_DEFAULT, LIST_PC_DEFAULT, LIST_USER_CREATE));

    /**
     * 删除文件之后联动删除的
     */
    public static final ArrayList<ListType> deleteRelateType = new ArrayList<>(
            Arrays.asList(LIST_DOWNLOAD_FINISHED, LIST_LOCAL_ALL,
                    LIST_LOCAL_ARTIST, LIST_LOCAL_PATH, LIST_LOCAL_ALBUM));
}
