package cn.zenrevik.hifi.service.remote.downloader.antistealing;

import android.text.TextUtils;

import cn.zenrevik.common.http.HttpResult;
import cn.zenrevik.common.http.HttpSession;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.NetResource;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.remote.downloader.strategies.MusicStrategyBase;

/**
 * 防盗链: asks the anti-stealing lookup where a music's resource is served.
 */
public final class AntiStealing {

    public static final class AntiStealingResult {
        public String url;
    }

    /**
     * Blocks on the request, so call it off the main thread. Null when the music has no resource
     * of that quality or the lookup does not answer with an address.
     */
    public static AntiStealingResult request(Music music, Quality quality) {
        // No resource of this quality means no request is made.
        NetResource resource = music.getResource(quality);
        if (resource == null) {
            return null;
        }
        // A blocking GET on the caller's thread.
        HttpResult result = new HttpSession().get(MusicStrategyBase.buildAntiUrl(resource.getMid(), resource.getFormat(), "1.0"));
        if (!result.isSuccess() || TextUtils.isEmpty(result.getContent())) {
            return null;
        }
        AntiStealingResult answer = new AntiStealingResult();
        // The whole body is the address; surrounding whitespace and line breaks are dropped.
        answer.url = result.getContent().trim();
        return answer;
    }
}
