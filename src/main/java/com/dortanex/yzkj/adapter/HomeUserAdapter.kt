/*
 * Binds each CommonBean user to a row with avatar, online dot, badges, sex, tags, xuanyan text and
 * a nested horizontal list of up to three album photos. The constructor's type decides whether the
 * row shows julishijian or tvcity. Each bind with a non-null xiangceList builds a new
 * HomeUserPicAdapter and a new layout manager for the nested list.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.JumpUtils
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager

class HomeUserAdapter(
    layoutResId: Int,
    private val type:String=""
) : BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId, null) {
    protected override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // Empty type hides julishijian and shows tvcity only when city is non-empty; any other
        // type shows julishijian and always hides tvcity, though tvcity's text is still set below.
        if (type.isEmpty()){
            holder.setGone(R.id.julishijian, true)
            holder.setGone(R.id.tvcity, item.city.isNullOrEmpty())
        }else{
            holder.setGone(R.id.julishijian, false)
            holder.setGone(R.id.tvcity, true)
        }
        // E.g. distance "120" and onlineTime "5min" give "120m 5min".
        holder.setText(R.id.julishijian, "${item.distance ?: ""}m ${item.onlineTime?:""}")
        val headimg = item.headimg ?: ""
        GlideLoaderHelper.loadCircleUrl(context, headimg, holder.itemView.findViewById(R.id.ivtouxiang))
        // online "1" or "2" picks "#3AD240", "3" picks "#FBF207", and any other value, null
        // included, picks "#CCCCCC" for the yuandain background.
        val onlineColor= when (item.online) {
            "1","2" -> {
                "#3AD240"
            }
            "3" -> {
                "#FBF207"
            }
            else -> {
                "#CCCCCC"
            }
        }
        holder.itemView.findViewById<ShapeConstraintLayout>(R.id.yuandain)?.shapeBuilder?.setShapeSolidColor(Color.parseColor(onlineColor))?.into(holder.itemView.findViewById<ShapeConstraintLayout>(R.id.yuandain))
        holder.setText(R.id.tvUserName, item.nickname ?: "")
        // Badges show only on exact matches: isguanfang "1", zhenrenrenzhengState "2", isvip "1";
        // null or any other value hides them.
        holder.setGone(R.id.guanfang, item.isguanfang!="1")
        holder.setGone(R.id.ivrenzheng, item.zhenrenrenzhengState!="2")
        holder.setGone(R.id.ivvip, item.isvip!="1")
        holder.setText(R.id.tvcity, item.city ?: "")
        // Only sex "1" selects ic_nan_bai and a "#5EDCFF" sexbg; every other value, null included,
        // gets ic_nv_bai and "#FE6BA4".
        holder.setImageResource(R.id.sex, if (item.sex=="1"){R.mipmap.ic_nan_bai}else{R.mipmap.ic_nv_bai})
        holder.itemView.findViewById<ShapeConstraintLayout>(R.id.sexbg)?.shapeBuilder?.setShapeSolidColor(if (item.sex=="1"){"#5EDCFF"}else{"#FE6BA4"}.let { Color.parseColor(it) })?.into(holder.itemView.findViewById<ShapeConstraintLayout>(R.id.sexbg))
        holder.setText(R.id.xingzuo, item.xingzuo ?: "")
        holder.setGone(R.id.xingzuo, item.xingzuo.isNullOrEmpty())
        holder.setText(R.id.tvleixing, item.rengeleixing ?: "")
        holder.setGone(R.id.tvleixing, item.rengeleixing.isNullOrEmpty())

        holder.setText(R.id.xuanyan, item.xuanyan ?: "")

        val xiangceList = item.xiangceList
        if (xiangceList != null) {
            // Caps the list at three photos, e.g. five entries give len 3; a null entry or null
            // img becomes an empty URL.
            val len = if (xiangceList.size > 3 ) {
                3
            }else{
                xiangceList.size
            }


            val mList = ArrayList<String>()

            for (i: Int in 0 until len) {
                val img = xiangceList.get(i)?.img ?: ""
                mList.add(img)
            }
            val homeUserPicAdapter = HomeUserPicAdapter(R.layout.item_home_user_pic_layout,)
            val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
            if (recyclerView!=null) {
                recyclerView.layoutManager = WrapContentLinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = homeUserPicAdapter
            }
            // Tapping any photo opens the user info screen with item.id, or an empty id when it is
            // null, not anything tied to the tapped photo.
            homeUserPicAdapter.setOnItemClickListener{ adapter, view, position ->
                JumpUtils.startUserInfoActivity(context,item.id?:"")
            }
            homeUserPicAdapter.setList(mList)
        } else {
            // A recycled row drops the previous user's photos.
            holder.itemView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
        }
    }
}
