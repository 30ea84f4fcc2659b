/*
 * Shows a ranking screen with three tabs. Each tab holds a RankFragment created with its own
 * argument, "1", "2" or "3". IndicatorHolder ties the tab titles to the indicator and the pager,
 * and FragmentAdapter supplies the pages.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.fragment.RankFragment
import com.dortanex.yzkj.holder.IndicatorHolder
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.widge.LiXinViewPager

class RankActivity : BaseSimpleActivity() {
    override fun getLayoutId() :Int{
        return R.layout.activity_rank
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    /**
     * The titles are matched to fragmentList by position, so both lists must keep the same order
     * and length.
     */
    private val mTitleDataList by lazy {
        arrayListOf<String>("神壕榜","霸姐榜","暖弟榜")
    }

    private val fragmentList by lazy {
        arrayListOf<Fragment>(
            RankFragment.getInstances("1"),
            RankFragment.getInstances("2"),
            RankFragment.getInstances("3")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvshuoming)?.setOnClickListener {
            JumpUtils.startH5Activity(this, "http://203.0.113.10/app/display/agreementHtml?id=4","榜单说明")
        }

        // The two color strings are passed to IndicatorHolder for the indicator's styling.
        IndicatorHolder(this,
            mTitleDataList,
            findViewById(R.id.indicator),
            findViewById(R.id.viewPager)
            ,"#3C115B","#7F599B").bindIndicator2()

        findViewById<LiXinViewPager>(R.id.viewPager)?.run {
            adapter = FragmentAdapter(fragmentList, supportFragmentManager)
            // The limit equals the page count, here 3, so every ranking fragment stays loaded
            // while the user switches tabs.
            offscreenPageLimit = fragmentList.size
        }
    }
}
