package cn.zenrevik.hifi.request.bean.account;

/**
 * 上传头像结果，result 为 "succ" 时成功，img 为新头像
 */
public class UploadHeadResult {
    private String result;
    private String img;

    /**
     * May be null; compare it from the "succ" literal side.
     */
    public String getResult() {
        return result;
    }

    public String getImg() {
        return img;
    }
}
