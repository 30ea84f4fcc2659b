/*
 * Builds a three-level province, city and district picker from a JSON asset and reports the chosen
 * address through a callback. At construction a background thread reads the asset, parses it with
 * Gson and fills parallel lists of beans and display strings, nested so that index i at one level
 * lines up with index i at the next. show() joins that thread before reading the lists, preselects
 * the province whose name matches its argument, and on confirm looks up the beans by the three
 * picked indices. When registered with a lifecycle, onDestroy closes the reader and drops the
 * callback.
 */
package com.dortanex.yzkj.holder

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.dortanex.yzkj.bean.ProvinceAndCityBean
import com.google.gson.Gson

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 *地址选择窗口
 */
class SelectCityHolder(private val mActivity: Context) : LifecycleObserver {
    /**
     * Rebuilt on every show() call, so it always reflects the lists as they stand.
     */
    private var mPvProvinceAndCity: OptionsPickerView<Any>?= null
    //省份
    private val mArrayProvince: MutableList<ProvinceAndCityBean.ProvinceBean> = ArrayList()
    /**
     * Display names at the same indices as mArrayProvince; the picker shows these, while the
     * callback reads names from the bean lists.
     */
    private val mArrayProvinceStr: MutableList<String> = ArrayList()

    /**
     * Stays null until the loader thread assigns the parsed list.
     */
    private var mProvinceList: List<ProvinceAndCityBean.ProvinceBean>? = null

   //二级城市
    private val provinceCityList: MutableList<MutableList<ProvinceAndCityBean.ProvinceBean.CityBean>> =
        ArrayList()
    //二级城市
    private val provinceCityStr: MutableList<MutableList<String>> =
        ArrayList()

    //区、县
    private val mAreaBigList: MutableList<MutableList<MutableList<ProvinceAndCityBean.ProvinceBean.CityBean.AreaBean>>> =
        ArrayList()
    //区、县
    private val mAreaBigListStr: MutableList<MutableList<MutableList<String>>> =
        ArrayList()

    /**
     * The thread filling the lists; show() waits for it to end.
     */
    private var loader: Thread? = null

    init {
        // Parsing starts at construction on a background thread; a show() before it finishes
        // waits for it.
        initProvinceAndCity()
    }

    private fun initProvinceAndCity() {
        // The lists are filled on this thread; show() reads them only after it has ended.
        loader = Thread {
            // The whole asset is read and parsed on this thread; nothing here touches views.
            val areaData = getJson(mActivity)
            val gson = Gson()
            val data = gson.fromJson(areaData, ProvinceAndCityBean::class.java)
            mProvinceList = data.data
            mProvinceList?.forEach {
                //省
                mArrayProvince.add(it)
                mArrayProvinceStr.add(it.regionName)
                //城市
                val mCityList:MutableList<ProvinceAndCityBean.ProvinceBean.CityBean> = ArrayList()
                val mCityListStr: MutableList<String> = ArrayList()
            //区、县
                val areaList:MutableList<MutableList<ProvinceAndCityBean.ProvinceBean.CityBean.AreaBean>> = ArrayList()
                val areaListStr: MutableList<MutableList<String>> = ArrayList()
                // A province whose children is null still gets empty city and area lists added
                // below, so province indices stay aligned across all four nested lists.
                it.children?.forEach { city->
                    mCityList.add(city)
                    mCityListStr.add(city.regionName)
                    val mAreaList:MutableList<ProvinceAndCityBean.ProvinceBean.CityBean.AreaBean> = ArrayList()
                    val mAreaListStr:MutableList<String> = ArrayList()
                    city.children?.forEach { area->
                        mAreaList.add(area)
                        mAreaListStr.add(area.regionName)
                    }
                    // Each city adds exactly one area list, which may be empty, so the area index
                    // matches the city index.
                    areaList.add(mAreaList)
                    areaListStr.add(mAreaListStr)
                }
                mAreaBigListStr.add(areaListStr)
                mAreaBigList.add(areaList)
                //城市
                provinceCityList.add(mCityList)
                provinceCityStr.add(mCityListStr)
            }
        }.also { it.start() }
    }

    fun show(shengfen:String = "") {
        // Blocks the caller until parsing ends; join also makes the loader's writes to the lists
        // visible here, and once the thread has finished it returns at once.
        loader?.join()
        // Example: if shengfen equals the third province name, this becomes 2; with no match, or
        // the empty default, it stays 0 and the first province is selected. If names repeat, the
        // last match wins.
        var defalutIndex = 0
        mArrayProvinceStr.forEachIndexed { index, s ->
            if (shengfen == s){
                defalutIndex = index
            }
        }
        // The three indices point into the string lists passed to setPicker, which were built in
        // step with the bean lists, so the same indices pick the matching beans.
        mPvProvinceAndCity = OptionsPickerBuilder(mActivity) { options1: Int, options2: Int, options3: Int, _: View? ->
            callBack?.onPreviewBack(
                "${mArrayProvince[options1].regionName}${provinceCityList[options1][options2].regionName}${mAreaBigList[options1][options2][options3].regionName}",
                mArrayProvince[options1].regionName,
                provinceCityList[options1][options2].regionName,
                mAreaBigList[options1][options2][options3].regionName
            )

        }
            .setCyclic(false, false, false)
            .setOutSideCancelable(true)
            .setLineSpacingMultiplier(2f)
            .setCancelText("取消")
            .setSubmitText("确定")
            .setCancelColor(Color.parseColor("#666666"))
            .setSubmitColor(Color.parseColor("#A935F6"))
            .setTitleText("选择地址")
            .setSelectOptions(defalutIndex)
            .setTitleColor(Color.parseColor("#222222"))
            .setTextColorCenter(Color.parseColor("#1F1E21"))
            .build()
        // Inner lists may be empty when a province or city had no children.
        mPvProvinceAndCity?.setPicker(mArrayProvinceStr, provinceCityStr, mAreaBigListStr)
        mPvProvinceAndCity?.show()
    }

    /**
     * Joins all lines of city_json.txt with no separators. On IOException the trace is printed and
     * whatever was read so far is returned, possibly an empty string.
     */
    private fun getJson(context: Context?): String {
        //将json数据变成字符串
        val stringBuilder = StringBuilder()
        try {
            //获取assets资源管理器
            val assetManager = context?.assets
            //通过管理器打开文件并读取
            bf = BufferedReader(
                InputStreamReader(
                    assetManager?.open("city_json.txt")
                )
            )
            var line : String?= ""
            // Assigns each line to line and stops when readLine returns null at end of stream.
            while (bf?.readLine().also { line = it } != null){
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            bf?.close()
        }
        return stringBuilder.toString()
    }
    /**
     * Kept as a field so onDestroy can close it as well as the finally block.
     */
    private var bf : BufferedReader ?= null
    /**
     * Clearing callBack here stops a later confirm from reaching a destroyed host.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy(){
        bf?.close()
        bf = null
        callBack = null
    }


    interface PreviewBack {
        fun onPreviewBack(detailAddress:String?, province: String?, city: String?,discrict:String?)
    }
    /**
     * The field is exposed to Java callers directly; setCallBack writes the same field.
     */
    @JvmField var callBack: PreviewBack? = null
    fun setCallBack(callBack: PreviewBack?) { this.callBack = callBack }
}
