package cn.zenrevik.hifi.bean.event;

//多端登陆事件
public class MultiDevicesLoginEvent {
}
