/*
 * Declares an empty public class with no fields or methods.
 */
package cn.zenrevik.common.config;

public class ConfigConstant {
}
