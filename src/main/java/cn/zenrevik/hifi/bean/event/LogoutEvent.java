package cn.zenrevik.hifi.bean.event;

//登出登陆 完成
public class LogoutEvent {
}
