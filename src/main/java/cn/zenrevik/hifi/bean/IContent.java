/*
 * Contract for an item that supplies a name, a getSonger text and an info string.
 */
package cn.zenrevik.hifi.bean;

public interface IContent {
    String getName();

    String getSonger();

    String getInfo();
}
