/*
 * Lets the user pick one of up to four randomly drawn message texts and a target gender, then
 * sends the choice through CommViewModel together with the stored home location. Texts load via
 * fasheneirong into fasheLiveData, which fills mDataList and calls loadConent to draw a sample
 * into mDataList2 and rebuild the chip views. The refresh link draws another sample from the same
 * data. Chip clicks set huashu and sex, and the confirm button sends them with fadianbo. Success
 * comes back as an errorLiveData event, which notifies falitsner and closes the dialog.
 */
package com.dortanex.yzkj.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.MainActivity
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.FlowLayout
import kotlin.random.Random

class FaDianboDialogFragment : BaseDiaogFragment() {
    private var viewModel: CommViewModel? = null

    /**
     * Full text pool from the server; mDataList2 holds the sample currently shown, and mDataList3
     * is scratch space used while drawing it.
     */
    private val mDataList = ArrayList<CommonDataListBean.CommonBean>()
    private val mDataList2 = ArrayList<CommonDataListBean.CommonBean>()
    private val mDataList3 = ArrayList<CommonDataListBean.CommonBean>()

    /**
     * Gender filter sent with the message; it stays empty until a target chip is tapped, and also
     * when the first option is chosen.
     */
    private var sex = ""

    private val huashuList = ArrayList<ShapeTextView>()
    /**
     * Content of the chosen text chip; empty means nothing is chosen, which blocks sending.
     */
    private var huashu = ""

    private var duixiang = ""
    private val duixiangList = ArrayList<ShapeTextView>()
    private val duixiangStrList = arrayListOf<String>("不限", "小哥哥", "小姐姐")

    interface Falitsner {
        fun onsuc()
    }

    var falitsner: Falitsner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return View.inflate(activity, R.layout.fabu_dianbo_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        viewModel?.fasheLiveData?.observe(this, Observer {
            if (it.dataList != null) {
                mDataList.clear()
                mDataList.addAll(it.dataList!!)

                loadConent()
            }
        })


        viewModel?.errorLiveData?.observe(this, Observer {
            // Success is signalled on the error channel by this type string; any other type is
            // ignored here.
            if (it.type == "fadianboSus") {

                this.falitsner?.onsuc()

                dismiss()
            }
        })

        requireView().findViewById<TextView>(R.id.huanfashe)?.setOnClickListener {
            loadConent()
        }

        viewModel?.fasheneirong(
            context,
            "5",
            MainActivity.currentLoginUser?.sex ?: "",
            requireView().findViewById<FrameLayout>(R.id.mloadingView)
        )

        //性别
        requireView().findViewById<FlowLayout>(R.id.flfasheduixiag)?.removeAllViews()

        // Each chip carries its position as its tag, so the click handler can find its label in
        // duixiangStrList and highlight it in duixiangList, whose order matches.
        duixiangStrList.forEachIndexed { index, s ->

            val neirong = View.inflate(context, R.layout.fasheneitrog_xingbie_layout, null)

            val tvhuashu = neirong.findViewById<ShapeTextView>(R.id.tvhuashu)
            tvhuashu?.tag = index
            tvhuashu?.text = s

            tvhuashu?.setOnClickListener {
                updateDuixiangView(it.tag as Int)

                duixiang = duixiangStrList[it.tag as Int]

                // The first option maps to an empty sex, the second to "1", and any other to "2".
                this.sex = if (duixiang == "不限") {
                    ""
                } else if (duixiang == "小哥哥") {
                    "1"
                } else {
                    "2"
                }

            }

            duixiangList.add(tvhuashu)

            requireView().findViewById<FlowLayout>(R.id.flfasheduixiag)?.addView(neirong)

        }

        requireView().findViewById<ShapeTextView>(R.id.querenfasong)?.also {
            // The cost comes from the current config; when no config is loaded, the number is left
            // blank.
            it.text = "确认发送 （消耗${MainActivity.currentConfig?.siaidianbo_aidou ?: ""}爱豆）"
        }
        requireView().findViewById<ShapeTextView>(R.id.querenfasong)?.setOnClickListener {

            if (huashu.isEmpty()) {
                ToastUtils.show("请选择发射内容")
                return@setOnClickListener
            }

            viewModel?.fadianbo(
                context,
                huashu,
                sex, MainActivity.homelon ?: "", MainActivity.homelat ?: "", MainActivity.homecity ?: "",
                requireView().findViewById<FrameLayout>(R.id.mloadingView)
            )

        }

    }

    /**
     * Rebuilds the visible text chips from mDataList; it runs on each data arrival and on each
     * refresh tap.
     */
    private fun loadConent() {

        mDataList2.clear()

        // Four or fewer texts are all shown in their original order; a larger pool is sampled
        // without repeats.
        if (mDataList.size <= 4) {
            mDataList2.addAll(mDataList)

        } else {
            mDataList3.clear()
            mDataList3.addAll(mDataList)

            // Each draw removes its item from the copy, so the four picks are distinct; with six
            // texts the random bounds are 6, 5, 4, then 3.
            val pick = Random.nextInt(mDataList3.size)

            mDataList2.add(
                mDataList3[pick]
            )
            mDataList3.removeAt(pick)

            val pick2 = Random.nextInt(mDataList3.size)

            mDataList2.add(
                mDataList3[pick2]
            )
            mDataList3.removeAt(pick2)

            val pick3 = Random.nextInt(mDataList3.size)

            mDataList2.add(
                mDataList3[pick3]
            )
            mDataList3.removeAt(pick3)

            val pick4 = Random.nextInt(mDataList3.size)

            mDataList2.add(
                mDataList3[pick4]
            )
            mDataList3.removeAt(pick4)


        }
        // The old selection is cleared because the chips it referred to are about to be replaced,
        // and the new chips start unhighlighted.
        huashu = ""

        requireView().findViewById<FlowLayout>(R.id.flfashe)?.removeAllViews()

        huashuList.clear()

        mDataList2.forEachIndexed { index, s ->

            val neirong = View.inflate(context, R.layout.fasheneitrog_layout, null)

            val tvhuashu = neirong.findViewById<ShapeTextView>(R.id.tvhuashu)

            val ll = tvhuashu?.layoutParams


            // Fits two chips per row: screen width minus 45dp, halved with integer division. For
            // example, a 1080px screen where 45dp is 135px gives 945 / 2 = 472px.
            ll?.width = (PixelUtils.getScreenWidth(context)-PixelUtils.dip2px(context, 45f))/2

            tvhuashu?.layoutParams = ll

            tvhuashu?.text = s.content ?: ""


            // The tag indexes mDataList2, which stays unchanged until the next loadConent call
            // rebuilds both it and these views.
            tvhuashu?.tag = index
            tvhuashu?.setOnClickListener {

                updateHuashuView(it.tag as Int)
                huashu = mDataList2[it.tag as Int].content ?: ""

            }

            huashuList.add(tvhuashu)

            requireView().findViewById<FlowLayout>(R.id.flfashe)?.addView(neirong)

        }

    }

    /**
     * Gives the chip at index i the purple fill and text colour and resets every other chip to
     * grey; huashuList order matches mDataList2.
     */
    private fun updateHuashuView(i: Int) {
        huashuList.forEachIndexed { index, button ->

            button?.shapeBuilder?.also {
                it.setShapeSolidColor(if (index == i) Color.parseColor("#F5E6FF") else Color.parseColor("#F7F7F7"))
                    .into(button)
            }
            button?.setTextColor(if (index == i) Color.parseColor("#A935F6") else Color.parseColor("#666666"))

        }
    }

    /**
     * Applies the same highlighting as updateHuashuView to the gender target chips.
     */
    private fun updateDuixiangView(i: Int) {
        duixiangList.forEachIndexed { index, button ->

            button?.shapeBuilder?.also {
                it.setShapeSolidColor(if (index == i) Color.parseColor("#F5E6FF") else Color.parseColor("#F7F7F7"))
                    .into(button)
            }
            button?.setTextColor(if (index == i) Color.parseColor("#A935F6") else Color.parseColor("#666666"))

        }
    }


}
