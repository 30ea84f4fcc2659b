/*
 * A dialog that offers question prompts. It fetches the full list through
 * `CommViewModel.wendaneirong` and shows up to four randomly chosen entries. The "change batch"
 * button draws a new set from the cached list without a new request. Tapping an entry sends its
 * text, with a prefix, through `CommonBridge.setImReceiveConetnt` and closes the dialog. The
 * header image is loaded with Glide and a rounded-corner transform.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.WendaAdapter
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.CornerTransform
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.tencent.qcloud.tuikit.timcommon.bridge.CommonBridge
import kotlin.random.Random

class WenDaDialogFragment : BaseDiaogFragment() {
    private var mAdapter: WendaAdapter?=null

    private var viewModel:CommViewModel?=null
    /**
     * Full list from the last response; `loadConent` draws from it.
     */
    private var mDataList=ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Entries currently given to the adapter; item positions index into this list.
     */
    private var mDataList2=ArrayList<CommonDataListBean.CommonBean>()
    /**
     * Scratch copy that shrinks as entries are drawn, so no entry is picked twice.
     */
    private var mDataList3=ArrayList<CommonDataListBean.CommonBean>()
    var uid=""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(activity, R.layout.wenda_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel= ViewModelProvider(this).get(CommViewModel::class.java)
        // Each response replaces the whole cache and at once draws a new selection. A null list
        // leaves the current one untouched.
        viewModel?.wendaLiveData?.observe(this, Observer<CommonDataListBean> {
            val dataList = it.dataList
            if (dataList!=null){
                mDataList.clear()
                mDataList.addAll(dataList)
                loadConent()
            }
        })
        // Uses the logged-in user's sex, or "1" when there is no user. The loading view is passed
        // along for the request to show.
        viewModel?.wendaneirong(context,"4",MainActivity.getCurrentLoginUser()?.sex?:"1",requireView().findViewById<FrameLayout>(R.id.mloadingView))
        requireView().findViewById<TextView>(R.id.tvhuanyipi)?.setOnClickListener {
            loadConent()
        }



        mAdapter= WendaAdapter(R.layout.item_wenda_layout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            this.layoutManager=WrapContentLinearLayoutManager(context)
            this.adapter=mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList2.isNullOrEmpty()){
                return@setOnItemClickListener
            }

            CommonBridge.getInstance()?.setImReceiveConetnt("wendaneirong","4i问答：\n"+(mDataList2[position].content?:""),"","")
            dismiss()
        }

        val cornerTransform = CornerTransform(context, PixelUtils.dip2px(context, 15f).toFloat())
        // The flags choose which corners get the radius; it is 15dp converted to pixels.
        cornerTransform.setNeedCorner(true, true, false, false)
        val options = RequestOptions().transform(cornerTransform)
        context?.let {
            Glide.with(it).asBitmap().load(R.mipmap.ic_login_bg).apply(options).into(requireView().findViewById<ImageView>(R.id.zhitiaobg))
        }


    }

    /**
     * With 4 or fewer entries, all are shown in their original order. Otherwise four are drawn
     * without repeats. For example, with 10 entries the indexes come from ranges of 10, 9, 8 and
     * 7, each pick removed from the scratch copy.
     */
    private fun loadConent(){
        mDataList2.clear()
        if (mDataList.size<=4){
            mDataList2.addAll(mDataList)
        }else{
            mDataList3.clear()
            mDataList3.addAll(mDataList)
            val nextInt = Random.nextInt(mDataList3.size)
            mDataList2.add(mDataList3[nextInt])
            mDataList3.removeAt(nextInt)
            val nextInt2 = Random.nextInt(mDataList3.size)
            mDataList2.add(mDataList3[nextInt2])
            mDataList3.removeAt(nextInt2)
            val nextInt3 = Random.nextInt(mDataList3.size)
            mDataList2.add(mDataList3[nextInt3])
            mDataList3.removeAt(nextInt3)
            val nextInt4 = Random.nextInt(mDataList3.size)
            mDataList2.add(mDataList3[nextInt4])
            mDataList3.removeAt(nextInt4)
        }
        // Runs on every call, including when the cache is empty, which clears the list on screen.
        mAdapter?.setList(mDataList2)
    }
}
