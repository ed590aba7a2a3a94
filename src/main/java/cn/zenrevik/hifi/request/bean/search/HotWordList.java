/*
 * Wrapper around the list of HotWord entries, with a plain getter and setter.
 */
package cn.zenrevik.hifi.request.bean.search;

import java.util.List;

public class HotWordList {

    private List<HotWord> list;


    public List<HotWord> getList() {
        return list;
    }

    public void setList(List<HotWord> list) {
        this.list = list;
    }

}
