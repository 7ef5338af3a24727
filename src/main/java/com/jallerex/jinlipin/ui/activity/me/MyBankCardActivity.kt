/*
 * Shows the user's bank cards and lets them either just view them or pick one to hand back to the
 * caller, as set by the "type" extra. The list is fetched again through the presenter on every
 * onResume, so cards added in AddBankCardActivity appear on return. getMyBankCardList and
 * deleteSuccess both end in setState. mDatas is the one list shared with the adapter, so it is
 * changed in place and the adapter is notified rather than replaced. Deleting takes two steps: a
 * confirmation window opens first, and the chosen row is kept in mSelectPosition until
 * deleteSuccess is called.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.route.ClassPath
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.BankCardBean
import com.jallerex.jinlipin.presenter.MyBankCardPresenter
import com.jallerex.jinlipin.ui.adapter.MyBankCardAdapter
import com.jallerex.jinlipin.ui.widget.UnBindCardWindow
import kotlinx.android.synthetic.main.activity_my_bankcard.*

@ClassPath(path = "app/bankcard")
class MyBankCardActivity : BaseActivity<MyBankCardActivity, MyBankCardPresenter>() {
    // Read from the "type" intent extra in initView; a missing extra gives 0, so the screen
    // defaults to selection mode.
    var type = 0 //1-查看银行卡  0-选择银行卡
    var myBankCardAdapter: MyBankCardAdapter? = null

    override fun initPresenter(): MyBankCardPresenter {
        return MyBankCardPresenter()
    }

    override fun initView() {
        super.initView()
        btnAddCard.setOnClickListener {
            toActivity(AddBankCardActivity::class.java, null)
        }
        type = intent.getIntExtra("type", 0)
        listCard.layoutManager = LinearLayoutManager(this)
        this.myBankCardAdapter = MyBankCardAdapter(this, mDatas)
        listCard.adapter = this.myBankCardAdapter
        // The confirmation shows only the last four characters of the number: a 16-character
        // number gives startid 12 and indices 12 to 15. A number shorter than four characters
        // would make substring throw.
        this.myBankCardAdapter?.setOnDeleteClickListener { position ->
            val carId = mDatas[position].bank_number
            val startid = carId.length - 4
            val endid = carId.length
            val s = carId.substring(startid, endid)
            UnBindCardWindow(this@MyBankCardActivity, s).apply {
                onDeleteClickListener {
                    // Stored before the request so that deleteSuccess removes this row.
                    mSelectPosition = position
                    mPresenter?.delete(mDatas[position].bank_id)
                }
            }.show()

        }

        dian.setOnClickListener {
            showDelete = !showDelete
            myBankCardAdapter?.setOnShowDelete(showDelete)
        }

        this.myBankCardAdapter?.setOnItemClickListener { _, _, position ->
            if (type != 1) {
                val intent = Intent()
                intent.putExtra("cardName", mDatas[position].bank_name)
                val bankNumber = mDatas[position].bank_number
                val startid = bankNumber.length - 4
                val endid = bankNumber.length
                val substring = bankNumber.substring(startid, endid)
                intent.putExtra("cardNum", substring)
                intent.putExtra("cardId", mDatas[position].bank_id)
                intent.putExtra("cardtype", mDatas[position].bank_card_type)
                setResult(100, intent)
                this@MyBankCardActivity.finish()
            }

        }
        head.setOnBackListener {
            onBackPressed()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_bankcard
    }

    var showDelete = false//是否显示删除
    var mSelectPosition: Int = 0

    var mDatas: ArrayList<BankCardBean.DataBean> = ArrayList()
    override fun onBackPressed() {
        // Result code 200 tells a selecting caller that the user left with no cards at all;
        // otherwise no result is set here.
        if (type != 1 && mDatas.size == 0) {
            setResult(200, Intent())
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.getMyBankCardList()
    }

    fun getMyBankCardList(data: List<BankCardBean.DataBean>) {
        setState(data)
    }

    private fun setState(data: List<BankCardBean.DataBean>) {

        // When data is empty, mDatas is left as it is and only the views switch to the no-card
        // state.
        if (data.isNotEmpty()) {
            this.mDatas.clear()
            this.mDatas.addAll(data)
            listCard.visibility = View.VISIBLE
            itemNoCard.visibility = View.GONE
            dian.visibility = View.VISIBLE
        } else {
            itemNoCard.visibility = View.VISIBLE
            listCard.visibility = View.GONE
            dian.visibility = View.GONE
        }
        // Every refresh hides the delete buttons again, so the next toggle turns them back on.
        showDelete = false
        myBankCardAdapter?.setOnShowDelete(showDelete)
        listCard.adapter?.notifyDataSetChanged()
    }

    fun deleteSuccess() {
        mDatas.removeAt(mSelectPosition)
        // setState clears mDatas before refilling it, so it gets a copy
        setState(ArrayList(mDatas))
    }
}
