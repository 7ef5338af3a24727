/*
 * Adapter for a question thread, where position 0 is a header built from list[0] and every later
 * position is a reply row. getItemViewType returns 0 only for position 0, so onCreateViewHolder
 * inflates the header layout once and the list-item layout for the rest, and onBindViewHolder
 * casts each holder to match. The header shows the first entry's text and its comma-separated
 * images in a nested grid, and tapping an image opens a picture preview starting at that image.
 */
package com.jallerex.jinlipin.lecturer.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.util.PictureUtil
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.api.bean.QuestionDetailBean

/**
 * 回复
 * */
class AnswerQuestionAdapter(val context: Context, val list: List<QuestionDetailBean.DataBean.HuidaListBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            val vh = holder as HeadViewHolder
            val listImg = ArrayList<String>()
            // imgs is a comma-separated string, so "a.jpg,b.jpg" gives two entries. The emptiness
            // check keeps an empty value from adding a single blank entry.
            if (!TextUtils.isEmpty(list[0].imgs)) {
                listImg.addAll(list[0].imgs.split(","))
            }
            // One image gets one column and the single-image layout; any other count, including
            // zero, gets three columns and the three-image layout.
            vh.listImg.layoutManager =GridLayoutManager(context, if (listImg.size == 1) 1 else 3)//一张图片显示一列 多张显示三列
            val adapter = ImgAdapter(context, listImg, if (listImg.size == 1) R.layout.item_lecturer_list_note_type_1_img_list else R.layout.item_lecturer_list_note_type_3_img_list)
            vh.listImg.adapter = adapter
            adapter.setOnItemClickListener{ view, holder, position ->
                PictureUtil.showPicturePreview(listImg,context as BaseActivity<*, *>,position)
            }
            vh.tvContent.text = list[0].contents
        } else {
            val vh = holder as ViewHolder
            val dataBean = list[position]
            // Type 1 marks an answer, shown in red; any other type is shown in blue as a follow-up
            // question.
            if (dataBean.type==1){//答复
                vh.tvState.text = "回答"
                vh.tvState.setTextColor(context.resources.getColor(R.color.red_color))
                vh.tvState.setBackgroundResource(R.drawable.shap_rectangle_white_red_9)
            }else{
                vh.tvState.text = "追问"
                vh.tvState.setTextColor(context.resources.getColor(R.color.appblue))
                vh.tvState.setBackgroundResource(R.drawable.shap_rectangle_white_blue_9)
            }
            vh.tvContent.text = dataBean.contents
            vh.tvTime.text = dataBean.huida_time
        }
    }

    override fun getItemCount(): Int {
        // The header counts as one of the items, so an empty list shows nothing and a list with
        // one entry shows only the header.
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val headView = LayoutInflater.from(context).inflate(R.layout.layout_lecturer_question_head_item, parent, false)
            HeadViewHolder(headView)
        } else {
            val listITem = LayoutInflater.from(context).inflate(R.layout.layout_lecturer_question_list_item, parent, false)
            ViewHolder(listITem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent = view.findViewById<TextView>(R.id.tvHeadContent)
        val listImg = view.findViewById<RecyclerView>(R.id.listImg)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvState = view.findViewById<TextView>(R.id.tvState)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
    }
}
