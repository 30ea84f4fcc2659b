/*
 * Shows two tabs, 我的点赞 and 我的收藏, over a LiXinViewPager. IndicatorHolder binds the TabLayout to the
 * pager with the two given colours. Then two DianzantieziFragment pages, built with "1" and "2",
 * go to a FragmentAdapter. Titles and pages are matched by position, so both lists must keep the
 * same order.
 */
package com.dortanex.yzkj.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.fragment.DianzantieziFragment
import com.dortanex.yzkj.holder.IndicatorHolder
import com.dortanex.yzkj.widge.LiXinViewPager
import com.google.android.material.tabs.TabLayout

class WoDianZanTieziActivity : BaseSimpleActivity() {
    private val fragmentList: ArrayList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_wodeguanzhufensi
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarTitle?.text = "帖子内容"

        val titles = arrayListOf("我的点赞", "我的收藏")
        val indicator = findViewById<TabLayout>(R.id.indicator)
        val viewPager = findViewById<LiXinViewPager>(R.id.viewPager)
        IndicatorHolder(
            this,
            titles,
            indicator,
            viewPager,
            "#333333",
            "#666666"
        ).bindIndicator3()
        fragmentList.add(DianzantieziFragment.getInstances("1"))
        fragmentList.add(DianzantieziFragment.getInstances("2"))
        viewPager?.adapter = FragmentAdapter(fragmentList, supportFragmentManager)
        // Set to the page count, 2, so both pages stay alive while switching tabs instead of being
        // rebuilt.
        viewPager?.offscreenPageLimit = fragmentList.size

    }


}
