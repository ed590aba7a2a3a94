package cn.zenrevik.hifi.performance;

/**
 * 性能功能模块
 */
public enum PerformanceModule {
    QUKU_LIST_PIC,             //趣库列表图片
    QUKU_LIST_PIC_FADE,     //趣库列表图片渐变
    DESK_IRC,                  //桌面歌词
    /**
     * None of the three strategies disables this module or QUKU_LIST_PIC.
     */
    ARTIST_PICTURE,
    LOCK_SCREEN,
    MV_WIFI_HIGH_QUALITY,   //MV 在wifi下默认高清
    DOWNLOAD_MUSIC_QUALITY_USER_CHOOSE, //下载默认音质为用户上次选择
    LISTEN_MUSIC_QUALITY_USER_CHOOSE,   //播放默认音质为用户上次选择
    ARTIST_SHOW_IMG,            //艺人显示图片
}
