/*
 * Pairs a fragment with an int launch mode. Both are set once in the constructor and afterwards
 * are only read through the getters.
 */
package cn.zenrevik.hifi.bean.event;

import cn.zenrevik.hifi.base.SupportFragment;

public class NormalFragmentEvent {

    private SupportFragment mFragment;

    private int launchMode;

    public NormalFragmentEvent(SupportFragment fragment, int launchMode) {
        this.mFragment = fragment;
        this.launchMode = launchMode;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public SupportFragment getFragment() {
        return mFragment;
    }

}
