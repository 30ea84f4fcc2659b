/*
 * Records a front-camera video clip while the user holds the record button, shows elapsed seconds
 * and a circular progress ring, then uploads the clip and submits its URL. onCreate starts camera
 * binding through initializeCamera and start, which build videoCapture. A long press starts the
 * per-second ticker, the ring animator and captureVideo. Releasing the button, the 30-second tick
 * limit or the full ring calls reset, which stops recording and chooses the next state.
 * onVideoSaved stores savedUri, and the submit button uploads that file and passes the URL to
 * CommViewModel. The string luzhustatus drives the visible buttons and labels through
 * upadteluzhistatus.
 */
package com.dortanex.yzkj.activity

import android.animation.ValueAnimator
import android.content.ContentValues
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.base.commonlibrary.shapeview.shape.ShapeTextView
import com.base.commonlibrary.toast.ToastUtils
import com.dortanex.yzkj.R
import com.dortanex.yzkj.base.BaseSimpleActivity
import com.dortanex.yzkj.utils.AppUtil
import com.dortanex.yzkj.utils.FileUtils
import com.dortanex.yzkj.utils.PixelUtils
import com.dortanex.yzkj.viewmodel.CommViewModel
import com.dortanex.yzkj.viewmodel.UploadFileViewModel
import com.google.common.util.concurrent.ListenableFuture
import com.white.progressview.CircleProgressView

import java.io.File

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RecordActivity : BaseSimpleActivity() {

    /**
     * Stays null until start() runs after the camera provider future completes, so captureVideo
     * and reset do nothing before that.
     */
    private var videoCapture: VideoCapture? = null

    private var processCameraProviderListenableFuture: ListenableFuture<ProcessCameraProvider>? = null
    private var imageCapture: ImageCapture? = null
    private var processCameraProvider: ProcessCameraProvider? = null
    private var cameraSelector: CameraSelector? = null
    /**
     * Set only in onVideoSaved and cleared at each new captureVideo; shangchuanshipin reads it, so
     * submitting before a clip is saved does nothing.
     */
    private var savedUri: Uri? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_zhenren_renzheng2
    }

    override fun showOrHideTitleLayout(): Boolean {
        return false
    }

    override fun transparentStatus(): Boolean {
        return true
    }

    private var viewModel: CommViewModel? = null
    /**
     * True from onLongPress until reset, so a short tap's ACTION_UP never calls reset.
     */
    private var isLongPress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.fanhui)?.setOnClickListener {
            finish()
        }

        viewModel = ViewModelProvider(this).get(CommViewModel::class.java)
        viewModel?.errorLiveData?.observe(this) {
            // The activity closes only when the error event carries exactly this type string;
            // other types are ignored here.
            if(it.type == "shangchaunrenzherngshipinsuc"){
                finish()
            }
        }


        findViewById<PreviewView>(R.id.previewView)?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // The corner radius is 100dp converted to pixels; together with clipToOutline the
                // camera preview is drawn with rounded corners.
                outline?.setRoundRect(
                    0,
                    0,
                    view?.width ?: 0,
                    view?.height ?: 0,
                    PixelUtils.dip2px(this@RecordActivity, 100f).toFloat()
                )
            }
        }

        // 启用裁剪以匹配轮廓
        findViewById<PreviewView>(R.id.previewView)?.clipToOutline = true

        // Returns at once; the use cases are bound later, on the main thread, when the provider
        // future completes.
        initializeCamera()

        // The maximum of 360 matches the animator's range of 0 to 360, so each animated value can
        // be passed straight to setProgress.
        findViewById<CircleProgressView>(R.id.cirPro).setMax(360)
        val detector = GestureDetector(this, object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {

            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            // The state is set before the first label update, so with mLeftTime at 1000 the label
            // reads 1s; the first tick follows one second later.
            override fun onLongPress(e: MotionEvent) {
                isLongPress = true
                luzhustatus = "zhengzailuzhi"
                upadteluzhistatus()
                mHandler.postDelayed(downRunnable, 1000)
                startRecordAni()
                captureVideo()
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }

        })
        // The empty click listener makes the view clickable, so its own touch handling consumes
        // ACTION_DOWN and later events still reach the touch listener even though the detector
        // returns false.
        findViewById<ShapeTextView>(R.id.luzhi)?.setOnClickListener {

        }
        // On ACTION_UP after a long press, reset runs only if the recording is not already
        // complete, for example after the 30-second limit has already called reset; the event is
        // always passed to the detector as well.
        findViewById<ShapeTextView>(R.id.luzhi)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (isLongPress) {
                    if (luzhustatus != "luzhiwancheng") {
                        reset()
                    }
                }
            }
            detector.onTouchEvent(event)
        }
        // Only the UI state returns to the start; savedUri keeps the previous clip until the next
        // captureVideo clears it.
        findViewById<ShapeTextView>(R.id.chongxinluzhi)?.setOnClickListener {
            luzhustatus = "weikaishi"
            upadteluzhistatus()
        }
        findViewById<ShapeTextView>(R.id.tijiao)?.setOnClickListener {
            shangchuanshipin()
        }


    }
    private var uploadViewModel: UploadFileViewModel? = null
    private val mainScope = MainScope()

    /**
     * Does nothing if no clip has been saved or if its path cannot be resolved or is empty; the
     * upload view model is created on the first submit.
     */
    private fun shangchuanshipin() {
        savedUri?.let {
           val pathVideo = FileUtils.getFilePathFromURI(this,it)
            if (pathVideo != null) {
                if(pathVideo.isNotEmpty()){
                    val file = File(pathVideo)
                    if(uploadViewModel == null){
                        uploadViewModel = ViewModelProvider(this).get(UploadFileViewModel::class.java)
                    }
                    showLoading()
                    isDisMissLoading(false)
                    // uploadSyn suspends inside the main scope, and onDestroy cancels that scope,
                    // which also ends an upload still in progress.
                    mainScope.launch {
                        val uploadBean = uploadViewModel?.uploadSyn(file)
                        // A null result and an empty URL are both treated as a failed upload.
                        if (uploadBean?.url.isNullOrEmpty()) {
                            dismissLoading()
                            AppUtil.showToast(this@RecordActivity,"上传失败,请重试")
                        } else {
                            dismissLoading()
                            AppUtil.debug("长传结果", uploadBean?.url.toString())
                            uploadBean?.url?.let { url ->
                                if (url.isNotEmpty()) {
                                    viewModel?.shangchaunrenzherngshipin(this@RecordActivity,
                                        url
                                    )
                                }
                            }

                        }

                    }

                }
            }

        }
    }

    /**
     * Holds one of three strings checked in upadteluzhistatus; any value other than the first two
     * falls through to the idle layout.
     */
    private var luzhustatus: String = "weikaishi"


    /**
     * Reads mLeftTime for the recording label, so callers update mLeftTime first to show the new
     * second count.
     */
    private fun upadteluzhistatus() {
        if (luzhustatus == "zhengzailuzhi") {
            findViewById<TextView>(R.id.luzhitishi)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.luzhitishi)?.text = "录制中${mLeftTime / 1000}s"

            findViewById<ShapeTextView>(R.id.luzhi)?.visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.luzhi)?.text = "立即认证"

            findViewById<ShapeTextView>(R.id.chongxinluzhi)?.visibility = View.GONE
            findViewById<ShapeTextView>(R.id.tijiao)?.visibility = View.GONE
            findViewById<TextView>(R.id.dibitishi)?.text = "温馨提示：认证视频仅用于审核，其他用户不可见。"
        } else if (luzhustatus == "luzhiwancheng") {
            findViewById<TextView>(R.id.luzhitishi)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.luzhitishi)?.text = "录制成功"

            findViewById<ShapeTextView>(R.id.luzhi)?.visibility = View.INVISIBLE
            findViewById<ShapeTextView>(R.id.chongxinluzhi)?.visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.tijiao)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.dibitishi)?.text = "温馨提示：认证视频仅用于审核，其他用户不可见。"
        } else {
            findViewById<TextView>(R.id.luzhitishi)?.visibility = View.GONE
            findViewById<TextView>(R.id.luzhitishi)?.text = ""

            findViewById<ShapeTextView>(R.id.luzhi)?.visibility = View.VISIBLE
            findViewById<ShapeTextView>(R.id.luzhi)?.text = "录制"

            findViewById<ShapeTextView>(R.id.chongxinluzhi)?.visibility = View.GONE
            findViewById<ShapeTextView>(R.id.tijiao)?.visibility = View.GONE
            findViewById<TextView>(R.id.dibitishi)?.text = "长按录制"
        }
    }


    /**
     * Bound to the main looper, so downRunnable updates views on the UI thread.
     */
    private var mHandler: Handler = object : Handler(Looper.getMainLooper()) {}
    /**
     * Counts milliseconds starting at 1000, not 0, so the displayed seconds are one ahead of the
     * completed ticks.
     */
    private var mLeftTime: Long = 1000
    private val downRunnable: Runnable = object : Runnable {
        override fun run() {
            // Each tick adds 1000; after 29 ticks the value reaches 30000 and reset runs instead
            // of posting the next tick.
            mLeftTime += 1000
            upadteluzhistatus()
            if (mLeftTime >= 30 * 1000) {
                reset()
            } else {
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    private fun reset() {
        isLongPress = false
        // Worked example: releasing after two ticks gives 3000, and 3000 / 1000 = 3 counts as a
        // finished recording; releasing after one tick gives 2 and returns to the start with a
        // toast.
        if (mLeftTime / 1000 >= 3) {
            luzhustatus = "luzhiwancheng"
        } else {
            luzhustatus = "weikaishi"
            ToastUtils.show("录制时间少于3秒")
        }
        upadteluzhistatus()
        mHandler.removeCallbacks(downRunnable)
        // Restores the starting value so the next long press again shows 1s.
        mLeftTime = 1000
        findViewById<CircleProgressView>(R.id.cirPro).setProgress(0)
        // Stopping is asynchronous; the outcome arrives later in onVideoSaved or onError.
        videoCapture?.stopRecording()
        valueAnimator?.cancel()
    }

    private var isjieshu = true
    private var valueAnimator: ValueAnimator? = null
    private fun startRecordAni() {
        // 创建一个持续时间为30秒的ValueAnimator
        if (valueAnimator == null) {
            // Created once and reused on later presses; 0 to 360 over 30000 ms gives 12 units per
            // second, so the ring fills at about the same time the tick limit is reached.
            valueAnimator = ValueAnimator.ofInt(0, 360)
            valueAnimator?.duration = 30 * 1000
        }
        // Cleared at each start and set again at 360, so reset runs from here once per run even if
        // several updates report 360.
        isjieshu = false
        // 为ValueAnimator设置插值器（这里使用线性插值，即速度恒定）
        valueAnimator?.interpolator = LinearInterpolator()
        // 开始动画
        valueAnimator?.start()
        // 添加动画更新监听器
        valueAnimator?.addUpdateListener { animation ->
            // 获取当前值（0到360之间）
            val currentValue = animation.animatedValue as Int
            // 顺时针显示圆弧
            findViewById<CircleProgressView>(R.id.cirPro).setProgress(currentValue)
            // 如果达到360度，则停止动画并重置进度
            if (currentValue >= 360) {
                if (!isjieshu) {
                    isjieshu = true
                    reset()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks, the ring animation and any upload coroutine so none of them touch
        // views after destruction.
        mHandler.removeCallbacks(downRunnable)
        valueAnimator?.cancel()
        mainScope.cancel()
    }


    private fun captureVideo() {
        val name = System.currentTimeMillis()
        val contentValues = ContentValues().apply {
            // The display name is the current time in milliseconds, so each clip gets a new name.
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        }
        val mediaStoreOutputOptions = VideoCapture.OutputFileOptions
            .Builder(
                contentResolver,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            .build()
        // Does nothing until start() has built videoCapture. The callback runs on the main thread,
        // and savedUri is set only when the file has been written; until then no earlier clip is
        // kept for submitting.
        savedUri = null
        videoCapture?.startRecording(
            mediaStoreOutputOptions, ContextCompat.getMainExecutor(this),
            object : VideoCapture.OnVideoSavedCallback {
                override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                    savedUri = outputFileResults.savedUri
                    AppUtil.debug("录制完成","onVideoSaved---> " + savedUri?.path)
                }

                // savedUri stays null on error, so a later submit does nothing until a clip
                // records successfully.
                override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                    AppUtil.debug("录制完成", "onError ---> $videoCaptureError  $message")
                    ToastUtils.show("录制失败,请重试")
                }
            }
        )
    }

    private fun initializeCamera() {
        processCameraProviderListenableFuture =
            ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor; a failure in get or start is rethrown as a
        // RuntimeException on the main thread.
        processCameraProviderListenableFuture?.addListener({
            try {
                processCameraProvider =
                    processCameraProviderListenableFuture?.get()
                start()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun start() {
        // Unbinding first lets start run again without the new use cases clashing with ones bound
        // earlier.
        processCameraProvider?.unbindAll()
        // Select the front camera.
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()
        // Build the preview.
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).surfaceProvider)
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
        videoCapture = VideoCapture.Builder().setVideoFrameRate(30).build()
        // The non-null assertions refer to values assigned just above; binding to this activity
        // ties the camera to its lifecycle.
        processCameraProvider?.bindToLifecycle(
            this, cameraSelector!!, preview,
            imageCapture!!, videoCapture!!
        )
    }
}
