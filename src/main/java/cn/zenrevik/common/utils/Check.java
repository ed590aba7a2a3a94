/*
 * Validates form input, showing a Chinese toast for the first rule the value breaks and returning
 * false, or returning true with no toast when every rule passes.
 */
package cn.zenrevik.common.utils;

import com.blankj.utilcode.util.ObjectUtils;

public class Check {
    public static boolean isValidPassword(String password) {
        if (ObjectUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else if (password.length() < 6) {
            // Bounds are inclusive: lengths 6 through 16 pass, so "12345" toasts here.
            ToastUtils.show("密码不能少于6位");
        } else if (password.length() > 16) {
            ToastUtils.show("密码不能超过16位");
        } else {
            return true;
        }
        return false;
    }

    public static boolean isValidPhone(String phone) {
        if (ObjectUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
        } else if (!phone.startsWith("1") || phone.length() != 11 ) {
            // Only the leading "1" and the exact length of 11 are checked, so "1abcdefghij"
            // passes.
            ToastUtils.show("输入的手机号不正确");
        } else {
            return true;
        }
        return false;
    }

    public static boolean isValidNickname(String nickname) {
        if (ObjectUtils.isEmpty(nickname)) {
            ToastUtils.show("请输入昵称");
        } else if (nickname.length() < 2 || nickname.length() > 16) {
            ToastUtils.show("输入的昵称不正确");
        } else {
            return true;
        }
        return false;
    }
}
