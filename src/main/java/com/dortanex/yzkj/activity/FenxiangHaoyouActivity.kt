/*
 * Shows a paged, searchable list of users, and when one is tapped it sends them a custom instant
 * message whose payload is the json intent extra. request() asks CommViewModel for page pageNo,
 * filtered by the trimmed search text. The haoyouListLiveData observer appends each returned page
 * to mDataList, advances pageNo and turns load-more on or off. Search and pull-to-refresh must
 * reset pageNo to 1 and clear mDataList before calling request(), because the observer only ever
 * appends. The fromPage extra picks which of two send paths a tap uses, and any other value makes
 * taps do nothing.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FenxiangUserAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

class FenxiangHaoyouActivity : BaseSimpleActivity() {

    private var viewModel: CommViewModel? = null
    private val mDataList = ArrayList<CommonDataListBean.CommonBean>()
    private var mAdapter: FenxiangUserAdapter? = null
    /**
     * Page number the next request() asks for. It starts at 1 and is advanced by the observer only
     * after a non-empty page arrives.
     */
    private var pageNo = 1
    /**
     * Set once from the intent. Only "mingpian" and "zhuanfatiezi" make a tap send anything.
     */
    private var fromPage: String = ""
    /**
     * Intent extra whose UTF-8 bytes become the custom message body. It is empty when the extra is
     * missing.
     */
    private var json: String = ""

    override fun transparentStatus(): Boolean = true

    override fun showOrHideTitleLayout(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_fenxiang_haoyou
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromPage = intent?.getStringExtra("fromPage") ?: ""
        json = intent?.getStringExtra("json") ?: ""
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.haoyouListLiveData?.observe(this) {
            // Both spinners are stopped on every result, so the layout settles whether the call
            // was a refresh or a load-more.
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.smartLayout)?.finishLoadMore()
            // When dataList is null nothing below runs, so the list and the load-more state keep
            // their previous values.
            it.dataList?.let { data ->
                if (data.isNotEmpty()) {
                    pageNo++
                }
                mDataList.addAll(data)
                mAdapter?.setList(mDataList)
                if (mDataList.isEmpty()) {
                    mAdapter?.setEmptyView(R.layout.list_empty_layout)
                }
                // A null totalCount counts as 0, which always disables load-more. Example: pages
                // of 10 and 10 items with totalCount "25" leave 20 items, and since 20 < 25,
                // load-more stays on and pageNo is 3.
                if (mDataList.size >= (it.totalCount ?: "0").toInt()) {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout)?.setEnableLoadMore(true)
                }
            }
        }

        findViewById<EditText>(R.id.edtSousuo).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Search starts a fresh result set, so page 1 of the new query replaces the old
                // list instead of extending it.
                pageNo = 1
                mDataList.clear()
                request()
                true
            } else {
                false
            }
        }

        mAdapter = FenxiangUserAdapter(R.layout.item_fenxiang_user_layout)
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = WrapContentLinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) {
                return@setOnItemClickListener
            }
            if (fromPage == "mingpian") {
                // Sends a one-to-one message to the tapped user's uid with normal priority, no
                // group ID and no offline push info. The screen closes only after the send
                // succeeds.
                V2TIMManager.getMessageManager().sendMessage(
                    V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray()),
                    mDataList[position].uid,
                    null,
                    V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null,
                    object : V2TIMSendCallback<V2TIMMessage> {
                        override fun onSuccess(p0: V2TIMMessage?) {
                            AppUtil.debug("名片消息发送", " onSuccess-->")
                            ToastUtils.show("已发送")
                            finish()
                        }

                        // Failures are only logged, and the screen stays open so another user can
                        // be tapped.
                        override fun onError(code: Int, desc: String?) {
                            AppUtil.debug("名片消息发送", " onError--> $code $desc")
                        }

                        override fun onProgress(p0: Int) {

                        }

                    })
            } else if (fromPage == "zhuanfatiezi") {
                // Same send as the mingpian branch; only the log tag differs.
                V2TIMManager.getMessageManager().sendMessage(
                    V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray()),
                    mDataList[position].uid,
                    null,
                    V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null,
                    object : V2TIMSendCallback<V2TIMMessage> {
                        override fun onSuccess(p0: V2TIMMessage?) {
                            AppUtil.debug("帖子消息发送", " onSuccess-->")
                            ToastUtils.show("已发送")
                            finish()
                        }

                        override fun onError(code: Int, desc: String?) {
                            AppUtil.debug("帖子消息发送", " onError--> $code $desc")
                        }

                        override fun onProgress(p0: Int) {

                        }

                    })
            }
        }
        // Binds the still-empty list so the adapter shows it before the first page arrives.
        mAdapter?.setList(mDataList)
        findViewById<SmartRefreshLayout>(R.id.smartLayout)
            ?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNo = 1
                    mDataList.clear()
                    request()
                }

                // Load-more reuses the current pageNo, which the observer has already advanced
                // past the last non-empty page.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    request()
                }

            })
        // Loads the first page for the current search text.
        request()
    }

    private fun request() {
        viewModel?.fenxianghaoyouList(
            this, pageNo.toString(),
            findViewById<EditText>(R.id.edtSousuo)?.text?.toString()?.trim() ?: ""
        )
    }
}
