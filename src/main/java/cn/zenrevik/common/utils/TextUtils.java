/*
 * Declares an empty utility class that has no fields or methods.
 */
package cn.zenrevik.common.utils;

public class TextUtils {
}
