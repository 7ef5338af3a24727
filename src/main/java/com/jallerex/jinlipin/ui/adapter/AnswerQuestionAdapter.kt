/*
 * Shows a question thread, with the first list element drawn as a header and each later element as
 * a status row. getItemViewType marks position 0 as type 0. onCreateViewHolder uses that type to
 * pick the header or row layout, and onBindViewHolder casts the holder on the same position test.
 * The header splits its comma-separated image string into a nested grid whose images open a
 * full-screen preview. Each row shows a label coloured by type, plus the content and time.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskDetailBean

/**
 * @Description 回答问题的页面
 */
class AnswerQuestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val context: Context
    /**
     * Element 0 is the question shown in the header; elements from index 1 on are the answer and
     * follow-up rows.
     */
    val list: List<AskDetailBean.DataBean.HuidaListBean>

    constructor(context: Context, list: List<AskDetailBean.DataBean.HuidaListBean>) : super() {
        this.context = context
        this.list = list
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            val viewHolder = holder!! as HeadViewHolder
            val zhuiwenlistImg = ArrayList<String>()
            LgUtil.e(list[0].imgs.toString())
            // imgs is a comma-separated string, so "a.jpg,b.jpg" gives two entries, while an empty
            // value leaves the grid with no images.
            if (!TextUtils.isEmpty(list[0].imgs)) {
                zhuiwenlistImg.addAll(list[0].imgs.split(","))
            }
            // A single image gets a one-column grid with the one-image layout; any other count,
            // zero included, uses three columns and the three-across layout.
            viewHolder.listImg.layoutManager = GridLayoutManager(context, if (zhuiwenlistImg.size == 1) 1 else 3)
            val imgAdapter = ImgAdapter(context,
                    zhuiwenlistImg,
                    if (zhuiwenlistImg.size == 1) R.layout.item_list_one_img else (R.layout.item_list_note_type_3_img_list))
            viewHolder.listImg.adapter = imgAdapter
            // Here the lambda's position is the tapped image's index, not the header's position,
            // and the cast requires this adapter's context to be a BaseActivity.
            imgAdapter.setOnItemClickListener { view, holder, position ->
                PictureUtil.showPicturePreview(zhuiwenlistImg, context as BaseActivity<*, *>, position)
            }
            viewHolder.tvContent.text = list[0].contents
        } else {

            val viewHolder = holder!! as ViewHolder
            val bean = list[position]

            // Types 1 and 2 each get their own label and colours; any other value falls through to
            // the third label, drawn in red.
            if (bean.type == 1) {
                //回答
                viewHolder.tvState.text = "回答"
                viewHolder.tvState.setTextColor(context.resources.getColor(R.color.red_color))
                viewHolder.tvState.setBackgroundResource(R.drawable.shap_rectangle_white_red_9)
            } else if (bean.type == 2) {
                //追问
                viewHolder.tvState.text = "追问"
                viewHolder.tvState.setTextColor(context.resources.getColor(R.color.appblue))
                viewHolder.tvState.setBackgroundResource(R.drawable.shap_rectangle_white_blue_9)
            } else {
                viewHolder.tvState.text = "驳回"
                viewHolder.tvState.setTextColor(context.resources.getColor(R.color.red_color))
                viewHolder.tvState.setBackgroundResource(R.drawable.shap_rectangle_white_red_9)
            }
            viewHolder.tvContent.text = bean.contents
            viewHolder.tvTime.text = bean.huida_time
        }
    }

    override fun getItemCount(): Int {
        // The header uses up one element, so a list of 4 gives one header and 3 rows, and an empty
        // list shows nothing at all.
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_question_head_item, parent, false)
            return HeadViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_question_list_item, parent, false)
            return ViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The cast in onBindViewHolder depends on this: position 0 alone must build a
        // HeadViewHolder, and every other position a ViewHolder.
        if (position == 0) {
            return 0

        } else {
            return 1
        }
    }

    class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent = view.findViewById<TextView>(R.id.tvHeadContent)
        val listImg = view.findViewById<RecyclerView>(R.id.zhuiwenlistImg)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvState = view.findViewById<TextView>(R.id.tvState)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
    }
}
