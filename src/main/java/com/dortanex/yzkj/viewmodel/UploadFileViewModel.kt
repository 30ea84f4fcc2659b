/*
 * Sends files to the server as multipart POST requests and turns the JSON reply into URL beans.
 * The single-file and list uploads work in two styles. The plain methods post their result to a
 * LiveData that observers must first obtain through getLiveData. The Syn methods suspend the
 * caller until the callback resumes the coroutine with a bean or null. Every request is tagged
 * with this ViewModel, so clearing it cancels all of them together.
 */
package com.dortanex.yzkj.viewmodel

import com.dortanex.yzkj.utils.Constant
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dortanex.yzkj.bean.UrlBean
import com.dortanex.yzkj.bean.UrlsBean
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.JsonUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class UploadFileViewModel : ViewModel() {
    /**
     * Created only on demand; while it is null the plain upload callbacks drop their result
     * without posting anything.
     */
    private var liveData: MutableLiveData<UrlBean>? = null

    /**
     * Cancelling by tag stops every in-flight request started by any method here, because each one
     * passes this ViewModel as its tag.
     */
    override fun onCleared() {
        super.onCleared()
        OkGo.getInstance().cancelTag(this)
        liveData = null
    }

    /**
     * Only detaches the result holder; the requests keep running, and their callbacks then find
     * null and post nothing. A later getLiveData call builds a new holder, so observers of the old
     * one never hear from those requests.
     */
    fun cancel() {
        liveData = null
    }

    /**
     * Must be called before upload or uploadList if the caller wants their results, since those
     * methods never create the holder themselves.
     */
    fun getLiveData(): MutableLiveData<UrlBean> {
        if (liveData == null) {
            liveData = MutableLiveData()
        }
        return liveData!!
    }

    /**
     * The file goes out as the multipart part "file". The outcome arrives later through the
     * LiveData, not as a return value.
     */
    fun upload(file: File) {
        OkGo.post<String>(Constant.serverUrl("http://203.0.113.10/app/api/v1/uploadFile"))
            .tag(this)
            .params("file", file)
            .isMultipart(true)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String?>?) {
                    // A reply with no parsable bean or no code reaches neither branch below, so
                    // observers get nothing for it.
                    val successJsonBean = JsonUtils.getSuccessJsonBean(response?.body())
                    successJsonBean?.let {
                        if (it.code != null) {
                            when (it.code!!) {
                                Constant.RESULT_OK -> {
                                    val urlBean = JsonUtils.getUrlBean(response?.body())
                                    // A success reply whose URL is missing posts nothing; it is
                                    // not reported as an error.
                                    if (urlBean != null && urlBean.url != null) {
                                        liveData?.value = urlBean
                                    }
                                }
                                else -> {
                                    // A non-OK code is posted as a bean carrying only the server
                                    // message, so observers can tell it from a success by the
                                    // missing URL.
                                    val urlBean = UrlBean()
                                    urlBean.erroToaastInfo = successJsonBean.msg
                                    liveData?.value = urlBean
                                }
                            }
                        }
                    }
                }

                // A transport or parse failure posts a fresh bean with no URL and no message.
                override fun onError(response: Response<String?>?) {
                    super.onError(response)
                    liveData?.value = UrlBean()
                }

                // Only logs the byte counts; progress is not passed on to observers.
                override fun uploadProgress(progress: Progress?) {
                    super.uploadProgress(progress)
                    AppUtil.debug("OKGO上传进度：：", " ${progress?.currentSize} ${progress?.totalSize}")
                }
            })
    }

    /**
     * All files share the repeated part name "files". The reply is still parsed as a single
     * UrlBean, and the same rules as upload decide what gets posted.
     */
    fun uploadList(files: List<File>) {
        OkGo.post<String>(Constant.serverUrl("http://203.0.113.10/app/api/v1/uploadFiles"))
            .tag(this)
            .addFileParams("files", files)
            .isMultipart(true)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String?>?) {
                    val successJsonBean = JsonUtils.getSuccessJsonBean(response?.body())
                    successJsonBean?.let {
                        if (it.code != null) {
                            when (it.code!!) {
                                Constant.RESULT_OK -> {
                                    val urlBean = JsonUtils.getUrlBean(response?.body())
                                    if (urlBean != null && urlBean.url != null) {
                                        liveData?.value = urlBean
                                    }
                                }
                                else -> {
                                    val urlBean = UrlBean()
                                    urlBean.erroToaastInfo = successJsonBean.msg
                                    liveData?.value = urlBean
                                }
                            }
                        }
                    }
                }

                // Reports failure in the same way as upload, with an empty bean.
                override fun onError(response: Response<String?>?) {
                    super.onError(response)
                    liveData?.value = UrlBean()
                }

                override fun uploadProgress(progress: Progress?) {
                    super.uploadProgress(progress)
                    AppUtil.debug("OKGO上传多个文件进度：：", " ${progress?.currentSize} ${progress?.totalSize}")
                }
            })
    }

    /**
     * Unlike upload, this returns its result directly and needs no LiveData. Null means the
     * request failed or the reply had no code.
     */
    suspend fun uploadSyn(file: File): UrlBean? = suspendCancellableCoroutine { continuation ->
        OkGo.post<String>(Constant.serverUrl("http://203.0.113.10/app/api/v1/uploadFile"))
            .tag(this)
            .params("file", file)
            .isMultipart(true)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String?>?) {
                    val successJsonBean = JsonUtils.getSuccessJsonBean(response?.body())
                    // A reply without a code resumes with null, as a failed request does
                    if (successJsonBean?.code == null) continuation.resume(null)
                    successJsonBean?.let {
                        if (it.code != null) {
                            // Resumes with the parsed URL bean whatever the response code is; a
                            // code other than 200 adds the server message
                            val urlBean = JsonUtils.getUrlBean(response?.body())
                            if (it.code != Constant.RESULT_OK) urlBean?.erroToaastInfo = it.msg
                            // Every path that reaches here resumes exactly once, because the
                            // null-code case was already handled above and skipped this block.
                            continuation.resume(urlBean)
                        }
                    }
                }

                // Resumes with null, matching a reply that carries no code.
                override fun onError(response: Response<String?>?) {
                    super.onError(response)
                    continuation.resume(null)
                }

                override fun uploadProgress(progress: Progress?) {
                    super.uploadProgress(progress)
                    AppUtil.debug("OKGO上传进度：：", " ${progress?.currentSize} ${progress?.totalSize}")
                }
            })
    }

    /**
     * Never returns null; failure and missing-code replies both give an empty UrlsBean, so callers
     * check urls and erroToaastInfo instead.
     */
    suspend fun uploadListSyn(files: List<File>): UrlsBean = suspendCancellableCoroutine { continuation ->
        OkGo.post<String>(Constant.serverUrl("http://203.0.113.10/app/api/v1/uploadFiles"))
            .tag(this)
            .addFileParams("files", files)
            .isMultipart(true)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String?>?) {
                    val successJsonBean = JsonUtils.getSuccessJsonBean(response?.body())
                    // A reply without a code resumes with an empty bean, as a failed request does
                    if (successJsonBean?.code == null) continuation.resume(UrlsBean())
                    successJsonBean?.let {
                        if (it.code != null) {
                            when (it.code!!) {
                                Constant.RESULT_OK -> {
                                    val urlBean = JsonUtils.getUrlsBean(response?.body())
                                    // An OK code with no URL list also resumes with an empty bean,
                                    // so it looks the same as a failure.
                                    if (urlBean != null && urlBean.urls != null) {
                                        continuation.resume(urlBean)
                                    } else continuation.resume(UrlsBean())
                                }
                                else -> {
                                    // A non-OK code gives a bean whose only content is the server
                                    // message.
                                    val urlBean = UrlsBean()
                                    urlBean.erroToaastInfo = successJsonBean.msg
                                    continuation.resume(urlBean)
                                }
                            }
                        }
                    }
                }

                override fun onError(response: Response<String?>?) {
                    super.onError(response)
                    // An empty bean here keeps the non-null return type; callers see it as having
                    // no URLs.
                    continuation.resume(UrlsBean())
                }

                // The progress log is output only and does not affect when the coroutine resumes.
                override fun uploadProgress(progress: Progress?) {
                    super.uploadProgress(progress)
                    AppUtil.debug("OKGO上传多个文件进度：：", " ${progress?.currentSize} ${progress?.totalSize}")
                }
            })
    }


}
