package cn.zenrevik.common.http;

import cn.zenrevik.common.log.LogMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP requests; call it off the main thread.
 */
public class HttpSession {

    private static final int TIMEOUT = 15000;

    public HttpResult get(String url) {
        HttpResult result = new HttpResult();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            result.code = connection.getResponseCode();
            InputStream in = result.isSuccess() ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                result.content = out.toString("UTF-8");
            }
        } catch (IOException e) {
            LogMgr.error("HttpSession", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
