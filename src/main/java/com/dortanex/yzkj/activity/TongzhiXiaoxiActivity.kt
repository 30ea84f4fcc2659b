package com.dortanex.yzkj.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.FragmentAdapter
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.fragment.TongzhixiaoxiFragment
import com.dortanex.yzkj.widge.LiXinViewPager
import com.tencent.qcloud.tuikit.timcommon.component.UnreadCountTextView

class TongzhiXiaoxiActivity : BaseSimpleActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_tongzhixiaoxi
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }


    override fun transparentStatus(): Boolean {
        return true
    }


    private val fragmentList = arrayListOf<Fragment>(
        TongzhixiaoxiFragment.getInstances("1"),
        TongzhixiaoxiFragment.getInstances("2"),
        TongzhixiaoxiFragment.getInstances("3")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }


        findViewById<LiXinViewPager>(R.id.viewPager)?.run {
            adapter = FragmentAdapter(
                fragmentList,
                supportFragmentManager
            )
            offscreenPageLimit = fragmentList.size
        }


        findViewById<LiXinViewPager>(R.id.viewPager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateView(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


        for (i in fragmentList.indices) {
            (fragmentList[i] as TongzhixiaoxiFragment).pinglunshu = findViewById<UnreadCountTextView>(R.id.pinglunshu)
            (fragmentList[i] as TongzhixiaoxiFragment).tvdianshu = findViewById<UnreadCountTextView>(R.id.tvdianshu)
            (fragmentList[i] as TongzhixiaoxiFragment).tvaitshu = findViewById<UnreadCountTextView>(R.id.tvaitshu)
        }


        findViewById<ConstraintLayout>(R.id.pinglunlayout)?.setOnClickListener {
            findViewById<LiXinViewPager>(R.id.viewPager)?.currentItem = 0
        }

        findViewById<ConstraintLayout>(R.id.dianlayout)?.setOnClickListener {
            findViewById<LiXinViewPager>(R.id.viewPager)?.currentItem = 1
        }

        findViewById<ConstraintLayout>(R.id.aitlayout)?.setOnClickListener {
            findViewById<LiXinViewPager>(R.id.viewPager)?.currentItem = 2
        }


    }

    private fun updateView(position: Int) {
        findViewById<TextView>(R.id.tvpinglun)?.setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.tvdian)?.setTextColor(Color.parseColor("#666666"))
        findViewById<TextView>(R.id.tvait)?.setTextColor(Color.parseColor("#666666"))
        findViewById<View>(R.id.pinlunxian)?.visibility = View.GONE
        findViewById<View>(R.id.zanxian)?.visibility = View.GONE
        findViewById<View>(R.id.aitxian)?.visibility = View.GONE

        when (position) {
            0 -> {
                findViewById<TextView>(R.id.tvpinglun)?.setTextColor(Color.parseColor("#333333"))
                findViewById<View>(R.id.pinlunxian)?.visibility = View.VISIBLE

            }

            1 -> {
                findViewById<TextView>(R.id.tvdian)?.setTextColor(Color.parseColor("#333333"))
                findViewById<View>(R.id.zanxian)?.visibility = View.VISIBLE
            }

            2 -> {
                findViewById<TextView>(R.id.tvait)?.setTextColor(Color.parseColor("#333333"))
                findViewById<View>(R.id.aitxian)?.visibility = View.VISIBLE
            }
        }
    }

}
