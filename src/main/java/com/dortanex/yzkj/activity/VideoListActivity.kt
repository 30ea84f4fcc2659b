/*
 * Loads one item by the id extra and shows it full screen. onCreate subscribes to CommViewModel's
 * dongtaixiangqingLiveData and then calls dongtaixiangqing. Each bean that arrives is put in a new
 * VideoListFra, which is placed in R.id.fl. The title layout is hidden and the status bar is
 * transparent with light text.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.fragment.VideoListFra
import com.dortanex.yzkj.viewmodel.CommViewModel

//获取当前当前动态的bean
class VideoListActivity : BaseSimpleActivity() {

    private var viewModel: CommViewModel ?= null
    private var id: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent or the extra is missing, id stays empty and is still sent to the request
        // below.
        id = intent?.getStringExtra("id") ?: ""

        // Scoped to this activity, so the same CommViewModel is kept across configuration changes.
        // Observing with this as owner stops delivery once the activity is destroyed.
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.dongtaixiangqingLiveData?.observe(this){
            val oneFragment = VideoListFra.getInstance()
            // The fragment takes a list, and the single bean becomes its only entry.
            val dataList = arrayListOf<NoResultBean>()
            dataList.add(it)
            oneFragment.dataList = dataList
            val transaction = supportFragmentManager.beginTransaction()
            // replace is used rather than add, so each emission, and a restored fragment, leave
            // one VideoListFra in R.id.fl. commitAllowingStateLoss lets a result that arrives after
            // state is saved still commit.
            transaction.replace(
                R.id.fl,
                oneFragment,
                supportFragmentManager.javaClass.name
            ).commitAllowingStateLoss()
        }
        // Starts the load, and its result arrives through the observer above.
        viewModel?.dongtaixiangqing(this, id)
    }

    override fun useStatusBarDarkFont(): Boolean {
        return false
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shipin_list
    }


}
