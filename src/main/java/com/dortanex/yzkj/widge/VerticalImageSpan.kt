/*
 * ImageSpan that centres its drawable vertically on the text. getSize widens the line metrics so
 * the image fits around the text's centre, and draw moves the canvas so the image's middle sits on
 * that centre.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * ImageSpan (emoji) drawn at its drawable's bounds and centred on the text line instead of sitting
 * on the baseline. A drawable taller than the font makes the line taller by the same amount on both
 * sides.
 */
class VerticalImageSpan(context: Context, bitmap: Bitmap) : ImageSpan(context, bitmap) {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val pfm = paint.fontMetricsInt
            val drawableHeight = bounds.height()
            // Ascent is negative (above the baseline) and descent positive (below it). With ascent
            // -40 and descent 10, the centre is -15.
            val centerY = (pfm.descent + pfm.ascent) / 2
            // Metrics only ever grow. A 60 px image around centre -15 needs -45 to 15, so ascent
            // becomes -45 and descent 15; a 20 px image leaves -40 and 10 unchanged.
            fm.ascent = minOf(pfm.ascent, centerY - drawableHeight / 2)
            fm.descent = maxOf(pfm.descent, centerY + drawableHeight / 2)
            fm.top = minOf(pfm.top, fm.ascent)
            fm.bottom = maxOf(pfm.bottom, fm.descent)
        }
        // The width is bounds.right, which equals the drawable's width when its bounds start at 0.
        return bounds.right
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val d = drawable
        val pfm = paint.fontMetricsInt
        // y is the baseline; the text's centre is half way between ascent and descent.
        val transY = y + (pfm.descent + pfm.ascent) / 2 - d.bounds.height() / 2 - d.bounds.top
        // save and restore keep the translation from affecting text drawn after the span.
        canvas.save()
        // With ascent -40, descent 10 and a 60 px image whose bounds top is 0, transY is y - 15 -
        // 30 = y - 45, so the image spans y-45 to y+15.
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
