/*
 * Fallback fragment whose view is a single centred TextView with a fixed message saying the
 * fragment failed to load and that its path should be checked.
 */
package com.talvetra.basemodel.apublic.route

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * 兜底fragment
 */
class ErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val textView = TextView(activity)
        textView.text = "加载Fragment失败,请查看路径是否正确"
        textView.gravity = Gravity.CENTER
        return textView
    }
}
