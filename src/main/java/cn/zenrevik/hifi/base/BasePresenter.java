package cn.zenrevik.hifi.base;

/**
 * A screen's presenter.
 */
public interface BasePresenter {

    /**
     * Called by the screen when it goes away: cancels pending requests and drops the view, so
     * late callbacks do nothing.
     */
    default void release() {
    }
}
