package cn.zenrevik.hifi.bean.event;

//会员变化
public class VipChangeEvent {
}
