/*
 * Builds the layout's background once, during construction, from its XML attributes. It exposes
 * the data and the builder so that code can change the shape later through the builder's setters
 * and into.
 */
package com.base.commonlibrary.shapeview.shape

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.commonlibrary.shapeview.data.AttributeSetData
import com.base.commonlibrary.shapeview.helper.AttributeSetHelper
import com.base.commonlibrary.shapeview.helper.ShapeBuilder

/**
 * ConstraintLayout whose background shape is built from its XML attributes, like ShapeTextView.
 */
class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    lateinit var attributeSetData: AttributeSetData
    var shapeBuilder: ShapeBuilder? = null

    /**
     * Runs after ConstraintLayout's constructor, so a background from the layout XML is already
     * set and init can keep it.
     */
    init {
        attributeSetData = AttributeSetHelper().loadFromAttributeSet(context, attributeSet)
        shapeBuilder = ShapeBuilder().apply {
            init(this@ShapeConstraintLayout, attributeSetData)
        }
    }
}
