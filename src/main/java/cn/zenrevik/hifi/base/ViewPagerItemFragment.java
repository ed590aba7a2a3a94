/*
 * A BaseFragment whose getTabPosition returns -1 on every call.
 */
package cn.zenrevik.hifi.base;

/**
 * 本类代表ViewPager中单独加载的Fragment
 */

public class ViewPagerItemFragment extends BaseFragment {
    @Override
    public int getTabPosition() {
        return -1;
    }
}
