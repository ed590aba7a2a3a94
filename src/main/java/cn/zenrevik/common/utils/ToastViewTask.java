/*
 * Holds a view and a duration and, when run, shows them as a toast through ToastUtils.showView,
 * replacing any current toast.
 */
package cn.zenrevik.common.utils;

import android.view.View;

final class ToastViewTask implements Runnable {
  private final View view;

  private final int duration;

  ToastViewTask(final View view, final int duration) {
    this.view = view;
    this.duration = duration;
  }

  @Override
  public void run() {
    ToastUtils.showView(this.view, this.duration);
  }
}
