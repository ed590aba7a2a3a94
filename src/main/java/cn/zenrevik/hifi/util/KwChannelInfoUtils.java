/*
 * Declares an empty public class with no fields or methods.
 */
package cn.zenrevik.hifi.util;

public class KwChannelInfoUtils {
}
