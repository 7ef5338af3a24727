/*
 * Feeds recommended answered questions into a banner carousel, one full-size page per item.
 * onCreateHolder inflates the question card and stretches it to fill the banner. onBindView then
 * copies the item's title, category, question type, time, content, author and view count into the
 * views the holder looked up once when it was created. Images are loaded with Glide using the
 * constructor's context.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.util.TextUtl
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.adapter.BannerAdapter
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.QuestionDetailBean

class RecommendkeChenAdapter(
    mDatas: List<QuestionDetailBean.DataBean.TuijianHuidaListBean>,
    val context: Context
) : BannerAdapter<QuestionDetailBean.DataBean.TuijianHuidaListBean, RecommendkeChenAdapter.BannerViewHolder>(mDatas) {

    /**
     * Caches every view of the question card so each bind only assigns values and never searches
     * the layout again.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvLeft=view.findViewById<TextView>(R.id.tvLeft)
        var tvQuesitionTitle=view.findViewById<TextView>(R.id.tvQuesitionTitle)
        var item=view.findViewById<FrameLayout>(R.id.item)
        var tvQuesition=view.findViewById<TextView>(R.id.tvQuesition)
        var tvTime=view.findViewById<TextView>(R.id.tvTime)
        var tvContent=view.findViewById<TextView>(R.id.tvContent)
        var ivIcon=view.findViewById<ImageView>(R.id.ivIcon)
        var tvName=view.findViewById<TextView>(R.id.tvName)
        var tvBrowse=view.findViewById<TextView>(R.id.tvBrowse)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        var view=LayoutInflater.from(context).inflate(R.layout.lecturer_item_list_queision,parent,false)
        // Replaces the layout params from inflate so that each page fills the whole banner in both
        // width and height.
        view.layoutParams=ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)

    }

    override fun onBindView(holder: BannerViewHolder, data: QuestionDetailBean.DataBean.TuijianHuidaListBean, position: Int, size: Int) {
        holder.tvQuesitionTitle.text=data.title
        var tvLeft=holder.tvLeft
        tvLeft.text=data.category_title
        // Called after both the category and the title text are set, because it receives the
        // title's current text along with both views.
        TextUtl.calculateTag2(holder.tvLeft,holder.tvQuesitionTitle,holder.tvQuesitionTitle?.text.toString())
        // The card container is made visible on every bind, so a page reused by the banner always
        // shows its card.
        holder.item.visibility=View.VISIBLE
        // An is_haowenti value of 0 shows "普通" (ordinary); any other value shows "好问题" (good
        // question).
        holder.tvQuesition.text=if (data.is_haowenti==0)"普通" else "好问题"
        holder.tvTime.text=data.add_time
        holder.tvContent.text=data.content
        Glide.with(context).load(data.user_portrait).apply(RequestOptions.circleCropTransform()).skipMemoryCache(false)
            .into(holder.ivIcon)
        holder.tvName.text=data.user_nick_name
        // The count gets the suffix "人浏览", so a tiwen_browse of 12 reads "12人浏览".
        holder.tvBrowse.text="${data.tiwen_browse}人浏览"

    }
}
