/*
 * A text view that, at construction, loads shape attributes from its XML attribute set and passes
 * them, with itself, to a ShapeBuilder. On each draw, only when gravity is exactly Gravity.CENTER,
 * it measures the text and re-bounds the four compound drawables so they sit next to the centred
 * text instead of at the view edges.
 */
package com.base.commonlibrary.shapeview.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.base.commonlibrary.shapeview.data.AttributeSetData
import com.base.commonlibrary.shapeview.helper.AttributeSetHelper
import com.base.commonlibrary.shapeview.helper.ShapeBuilder

class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {

    /**
     * Created once and reused by every onDraw call for text measurement, so no Rect is allocated
     * per frame.
     */
    private val rect:Rect by lazy {
        Rect()
    }

    lateinit var attributeSetData:AttributeSetData
    var shapeBuilder:ShapeBuilder? = null

    init {
        // Must run before the builder's init, which receives this data.
        attributeSetData = AttributeSetHelper().loadFromAttributeSet(context,attributeSet)
        shapeBuilder = ShapeBuilder().apply {
            init(this@ShapeTextView,attributeSetData)
        }

    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // When centered, shift the compound drawables so they sit next to the text
        if (gravity ==Gravity.CENTER){
            paint.getTextBounds(text.toString(),0,text.toString().length,rect)
            val textWidth = rect.width()
            val textHeight = rect.height()
            val leftDrawable  = compoundDrawables[0]
            val topDrawable = compoundDrawables[1]
            val rightDrawable = compoundDrawables[2]
            val bottomDrawable = compoundDrawables[3]
            // Half the free width, less the drawable padding, in integer pixels. Example: width
            // 300, left drawable 40, no right drawable, paddings 10+10, text 100 gives
            // (300-40-0-20-100)/2 - 8 = 62, so the left drawable moves 62px right; deltaY works
            // the same way vertically.
            var deltaX = (width - (leftDrawable?.intrinsicWidth ?:0) - (rightDrawable?.intrinsicWidth ?:0) - paddingLeft - paddingRight - textWidth)/2 - compoundDrawablePadding
            var deltaY = (height - (topDrawable?.intrinsicHeight ?:0) - (bottomDrawable?.intrinsicHeight ?:0) - paddingTop - paddingBottom - textHeight)/2 - compoundDrawablePadding
            leftDrawable?.setBounds(deltaX,0,deltaX + leftDrawable.intrinsicWidth,leftDrawable.intrinsicHeight)
            // The negated offset moves the right drawable leftward by the same amount the left one
            // moves right, pulling both toward the text.
            rightDrawable?.setBounds(-deltaX,0,-deltaX + rightDrawable.intrinsicWidth,rightDrawable.intrinsicHeight)
            topDrawable?.setBounds(0,deltaY,topDrawable.intrinsicWidth,deltaY + topDrawable.intrinsicHeight)
            bottomDrawable?.setBounds(0,-deltaY,bottomDrawable.intrinsicWidth,-deltaY + bottomDrawable.intrinsicHeight)
        }

    }
}
