package com.talvetra.basemodel.apublic.manager

/**
 * 流式布局：排布沿用 AutoNewLineLayoutManager（一行放不下就换行）。
 * isAutoMeasure 为 true 时由 RecyclerView 按子 View 测量自身大小，wrap_content 才能显示出内容。
 */
class FlowLayoutManager(private val isAutoMeasure: Boolean) : AutoNewLineLayoutManager() {
    override fun isAutoMeasureEnabled(): Boolean = isAutoMeasure
}
