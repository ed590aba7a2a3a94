package cn.zenrevik.hifi.request;

/**
 * Every failure of a request: the server's error code and message (13001: no more data), or a
 * code below zero for a failure on the way (no network, a bad answer).
 */
public class ApiException extends RuntimeException {
    /**
     * Codes below zero are failures on the way; server codes such as 13001 are kept as received.
     */
    public static final int CODE_NETWORK = -1;
    public static final int CODE_BAD_RESPONSE = -2;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
