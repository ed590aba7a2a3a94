/*
 * Login notice whose constructor sets only whether the login was automatic; isUpdate starts false
 * and changes only through setUpdate.
 */
package cn.zenrevik.hifi.bean.event;

public class LoginEvent {

    private boolean isUpdate;
    private boolean isAutoLogin;

    public LoginEvent(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }
}
