/*
 * A full-height popup with a text field that takes focus and asks for the soft keyboard as soon as
 * it is built. It reports the whole text to lisenter after every edit and toggles the cursor and
 * tvIcon by whether the text is empty. The window closes in three ways: the release button (after
 * onReleaselisenter runs), a tap on the popbg background, or the keyboard being hidden, which a
 * layout listener on the activity's decor view detects.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R

class EditPopWindow(context: Activity) : CustomPopupWindow(context), TextWatcher {

    var lisenter:((String) -> Unit)? = null

    private var onReleaselisenter : (() -> Unit)? = null

    /**
     * Starts at 0, which the layout listener reads as "nothing measured yet". After that it holds
     * the last visible height that was accepted as a keyboard show.
     */
    var rootViewVisibleHeight: Int = 0 //Pop层 记录rootView的可视高度

    init {
        this.setPopLayoutId(R.layout.layout_pop_edit)
        setPopAnimStyleId(R.style.showBottomPopAnim)
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setPopBackgroundAlpha(1f)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        create()
        // The listener watches the whole activity window, not the popup, because the keyboard's
        // effect shows up in the decor view's visible frame.
        val rootView = context.window.decorView
        /**
         * 软键盘监听(判断是否隐藏软键盘)
         */
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                val rect = Rect()
                rootView.getWindowVisibleDisplayFrame(rect)
                val visibleHeight = rect.height()
                // Worked trace: the first layout stores, say, 1920. The keyboard opens and the
                // height drops to 1100; 820 > 200, so 1100 is stored. The keyboard closes and the
                // height returns to 1920; 820 > 200, so the popup is dismissed.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight
                    return
                }
                if (visibleHeight == rootViewVisibleHeight) {
                    return
                }
                // Changes of 200 pixels or less fall through every branch and leave the stored
                // height unchanged.
                if (rootViewVisibleHeight - visibleHeight > 200) {//软键盘显示
                    rootViewVisibleHeight = visibleHeight
                    return
                }
                if (visibleHeight - rootViewVisibleHeight > 200) {//软键盘隐藏
                    this@EditPopWindow.dismiss()
                    // Removing the listener here stops later keyboard changes from calling dismiss
                    // again. If the popup closes another way, the listener stays registered on the
                    // decor view.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    rootViewVisibleHeight = visibleHeight
                    return
                }
            }
        })
        initView()
    }

    private fun initView() {
        val editText = contentView.findViewById<EditText>(R.id.edContent)
        val tvIcon = contentView.findViewById<TextView>(R.id.tvIcon)
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // The keyboard request is posted 100 ms later on a Handler bound to the constructing
        // thread's looper, rather than being made straight after requestFocus.
        Handler().postDelayed({
            val inputManager: InputMethodManager? = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.showSoftInput(editText, 0)
        }, 100)

        contentView.findViewById<TextView>(R.id.tvRelease).setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                // The callback runs before dismiss, so it still sees the popup open.
                onReleaselisenter?.invoke()
                dismiss()
            }
        })

        // Registered during init, so any later setText, including the one in setConntent, goes
        // through afterTextChanged.
        editText.addTextChangedListener(this)

        contentView.findViewById<FrameLayout>(R.id.popbg).setOnClickListener (  object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

    }

    fun setConntent(text : String) {
        contentView.findViewById<EditText>(R.id.edContent).setText(text)
        // The cursor is put at the end of the new text. Because the TextWatcher is already
        // attached, setText also fires afterTextChanged, and lisenter receives this text if it has
        // been set.
        contentView.findViewById<EditText>(R.id.edContent).setSelection(contentView.findViewById<EditText>(R.id.edContent).text.toString().length)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Reads the EditText again instead of using s. Empty text hides the cursor and shows tvIcon;
     * any other text shows the cursor and hides tvIcon.
     */
    override fun afterTextChanged(s: Editable?) {
        val editText = contentView.findViewById<EditText>(R.id.edContent)
        val value = editText.text.toString()
        lisenter?.invoke(value)
        contentView.findViewById<EditText>(R.id.edContent).setCursorVisible(value.isNotEmpty())
        contentView.findViewById<TextView>(R.id.tvIcon).visibility = if (value.isNotEmpty() ) View.GONE else View.VISIBLE
    }

    fun setOnEditextChange( lisenter: (String) -> Unit) {
        this.lisenter = lisenter
    }

    fun setOnReleaseOnclickLisenter( onReleaselisenter: () -> Unit) {
        this.onReleaselisenter = onReleaselisenter
    }
}
