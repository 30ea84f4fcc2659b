/*
 * Collects feedback text and optional pictures and submits them through
 * CommViewModel.yijianfankui. A text watcher keeps a trimmed character counter in step with the
 * input, and the submit button refuses empty text. Without pictures, the text goes straight out
 * with an empty picture string. With pictures, they are first uploaded in a coroutine on
 * mainScope, and the returned URLs are joined into one string for the same call. Success is not
 * returned directly: the activity watches errorLiveData for the type yijianfankuisuc, then shows a
 * toast and closes.
 */
package com.dortanex.yzkj.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.holder.MutliPicSelectHolder
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FeedbackActivity : BaseSimpleActivity() {

    private var mutliPicSelectHolder: MutliPicSelectHolder? = null

    var viewModel: CommViewModel? = null
    private var uploadViewModel: UploadFileViewModel? = null
    /**
     * Runs the upload coroutine on the main thread; it is cancelled in onDestroy so a pending
     * upload and submit do not outlive the activity.
     */
    private val mainScope = MainScope()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle?.text = "意见反馈"

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.errorLiveData?.observe(this) {
            // Only this type counts as success; other errorLiveData events are ignored here,
            // leaving the screen open.
            if (it.type == "yijianfankuisuc") {
                ToastUtils.show("提交成功")
                finish()
            }
        }

        findViewById<EditText?>(R.id.edtfankui)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the trimmed text read back from the field rather than s, so surrounding
                // spaces are excluded: "  hello " shows "5/500".
                val trim: String? = findViewById<EditText?>(R.id.edtfankui)?.text?.toString()?.trim()
                val tvNumView = findViewById<TextView?>(R.id.tvmaxcount)
                if (trim.isNullOrEmpty()) {
                    tvNumView?.text = "0/500"
                } else {
                    tvNumView?.text =
                        "${findViewById<EditText?>(R.id.edtfankui)?.text?.toString()?.trim()!!.length}/500"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        mutliPicSelectHolder = MutliPicSelectHolder(
            this,
            findViewById<RecyclerView>(R.id.recyclerView),
            Int.MAX_VALUE
        )

        val sureView = findViewById<ShapeTextView?>(R.id.tijiao)

        sureView?.setOnClickListener {
            val content = findViewById<EditText?>(R.id.edtfankui)?.text?.toString()?.trim()
            if (content.isNullOrEmpty()) {
                ToastUtils.show("请填写您的反馈意见")
                return@setOnClickListener
            }
            // A null or an empty lubanFileList both take the direct path with no upload.
            if (mutliPicSelectHolder?.lubanFileList.isNullOrEmpty()) {
                viewModel?.yijianfankui(this, content, "")
            } else {
                showLoading()
                // Created lazily on the first submit that has pictures, then reused on later
                // submits.
                if (uploadViewModel == null) {
                    uploadViewModel = ViewModelProvider(this).get(UploadFileViewModel::class.java)
                }
                mainScope.launch {
                    val syn =
                        uploadViewModel?.uploadListSyn(mutliPicSelectHolder!!.lubanFileList)
                    // The loading view closes once uploadListSyn returns, whatever it returned; a
                    // null result still submits, with an empty picture string.
                    dismissLoading()
                    val builder = StringBuilder()
                    // Join the uploaded URLs with "|"
                    syn?.urls?.forEachIndexed { index, url ->
                        builder.append(url)
                        // The separator is skipped after the last index, so urls a, b, c give
                        // "a|b|c" with no trailing bar.
                        if (index != syn?.urls!!.size - 1) {
                            builder.append("|")
                        }
                    }
                    // The text is read again here rather than reusing content, so any edits made
                    // during the upload are what gets sent.
                    viewModel?.yijianfankui(
                        this@FeedbackActivity,
                        findViewById<EditText?>(R.id.edtfankui)?.text?.toString()?.trim() ?: "",
                        builder.toString()
                    )
                }
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }
}
