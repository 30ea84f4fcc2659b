/*
 * Turns one view's XML attributes into an AttributeSetData in a single pass. A fresh data object
 * supplies each default, and the styled attributes are read field by field in the same groups as
 * the data class. The TypedArray is recycled before the data is returned, and ShapeBuilder then
 * builds the background from that object.
 */
package com.base.commonlibrary.shapeview.helper

import android.content.Context
import android.util.AttributeSet
import com.base.commonlibrary.R
import com.base.commonlibrary.shapeview.data.AttributeSetData

/**
 * Reads the ShapeView attributes of a view's XML into an AttributeSetData. Attributes that are not
 * given keep AttributeSetData's defaults.
 */
class AttributeSetHelper {

    fun loadFromAttributeSet(context: Context, attrs: AttributeSet?): AttributeSetData {
        val data = AttributeSetData()
        // A view created from code without attributes gets all defaults, and no TypedArray is
        // obtained.
        if (attrs == null) return data
        // Each read below passes the field's current value as its fallback, so an attribute that
        // is left out keeps the data class default.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
        try {
            // The integer is passed straight to GradientDrawable's shape in ShapeBuilder, so it
            // must be one of its shape constants.
            data.shapeType = ta.getInt(R.styleable.ShapeView_shapeType, data.shapeType)

            data.shapeSolidColor = ta.getColor(R.styleable.ShapeView_shapeSolidColor, data.shapeSolidColor)

            // Stroke width and size are whole pixels. getDimensionPixelSize rounds, so 1.4px
            // becomes 1, and a nonzero value that would round to 0 becomes 1. Radii, dashes and
            // shadow widths keep their fractions through getDimension.
            data.shapeStrokeWidth = ta.getDimensionPixelSize(R.styleable.ShapeView_shapeStrokeWidth, data.shapeStrokeWidth)
            data.shapeStrokeColor = ta.getColor(R.styleable.ShapeView_shapeStrokeColor, data.shapeStrokeColor)
            // A dash width and gap of 0 give a solid stroke when ShapeBuilder calls setStroke.
            data.shapeStrokeDashWidth = ta.getDimension(R.styleable.ShapeView_shapeStrokeDashWidth, data.shapeStrokeDashWidth)
            data.shapeStrokeDashGap = ta.getDimension(R.styleable.ShapeView_shapeStrokeDashGap, data.shapeStrokeDashGap)

            data.shapeCornersRadius = ta.getDimension(R.styleable.ShapeView_shapeCornersRadius, data.shapeCornersRadius)
            data.shapeCornersTopLeftRadius = ta.getDimension(R.styleable.ShapeView_shapeCornersTopLeftRadius, data.shapeCornersTopLeftRadius)
            data.shapeCornersTopRightRadius = ta.getDimension(R.styleable.ShapeView_shapeCornersTopRightRadius, data.shapeCornersTopRightRadius)
            data.shapeCornersBottomLeftRadius = ta.getDimension(R.styleable.ShapeView_shapeCornersBottomLeftRadius, data.shapeCornersBottomLeftRadius)
            data.shapeCornersBottomRightRadius = ta.getDimension(R.styleable.ShapeView_shapeCornersBottomRightRadius, data.shapeCornersBottomRightRadius)

            data.shapeGradientType = ta.getInt(R.styleable.ShapeView_shapeGradientType, data.shapeGradientType)
            data.shapeGradientAngle = ta.getInt(R.styleable.ShapeView_shapeGradientAngle, data.shapeGradientAngle)
            // Read as plain floats, not dimensions; GradientDrawable treats them as fractions of
            // the bounds, so 0.5, 0.5 is the middle.
            data.shapeGradientCenterX = ta.getFloat(R.styleable.ShapeView_shapeGradientCenterX, data.shapeGradientCenterX)
            data.shapeGradientCenterY = ta.getFloat(R.styleable.ShapeView_shapeGradientCenterY, data.shapeGradientCenterY)
            // hasValue guards each gradient colour so that an absent one stays null. Reading with
            // a fallback would turn it into 0, a real transparent colour, and buildShape would
            // then draw a gradient. The 0 fallback is never used, because the value is known to
            // exist.
            if (ta.hasValue(R.styleable.ShapeView_shapeGradientStartColor))
                data.shapeGradientStartColor = ta.getColor(R.styleable.ShapeView_shapeGradientStartColor, 0)
            if (ta.hasValue(R.styleable.ShapeView_shapeGradientCenterColor))
                data.shapeGradientCenterColor = ta.getColor(R.styleable.ShapeView_shapeGradientCenterColor, 0)
            if (ta.hasValue(R.styleable.ShapeView_shapeGradientEndColor))
                data.shapeGradientEndColor = ta.getColor(R.styleable.ShapeView_shapeGradientEndColor, 0)
            // The radius stays 0 unless given, and buildShape applies only a positive one.
            data.shapeGradientGradientRadius = ta.getDimension(R.styleable.ShapeView_shapeGradientGradientRadius, data.shapeGradientGradientRadius)
            data.shapeGradientUseLevel = ta.getBoolean(R.styleable.ShapeView_shapeGradientUseLevel, data.shapeGradientUseLevel)

            data.shapeSizeWidth = ta.getDimensionPixelSize(R.styleable.ShapeView_shapeSizeWidth, data.shapeSizeWidth)
            data.shapeSizeHeight = ta.getDimensionPixelSize(R.styleable.ShapeView_shapeSizeHeight, data.shapeSizeHeight)

            // The three selector colours are read even when shapeUseSelector is false; build uses
            // them only when it is true.
            data.shapeUseSelector = ta.getBoolean(R.styleable.ShapeView_shapeUseSelector, data.shapeUseSelector)
            data.shapeSelectorNormalColor = ta.getColor(R.styleable.ShapeView_shapeSelectorNormalColor, data.shapeSelectorNormalColor)
            data.shapeSelectorPressedColor = ta.getColor(R.styleable.ShapeView_shapeSelectorPressedColor, data.shapeSelectorPressedColor)
            data.shapeSelectorDisableColor = ta.getColor(R.styleable.ShapeView_shapeSelectorDisableColor, data.shapeSelectorDisableColor)

            data.showShadow = ta.getBoolean(R.styleable.ShapeView_showShadow, data.showShadow)
            data.showShadowCloseLayerType = ta.getBoolean(R.styleable.ShapeView_showShadowCloseLayerType, data.showShadowCloseLayerType)
            data.shadowColor = ta.getColor(R.styleable.ShapeView_shadowColor, data.shadowColor)
            data.shadowColorAlpha = ta.getFloat(R.styleable.ShapeView_shadowColorAlpha, data.shadowColorAlpha)
            data.shadowCornersRadius = ta.getDimension(R.styleable.ShapeView_shadowCornersRadius, data.shadowCornersRadius)
            data.shadowCornersTopLeftRadius = ta.getDimension(R.styleable.ShapeView_shadowCornersTopLeftRadius, data.shadowCornersTopLeftRadius)
            data.shadowCornersTopRightRadius = ta.getDimension(R.styleable.ShapeView_shadowCornersTopRightRadius, data.shadowCornersTopRightRadius)
            data.shadowCornersBottomLeftRadius = ta.getDimension(R.styleable.ShapeView_shadowCornersBottomLeftRadius, data.shadowCornersBottomLeftRadius)
            data.shadowCornersBottomRightRadius = ta.getDimension(R.styleable.ShapeView_shadowCornersBottomRightRadius, data.shadowCornersBottomRightRadius)
            data.shadowLeftWidth = ta.getDimension(R.styleable.ShapeView_shadowLeftWidth, data.shadowLeftWidth)
            data.shadowTopWidth = ta.getDimension(R.styleable.ShapeView_shadowTopWidth, data.shadowTopWidth)
            data.shadowRightWidth = ta.getDimension(R.styleable.ShapeView_shadowRightWidth, data.shadowRightWidth)
            data.shadowBottomWidth = ta.getDimension(R.styleable.ShapeView_shadowBottomWidth, data.shadowBottomWidth)
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws, for example on
            // a value of the wrong type. ta must not be touched after this.
            ta.recycle()
        }
        return data
    }
}
