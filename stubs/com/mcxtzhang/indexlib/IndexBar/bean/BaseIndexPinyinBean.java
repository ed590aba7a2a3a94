package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

// Stand-in for SuspensionIndexBar's BaseIndexPinyinBean: a row indexed by the first letter of its target text.
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;

    /** The text whose first letter (pinyin initial for Chinese) indexes the row. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
