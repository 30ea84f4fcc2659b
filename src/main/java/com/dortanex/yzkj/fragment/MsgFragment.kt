/*
 * Shows the message tab: it signs the current user into the Tencent IM SDK and, once that
 * succeeds, embeds the conversation list, while a CommViewModel feeds a horizontal strip of users
 * and two notice rows that each show a title, a time and an unread badge. The login starts in
 * onViewCreated, and the list, observers and click handlers are set up in loadData, which also
 * creates viewModel; until then the refresh calls in onResume do nothing. mDataList is the one
 * list the observer fills, the adapter displays and the item-click handler indexes into.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.XiaoxiDianBoUserAdapter
import com.dortanex.yzkj.app.LiXinApp
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.utils.MMKVUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuikit.timcommon.component.UnreadCountTextView
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment

class MsgFragment : BaseLazyFragment() {
    /**
     * Created in loadData, so it stays null until then, and the observer's setList call is
     * skipped.
     */
    private var mAdapter: XiaoxiDianBoUserAdapter? = null
    /**
     * Holds the server list with one extra "fadianbo" entry at index 0, so adapter positions line
     * up with its indexes.
     */
    private val mDataList: ArrayList<CommonDataListBean.CommonBean> = arrayListOf()
    companion object{
        // Tencent IM SDKAppID; set to the app's own value
        private const val SDK_APP_ID = 0

        fun getInstances(): Fragment {
            return MsgFragment()
        }
    }

    internal var viewModel: CommViewModel? = null

    /**
     * The login runs only when a real user id is stored; with no id, the conversation list is
     * never added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userSign = MMKVUtils.getTxUserSign()
        val mUserId = MMKVUtils.getRealUserId()

        if (mUserId != null) {
            TUILogin.login(
                LiXinApp.mContext!!, SDK_APP_ID, mUserId, userSign,
                object : TUICallback() {
                    override fun onSuccess() {
                        AppUtil.debug("IM LOGIN ", "---> success")
                        // The post runs once the view is attached; if the fragment's view is
                        // already gone, the safe call skips it and nothing is embedded.
                        this@MsgFragment.view?.findViewById<ConstraintLayout>(R.id.zhushoulay)?.post {
                            addFragment(TUIConversationFragment())
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String?) {
                        AppUtil.debug("IM LOGIN ", "---> error $errorCode $errorMessage ")
                    }
                })
        }
    }

    /**
     * Observers are registered before mAdapter exists; a value delivered at once still lands in
     * mDataList and reaches the adapter through the setList call at the end.
     */
    override fun loadData() {
        //聊天
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.xiaoxiDianBoLiveData?.observe(this){
              // A null dataList leaves the current strip unchanged, while an empty one still
              // yields the single "fadianbo" item.
              it.dataList?.let { dataList->
                  mDataList.clear()
                  mDataList.addAll(dataList)
                  // For example, 3 users from the server become 4 items, with the "fadianbo" entry
                  // at position 0 and the users at 1 to 3.
                  val mBean = CommonDataListBean.CommonBean()
                  mBean.type="fadianbo"
                  mDataList.add(0,mBean)
                  mAdapter?.setList(mDataList)
              }

        }

        viewModel?.xiaoxishuLiveData?.observe(this){ bean->
            bean.xiaozhushou?.let {
                view?.findViewById<TextView>(R.id.zhushoumiaoshu)?.let { textView ->
                    textView.text = it.title?:""
                }
                view?.findViewById<TextView>(R.id.zhushoushijian)?.let { textView ->
                    textView.text = it.createDate?:""
                }
                // The badge is hidden for zero or negative counts and shown otherwise.
                view?.findViewById<UnreadCountTextView>(R.id.tvzhushouNum)?.let { numView ->
                    if(it.num>0){
                        numView.visibility=View.VISIBLE
                    }else{
                        numView.visibility=View.GONE
                    }

                }

                // Counts are capped for display: 7 shows "7" and 150 shows "99+".
                view?.findViewById<UnreadCountTextView>(R.id.tvzhushouNum)?.text = if (it.num >99) "99+" else it.num.toString()
            }

            // Fills the second notice row the same way as the first, using its own views.
            bean.anquantongzhi?.let {
                view?.findViewById<TextView>(R.id.anquanmiaoshu)?.let { textView ->
                    textView.text = it.title?:""
                }
                view?.findViewById<TextView>(R.id.anquanshijian)?.let { textView ->
                    textView.text = it.createDate?:""
                }
                view?.findViewById<UnreadCountTextView>(R.id.tvanquanNum)?.let { numView ->
                    if(it.num>0){
                        numView.visibility=View.VISIBLE
                    }else{
                        numView.visibility=View.GONE
                    }

                }

                view?.findViewById<UnreadCountTextView>(R.id.tvanquanNum)?.text = if (it.num >99) "99+" else it.num.toString()
            }
        }
        view?.findViewById<AppCompatImageView>(R.id.xiaoxiset)?.let {
            it.setOnClickListener{
                JumpUtils.startXiaoxiSetActivity(context)
            }
        }


        view?.findViewById<ConstraintLayout>(R.id.zhushoulay)?.let {
            it.setOnClickListener{
                JumpUtils.startZhouXiaoxiActivity(context)
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.anquantongzhi)?.let {
            it.setOnClickListener{
                JumpUtils.startAnQuantongzhiActivity(context)
            }
        }

        // Comments, likes and @ notices (TongzhiXiaoxiActivity).
        view?.findViewById<ConstraintLayout>(R.id.xiaoxilay)?.setOnClickListener {
            JumpUtils.startTongzhiXiaoxiActivity(context)
        }

        mAdapter = XiaoxiDianBoUserAdapter(R.layout.item_xiaoxi_dianbo_user_layout)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.let {
            val manager = WrapContentLinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.layoutManager=manager
            it.adapter=mAdapter
        }

        // The empty check keeps a click on a cleared list from indexing into it.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
           if(mDataList.isEmpty()){
               return@setOnItemClickListener
           }
            // Only the entry inserted at index 0 carries this type, so it opens the dialog and
            // every other item opens that user's profile.
            if("fadianbo".equals( mDataList[position].type)){
                val mFaDianboDialogFragment = FaDianboDialogFragment()
                mFaDianboDialogFragment.falitsner = (object : FaDianboDialogFragment.Falitsner {
                    // Reloads the strip after the dialog reports success, which refills mDataList
                    // through the observer.
                    override fun onsuc() {
                      //刷新点播数据
                        viewModel?.xiaoxiDianboList(context,"1")
                    }
                })
                mFaDianboDialogFragment.show(childFragmentManager, "FaDianboDialogFragment")
            }else{
                // A missing id is passed on as an empty string.
                JumpUtils.startUserInfoActivity(context,  mDataList[position].id?:"")
            }

        }
        // Hands the adapter the current list, including any items the observer stored before the
        // adapter was assigned.
        mAdapter?.setList(mDataList)


    }

    /**
     * Both lists are reloaded each time the tab becomes visible; viewModel is null until loadData
     * has run.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.xiaoxiDianboList(context,"1")
        viewModel?.xiaoxishuliang(context,"1")

    }
    /**
     * Replaces whatever is in R.id.fl and tags it with the class name, so a repeated login success
     * swaps in a new conversation list rather than stacking one on top of the old one.
     */
    private fun addFragment(targetFragment: Fragment) {
        val manager = childFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        // Allowing state loss keeps the commit from throwing when the login callback lands after
        // the fragment's state has been saved.
        fragmentTransaction.replace(R.id.fl, targetFragment, targetFragment.javaClass.getName())
            .commitAllowingStateLoss()
    }

    override fun getLayoutId(): Int {
       return R.layout.fragmnet_msg
    }
}
