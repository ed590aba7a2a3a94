package cn.zenrevik.hifi.bean.event;

//读取歌曲完成
public class PlayListLoadDBFinishEvent {
}
