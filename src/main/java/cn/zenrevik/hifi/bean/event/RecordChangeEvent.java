/*
 * Empty marker type; it carries no data beyond its own class.
 */
package cn.zenrevik.hifi.bean.event;

public class RecordChangeEvent {

}
