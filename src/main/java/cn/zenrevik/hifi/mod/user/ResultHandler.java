/*
 * Declares an empty abstract base type with no members or behavior.
 */
package cn.zenrevik.hifi.mod.user;

public abstract class ResultHandler {
}
