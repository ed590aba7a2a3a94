/*
 * Acts as the common parent activity. On creation it configures an ImmersionBar with the window
 * background color and initializes it, and it destroys that same bar in onDestroy. Resume and
 * pause are forwarded to StatService. The show and dismiss methods share one lazily created
 * LoadingDialog, so repeated shows reuse a single instance until a successful dismissal clears it.
 */
package cn.zenrevik.common.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import cn.zenrevik.common.R
import cn.zenrevik.common.dialog.LoadingDialog
import cn.zenrevik.hifi.bean.event.LoginEvent
import cn.zenrevik.hifi.bean.event.LogoutEvent
import com.gyf.barlibrary.ImmersionBar
import com.tencent.stat.StatService
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseActivity : SwipeBackActivity() {

    private var loadingDialog: LoadingDialog? = null

    private var immersionBar: ImmersionBar? = null

    /**
     * Fragment transitions use the default horizontal animator unless a subclass overrides this.
     */
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        immersionBar = ImmersionBar.with(this).apply {
            J(resources.getColor(R.color.windowBackground))
        }
        immersionBar?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }

    override fun onPause() {
        super.onPause()
        StatService.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        StatService.onResume(this)
    }

    /**
     * 显示通用的默认‘加载中’LoadingDialog
     */
    fun showDefaultLoadingDialog(): LoadingDialog? {
        return showLoadingDialog(getString(R.string.loading))
    }

    /**
     * 显示LoadingDialog
     *
     * @param message dialog内加载提示文字内容
     */
    fun showLoadingDialog(message: String?): LoadingDialog? {
        // An existing dialog is reused. A null message falls back to the loading string, so
        // showLoadingDialog(null) shows the same text as showDefaultLoadingDialog().
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show(message ?: getString(R.string.loading))
        return loadingDialog
    }

    /**
     * 关闭LoadingDialog
     */
    fun dismissLoadingDialog() {
        if (loadingDialog == null) {
            return
        }

        // While the activity is finishing, nothing is closed and the reference is kept. If close
        // throws, the reference is also kept, so a later call tries again.
        if (!isFinishing) {
            try {
                loadingDialog!!.close()
                loadingDialog = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginEvent?) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutSuccess(event: LogoutEvent?) {

    }

    /**
     * Open hook for subclasses; the base version does nothing.
     */
    open fun onFragmentAttached(fragment: Fragment) {

    }
}
