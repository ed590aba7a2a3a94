/*
 * Builds countdown Observables that emit from the start value down to 0, one value per interval,
 * subscribed and observed on the main thread.
 */
package cn.zenrevik.hifi.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxCountDown {

    public static Observable<Integer> countDown(int time) {
        return countDown(time, 1000);
    }

    /**
     * Example: time 3 with the default 1000 ms emits 3, 2, 1, 0 at 0, 1, 2 and 3 seconds and then
     * completes. A negative time is treated as 0 and emits only 0.
     */
    public static Observable<Integer> countDown(int time, int interval) {
        if (time < 0) {
            time = 0;
        }
        final int countTime = time;
        return Observable.interval(0, interval, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(increaseTime -> countTime - increaseTime.intValue())
                .take(countTime + 1);
    }
}
