/*
 * Glide BitmapTransformation that produces a centre-cropped bitmap with selected rounded corners.
 * The radius and the corner flags from setNeedCorner make up key(). key() feeds the disk cache
 * key, equals and hashCode, so Glide keeps results with different corners apart and reuses results
 * with equal ones.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that centre-crops the picture to the target size and rounds the chosen
 * corners with radius (px). All four corners are rounded until setNeedCorner says otherwise.
 */
class CornerTransform(context: Context?, private val radius: Float) : BitmapTransformation() {

    /**
     * Takes a whole-pixel radius and converts it to a float.
     */
    constructor(context: Context?, radius: Int) : this(context, radius.toFloat())

    /**
     * The flags are read each time transform runs, so set them before Glide uses the
     * transformation.
     */
    private var leftTop = true
    private var rightTop = true
    private var leftBottom = true
    private var rightBottom = true

    /**
     * true = that corner is drawn rounded, false = it stays square.
     */
    fun setNeedCorner(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        this.leftTop = leftTop
        this.rightTop = rightTop
        this.leftBottom = leftBottom
        this.rightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A non-positive size, such as Glide's Target.SIZE_ORIGINAL, falls back to the source
        // bitmap's own width or height.
        val width = if (outWidth > 0) outWidth else toTransform.width
        val height = if (outHeight > 0) outHeight else toTransform.height
        // Taken from Glide's bitmap pool. setHasAlpha lets the area outside the rounded corners
        // stay transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)

        // centre crop: scale to cover the target, then centre
        val scale = maxOf(width.toFloat() / toTransform.width, height.toFloat() / toTransform.height)
        val matrix = Matrix()
        // For example, a 200x100 source going into 100x100 gives ratios 0.5 and 1.0. The larger
        // one, 1.0, makes the height fit while the width overflows.
        matrix.setScale(scale, scale)
        // The overflow is split evenly: (100 - 200 * 1.0) / 2 = -50, so 50 px are cut from each
        // side.
        matrix.postTranslate((width - toTransform.width * scale) / 2f, (height - toTransform.height * scale) / 2f)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader

        val canvas = Canvas(result)
        val w = width.toFloat()
        val h = height.toFloat()
        // The shader paints the scaled picture inside the shape of the rounded rectangle.
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, paint)
        // square the corners that must not be rounded
        if (!leftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        // Each of these radius-sized squares uses the same shader paint, so it refills that
        // corner's cut-off curve with the picture's own pixels and makes the corner square again.
        if (!rightTop) canvas.drawRect(w - radius, 0f, w, radius, paint)
        if (!leftBottom) canvas.drawRect(0f, h - radius, radius, h, paint)
        if (!rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint)
        return result
    }

    /**
     * For example, radius 20 with only the top corners rounded gives
     * CornerTransform:20.0:true:true:false:false.
     */
    private fun key(): String = "CornerTransform:$radius:$leftTop:$rightTop:$leftBottom:$rightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(Charsets.UTF_8))
    }

    /**
     * Two instances are equal exactly when their radius and all four flags match.
     */
    override fun equals(other: Any?): Boolean = other is CornerTransform && other.key() == key()

    override fun hashCode(): Int = key().hashCode()
}
