/*
 * Screen contract for the user home page: adds showBrief to BaseView.
 */
package cn.zenrevik.hifi.ui.my;

import cn.zenrevik.hifi.base.BaseView;

public interface MyHomeView extends BaseView {

  void showBrief(String brief, boolean force);

}
