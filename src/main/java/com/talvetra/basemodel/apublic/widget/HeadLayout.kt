/*
 * Custom title bar that reads its XML attributes once, inflates a fixed layout (back icon, title,
 * right text, right image, bottom divider) as its only child and pushes the attribute values
 * through its public setters. A back tap goes to the interface listener if set, otherwise the
 * lambda, otherwise it finishes the host Activity. The text and image setters can be called again
 * at any time, but they only ever make their view visible; null or empty input leaves the view as
 * it was. All child views come from initview, so the setters must not be called before
 * construction finishes.
 */
package com.talvetra.basemodel.apublic.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.talvetra.basemodel.apublic.R
import com.talvetra.basemodel.apublic.util.LgUtil
import com.bumptech.glide.Glide

/**
 * 顶部 头部
 */
class HeadLayout @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    mContext, attrs, defStyleAttr
) {
    /**
     * Child views bound in initview; the methods below dereference them with !!, so they must be
     * looked up before any setter runs.
     */
    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvRight: TextView? = null
    private var ivBottom: View? = null
    private var ivRight: ImageView? = null
    private var mOnRightImgClickListener: OnRightImgClickListener? = null
    private var mOnRightTitleClickListener: OnRightTitleClickListener? = null
    private var mOnBackListener: OnBackClickListener? = null

    /**
     * Raw attribute values; a colour of 0 means "not set" and keeps the layout's own colour,
     * except the left icon tint, where 0 becomes black.
     */
    private var mLeftImg: Drawable? = null
    private var mRightImg: Drawable? = null
    private var mTitle: String? = null
    private var mRightText: String? = null
    private var mBgColor = 0
    private var mLeftImgColor = 0
    private var mTitleColor = 0
    private var mRightTextColor = 0
    private var mHideBottom = false
    private var mHideBack = false


    /**
     * 返回键点击事件
     */
    var backListener : (() -> Unit)? = null

    /**
     * Attributes are read first because initview applies them; recycle sits in finally so the
     * TypedArray is released even if a lookup throws.
     */
    init {
        //获得自定义属性
        val array = mContext.obtainStyledAttributes(attrs, R.styleable.HeadLayout)
        try {
            mLeftImg = array.getDrawable(R.styleable.HeadLayout_head_left_img)
            mRightImg = array.getDrawable(R.styleable.HeadLayout_head_right_img)
            mTitle = array.getString(R.styleable.HeadLayout_head_title)
            mRightText = array.getString(R.styleable.HeadLayout_head_right_text)
            mBgColor = array.getInt(R.styleable.HeadLayout_head_bg_color, 0)
            mLeftImgColor = array.getColor(R.styleable.HeadLayout_head_leftimg_color, 0)
            mTitleColor = array.getInt(R.styleable.HeadLayout_head_title_color, 0)
            mRightTextColor = array.getInt(R.styleable.HeadLayout_head_right_text_color, 0)
            // Defaults to true, so the divider stays hidden unless the XML sets head_hide_bottom
            // to false.
            mHideBottom = array.getBoolean(R.styleable.HeadLayout_head_hide_bottom, true)
            mHideBack = array.getBoolean(R.styleable.HeadLayout_head_hide_left, false)
        } finally {
            //回收
            array.recycle()
        }

        initview()
    }

    private fun initview() {
        // Inflated without a parent and then added as this FrameLayout's single child.
        val rootView: View = View.inflate(mContext, R.layout.layout_head, null)
        ivBack = rootView.findViewById(R.id.ivBack)
        tvTitle = rootView.findViewById(R.id.tvHeadTitle)
        tvRight = rootView.findViewById(R.id.tvRightTitle)
        ivRight = rootView.findViewById(R.id.ivRightImg)
        ivBottom = rootView.findViewById<View?>(R.id.ivBottom)

        // Same view as ivBottom, but typed as ImageView, so the layout must declare ivBottom as an
        // ImageView or this cast throws.
        val mSplit: ImageView = rootView.findViewById(R.id.ivBottom);
        mSplit.setVisibility(if (mHideBottom) View.GONE else View.VISIBLE)

        if (ivBack != null) {
            ivBack!!.setVisibility(if (mHideBack) View.GONE else View.VISIBLE)
        }
        val leftImg = ContextCompat.getDrawable(mContext, R.mipmap.back)
        leftImg?.clearColorFilter()

        addView(rootView)

        //处理监听
        ivBack?.setOnClickListener {
            if (mOnBackListener != null) {
                mOnBackListener!!.onBack();
            } else {
                if (backListener != null){
                    backListener?.invoke()
                }else{
                    // If the view's context is not an Activity, the cast yields null and the tap
                    // does nothing.
                    val activity = mContext as? Activity
                    activity?.finish()
                }
            }
        }

        //右边文本点击
        tvRight!!.setOnClickListener {
            if (mOnRightTitleClickListener != null) {
                mOnRightTitleClickListener!!.onRightTitleClick();
            }
        }

        //右边图片点击
        ivRight!!.setOnClickListener {
            if (mOnRightImgClickListener != null) {
                mOnRightImgClickListener!!.OnRightImgClick();
            }
        }

        //设置颜色
        if (mBgColor != 0) {
            val  headframe:FrameLayout = findViewById<FrameLayout>(R.id.headframe)
            headframe.setBackgroundColor(mBgColor);
        }
        if (mTitleColor != 0) {
            tvTitle!!.setTextColor(mTitleColor);
        }
        if (mRightTextColor != 0) {
            tvRight!!.setTextColor(mRightTextColor);
        }

        //设置文本
        setTitle(mTitle);
        setLeftImg(mLeftImg)
        setRightTitle(mRightText);
        setRightImg(mRightImg)
        // Runs last because it replaces the back icon drawable, tinting either mLeftImg or the
        // default back icon.
        setLeftImgColor(mLeftImgColor);
    }

    /**
     * 设置右边标题
     * @param rightText
     */
    fun setRightTitle(rightText: String?) {
        if (!TextUtils.isEmpty(rightText)) {
            tvRight!!.text = rightText
            tvRight!!.visibility = View.VISIBLE
        }
    }

    /**
     * res is a string resource id; if the lookup throws, the number itself is shown, e.g. 5
     * displays "5". The view is made visible either way.
     */
    fun setRightTitle(res: Int) {
        try {
            tvRight!!.setText(res);
        } catch (e: Exception) {
            com.talvetra.basemodel.apublic.util.LgUtil.e(e.message ?: "")
            tvRight!!.setText("" + res);
        }
        tvRight!!.visibility = View.VISIBLE
    }

    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title;
            tvTitle!!.visibility = View.VISIBLE
        }
    }

    /**
     * res is a colour resource id, not a colour value.
     */
    fun setTitleColor(res: Int) {
        tvTitle?.setTextColor(this.getResources().getColor(res));
    }


    fun setLeftImg(icon: Drawable?) {
        if (icon != null) {
            ivBack!!.setImageDrawable(icon);
            ivBack!!.visibility = View.VISIBLE
        }
    }

    /**
     * Glide loads asynchronously; the view becomes visible right away, before the image arrives.
     */
    fun setLeftImg(url: String) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).into(ivBack!!)
            ivBack!!.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the background, not the image, so a drawable already set with setImageDrawable still
     * draws on top.
     */
    fun setLeftImg(res: Int) {
        try {
            ivBack!!.setBackgroundResource(res);
            ivBack!!.visibility = View.VISIBLE
        } catch (e: Exception) {
            com.talvetra.basemodel.apublic.util.LgUtil.e(e.message ?: "")
        }
    }

    fun setRightImg(rightImg: Drawable?) {
        if (rightImg != null) {
            ivRight!!.setImageDrawable(rightImg);
            ivRight!!.visibility = View.VISIBLE
        }
    }


    fun setRightImg(url: String) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url)
                .into(ivRight!!);
            ivRight!!.visibility = View.VISIBLE
        }
    }

    fun setRightImg(res: Int) {

        try {
            ivRight!!.setBackgroundResource(res);
            ivRight!!.visibility = View.VISIBLE
        } catch (e: Exception) {
            com.talvetra.basemodel.apublic.util.LgUtil.e(e.message ?: "")
        }
    }

    /**
     * mutate() keeps the tint from spreading to other users of the same drawable. An input of 0
     * tints black. Because only mLeftImg from XML is read, a drawable passed to
     * setLeftImg(Drawable) is replaced by the tinted XML or default icon.
     */
    @Synchronized
    fun setLeftImgColor(i: Int) {
        com.talvetra.basemodel.apublic.util.LgUtil.e("color :::" + i)
        if (mLeftImg != null) {
            val wrap = mLeftImg!!.mutate()
            DrawableCompat.setTint(wrap!!, if (i == 0) resources.getColor(R.color.black) else i);
            ivBack?.setImageDrawable(wrap);
        } else {
            val leftimg = ContextCompat.getDrawable(context, R.mipmap.back)
            val wrap = DrawableCompat.wrap(leftimg!!.mutate());
            DrawableCompat.setTint(wrap, if (i == 0) resources.getColor(R.color.black) else i);
            ivBack?.setImageDrawable(wrap);
        }
    }


    /**
     * 隐藏底部线
     */
    fun setHideBottom(mHideBottom: Boolean) {
        // Only switches between VISIBLE and GONE; an INVISIBLE divider is left unchanged.
        if (ivBottom != null && ivBottom!!.getVisibility() === View.VISIBLE && mHideBottom) {
            ivBottom?.visibility = View.GONE
        }
        if (ivBottom != null && ivBottom!!.getVisibility() === View.GONE && !mHideBottom) {
            ivBottom?.visibility = View.VISIBLE
        }
    }


    //回调接口
    interface OnBackClickListener {
        fun onBack();
    }

    /**
     * Takes priority over any lambda set with the overload below.
     */
    fun setOnBackListener(mOnBackListener: OnBackClickListener) {
        this.mOnBackListener = mOnBackListener;
    }

    fun setOnBackListener(mOnBackListener: (() -> Unit)) {
        backListener = mOnBackListener
    }


    interface OnRightTitleClickListener {
        fun onRightTitleClick();
    }

    fun setOnRightTitleClickListener(mOnRightTitleClickListener: OnRightTitleClickListener) {
        this.mOnRightTitleClickListener = mOnRightTitleClickListener;
    }


    interface OnRightImgClickListener {
        fun OnRightImgClick();
    }

    fun setOnRightImgClickListener(mOnRightImgClickListener: OnRightImgClickListener) {
        this.mOnRightImgClickListener = mOnRightImgClickListener;
    }


    /**
     * 设置右边文字点击监听
     */
    fun setOnRightTitleClickListener(mRightTextClick: (() -> Unit)) {
        // Replaces the text view's click listener, so an interface listener set before or after
        // this call is no longer invoked.
        tvRight?.setOnClickListener { mRightTextClick.invoke() }
    }
}
