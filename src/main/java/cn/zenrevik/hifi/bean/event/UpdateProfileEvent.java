package cn.zenrevik.hifi.bean.event;

/**
 * 用户自己编辑用户信息
 */
public class UpdateProfileEvent {
}
