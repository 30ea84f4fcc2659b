/*
 * A bottom input dialog that collects a comment, optional emoji and a set of selected friends,
 * then passes the trimmed text and those friends' uids to inputListener and closes. A
 * CommViewModel request fills mDataList, which backs a horizontal picker. The item-click toggle
 * and the send button read and change that same list. A smiley toggle swaps the soft keyboard for
 * a FaceFragment hosted as a child fragment. mhint must be set before the view is created, because
 * it is only read once, in onViewCreated.
 */
package com.dortanex.yzkj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dortanex.yzkj.R
import com.dortanex.yzkj.adapter.AitaUserAdapter
import com.dortanex.yzkj.base.BaseDiaogFragment
import com.dortanex.yzkj.bean.CommonDataListBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.KeyboardUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.widge.CornerTransform
import com.dortanex.yzkj.widge.WrapContentLinearLayoutManager
import com.tencent.qcloud.tuikit.timcommon.bean.ChatFace
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnFaceInputListener
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceFragment
import android.content.DialogInterface

class SendCommentDialog : BaseDiaogFragment() {

    /**
     * Copied into the input's hint only during onViewCreated, so setting it later has no visible
     * effect.
     */
    var mhint = ""
    /**
     * Each item's isSelect flag decides whether its uid goes into the list handed to inputListener
     * on send.
     */
    private val mDataList: ArrayList<CommonDataListBean.CommonBean> = ArrayList()
    /**
     * True while the emoji panel is shown and the toggle icon shows the keyboard image.
     */
    private var isxiaolian = false
    private var mAdapter: AitaUserAdapter? = null
    /**
     * Created on the first panel open and reused on later opens.
     */
    private var mFaceFragment: FaceFragment? = null
    private var viewModel: CommViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View.inflate(activity, R.layout.comment_dialog_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)

        //好友分享@
        viewModel?.haoyouListLiveData?.observe(
            this
        ) { bean ->
            val dataList = bean?.dataList
            // A null list keeps the current items. A non-null list replaces them all, so any
            // earlier selections are dropped.
            if (dataList != null) {
                mDataList.clear()
                mDataList.addAll(dataList)
                mAdapter?.setList(mDataList)
            }
        }
        viewModel?.aitfenxianghaoyouList(context, "1")
        mAdapter = AitaUserAdapter(R.layout.item_aituser_layout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        // Flips the tapped friend's selection and resubmits the whole list so the adapter redraws
        // it.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mDataList.isEmpty()) return@setOnItemClickListener
            mDataList[position].isSelect = !mDataList[position].isSelect
            mAdapter?.setList(mDataList)
        }
        // The picker starts hidden and is shown only after friends have loaded. Nothing in this
        // dialog hides it again.
        requireView().findViewById<AppCompatImageView>(R.id.aittu)?.setOnClickListener {
            if (mDataList.isEmpty()) return@setOnClickListener
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
        }
        requireView().findViewById<EditText>(R.id.edtzhitiao)?.hint = mhint
        // Closing the panel hides it and restores the icon but does not reopen the keyboard.
        requireView().findViewById<FrameLayout>(R.id.xialianlay)?.setOnClickListener {
            isxiaolian = !isxiaolian
            if (isxiaolian) {
                requireView().findViewById<AppCompatImageView>(R.id.xiaolian)?.setImageResource(R.mipmap.ic_jianpan)
                showFaceViewGroup()
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.xiaolian)?.setImageResource(R.mipmap.ic_xiaolian_fabu)
                requireView().findViewById<RelativeLayout>(R.id.mInputMoreView)?.visibility = View.GONE
            }
        }
        // The posted showSoft runs after the requestFocus below, giving the dialog time to attach
        // before the keyboard opens.
        requireView().findViewById<EditText>(R.id.edtzhitiao)?.postDelayed({ showSoft() }, 200)
        requireView().findViewById<EditText>(R.id.edtzhitiao)?.requestFocus()
        requireView().findViewById<ShapeTextView>(R.id.fasong)?.setOnClickListener {
            val content = requireView().findViewById<EditText>(
                R.id.edtzhitiao
            )?.text?.toString()?.trim()
            // Whitespace-only text trims to empty, so it shows the toast and leaves the dialog
            // open.
            if (content.isNullOrEmpty()) {
                context?.let { AppUtil.showToast(it, "请输入您想说的内容") }
                return@setOnClickListener
            }
            // Items are taken in list order, and a selected item with a null uid adds "". For
            // example, A(selected, "7"), B(unselected) and C(selected, null) give ["7", ""].
            val uidList = ArrayList<String>()
            mDataList.forEach {
                if (it.isSelect) {
                    uidList.add(it.uid ?: "")
                }
            }
            inputListener?.input(
                requireView().findViewById<EditText>(
                    R.id.edtzhitiao
                )?.text?.toString()?.trim() ?: "", uidList
            )
            // If inputListener is null, the text is still cleared and the dialog still dismisses.
            requireView().findViewById<EditText>(R.id.edtzhitiao)?.setText("")
            dismiss()
        }
        // Rounds the background by 15dp, converted to pixels, only on the corners passed as true
        // to setNeedCorner.
        val transform = CornerTransform(context, PixelUtils.dip2px(context, 15f).toFloat())
        transform.setNeedCorner(true, true, false, false)
        val options = RequestOptions()
            .transform(transform)
        context?.let { ctx ->
            Glide.with(ctx).asBitmap()
                .load(R.mipmap.ic_login_bg)
                .apply(options)
                .into(requireView().findViewById<AppCompatImageView>(R.id.zhitiaobg))
        }
    }

    /**
     * Closes the keyboard but keeps focus on the input so emoji land at its cursor. The listener
     * is reassigned and the fragment is replaced into the container each time the panel opens.
     */
    private fun showFaceViewGroup() {
        requireView().findViewById<RelativeLayout>(R.id.mInputMoreView)?.visibility = View.VISIBLE
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment()
        }
        context?.let {
            KeyboardUtils.closeSoftKeyboard(it, requireView().findViewById<EditText>(R.id.edtzhitiao))
        }
        requireView().findViewById<EditText>(R.id.edtzhitiao)?.requestFocus()
        mFaceFragment?.setShowCustomFace(false)
        mFaceFragment?.setListener(object : OnFaceInputListener {
            // Inserts the emoji key at the cursor, then lets FaceManager re-render the whole
            // editable so the key displays as a face.
            override fun onEmojiClicked(emojiKey: String?) {
                requireView().findViewById<EditText>(R.id.edtzhitiao).apply {
                    val index = this.selectionStart
                    val editable = requireView().findViewById<EditText>(R.id.edtzhitiao).text
                    editable.insert(index, emojiKey)
                    FaceManager.handlerEmojiText(
                        requireView().findViewById<EditText>(R.id.edtzhitiao),
                        editable,
                        true
                    )
                }
            }

            // Backspace that removes a whole face code at once. For "x[ab]" with the cursor at 5,
            // the char at 4 is ']'. The loop scans back to the first '[' at index 1 and tests
            // "[ab]". If that is a face, indexes 1 to 5 are deleted, leaving "x". Otherwise only
            // the ']' is deleted.
            override fun onDeleteClicked() {
                val index =
                    requireView().findViewById<EditText>(R.id.edtzhitiao)?.selectionStart ?: 0
                val editable = requireView().findViewById<EditText>(R.id.edtzhitiao).text
                // With the cursor at the start there is nothing before it to delete.
                if (index <= 0) return
                var faceDeleted = false
                if (editable[index - 1] == ']') {
                    var i = index - 2
                    while (i >= 0) {
                        if (editable[i] == '[') {
                            if (FaceManager.isFaceChar(
                                    editable.subSequence(
                                        i,
                                        index
                                    ).toString()
                                )
                            ) {
                                editable.delete(i, index)
                                faceDeleted = true
                            }
                            // Stops at the nearest '[', so a longer bracketed span further back is
                            // never tested.
                            break
                        }
                        i--
                    }
                }
                if (!faceDeleted) editable.delete(index - 1, index)
            }

            override fun onSendClicked() {

            }

            override fun onFaceClicked(chatFace: ChatFace?) {
            }

        })
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.mInputMoreView, mFaceFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * Closes the keyboard so it does not remain open over the screen after the dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        context?.let {
            KeyboardUtils.closeSoftKeyboard(it, requireView().findViewById<EditText>(R.id.edtzhitiao))
        }
    }

    /**
     * Makes the field focusable in touch mode first so that requestFocus succeeds and the keyboard
     * can bind to it.
     */
    fun showSoft() {
        val editText = requireView().findViewById<EditText>(R.id.edtzhitiao)
        editText?.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            requestFocus()
            KeyboardUtils.openSoftKeyboard(this)
        }
    }

    /**
     * Called once per successful send, just before the dialog dismisses.
     */
    var inputListener: IuputListener? = null

    interface IuputListener {

        /**
         * content is trimmed and non-empty. aiteInfos holds the selected friends' uids in list
         * order and may be empty.
         */
        fun input(content: String, aiteInfos: List<String>)

    }

}
