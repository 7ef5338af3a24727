/*
 * Profile editing screen that fills portrait, nickname, email, sex, birthday and address from
 * App.userInfo. Every edit follows the same path: the new value is shown in its view, written into
 * the user object read from App.userInfo, that object is assigned back to App.userInfo, and
 * mPresenter?.updateUserInfo is called to send the change. Address, sex and birthday come from
 * picker dialogs, nickname and email from typing through this activity acting as their
 * TextWatcher, and the portrait from the gallery selector, whose local file path goes to the
 * presenter's updateUserInfo(path) overload.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.manager.GlideEngine
import com.talvetra.basemodel.apublic.util.TimeUtil
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.presenter.UpdateUserCenterInfoPresenter
import com.jallerex.jinlipin.util.SelectAddressUtil
import kotlinx.android.synthetic.main.layout_updata_usercenter_info.*
import java.util.Calendar
import java.util.Date

class UpdateUserCenterInfoAty : BaseActivity<UpdateUserCenterInfoAty, UpdateUserCenterInfoPresenter>(), TextWatcher {

    /**
     * Local path of the last picked portrait image; it stays empty until a selection returns a
     * path and keeps that value for later selections.
     */
    var imgPath: String = ""

    override fun initPresenter(): UpdateUserCenterInfoPresenter {
        return UpdateUserCenterInfoPresenter()
    }

    override fun initView() {
        super.initView()

        val userInfo = App.userInfo

        // Shows the stored portrait cropped to a circle.
        Glide.with(this).load(userInfo.user_portrait).apply(RequestOptions.circleCropTransform())
            .skipMemoryCache(false).into(findViewById(R.id.ivImg))
        // The fields are filled here, before the text watchers are attached near the end of
        // initView, so these setText calls do not trigger afterTextChanged or an update request.
        tvUserName.setText(userInfo.user_nick_name)
        tvEmail.setText(userInfo.user_email)

        // Stored sex code "1" maps to the first label and "2" to the second; any other value shows
        // an empty field.
        tvSex.text = when (userInfo.user_sex) {
            "1" -> {
                "男"
            }
            "2" -> {
                "女"
            }
            else -> {
                ""
            }
        }

        tvBirthday.text = userInfo.user_birthday
        tvAddress.text = userInfo.user_address

        //选择区域
        tvAddress.setOnClickListener {
            SelectAddressUtil.getInstance().showPickerView(this@UpdateUserCenterInfoAty,
                object : SelectAddressUtil.OnSelectLitenter {
                    override fun getSelectAreaData(
                        province: String,
                        city: String,
                        area: String
                    ) {
                        // Province, city and area are joined with no separator, and that single
                        // string is both shown and stored.
                        tvAddress.text = province + city + area
                        val userBean = App.userInfo
                        userBean.user_address = province + city + area
                        App.userInfo = userBean
                        mPresenter?.updateUserInfo()
                    }
                })
        }

        //选择出生时间
        tvBirthday.setOnClickListener {
            showTimeView()
        }

        //选择性别
        tvSex.setOnClickListener {
            showSelectSexWindow()
        }


        //昵称和email
        tvUserName.addTextChangedListener(this)
        tvEmail.addTextChangedListener(this)

        //选择图片
        ivImg.setOnClickListener {
            selectImg()
        }
    }


    private fun showSelectSexWindow() {
        val optionsPickerView = OptionsPickerView<String>(this)
        optionsPickerView.setTitle("请选择性别")
        val sexList = ArrayList<String>().apply {
            add("男")
            add("女")
        }
        optionsPickerView.setPicker(sexList)
        optionsPickerView.setCyclic(false)
        optionsPickerView.show()
        optionsPickerView.setOnoptionsSelectListener(object :
            OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                //返回的分别是三个级别的选中位置
                val tx = sexList[options1]
                tvSex.text = tx
                val userBean = App.userInfo
                // The selected index plus one becomes the stored code: index 0 gives "1" and index
                // 1 gives "2", the same mapping initView uses to display it.
                userBean.user_sex = (options1 + 1).toString()
                App.userInfo = userBean
                mPresenter?.updateUserInfo()
            }
        })
    }

    //选择时间
    fun showTimeView() {
        // Years run from 1950 to the current year, and the picker opens on the current date.
        val pvTime = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY)
        pvTime.setRange(1950, Calendar.getInstance().get(Calendar.YEAR))
        pvTime.setTime(Date())
        pvTime.setCyclic(false)
        pvTime.setOnTimeSelectListener(object :
            TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?) {
                // The same formatted string is displayed and stored, so the birthday text stays in
                // the form TimeUtil.formatDate4 produces.
                val time = TimeUtil.formatDate4(date)
                tvBirthday.text = time
                val userBean = App.userInfo
                userBean.user_birthday = time
                App.userInfo = userBean
                mPresenter?.updateUserInfo()
            }
        })
        pvTime.show()
    }

    /**
     * Serves both nickname and email fields: whichever one changed, both current texts are read
     * and written, and every edit sends an update, so typing three characters makes three update
     * calls.
     */
    override fun afterTextChanged(s: Editable?) {
        val name = tvUserName.text.toString()
        val email = tvEmail.text.toString()
        val userInfo = App.userInfo
        userInfo.user_nick_name = name
        userInfo.user_email = email
        App.userInfo = userInfo
        mPresenter?.updateUserInfo()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun getLayout(): Int {
        return R.layout.layout_updata_usercenter_info
    }


    fun selectImg() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .compress(true)// 是否压缩
            .maxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Only one item can be chosen, and the loop keeps the last item's path. A
                // compressed copy's path is preferred; otherwise Android Q and above use
                // androidQToPath and older versions use path.
                override fun onResult(result: List<LocalMedia>) {
                    // 结果回调
                    for (media in result) {
                        //这里获取路径根据版本获取
                        if (media.isCompressed) {
                            imgPath = media.compressPath
                        } else {
                            imgPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                media.androidQToPath
                            } else {
                                media.path
                            }
                        }
                    }
                    //请求开始上传图片
                    if (!TextUtils.isEmpty(imgPath)) {
                        // Runs only when a non-empty path exists: the new image is shown at once,
                        // the local path is stored as user_portrait, and the presenter receives
                        // the path for upload.
                        Glide.with(this@UpdateUserCenterInfoAty).load(imgPath).apply(
                            RequestOptions.circleCropTransform().skipMemoryCache(false)
                        ).into(findViewById(R.id.ivImg))
                        val userInfo = App.userInfo
                        userInfo.user_portrait = imgPath
                        App.userInfo = userInfo
                        mPresenter?.updateUserInfo(imgPath)

                    }

                }

                override fun onCancel() {

                }

            })
    }

}
