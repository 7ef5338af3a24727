/*
 * Binds each CateListBean.DataBean note to an item_list_good_notes row with the author's head and
 * name, the time, the content, an image grid, focus and like buttons, and delete and share icons.
 * The constructor flags are fixed for the adapter's life: isUserPage swaps the focus button for
 * the delete icon and turns off the head tap, maxLine caps the content lines, and showImg decides
 * whether is_jiesuo gates the grid. Like, focus, delete and single-image taps go to callbacks set
 * through the setOn methods, which receive the tapped adapter position or the image list. The line
 * height is read on every bind, so setLineHeight must be called before rows are bound.
 */
package com.jallerex.jinlipin.ui.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BaseRecyclerAdapter
import com.talvetra.basemodel.apublic.base.RecyclerViewHolder
import com.talvetra.basemodel.apublic.util.DisplayUtil
import com.talvetra.basemodel.apublic.util.UmengUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.bean.CateListBean
import com.jallerex.jinlipin.ui.activity.find.FindDetailActivity
import com.jallerex.jinlipin.ui.activity.me.UserPageActivity
import com.jallerex.jinlipin.ui.widget.DeleteDynamicWindow

class GoodNotesAdapter : BaseRecyclerAdapter<CateListBean.DataBean> {

    /**
     * At 0 or below, the TextView keeps its own maxLines; above 0, the value is applied on every
     * bind.
     */
    val maxLine: Int

    /**
     * When this is false, the image grid shows only for notes whose is_jiesuo is 1.
     */
    val showImg: Boolean
    val isUserPage: Boolean

    constructor(
        mContext: Context,
        mDatas: List<CateListBean.DataBean>,
        isUserPage: Boolean = false,
        maxLine:Int = 0,
        showImg:Boolean = true
    ) : super(mContext, mDatas, R.layout.item_list_good_notes) {
        this.isUserPage = isUserPage
        this.maxLine = maxLine
        this.showImg = showImg
    }


    override fun convert(holder: RecyclerViewHolder, data: CateListBean.DataBean) {

        holder.setVisibility2(R.id.tvVideo, false)               //视频类型时播放标志
        holder.setVisibility2(R.id.vMasker, false)

        //笔记内容类型,1是图文
        holder.setVisibility2(R.id.rvImg, data.bbs_type == 1)

        val rv = holder.getView<RecyclerView>(R.id.rvImg)
        // The grid sits inside a scrolling list, so nested scrolling is switched off for it.
        rv?.isNestedScrollingEnabled = false

        //图文类型时图片集合
        val images = ArrayList<String>()
        if (!TextUtils.isEmpty(data.bbs_img)) {
            // bbs_img holds comma-separated entries; for example "a.jpg,b.jpg" gives two images.
            images.addAll(data.bbs_img.split(","))
        }
        //限制最大内容行数
        if(maxLine>0){
            holder.getView<TextView>(R.id.tvContent)?.maxLines=maxLine
        }

        //九宫设置满屏还是三列
        rv?.layoutManager = GridLayoutManager(
            mContext, if (images.size == 1) {
                // A single image fills the width in one column, and any other count uses three
                // columns; for example, four images fill one row and one cell of the next.
                1
            } else {
                3
            }
        )

        //图文类型图片展示样式
        val rvAdapter = ImgAdapter(
            mContext,
            images,
            if (images.size != 1) {
                // The item layout follows the same count test as the span count, so zero images
                // also use the three-column item.
                R.layout.item_list_note_type_3_img_list
            } else {
                R.layout.item_list_one_img
            }
        )
        rv?.adapter = rvAdapter
        // A new ImgAdapter and listener are built on every bind, so the closure always sees this
        // note's images. Only a single-image note reports a tap, and it passes its one-element
        // list.
        rvAdapter.setOnItemClickListener { view, itemHolder, position ->
            if(images.size==1){
                imageClick?.invoke(images)
            }
        }
        // This runs after the bbs_type check above and overrides it. The grid's final visibility
        // depends only on showImg and, when showImg is false, on is_jiesuo.
        if (showImg){
            rv?.visibility= View.VISIBLE
        }else{
            //  1显示  其他隐藏
            if (data.is_jiesuo == 1){
                rv?.visibility= View.VISIBLE
            }else{
                rv?.visibility= View.GONE

            }
        }
        // Inside UserPageActivity the focus button is always hidden; elsewhere it shows only when
        // isUserPage is false.
        if (mContext is UserPageActivity) {
            holder.setVisibility2(R.id.tvFocus, false)
        } else {
            holder.setVisibility2(R.id.tvFocus, !isUserPage)
        }
        holder.setVisibility2(R.id.imgDel, isUserPage)
        holder.setOnClickListener(R.id.imgDel) {
            // The delete icon first opens DeleteDynamicWindow, and the callback fires only from
            // that window's delete action. mContext must be an Activity for this cast.
            DeleteDynamicWindow(mContext as Activity)
                .setOnDeleteClickLisenter {
                    itemDeleteClickListener?.invoke(holder.position)
                }.show()
        }

        //加载头像
        holder.getView<ImageView>(R.id.imgHead)!!.let {
            Glide.with(mContext)
                .load(data.user_portrait)
                .apply(RequestOptions.circleCropTransform())
                .into(it)
        }

        holder.setText(R.id.tvName, data.user_nick_name)
        holder.setText(R.id.tvTimeOut, data.bbs_time)
        holder.setText(R.id.tvFocus, if (data.is_guanzhu == 0) "+ 关注" else "已关注")

        val tvFocus = holder.getView<TextView>(R.id.tvFocus)

        // This uses the same is_guanzhu test as the label. A value of 0 clears the compound
        // drawable, because a recycled row may still carry the icon from the other branch.
        if (data.is_guanzhu == 0) {
            tvFocus?.setBackgroundResource(R.drawable.shap_rectangle_white_blue_5)
            tvFocus?.setTextColor(mContext.resources.getColor(R.color.appblue))
            tvFocus?.setCompoundDrawables(null, null, null, null)
        } else {
            tvFocus?.setBackgroundResource(R.drawable.shap_grayf4_gradient_button_5)
            tvFocus?.setTextColor(mContext.resources.getColor(R.color.gray999))
            val drawable =
                mContext.resources.getDrawable(R.mipmap.icon_guanzhu)
            //负间距让图标向文字靠拢
            tvFocus?.compoundDrawablePadding = DisplayUtil.dip2px(mContext, -3f)
            // setCompoundDrawables draws nothing without bounds, so each icon is given its minimum
            // size.
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            tvFocus?.setCompoundDrawables(drawable, null, null, null)
        }

        holder.setText(R.id.tvContent, data.bbs_content)        //内容

        holder.setText(R.id.tvComment, data.bbs_comment.toString())        //评论数
        holder.setText(R.id.tvDianzan, data.bbs_like.toString())            //点赞数量
        // An is_like of 0 shows the unselected icon and any other value the selected one. A tap
        // does not change the count or the icon here; it only reports the position.
        if (data.is_like == 0) {
            val drawable =
                mContext.resources.getDrawable(R.mipmap.icon_dianzan_unselect)
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            holder.getView<TextView>(R.id.tvDianzan)?.setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable =
                mContext.resources.getDrawable(R.mipmap.icon_dianzan_select)
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            holder.getView<TextView>(R.id.tvDianzan)?.setCompoundDrawables(drawable, null, null, null)
        }
        // This listener is replaced on every bind, so it always reports the holder now showing
        // this row.
        holder.getView<TextView>(R.id.tvDianzan)?.setOnClickListener{itemLikeClickListener?.invoke(holder.position)}


        holder.setOnClickListener(R.id.tvFocus){
            itemFoucsClickListener?.invoke(holder.position)
        }


        //设置线条的高度
        if(height!=0){
            // height is in dp and converted on each bind; for example, setLineHeight(8) sets the
            // line to 8 dp in pixels. At 0, the layout's own height is kept.
            var params=holder.getView<TextView>(R.id.line)?.layoutParams as LinearLayout.LayoutParams
            params.height=DisplayUtil.dip2px(mContext,height)
            holder.getView<TextView>(R.id.line)?.layoutParams=params
        }

        holder.setOnClickListener(R.id.imgShare){
            // Sharing happens only when App.checkUserLogin() returns true, and mContext must be a
            // BaseActivity.
            if(App.checkUserLogin()){
                UmengUtil.sharePlane(mContext as BaseActivity<*, *>, "分享笔记", data.bbs_content,data.url)
            }
        }


        holder.setOnClickListener(R.id.imgHead) {
            // Outside user pages, a head tap opens FindDetailActivity and passes is_jiesuo, bbs_id
            // and bbs_jindou under the keys show, bbsId and beans.
            if(isUserPage==false){
                val bun=Bundle()
                bun.putInt("show",data.is_jiesuo)
                bun.putInt("bbsId",data.bbs_id)
                bun.putString("beans",data.bbs_jindou)
                (mContext as BaseActivity<*, *>).toActivity(
                    FindDetailActivity::class.java,bun
                )
            }
        }
    }

    /**
     * Each callback stays null until its setter is called, and while it is null its tap does
     * nothing.
     */
    private var itemLikeClickListener:((Int)->Unit)? = null

    fun setOnItemLikeClickListener(itemLikeClickListener:((Int)->Unit)){
        this.itemLikeClickListener = itemLikeClickListener
    }

    private var itemFoucsClickListener:((Int)->Unit)? = null

    fun setOnitemFoucsClickListener(itemFoucsClickListener:((Int)->Unit)){
        this.itemFoucsClickListener = itemFoucsClickListener
    }

    private var itemDeleteClickListener:((Int)->Unit)? = null

    fun setOnitemDeleteClickListener(itemDeleteClickListener:((Int)->Unit)){
        this.itemDeleteClickListener = itemDeleteClickListener
    }
    //线条的高度(dp单位)
    var height=0
    /**
     * This sets the dp height that convert applies to each row's line view.
     */
    fun setLineHeight(height:Int){
        this.height=height
    }

    /**
     * This receives the note's full image list, which has exactly one entry whenever it is
     * invoked.
     */
    private var imageClick:((MutableList<String>)->Unit)? = null

    fun setOnImageClickListener(imageClick:((MutableList<String>)->Unit)){
        this.imageClick = imageClick
    }
}
