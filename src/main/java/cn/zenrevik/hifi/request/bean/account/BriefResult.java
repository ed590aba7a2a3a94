package cn.zenrevik.hifi.request.bean.account;

/**
 * 个人简介
 */
public class BriefResult {
    /**
     * Null when the answer has no brief field.
     */
    private String brief;

    public String getBrief() {
        return brief;
    }
}
