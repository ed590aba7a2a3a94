package cn.zenrevik.hifi.bean;

/**
 * Result codes and policy names used for charging and authorization.
 */
public class MusicChargeConstant {
    public static final int RESULT_CODE_OK = 0;
    public static final int RESULT_CODE_VIP = 102;
    public static final int RESULT_CODE_VIP_NO_ENOUGH = 201;
    public static final int RESULT_CODE_SONG = 103;
    public static final int RESULT_CODE_ALBUM = 104;
    public static final String POLICY_SONG = "song";
    public static final String POLICY_ALBUM = "album";
    public static final String POLICY_VIP = "vip";

    public enum AuthType {
        PLAY, DOWNLOAD
    }

    /**
     * Music quality
     */
    public enum MusicQualityType {
        /**
         * Quality letters; the enum order is relied on by any code that uses ordinal values.
         */
        F, S, H, L
    }

    /**
     * Music payment type
     */
    public enum MusicChargeType {
        /**
         * Can only open VIP
         */
        VIP,
        /**
         * Can only buy album
         */
        ALBUM,
        /**
         * Can only buy song,
         */
        SONG,
        /**
         * Free
         */
        FREE,
        /**
         * Only buy or continue, do not need to prompt for undo
         */
        VIP_BUY,

        SONG_BUY,

        ALBUM_BUY,
        /**
         * Buy songs and open VIP
         */
        SONG_VIP,

        /**
         * Buy an album and open VIP
         */
        ALBUM_VIP
    }



    /**
     * The entry of playing music and buy VIP
     */
    public enum MusicChargeEntrance {
        /** Single song download */
        SINGLE_DOWNLOAD,
        /** Batch Download */
        BATCH_DOWNLOAD,
        /** Single listen */
        SINGLE_LISTEN,
        /** Batch listening */
        BATCH_LISTEN,
        /** Single join play list */
        SINGLE_ADD_LIST,
        /** One-time order play list */
        BATCH_ADD_LIST,
        /** Single collection */
        SINGLE_FAVORITE_MUSIC,
        /** Batch collection */
        BATCH_COLLECT_LIST,
        /** Auto play Check cached */
        AUTO_PLAY_CHECK_HAS_CACHE,
        /** Auto play Check no cached */
        AUTO_PLAY_CHECK_NO_CACHE
    }

    /***
     * The popUp menu type
     */
    public enum PopType {
        /**
         * Popups that start with PLAY_ or DOWNLOAD_ are tied to that action. The SINGLE and BATCH
         * variants differ by how many songs are involved.
         */
        PLAY_SINGLE_ALBUM, PLAY_SINGLE_SONG, PLAY_SINGLE_OPEN_VIP, PLAY_SINGLE_UPGRADE_VIP, PLAY_SINGLE_RENEW_VIP,

        PLAY_BATCH_BUY, PLAY_BATCH_OPEN_VIP, PLAY_BATCH_UPGRADE_VIP, PLAY_BATCH_RENEW_VIP,

        DOWNLOAD_SINGLE_ALBUM, DOWNLOAD_SINGLE_SONG, DOWNLOAD_SINGLE_OPEN_VIP, DOWNLOAD_SINGLE_UPGRADE_VIP, DOWNLOAD_SINGLE_RENEW_VIP,

        DOWNLOAD_BATCH_BUY, DOWNLOAD_BATCH_OPEN_VIP, DOWNLOAD_BATCH_UPGRADE_VIP, DOWNLOAD_BATCH_RENEW_VIP,

        ONLY_OPEN_VIP, ONLY_UPGRADE_VIP, ONLY_RENEW_VIP,

        ONLY_BUY_ALBUM,

        NEW_RENEW_VIP,

        FREE_BE_IS_FREE,
        FREE_BE_IS_BUYED,
        FREE_BE_IS_COST
    }

    /**
     * Pay type
     */
    public enum ActionType {
        PAY,OPEN_VIP,UPGRADE_VIP,RENEW_VIP,DOWNLOAD,ALBUM
    }

    /**
     * 支付记录内的支付类型
     */
    public enum MusicChargePayLogType {
        SONG,
        ALBUM,
        VIP
    }

}
