/*
 * Shows the detail page of one question bank, whose id comes from the launching intent as
 * "tikuId". initView puts an inflated header above a list of images held in mdatas. onResume asks
 * the presenter for the detail each time the screen returns, and getQuestionBankDetail takes the
 * loaded DataBean to fill the header, the price bar, the main button and the share action. The
 * button either opens the questions in WebViewActivity or opens BuyExamActivity.
 */
package com.jallerex.jinlipin.ui.activity.question

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.talvetra.basemodel.apublic.widget.HeadLayout
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.QuestionBankBean
import com.jallerex.jinlipin.presenter.QuestionBankPresenter
import com.jallerex.jinlipin.ui.activity.WebViewActivity
import com.jallerex.jinlipin.ui.activity.pay.BuyExamActivity
import kotlinx.android.synthetic.main.activity_quesition_bank.*
import kotlinx.android.synthetic.main.item_question_bank_head.*

class QuestionBankActivity :
    BaseActivity<QuestionBankActivity, QuestionBankPresenter>() {
    // Read from the intent in initView, with 0 when the extra is missing; it is sent to the
    // presenter on every resume and passed on to the purchase screen.
    var tikuId = 0
    // Only carried through to BuyExamActivity; nothing on this screen uses it.
    var couponId = 0
    var head: View? = null
    // Image URLs for the list; the adapter holds this same list object, so adding to it and
    // calling notifyDataSetChanged is enough to show new rows.
    var mdatas = arrayListOf<String>()
    override fun initPresenter(): QuestionBankPresenter {
        return QuestionBankPresenter()
    }

    override fun initView() {
        super.initView()
        tikuId = intent.getIntExtra("tikuId", 0)
        couponId = intent.getIntExtra("couponId", 0)
        // Inflated with page as parent but not attached, so it gets page's layout params and is
        // then added only to the list as its header.
        head = LayoutInflater.from(this).inflate(
            R.layout.item_question_bank_head,
            page,
            false
        )
        listQuestion.addHeaderView(head)
        listQuestion.layoutManager = LinearLayoutManager(this)
        // Both are off because the whole image list arrives in a single detail response.
        listQuestion.setPullRefreshEnabled(false)
        listQuestion.setLoadingMoreEnabled(false)
        listQuestion.adapter = ImageAdapter(mdatas)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so after returning from another screen the button reflects the
        // latest is_pay and price.
        mPresenter?.getQuestionBankDetail(tikuId)
    }

    override fun getLayout(): Int {
        return R.layout.activity_quesition_bank
    }

    fun getQuestionBankDetail(data: QuestionBankBean.DataBean) {
        if (head != null) {
            tvTitle.text = data.title
            tvPrice.text = data.price
            tvDiscount.text = data.yuan_price
            tvDiscount.paintFlags = tvDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvJianjie.text = data.description
            // This method runs again on each resume, so the images are added only while the list
            // is empty; without the check they would repeat. Content "a.jpg,b.jpg" gives two rows,
            // while an empty content still gives one row holding an empty string.
            if (mdatas.size == 0) {
                mdatas.addAll(data.content.split(","))
                listQuestion.adapter?.notifyDataSetChanged()
            }
        }
        tvBuyPrice.text = data.price
        tvYuanPrice.text = data.yuan_price
        tvYuanPrice.paintFlags = tvDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val price: String? = data.price
        // Counts as free or owned when is_pay is 1 or the price parses to zero. A null price is
        // read as "0.0", "0.00" also opens the questions, and "19.9" with is_pay 0 leads to
        // buying. A price that is not a number throws NumberFormatException.
        if (data.is_pay == 1 || (price ?: "0.0").toDouble() == 0.0) {
            tvBuy.text = "开始答题"
            tvBuy.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val bundle = Bundle()
                    bundle.putString("title", data.title)
                    bundle.putString("url", data.url)
                    // The WebView screen gets the id from the loaded data, under the key
                    // "tiku_id".
                    bundle.putInt("tiku_id", data.tiku_id)
                    toActivity(WebViewActivity::class.java, bundle)
                }
            });
        } else {
            tvBuy.text = "购买考题"
            tvBuy.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val bundle = Bundle()
                    // Unlike the branch above, this sends the ids taken from the intent, not from
                    // the loaded data.
                    bundle.putInt("tikuId", tikuId)
                    bundle.putInt("couponId", couponId)
                    toActivity(BuyExamActivity::class.java, bundle)
                }
            });
        }
        // Replaced on every load, so sharing uses the title and urls of the latest DataBean.
        headview.setOnRightImgClickListener(object : HeadLayout.OnRightImgClickListener {
            override fun OnRightImgClick() {
                UmengUtil.sharePlane(this@QuestionBankActivity, "考题详情", data.title, data.urls)
            }
        })
    }

    // Binds each URL string to an item_list_img row and loads it with Glide, scoped to this
    // activity. A row whose layout has no img view is left empty.
    inner class ImageAdapter(list: MutableList<String>) :
        BaseRecyclerAdapter<String>(this@QuestionBankActivity, list, R.layout.item_list_img) {
        override fun convert(holder: RecyclerViewHolder, t: String) {
            LgUtil.e(t)
            val img = holder.getView(R.id.img) as ImageView?
            if (img != null) {
                Glide.with(this@QuestionBankActivity)
                    .load(t)
                    .into(img)
            }
        }
    }

}
