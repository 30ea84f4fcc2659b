/*
 * Report screen that loads report reasons into a three-column grid and lets the user pick one. The
 * user can attach images and add text, then submit everything through jubao. onCreate reads id and
 * type from the intent and registers the observers before requesting the reason list. Without
 * images it submits at once; with images it uploads them in a coroutine first and passes the
 * joined URLs. The screen closes only when errorLiveData reports type "jubaosuc".
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.JvBaoAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.holder.MutliPicSelectHolder
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ReportActivity : BaseSimpleActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_rebao
    }
    private var mAdapter: JvBaoAdapter? = null
    private val mDataList = arrayListOf<CommonDataListBean.CommonBean>()
    var viewModel: CommViewModel? = null
    var uploadViewModel: UploadFileViewModel? = null
    /**
     * Both id and type are forwarded unchanged to jubao; each is empty when the intent extra is
     * missing.
     */
    var id = "";
    var type = "";
    //上传多张图片
    var mutliPicSelectHolder: MutliPicSelectHolder?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = intent?.getStringExtra("id")?:""
        type = intent?.getStringExtra("type")?:"";
        toolbarTitle?.text = "举报"
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.apply {
            jubaoListLiveData?.observe(this@ReportActivity) {
                // Items are appended to mDataList, the same list whose isSelect flags the click
                // and submit handlers read.
                it.dataList?.let { list ->
                    mDataList.addAll(list)
                    mAdapter?.setList(mDataList)
                    if (mDataList.isEmpty()){
                        mAdapter?.setEmptyView(R.layout.list_empty_layout);
                    }
                }

            }
        }
        viewModel?.apply {
            errorLiveData?.observe(this@ReportActivity) {
                // Other error types are ignored by this observer.
                if (it.type == "jubaosuc"){
                    ToastUtils.show("举报成功")
                    finish()
                }

            }
        }
        //初始化列表
        mAdapter = JvBaoAdapter(R.layout.item_jvbao_layout);
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty())return@setOnItemClickListener
            // Single choice: the tapped position is selected and all others are cleared. For
            // example, tapping position 2 of 5 leaves only index 2 selected before the list is
            // refreshed.
            var index = 0;
            mDataList.forEach {
                if (index == position){
                    it.isSelect = true
                }else {
                    it.isSelect = false
                }
                index += 1;
            }
            mAdapter?.setList(mDataList)
        }
        mAdapter?.setList(mDataList)//初始化
        mutliPicSelectHolder = MutliPicSelectHolder(this,findViewById<RecyclerView>(R.id.recyclerView2),Int.MAX_VALUE);
        findViewById<ShapeTextView>(R.id.tijiao)?.let {
            it.setOnClickListener {
                // Joins the names of selected items with "|", so "A" and "B" would give "A|B". A
                // null name adds an empty piece.
                var selectSb = StringBuilder()
                mDataList.forEachIndexed { index, bean ->
                    if (bean.isSelect){
                        if (selectSb.isNotEmpty()){
                            selectSb.append("|")
                        }
                        selectSb.append(bean.name?:"")

                    }

                 }
                if (selectSb.isEmpty()){
                    ToastUtils.show("请选择举报内容")
                    return@setOnClickListener
                }
                // With no images, it submits at once with an empty URL string and skips the
                // loading dialog.
                if ( mutliPicSelectHolder!!.lubanFileList.isEmpty()){
                    viewModel?.apply {
                        var neirong = findViewById<EditText>(R.id.edtjvbao)?.text?.toString()?.trim() ?: ""
                        jubao(this@ReportActivity, id, selectSb.toString(), neirong,"",type)
                    }
                    return@setOnClickListener
                }
                showLoading()
                // Created on the first submit that has images, then reused.
                if (uploadViewModel == null){
                    uploadViewModel = ViewModelProvider(this).get(UploadFileViewModel::class.java)
                }
                MainScope().launch {
                    // If uploadViewModel is null, result is null and urlSb stays empty, so the
                    // report is still sent with no URLs.
                    val result = uploadViewModel?.uploadListSyn(mutliPicSelectHolder!!.lubanFileList)
                    dismissLoading()
                     var urlSb = java.lang.StringBuilder();
                    // The separator goes only between URLs: [u1, u2, u3] becomes "u1|u2|u3".
                    result?.urls?.forEachIndexed { index, s ->
                        urlSb.append(s)
                        if (index != result.urls!!.size -1){
                            urlSb.append("|")
                        }
                    }
                    viewModel?.apply {
                        // The text is read after the upload finishes, so edits made during the
                        // upload are included.
                        var neirong = findViewById<EditText>(R.id.edtjvbao)?.text?.toString()?.trim() ?: ""
                        jubao(this@ReportActivity, id, selectSb.toString(), neirong,urlSb.toString(),type)
                    }

                }

            }
        }
        // Called after the observers are registered so that the reason list reaches
        // jubaoListLiveData's observer.
        viewModel?.jubaoneirong(this, "1")

    }




}
