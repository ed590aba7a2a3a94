package cn.zenrevik.hifi.request.bean;

/**
 * The catalogue server's answer: a status code, a message for the user and the data.
 */
public class ApiHttpResult<T> {
    public static final int STATUS_CODE_SUCCESS = 200;
    /**
     * 非会员不能使用该功能
     */
    public static final int STATUS_CODE_NOT_VIP = 13002;

    private int code;
    private String message;
    private T data;

    /**
     * Only 200 counts. A missing code reads as 0, and any other code makes ServerResponseFunc
     * throw.
     */
    public boolean isSuccess() {
        return code == STATUS_CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
