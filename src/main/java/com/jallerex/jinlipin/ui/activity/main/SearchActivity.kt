/*
 * Runs the question search screen, which has a history panel, a hot-term panel and a paged result
 * list. A search starts from the search button, a history tag or a hot tag. Each one sets
 * searchKeyWords and mPage, then asks the presenter for that page. The result callbacks read mPage
 * to decide whether to replace or append rows, and which list spinner to stop. Clearing the text
 * box switches the screen back from results to the history panel.
 */
package com.jallerex.jinlipin.ui.activity.main

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.manager.FlowLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.AskListBean
import com.jallerex.jinlipin.presenter.SearchPresenter
import com.jallerex.jinlipin.ui.activity.question.QuestionDetailAty
import com.jallerex.jinlipin.ui.adapter.QuestionAdapter
import com.jallerex.jinlipin.ui.adapter.SearchHistroyAdapter
import com.jallerex.jinlipin.ui.widget.DeleteWindow
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity: BaseActivity<SearchActivity,SearchPresenter>(),
    TextWatcher, XRecyclerView.LoadingListener {
    override fun initPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    // The 1-based page of the current query. A new search or a refresh resets it to 1, and
    // load-more increments it. The callbacks compare it to 1.
    var mPage=1
    // The last submitted keyword. onRefresh and onLoadMore reuse it, so paging continues the same
    // query even if the text box has since changed.
    var searchKeyWords=""
    override fun initView() {
        super.initView()
        edSearch.hint="请输入问题关键词"
        setHistoryData()
        edSearch.addTextChangedListener(this)
        initKeChenList()
        // Starts from page 1 and records the typed text in App's history. Blank text is submitted
        // as it is.
        tvSearch.setOnClickListener {
            mPage=1
            searchKeyWords=edSearch.text.toString()
            mPresenter?.searchQuestion(searchKeyWords,mPage)
            App.addSearchList(searchKeyWords)
        }
        // History is cleared only when the window's delete action fires. setHistoryData then
        // rebuilds the now-empty panel so tvNoData shows.
        ivDelete.setOnClickListener {
            var deleteWindow=DeleteWindow(this)
            deleteWindow.setOnDeleteClickListener {
                App.cleanSearchHistroy()
                setHistoryData()
            }
            deleteWindow.show()
        }
        ivFinish.setOnClickListener {
            finish()
        }

    }

    // The adapter receives this same list, so results must be changed in place and then notified,
    // never reassigned.
    val mdatas=ArrayList<AskListBean.DataBean>()


    private fun initKeChenList(){
        // Load-more stays off until a page arrives and getSearchKeChenList decides whether another
        // page can exist.
        listSearch.setLoadingMoreEnabled(false)
        listSearch.layoutManager = LinearLayoutManager(this)
        var adapter = QuestionAdapter(this,mdatas)

        listSearch.setLoadingListener(this)
        listSearch.adapter = adapter
        adapter.setOnItemClickListener { view, viewHolder, position ->
            val bundle = Bundle()
            // the list's header takes position 0
            bundle.putInt("tiwenId", mdatas[position-1].tiwen_id)
            toActivity(QuestionDetailAty::class.java,bundle)
        }

    }

    // Builds a new adapter from App.getSearchList on every call, so new history entries only
    // appear when this runs again.
    fun setHistoryData(){
        var data=App.getSearchList()
        if (data.size==0){
            tvNoData.visibility= View.VISIBLE
        }else{
            tvNoData.visibility= View.GONE
        }
        listCert.layoutManager = FlowLayoutManager(true)
        var adapter = SearchHistroyAdapter(this,data, R.layout.item_list_search)
        listCert.adapter = adapter
        itemSearch.visibility= View.VISIBLE
        adapter.setOnItemClickListener { view, viewHolder, position ->
            search(data[position])
        }
    }

    // Shared by history and hot tags. setText fires afterTextChanged, which does nothing here
    // because the keyword is not empty.
    private fun search(searchKeyWords: String) {
        App.addSearchList(searchKeyWords)
        edSearch.setText(searchKeyWords)
        edSearch.setSelection(searchKeyWords.length)
        this.searchKeyWords=searchKeyWords
        mPage=1
        mPresenter?.searchQuestion(searchKeyWords,mPage)
    }

    override fun initData() {
        super.initData()
        // Hot terms are requested once at startup. getHotSearch receives them.
        mPresenter?.getHotSearch()
    }

    fun getHotSearch(list: ArrayList<String>){
        listHot.layoutManager = FlowLayoutManager(true)
        var adapter = SearchHistroyAdapter(this,list, R.layout.item_list_search)
        listHot.adapter = adapter
        adapter.setOnItemClickListener { view, viewHolder, position ->
            search(list[position])
        }
    }

    // Only an empty box is acted on; typing never triggers a search. Clearing it restores the
    // history panel and hides both the results and the empty notice.
    override fun afterTextChanged(s: Editable?) {
        if (TextUtils.isEmpty(edSearch.text.toString())){
            setHistoryData()
            itemListSearch.visibility= View.VISIBLE
            listSearch.visibility= View.GONE
            tvNodata.visibility= View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun getLayout(): Int {
        return R.layout.activity_search
    }

    // mPage must still hold the page just requested. Otherwise the wrong spinner is stopped.
    fun loadDataComplete() {
        if (mPage == 1) {
            listSearch.refreshComplete()
        } else {
            listSearch.loadMoreComplete()
        }
    }

    fun getSearchKeChenList(data: AskListBean){
        loadDataComplete()
        if (mPage== 1) {
            mdatas.clear()
        }
        mdatas.addAll(data.data)
        // A full page means more may follow. For example, limit 10 with 10 rows enables load-more,
        // while 7 rows marks the last page.
        listSearch.setLoadingMoreEnabled(data.limit==data.data.size)
        listSearch.adapter?.notifyDataSetChanged()
        // Once any response arrives, the history panel is hidden. An empty total shows tvNodata
        // instead of the list.
        itemListSearch.visibility= View.GONE
        if (mdatas.size>0){
            tvNodata.visibility= View.GONE
            listSearch.visibility= View.VISIBLE
        }else{
            tvNodata.visibility= View.VISIBLE
            listSearch.visibility= View.GONE
        }
    }


    override fun onRefresh() {
        mPage = 1
        mPresenter?.searchQuestion(searchKeyWords,mPage)
    }

    // Incrementing before the request makes the callback see mPage greater than 1, so it appends
    // and stops the load-more spinner.
    override fun onLoadMore() {
        mPage++

        mPresenter?.searchQuestion(searchKeyWords,mPage)
    }

}
