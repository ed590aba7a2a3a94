/*
 * Runs one request on a thread pool by opening a TCP connection to port 80 of a configured host,
 * writing four lines (a random number, the request text, the client id and a fixed tag) and
 * half-closing the socket. It then reads the reply: a line starting with "ok", two integer keys,
 * and a body whose length is the difference of the keys. The first key must give back the random
 * number, which ties the reply to this request. The outcome is posted to the handler's thread,
 * where the listener is called and then close() drops the socket and listener. execute must come
 * first, since run reads requestData.
 */
package cn.zenrevik.hifi.service.remote.downloader.antistealing;

import android.text.TextUtils;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwThreadPool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Random;

/**
 * 防盗链tcp代理接口
 */
public final class AntiStealingTCPProxy implements Runnable {
    /**
     * Opened by run on the pool thread and closed by close() on the handler thread; it is null
     * before connecting and after close().
     */
    private Socket socket;

    /**
     * 请求数据
     */
    private String requestData;

    private OnFinishedListener listener;

    /**
     * 回调线程的消息处理器
     */
    private ThreadMessageHandler messageHandler;

    public AntiStealingTCPProxy(ThreadMessageHandler messageHandler, OnFinishedListener listener) {
        this.messageHandler = messageHandler;
        this.listener = listener;
    }

    /**
     * 执行请求
     *
     * @param request 请求数据
     */
    public void execute(String request, OnFinishedListener listener) {
        requestData = request;
        KwThreadPool.execute(this);
    }

    /**
     * Can be called more than once, because the socket is null-checked and then cleared; nulling
     * the listener stops any later callback from reaching it.
     */
    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }
        this.listener = null;
    }

    @Override
    public void run() {
        // 连接发生错误
        final int errCode_connect_error = 1;
        // 创建IO流错误
        final int errCode_create_io = 2;
        // 发送数据异常
        final int errCode_send_data = 3;
        // resp异常
        final int errCode_resp_exception = 4;
        // resp的结果为空
        final int errCode_resp_empty_result = 5;

        // The host comes from app config, with the given address used when the entry is absent.
        String destIp = ConfigManager.getString("appconfig", "kwudpdnsserver", "203.0.113.13");

        /**
         * 这里采用socket方式进行交互
         */
        try {
            socket = new Socket(destIp, 80);
        } catch (IOException e) {
            notifyFailure(errCode_connect_error, KwDebug.throwableToString(e));
            return;
        }
        BufferedReader bufferedReader = null;
        PrintWriter printWriter = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
        } catch (Exception e) {
            // Only the reader can exist here, since the writer is built after it.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e1) {

            }
            LogMgr.error("AntiStealingTCPProxy", e);
            notifyFailure(errCode_create_io, KwDebug.throwableToString(e));
            return;
        }

        // Seeded with the current time; the number, always in 0..99999, must come back inside
        // key1.
        Random rnd = new Random(System.currentTimeMillis());
        // 输入数字
        int inputKey = rnd.nextInt(100000);
        // 期望数字
        int outputKey = -1;
        try {
            printWriter.println(String.valueOf(inputKey));
            printWriter.println(requestData);
            printWriter.println(AppInfo.getClientId());
            printWriter.println("antistealing");
            printWriter.flush();
            // Only the sending side is shut, which ends the request; the socket stays open for the
            // reply read afterwards from bufferedReader.
            socket.shutdownOutput();

        } catch (Exception e) {
            try {
                bufferedReader.close();
                printWriter.close();
            } catch (Exception e1) {

            }
            LogMgr.error("AntiStealingTCPProxy", e);
            notifyFailure(errCode_send_data, KwDebug.throwableToString(e));
            return;
        }

        String strResp;
        try {
            String line = bufferedReader.readLine();
            if (line == null) {
                throw new Exception("nodata");
            }
            // The first line must begin with "ok"; text after it is ignored.
            if (line.indexOf("ok") != 0) {
                throw new Exception("not ok");
            }

            line = bufferedReader.readLine();
            if (line == null) {
                throw new Exception("no key1");
            }
            int key1 = Integer.parseInt(line);
            // The server encodes key1 as twice the input key plus the request length, e.g. input
            // 42 and a 10-char request give key1 94, and (94 - 10) / 2 = 42.
            outputKey = (key1 - requestData.length()) / 2;
            if (inputKey != outputKey) {
                throw new Exception("inputKey = " + inputKey + " outputKey = " + outputKey);
            }

            line = bufferedReader.readLine();
            if (line == null) {
                throw new Exception("no key2");
            }

            int key2 = Integer.parseInt(line);
            // The body length is the gap between the keys, e.g. key1 94 and key2 194 mean a
            // 100-char body.
            int retLen = key2 - key1;
            if (retLen <= 0) {
                throw new Exception("retLen<=0");
            }

            // The buffer is capped at 8192 chars, so a large reply is read in several passes.
            char[] cbuf = new char[Math.min(retLen, 8192)];
            StringBuilder respBuilder = new StringBuilder();
            int total = 0;
            do {
                // Each read asks for no more than what remains; end of stream (n <= 0) stops
                // early, so a body shorter than retLen is still accepted if any chars arrived.
                int n = bufferedReader.read(cbuf, 0, Math.min(cbuf.length, retLen - total));
                if (n <= 0) {
                    break;
                }
                respBuilder.append(cbuf, 0, n);
                total += n;
            } while (total < retLen);

            if (total <= 0) {
                throw new Exception("no result");
            }
            strResp = respBuilder.toString();
        } catch (Throwable th) {
            LogMgr.error("AntiStealingTCPProxy", th);
            notifyFailure(errCode_resp_exception, KwDebug.throwableToString(th));
            return;
        } finally {
            try {
                bufferedReader.close();
                printWriter.close();
            } catch (Exception e) {

            }
        }
        if (TextUtils.isEmpty(strResp)) {
            notifyFailure(errCode_resp_empty_result, "result empty");
            return;
        }

        notifySuccess(strResp);
    }

    private void notifySuccess(final String strResp) {
        // The listener field is read on the handler thread when this runs, so a close() that
        // happens before then means no callback is made.
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {

            @Override
            public void call() {
                if (listener != null) {
                    listener.onFinished(requestData, true, strResp, 0, "");
                }

                close();
            }
        });
    }

    private void notifyFailure(final int errCode, final String errMsg) {
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {

            @Override
            public void call() {
                if (listener != null) {
                    listener.onFinished(requestData, false, null, errCode, errMsg);
                }

                close();
            }
        });
    }

    public interface OnFinishedListener {
        public void onFinished(String key, boolean success, String result, int errCode, String errMsg);
    }
}
