/*
 * Shows a row of users in the messages area, plus a special send-wave entry. The bean's type
 * chooses between the action cell and a user cell. Each branch sets its own texts, its visibility
 * and its avatar size. After that, every row's online status tints a small ShapeConstraintLayout
 * dot by rebuilding its shape with a new solid color.
 */
package com.dortanex.yzkj.adapter

import android.graphics.Color
import android.widget.ImageView
import com.base.commonlibrary.shapeview.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dortanex.yzkj.R
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.GlideLoaderHelper
import com.dortanex.yzkj.utils.PixelUtils

class XiaoxiDianBoUserAdapter(layoutResId: Int) :
    BaseQuickAdapter<CommonDataListBean.CommonBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CommonDataListBean.CommonBean) {
        // The fadianbo entry is the send action. It gets a fixed background icon and label, shhui
        // hidden and a 58dp avatar box. Every other type loads the user's circular head image at
        // 52dp.
        if (item.type == "fadianbo") {
            holder.setImageResource(R.id.diwen, R.mipmap.ic_dianbo_maoboli)
            holder.setText(R.id.tvname, "发送电波")
            holder.setGone(R.id.shhui, true)
            val holdertouxiang = holder.itemView.findViewById<ImageView>(R.id.ivtouxiang)
            // Both branches set width and height explicitly because holders are reused. Otherwise
            // a holder first bound as fadianbo would keep 58dp when it is later bound as a user.
            val holderLayoutParams = holdertouxiang.layoutParams
            holderLayoutParams.width = PixelUtils.dip2px(context, 58f)
            holderLayoutParams.height = PixelUtils.dip2px(context, 58f)
            // The changed params are assigned back through setLayoutParams, which requests a new
            // layout so the new size takes effect.
            holdertouxiang.layoutParams = holderLayoutParams
        } else {
            GlideLoaderHelper.loadCircleUrl(context, item.headimg ?: "", holder.itemView.findViewById(R.id.ivtouxiang))
            holder.setText(R.id.tvname, item.nickname ?: "")
            holder.setGone(R.id.shhui, false)
            val holdertouxiang = holder.itemView.findViewById<ImageView>(R.id.ivtouxiang)
            val holderLayoutParams = holdertouxiang.layoutParams
            holderLayoutParams.width = PixelUtils.dip2px(context, 52f)
            holderLayoutParams.height = PixelUtils.dip2px(context, 52f)
            holdertouxiang.layoutParams = holderLayoutParams
        }

        // 在线状态圆点：1、2 绿色，3 黄色，其余灰色
        when (item.online) {
            "1" -> {
                // Takes the view's shapeBuilder, sets the solid color and applies the shape back
                // to the same view with into. The ?. chain does nothing if the view or the builder
                // is null.
                holder.itemView.findViewById<ShapeConstraintLayout>(R.id.yuandain)
                    ?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#3AD240"))
                    ?.into(holder.itemView.findViewById(R.id.yuandain))
            }
            "2" -> {
                holder.itemView.findViewById<ShapeConstraintLayout>(R.id.yuandain)
                    ?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#3AD240"))
                    ?.into(holder.itemView.findViewById(R.id.yuandain))
            }
            "3" -> {
                holder.itemView.findViewById<ShapeConstraintLayout>(R.id.yuandain)
                    ?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#FBF207"))
                    ?.into(holder.itemView.findViewById(R.id.yuandain))

            }
            else -> {
                // This branch covers null and any value other than 1, 2 or 3. For example, online
                // "0" gives a gray #CCCCCC dot.
                holder.itemView.findViewById<ShapeConstraintLayout>(R.id.yuandain)
                    ?.shapeBuilder?.setShapeSolidColor(Color.parseColor("#CCCCCC"))
                    ?.into(holder.itemView.findViewById(R.id.yuandain))
            }
        }
    }

}
