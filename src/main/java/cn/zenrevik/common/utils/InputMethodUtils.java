package cn.zenrevik.common.utils;

/**
 * 键盘工具
 */
public class InputMethodUtils {
}
