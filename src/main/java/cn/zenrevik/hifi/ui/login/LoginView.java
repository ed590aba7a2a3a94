package cn.zenrevik.hifi.ui.login;

import cn.zenrevik.hifi.base.BaseView;

/**
 * A screen that logs in: it shows the loading and the refusal; the login itself reaches every
 * screen as a LoginEvent.
 */
public interface LoginView extends BaseView {
}
