package cn.zenrevik.common.constants;

/**
 * Declares no members.
 */
public class Constants {
}
