/*
 * Shows a bottom popup listing the certificate categories stored under Constants.CERT, and reports
 * the entries marked as selected. initView runs after create() and finds every view through
 * contentView. Confirm goes over the same cate_list the adapter shows and collects each entry
 * whose isSelect is true.
 */
package com.jallerex.jinlipin.ui.widget

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.manager.FlowLayoutManager
import com.talvetra.basemodel.apublic.util.SPUtils
import com.talvetra.basemodel.apublic.widget.CustomPopupWindow
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListTiwenBean
import com.jallerex.jinlipin.ui.adapter.CertificateWindowAdapter

class SelectCertWindow(context: Activity) : CustomPopupWindow(context) {

    /**
     * Receives the selected entries on Confirm; while it is null, Confirm only closes the popup.
     */
    var listener: ((cateLists: ArrayList<CateListTiwenBean.CateListBean>) -> Unit)? = null

    init {
        setPopLayoutId(R.layout.layout_pop_select_cert)//设置布局
        setPopGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)//设置弹窗位置
        setPopHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setPopBackgroundAlpha(1f)
        create()
        initView()
    }

    private fun initView() {
        // When nothing is stored, the title and list stay unset, but Cancel, Confirm and the
        // background still work, and Confirm then reports an empty list.
        val data = SPUtils.getBean(context, Constants.CERT) as CateListTiwenBean?
        if (data != null) {
            contentView.findViewById<TextView>(R.id.tvCertName).text = data.category_title
            contentView.findViewById<RecyclerView>(R.id.listCertificate).layoutManager = FlowLayoutManager(true)
            contentView.findViewById<RecyclerView>(R.id.listCertificate).adapter = CertificateWindowAdapter(context, data.cate_list)
        }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        // One list object is reused for every Confirm. It is cleared at the start of each click,
        // so a caller that keeps the reference will see it emptied and refilled on the next
        // confirm.
        val cateLists = arrayListOf<CateListTiwenBean.CateListBean>()
        contentView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            cateLists.clear()
            if (data != null) {
                for (dataBean in data.cate_list) {
                    if (dataBean.isSelect) {
                        cateLists.add(dataBean)
                    }
                }
            }
            listener?.invoke(cateLists)
            dismiss()
        }
        // Tapping the background closes the popup without calling the listener.
        contentView.findViewById<LinearLayout>(R.id.bg).setOnClickListener { dismiss() }
    }

    /**
     * Replaces any earlier listener, and takes effect on the next Confirm.
     */
    fun setOnConfirmClickListener(listener: ((cateLists: ArrayList<CateListTiwenBean.CateListBean>) -> Unit)) {
        this.listener = listener
    }
}
