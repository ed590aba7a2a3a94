package cn.zenrevik.hifi.base;

/**
 * What a presenter may ask of any screen: loading, empty and error states.
 */
public interface BaseView {

    void showLoading();

    void showLoading(String message);

    /**
     * BaseFragment allows this call when nothing is showing.
     */
    void hideLoading();

    void showEmpty(String message);

    void showError(String message);
}
