/*
 * loadData creates a fragment-scoped view model, observes the level-1 categories and requests
 * them. The first reply builds the titles and the pages together and hands the pages to a
 * FragmentAdapter on the child fragment manager. IndicatorHolder then binds the tabs to the pager.
 */
package com.dortanex.yzkj.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.holder.IndicatorHolder
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.google.android.material.tabs.TabLayout

/**
 * Community tab of the main screen: pages 推荐 (recommended posts and topics), 最新, 关注 and one
 * page per level-1 topic category from /huatiListAllyiji. The pages are built when the categories
 * arrive.
 */
class ShequFragment : BaseLazyFragment() {
    private var viewModel: CommViewModel? = null
    private val titles = arrayListOf<String>()
    private val fragmentList = arrayListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragmnet_shequ

    override fun loadData() {
        viewModel = ViewModelProvider(this)[CommViewModel::class.java]
        viewModel?.yijifenleiLiveData?.observe(this) { bean ->
            if (fragmentList.isNotEmpty()) return@observe
            titles.addAll(listOf("推荐", "最新", "关注"))
            fragmentList.add(SheQuTuijianFragment.getInstances(""))
            fragmentList.add(SheQuClassFragment.getInstances("zuixin"))
            fragmentList.add(SheQuClassFragment.getInstances("guanzhu"))
            // Titles and pages are appended in step, so tab i names page i. Example: two
            // categories give five tabs and offscreenPageLimit 5.
            bean.dataList?.forEach {
                // A missing name becomes an empty tab title, and a missing id becomes an empty
                // argument.
                titles.add(it.name ?: "")
                fragmentList.add(SheQuClassFragment.getInstances(it.id ?: ""))
            }
            val indicator = requireView().findViewById<TabLayout>(R.id.indicator)
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            indicator?.tabMode = TabLayout.MODE_SCROLLABLE
            // Uses childFragmentManager because the pages are nested inside this fragment.
            viewPager?.adapter = FragmentAdapter(fragmentList, childFragmentManager)
            viewPager?.offscreenPageLimit = fragmentList.size
            IndicatorHolder(context, titles, indicator, viewPager, "#333333", "#999999").bindIndicator()
        }
        viewModel?.yijifenlei(context, "1")
    }
}
