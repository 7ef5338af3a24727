/*
 * Second step of lecturer certification: the user picks images for the front and side of an ID
 * card and for a certificate, then submits. Each add button asks the hosting
 * LecturerCertificationAty to pick an image of a given type, and the callback loads the result
 * with Glide into the matching preview ImageView. The fragment keeps no state; image selection and
 * submission both go through the host activity.
 */
package com.jallerex.jinlipin.lecturer.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.basemodel.apublic.base.BaseFragment
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.bumptech.glide.Glide
import com.jallerex.jinlipin.lecturer.R
import com.jallerex.jinlipin.lecturer.ui.activity.LecturerCertificationAty

class CertificationTwoFragment: BaseFragment<CertificationTwoFragment,BasePresenter<CertificationTwoFragment>,LecturerCertificationAty>() {
    override fun initView(view: View) {
        super.initView(view)

        // Submission is handed to the activity; if mActivity is null, the tap does nothing.
        view.findViewById<TextView>(R.id.tvNext).setOnClickListener {
           mActivity?.commitCertification()
        }

        view.findViewById<ImageView>(R.id.addCardFront).setOnClickListener {
            // Whatever selectImg passes to the callback is loaded into the preview, with Glide
            // tied to this fragment's lifecycle.
            mActivity?.selectImg(LecturerCertificationAty.TYPE_ID_CARD){
                Glide.with(this).load(it).into(view.findViewById<ImageView>(R.id.ivCardFront))
            }
        }

        view.findViewById<ImageView>(R.id.addCardSide).setOnClickListener {
            mActivity?.selectImg(LecturerCertificationAty.TYPE_ID_CARD_SIDE){
                Glide.with(this).load(it).into(view.findViewById<ImageView>(R.id.ivCardSide))
            }
        }

        view.findViewById<ImageView>(R.id.ivAddCert).setOnClickListener {
            mActivity?.selectImg(LecturerCertificationAty.TYPE_CERT){
                Glide.with(this).load(it).into(view.findViewById<ImageView>(R.id.ivCert))
            }
        }
    }

    /**
     * The presenter has no logic of its own here.
     */
    override fun initPresenter() = BasePresenter<CertificationTwoFragment>()

    override fun getLayout() = R.layout.fragment_certification_two
}
