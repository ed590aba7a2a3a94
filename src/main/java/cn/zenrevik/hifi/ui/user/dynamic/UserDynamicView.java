/*
 * Lists the callbacks UserDynamicPresenter uses to push a first page, further pages, profile
 * batches and errors to the screen.
 */
package cn.zenrevik.hifi.ui.user.dynamic;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.request.bean.account.UsersInfoResult;
import cn.zenrevik.hifi.request.bean.album.UserDynamicList;

public interface UserDynamicView extends BaseView {
    void showError(int code, String msg);

    void showUsersInfo(UsersInfoResult result);

    void showList(UserDynamicList list);

    void showMoreList(UserDynamicList list);
}
