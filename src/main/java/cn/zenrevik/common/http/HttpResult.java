package cn.zenrevik.common.http;

/**
 * The answer of an HttpSession request.
 */
public class HttpResult {

    int code = -1;

    String content;

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public String getContent() {
        return content;
    }
}
