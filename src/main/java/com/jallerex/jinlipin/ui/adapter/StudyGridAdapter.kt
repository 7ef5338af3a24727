/*
 * Fills a grid where each cell takes its time value from the adapter's own data, and its type
 * label, background image and unit from three parallel lists at the same position. Those lists
 * must be at least as long as timeList, or indexing throws.
 */
package com.jallerex.jinlipin.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.jallerex.jinlipin.R

class StudyGridAdapter:BaseRecyclerAdapter<Double> {
    val list: List<String>
    val imgList: List<Int>
    val unitList: List<String>

    constructor(context: Context, list: List<String>, imgList: List<Int>, unitList: List<String>, timeList: List<Double>) : super(context, timeList, R.layout.item_study_grid) {
        this.list = list
        this.imgList = imgList
        this.unitList = unitList
    }

    override fun convert(holder: RecyclerViewHolder, t: Double) {
        val position = holder.position
        holder.setText(R.id.tvType, list[position])
        val view = holder.getView<ImageView>(R.id.iv)
        view?.setBackgroundResource(imgList[position])
        holder.setText(R.id.tvUnit, unitList[position])

        // Whole numbers drop the decimal, so 3.0 shows as "3", while 2.5 shows as "2.5".
        if (Math.floor(t)==t){
            holder.setText(R.id.tvTime,t.toInt().toString())
        }else{
            holder.setText(R.id.tvTime,t.toString())
        }

    }
}
