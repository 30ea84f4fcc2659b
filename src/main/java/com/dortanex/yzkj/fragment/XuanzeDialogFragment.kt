/*
 * A wheel-picker dialog for choosing one value. Before showing it, the caller sets `type` to
 * "tizhong", "shengao" or "quanling", may set `zhi` to preselect a value, and may set
 * `yixuanLitsner`. `onViewCreated` builds the option strings, works out the starting index and
 * keeps `yixuan` in step with the wheel. Confirming passes `yixuan` to the listener and dismisses;
 * cancelling just dismisses.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment

class XuanzeDialogFragment : BaseDiaogFragment() {
    var type = ""
    private var dataList = ArrayList<String>()
    var zhi=""
    /**
     * Default start index when no type-specific default or `zhi` matches; for "quanling" with an
     * empty `zhi` the wheel opens on "3年".
     */
    private var mcurrentItem = 2
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(activity, R.layout.xuanze_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.quxiao)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.queding)?.setOnClickListener {
            yixuanLitsner?.xuanzeFinish(yixuan)
            dismiss()
        }
        when(type){
            "tizhong"->{
                requireView().findViewById<TextView>(R.id.xuanzatitle)?.text="请选择你的体重"
                // Gives 80 entries, "40kg" to "119kg"; "60kg" sits at index 20.
                for (i in 40..119){
                    dataList.add("${i}kg")
                }

                dataList.indices.forEach {
                    if (dataList[it]=="60kg"){
                        mcurrentItem=it
                    }

                }
            }
            "shengao"->{
                requireView().findViewById<TextView>(R.id.xuanzatitle)?.text="请选择你的身高"
                // Gives 80 entries, "140cm" to "219cm"; "170cm" sits at index 30.
                for (i in 140..219){
                    dataList.add("${i}cm")
                }

                dataList.indices.forEach {
                    if (dataList[it]=="170cm"){
                        mcurrentItem=it
                    }
                }
            }
            "quanling"->{
                requireView().findViewById<TextView>(R.id.xuanzatitle)?.text="请选择你的圈龄"
                for (i in 1..10){
                    dataList.add("${i}年")
                }
            }
        }

        // `zhi` overrides the defaults only on an exact match that includes the unit, e.g. "175cm"
        // selects index 35, while "175" matches nothing.
        dataList.indices.forEach {
            if (dataList[it]==zhi){
                mcurrentItem=it
            }

        }

        requireView().findViewById<WheelView>(R.id.wheelView).adapter = ArrayWheelAdapter<String>(dataList)//设置显示的数据
        requireView().findViewById<WheelView>(R.id.wheelView).setItemsVisibleCount(4)
        requireView().findViewById<WheelView>(R.id.wheelView).setCurrentItem(mcurrentItem)  //init begin
        // Seeded here so that confirming without scrolling returns the item shown first.
        yixuan=dataList[mcurrentItem]

        requireView().findViewById<WheelView>(R.id.wheelView).setCyclic(false)
        requireView().findViewById<WheelView>(R.id.wheelView).setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    // The wheel index maps straight into `dataList`, because the adapter was built
                    // from that same list.
                    yixuan=dataList[index]
                }
            })
    }


    interface YixuanLitsner {
        fun xuanzeFinish(yixuan:String)
    }

    /**
     * Gets the chosen string with its unit, such as "60kg", only when the confirm button is
     * tapped.
     */
    var yixuanLitsner: YixuanLitsner?=null

    private var yixuan=""
}
