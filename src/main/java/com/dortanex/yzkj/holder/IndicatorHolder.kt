/*
 * Turns a list of titles into custom-view tabs in a TabLayout and keeps that TabLayout and a
 * ViewPager in step both ways. Each tab view carries the title twice: a selected-style label shown
 * only on the selected tab and a plain label shown on the others. The first tab starts selected.
 * Selecting a tab swaps the labels and jumps the pager to that position, and a page change selects
 * the tab at the same position. The three bind methods share this flow and differ only in the
 * layout they inflate and in whether a tabIndicator view is toggled.
 */
package com.dortanex.yzkj.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dortanex.yzkj.R
import com.google.android.material.tabs.TabLayout

/**
 * Every use of the constructor values goes through a safe call. A null TabLayout turns a bind call
 * into a no-op, a null title list adds no tabs but still registers the listeners, and a null
 * ViewPager leaves tab switching working without paging. Both colors go through Color.parseColor,
 * which throws IllegalArgumentException on an unparseable string. Their defaults are identical, so
 * the two labels share a color unless the caller passes different ones.
 */
class IndicatorHolder(private val context: Context?, private val mTitleDataList: ArrayList<String>?, private val indicator: TabLayout?, private val viewPager: ViewPager?,private val pressColor:String = "#333333",private val normalColor:String = "#333333") {

    fun bindIndicator() {
        mTitleDataList?.forEachIndexed { index, title ->
            val tab = indicator?.newTab()
            // Inflates the layout as the tab's custom view, so the findViewById lookups below run
            // against it; if an id is absent from the layout, that view's updates are simply
            // skipped.
            tab?.setCustomView(R.layout.tab_item_layout)
            val selectorIndicator = tab?.customView?.findViewById<TextView>(R.id.tvSelectName)
            val tvTabIndicator = tab?.customView?.findViewById<TextView>(R.id.tvTabName)
            selectorIndicator?.setTextColor(Color.parseColor(pressColor))
            tvTabIndicator?.setTextColor(Color.parseColor(normalColor))
            tvTabIndicator?.text = title
            selectorIndicator?.text = title
            // Tab 0 gets the selected look by hand because the selection listener is registered
            // only after this loop, so adding it as selected below never reaches onTabSelected.
            selectorIndicator?.visibility = if (index == 0) View.VISIBLE else View.GONE
            tvTabIndicator?.visibility = if (index == 0) View.GONE else View.VISIBLE
            tab?.customView?.findViewById<View>(R.id.tabIndicator)?.visibility = if (index == 0) View.VISIBLE else View.GONE
            // Only the first tab is added as selected, matching the visibilities set above.
            if (tab != null) indicator?.addTab(tab, index, index == 0)
        }

        indicator?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvSelectName)?.visibility = View.VISIBLE
                tab?.customView?.findViewById<TextView>(R.id.tvTabName)?.visibility = View.GONE
                tab?.customView?.findViewById<View>(R.id.tabIndicator)?.visibility = View.VISIBLE
                // A missing position falls back to page 0, and false jumps straight to the page
                // without scrolling through the pages between.
                viewPager?.setCurrentItem(tab?.position ?: 0,false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvSelectName)?.visibility = View.GONE
                tab?.customView?.findViewById<TextView>(R.id.tvTabName)?.visibility = View.VISIBLE
                tab?.customView?.findViewById<View>(R.id.tabIndicator)?.visibility = View.GONE
            }

            // Empty, so a tab that is already selected keeps its look and page.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Closes the loop with onTabSelected: when a tab tap moves the pager, this call
                // hits the already-selected tab, which TabLayout reports as a reselection, so
                // nothing fires again. For example, tapping tab 2 sets page 2, onPageSelected(2)
                // selects tab 2 again, and only onTabReselected runs.
                indicator?.selectTab(indicator.getTabAt(position))
            }

        })
    }

    /**
     * Same flow as bindIndicator but with tab_item_layout2, and only the two labels are toggled;
     * no tabIndicator view is touched.
     */
    fun bindIndicator2() {
        mTitleDataList?.forEachIndexed { index, title ->
            val tab = indicator?.newTab()
            tab?.setCustomView(R.layout.tab_item_layout2)
            val selectorIndicator = tab?.customView?.findViewById<TextView>(R.id.tvSelectName)
            val tvTabIndicator = tab?.customView?.findViewById<TextView>(R.id.tvTabName)
            selectorIndicator?.setTextColor(Color.parseColor(pressColor))
            tvTabIndicator?.setTextColor(Color.parseColor(normalColor))
            tvTabIndicator?.text = title
            selectorIndicator?.text = title
            selectorIndicator?.visibility = if (index == 0) View.VISIBLE else View.GONE
            tvTabIndicator?.visibility = if (index == 0) View.GONE else View.VISIBLE
            if (tab != null) indicator?.addTab(tab, index, index == 0)
        }
        indicator?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvSelectName)?.visibility = View.VISIBLE
                tab?.customView?.findViewById<TextView>(R.id.tvTabName)?.visibility = View.GONE

                viewPager?.setCurrentItem(tab?.position ?: 0,false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvSelectName)?.visibility = View.GONE
                tab?.customView?.findViewById<TextView>(R.id.tvTabName)?.visibility = View.VISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                indicator?.selectTab(indicator.getTabAt(position))
            }

        })
    }

    /**
     * Same steps as bindIndicator, including the tabIndicator toggling, applied to views from
     * tab_item_layout3.
     */
    fun bindIndicator3() {
        mTitleDataList?.forEachIndexed { index, title ->
            val tab = indicator?.newTab()
            tab?.setCustomView(R.layout.tab_item_layout3)
            val selectorIndicator = tab?.customView?.findViewById<TextView>(R.id.tvSelectName)
            val tvTabIndicator = tab?.customView?.findViewById<TextView>(R.id.tvTabName)
            selectorIndicator?.setTextColor(Color.parseColor(pressColor))
            tvTabIndicator?.setTextColor(Color.parseColor(normalColor))
            tvTabIndicator?.text = title
            selectorIndicator?.text = title
            selectorIndicator?.visibility = if (index == 0) View.VISIBLE else View.GONE
            tvTabIndicator?.visibility = if (index == 0) View.GONE else View.VISIBLE
            tab?.customView?.findViewById<View>(R.id.tabIndicator)?.visibility = if (index == 0) View.VISIBLE else View.GONE
            if (tab != null) indicator?.addTab(tab, index, index == 0)
        }

        indicator?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvSelectName)?.visibility = View.VISIBLE
                tab?.customView?.findViewById<TextView>(R.id.tvTabName)?.visibility = View.GONE
                tab?.customView?.findViewById<View>(R.id.tabIndicator)?.visibility = View.VISIBLE
                viewPager?.setCurrentItem(tab?.position ?: 0,false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvSelectName)?.visibility = View.GONE
                tab?.customView?.findViewById<TextView>(R.id.tvTabName)?.visibility = View.VISIBLE
                tab?.customView?.findViewById<View>(R.id.tabIndicator)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                indicator?.selectTab(indicator.getTabAt(position))
            }

        })
    }
}
