/*
 * Shows a drop-down popup list of strings anchored to a view and reports which entry was tapped.
 * The popup and its adapter are created on the first show() with a context and reused afterwards,
 * and setCateList appends to authList, the list the adapter displays. While the popup is open the
 * host Activity window is dimmed to bgAlpha; dismissal restores full opacity and notifies
 * disMissListener. A tap notifies both item listeners, then dismisses.
 */
package com.dortanex.yzkj.holder

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.SelectTypeAdapter
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager

class SelectTypeHolder(private val context: Context?,
                       private val view: View?,
                       private val marginEnd:Float = 0f,
                       private val gravity :Int = Gravity.END,
                       private val bgAlpha : Float = 0.5f

    ) {
    private var pop: PopupWindow ?= null
    private var adapter : SelectTypeAdapter ?= null

    /**
     * Append-only, so repeated setCateList calls accumulate entries rather than replacing them.
     */
    private val authList : ArrayList<String> =  ArrayList()

    fun show(){
       context?.let {
           if (pop==null){
               val pv = View.inflate(context, R.layout.select_auth_type_pop_layout, null)
               pop = PopupWindow(pv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
               pop?.isTouchable =true

               pop?.isOutsideTouchable =true
               pop?.animationStyle =R.style.pop_animation

               // A non-null background is set together with outside touchability so a touch
               // outside the popup dismisses it.
               pop?.setBackgroundDrawable(BitmapDrawable())


               val rvTypes = pv.findViewById<RecyclerView>(R.id.rvTypes)
               rvTypes.layoutManager =WrapContentLinearLayoutManager(context)
               adapter = SelectTypeAdapter(R.layout.item_auth_type_layout)
               rvTypes.adapter =adapter
               adapter?.setList(authList)
               adapter?.setOnItemClickListener { adapter, view, position ->
                  itemListener?.onItemClick(authList[position])
                   itemClickPosListener?.onItemClickPos(position)
                   pop?.dismiss()
               }

               // The margin is applied only when nonzero, after converting from dp with
               // PixelUtils.
               if (marginEnd!=0f){
                   val layoutParams = rvTypes.layoutParams as ViewGroup.MarginLayoutParams
                   layoutParams.marginEnd=PixelUtils.dip2px(context,marginEnd)
                   rvTypes.layoutParams =layoutParams
               }
           }
           view?.let {
               if (pop!=null){
                   // Offsets are zero; gravity decides which edge of the anchor the popup aligns
                   // to.
                   pop?.showAsDropDown(view,0,0,gravity)
               }

           }
           backgroundAlpha(context,bgAlpha)
           // Replaced on each show(), so only one listener is ever attached.
           pop?.setOnDismissListener{
               backgroundAlpha(context,1f)
               disMissListener?.ondisMiss()
           }
       }
    }
    /**
     * Before the first show() the adapter is null and only the list grows; the adapter takes the
     * list when it is created.
     */
    fun setCateList(dataList:List<String>){
        authList.addAll(dataList)
        adapter?.setList(authList)
    }
    /**
     * Only an Activity context has a window to dim; any other context is ignored.
     */
    private fun backgroundAlpha(context: Context?, bgAlpha:Float) {
        if (context is Activity){
            val lp = context.window?.attributes
            lp?.alpha = bgAlpha
            context.window.attributes = lp
        }
    }
    interface OnItemClickListener{
        fun onItemClick(content:String)
    }
    interface OnItemClickPosListener{
        fun onItemClickPos(pos:Int)
    }
    var itemListener : OnItemClickListener ?= null
    var itemClickPosListener : OnItemClickPosListener ?= null
    interface DisMissListener{
        fun ondisMiss()
    }
    var disMissListener : DisMissListener?= null
}
