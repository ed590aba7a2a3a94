package cn.zenrevik.hifi.service.remote.kwplayer;

import android.os.Handler;

import cn.zenrevik.common.http.HttpResult;
import cn.zenrevik.common.http.HttpSession;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.common.utils.DeviceIdUtil;
import cn.zenrevik.common.utils.KwDate;
import cn.zenrevik.common.utils.KwDebug;

import java.util.Random;

public final class PlayErrorLog {
    private static PlayErrorLog instance = new PlayErrorLog();
    private Handler handler = new ThreadMessageHandler().getHandler();
    private Random random = new Random();

    public static PlayErrorLog getInstance() {
        return instance;
    }

    public void sendLog(final String tag, final String message, final String extra) {
        if (!new KwDate().after(new KwDate("2016-06-30"))) {
            final String debugInfo = KwDebug.getDebugInfo();
            MsgMgr.asyncRun(this.handler, new MsgMgr.Runner() {
                @Override
                public void call() {
                    try {
                        PlayErrorLog.this.upload(tag, message, debugInfo, extra);
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    private void upload(String tag, String message, String debugInfo, String extra) {
        String url = String.format("%s%s%s_%s_%d", "http://203.0.113.13:808/zhp.lct?key=", AppInfo.getClientTag(), DeviceIdUtil.getDeviceId(), tag, this.random.nextInt());
        HttpResult result = new HttpSession().post(url, (debugInfo + "\n" + message).getBytes());
        if (result.isOk() && result.code == 200) {
            String response = result.dataToString();
            if (response.contains("upfile")) {
                new HttpSession().post(url + "_file", "no file".getBytes());
            } else if (response.startsWith("http://") && response.contains("\n")) {
                // 服务器返回"上传地址\n上传内容"
                int newline = response.indexOf("\n");
                String uploadUrl = response.substring(0, newline);
                String content = response.substring(newline + 1);
                new HttpSession().post(uploadUrl, content.getBytes());
            }
        }
    }
}
