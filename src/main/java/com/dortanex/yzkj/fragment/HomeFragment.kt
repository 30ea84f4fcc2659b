/*
 * Hosts two tabs, TuiJianFragment and FuJinFragment, in a LiXinViewPager with an indicator. It
 * also opens a filter dialog that passes its choices to both tabs. The dialog is preset with the
 * last sex and buxianvip chosen. When the dialog is confirmed, those values are kept in msex and
 * mbuxianvip and passed to each tab's shaixuan.
 */
package com.dortanex.yzkj.fragment

import androidx.fragment.app.Fragment
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseLazyFragment
import com.dortanex.yzkj.holder.IndicatorHolder
import com.dortanex.yzkj.widge.LiXinViewPager

class HomeFragment : BaseLazyFragment() {


    /**
     * Tab titles, listed in the same order as fragmentList.
     */
    private var mTitleDataList = arrayListOf<String>("推荐", "附近")
    /**
     * Created once with the host. The filter callback casts index 0 to TuiJianFragment and index 1
     * to FuJinFragment, so any reordering must keep those casts matched.
     */
    val fragmentList = arrayListOf<Fragment>(
        TuiJianFragment.getInstances(),
        FuJinFragment.getInstances()


    )

    /**
     * Last filter values chosen. They stay empty until the dialog is confirmed and are used to
     * preset the next dialog.
     */
    var msex = ""
    var mbuxianvip = ""
    companion object {
        fun getInstances(): Fragment {
            return HomeFragment()
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.fragmnet_home
    }

    override fun loadData() {
        IndicatorHolder(
            context = context,
            mTitleDataList = mTitleDataList,
            indicator = requireView().findViewById(R.id.indicator),
            viewPager = requireView().findViewById(R.id.viewPager),
            pressColor = "#333333",
            normalColor = "#333333"
        ).bindIndicator()

        requireView().findViewById<LiXinViewPager>(R.id.viewPager)?.apply {
            adapter = FragmentAdapter(
                fm = childFragmentManager,
                fragments = fragmentList
            )
            // The limit equals the page count, so both tab fragments are kept while switching
            // tabs.
            offscreenPageLimit = fragmentList.size
        }



        requireView().findViewById<ShapeConstraintLayout>(R.id.shaixuanlayout)?.setOnClickListener {

            val shaixunDialogFragment = ShaixuanDialogFragment()
            // Presets the dialog with the previous choices.
            shaixunDialogFragment.sex = msex
            shaixunDialogFragment.buxianvip = mbuxianvip
            shaixunDialogFragment.shaixunListener = (object :
                ShaixuanDialogFragment.ShaixunListener {
                // shaixuan receives buxianvip first and sex second, which is the reverse of this
                // callback's parameter order.
                override fun shaixun(sex: String, buxianvip: String) {
                    msex = sex
                    mbuxianvip = buxianvip
                    (fragmentList[0] as TuiJianFragment).shaixuan(
                        buxianvip,
                        sex
                    )
                    (fragmentList[1] as FuJinFragment).shaixuan(
                        buxianvip,
                        sex
                    )

                }

            })
            // Shown through childFragmentManager under a fixed tag.
            shaixunDialogFragment.show(childFragmentManager, "ShaixuanDialogFragment")
        }
    }


}
