/*
 * Shows the sign-in success dialog, built from a NoResultBean the caller assigns before the
 * dialog's view is created, since bean is read only in onViewCreated. The prompt text comes from
 * tishiyu, and the xinfengshu badge shows xiaozhitiao and is hidden when that value is null or
 * empty. "zhidaole" only closes the dialog. "lingquzhitiao" first calls the caller's
 * QianDaoHuoDezhitiao callback, if one is set, and then closes it.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.NoResultBean
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.tencent.qcloud.tuikit.timcommon.component.UnreadCountTextView

class QianDaoSucDialogFragment : BaseDiaogFragment()  {

    private var viewModel: CommViewModel? = null
        var qianDaoHuoDezhitiao: QianDaoHuoDezhitiao? = null
        var bean: NoResultBean? = null



        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return View.inflate(activity, R.layout.qiandao_chenggong_layout, null)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
            view.findViewById<TextView>(R.id.qiandoamiaoshu)?.let { it ->
                it.text = bean?.tishiyu?:""
            }
            // A null bean counts as empty here, so the badge is hidden.
            view.findViewById<UnreadCountTextView>(R.id.xinfengshu)?.let { it ->
                it.visibility= if (bean?.xiaozhitiao.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            view.findViewById<UnreadCountTextView>(R.id.xinfengshu)?.let { it ->
                it.text = (bean?.xiaozhitiao)?:""
            }
            view.findViewById<ShapeTextView>(R.id.zhidaole)?.let {
                it.setOnClickListener{
                    dismiss()
                }
            }
            view.findViewById<TextView>(R.id.lingquzhitiao)?.let {
                it.setOnClickListener{
                    // The callback runs before dismiss, so the caller reacts while the dialog is
                    // still attached; with no callback set, the dialog just closes.
                    qianDaoHuoDezhitiao?.huodezhitiao()
                    dismiss()
                }
            }

        }



        /**
         * The caller implements this to react when the user chooses "lingquzhitiao".
         */
        interface QianDaoHuoDezhitiao {
            fun huodezhitiao()
        }
    }
