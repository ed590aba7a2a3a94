/*
 * Shows a privacy-policy consent dialog that cannot be cancelled. Its text is built from an HTML
 * string resource, and two keyword phrases become underlined links that open WebViewActivity.
 * Declining finishes the host activity. Agreeing stores agreePrivacyPolicy = true through SPUtils,
 * dismisses the dialog and then calls onAgreeListener. The host sets that listener after
 * newInstance; it is a plain field, so a fragment recreated by the system starts with it null.
 */
package cn.zenrevik.hifi.ui.flash

import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v4.app.DialogFragment
import cn.zenrevik.common.utils.Spanny
import cn.zenrevik.hifi.R
import cn.zenrevik.hifi.ui.web.WebViewActivity
import com.blankj.utilcode.util.SPUtils

class PrivacyDialog : DialogFragment() {

    companion object {

        fun newInstance() = PrivacyDialog()
    }

    /**
     * Runs after the preference is written and the dialog is dismissed. When it is null, agreeing
     * only records the choice and closes the dialog.
     */
    var onAgreeListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_provacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so the user must pick one of
        // the two buttons.
        setCancelable(false)

        view.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            requireActivity().finish()
        }

        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            SPUtils.getInstance().put("agreePrivacyPolicy", true)
            dismiss()
            onAgreeListener?.invoke()

        }
        // Wraps the HTML-derived text in Spanny so click spans can be attached to the keyword
        // phrases before the text is shown.
        val content = Spanny(
            Html.fromHtml(requireActivity().getString(R.string.app_privacy_policy_init_content))
        )
        // The two link setups differ only in the keyword resource and the page that
        // WebViewActivity opens.
        content.findAndSpan(
            getString(R.string.app_privacy_policy_kw_policy),
            Spanny.GetSpan {
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.start(
                            requireContext(),
                            "https://www.company.example/regterm.html"
                        )
                    }

                    /**
                     * Sets only the underline and skips super, so the default link color from the
                     * draw state is not applied here.
                     */
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }

                }
            }

        )
        content.findAndSpan(
            getString(R.string.app_privacy_policy_user_privacy),
            Spanny.GetSpan {
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.start(
                            requireContext(),
                            "https://www.company.example/webterm.html"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }

                }
            }

        )

        view.findViewById<TextView>(R.id.tv_content).run {
            // Without LinkMovementMethod the spans would still draw, but taps would not reach
            // onClick.
            movementMethod = LinkMovementMethod.getInstance()
            text = content
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
