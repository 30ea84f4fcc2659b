/*
 * Mutable holder of one view's shape settings: AttributeSetHelper fills it from XML, and
 * ShapeBuilder keeps the same instance, reading it in buildShape and changing it in its setters. A
 * setter's change is therefore also visible through the view's attributeSetData, and it takes
 * effect on the next into call.
 */
package com.base.commonlibrary.shapeview.data

import android.graphics.Color

/**
 * Values of the ShapeView attributes of one view (see res/values/attrs.xml). Sizes are in px.
 * shapeType and shapeGradientType use GradientDrawable's constants, shapeGradientAngle is in
 * degrees (0 = left to right, 90 = bottom to top). A gradient is drawn only when both its start and
 * end colours were given.
 */
class AttributeSetData {
    /**
     * The default 0 is GradientDrawable's rectangle.
     */
    var shapeType: Int = 0

    var shapeSolidColor: Int = Color.TRANSPARENT

    /**
     * 0 or less means no stroke is drawn.
     */
    var shapeStrokeWidth: Int = 0
    var shapeStrokeColor: Int = Color.TRANSPARENT
    var shapeStrokeDashWidth: Float = 0f
    var shapeStrokeDashGap: Float = 0f

    /**
     * Used only when all four per-corner radii are 0; any positive corner radius takes over, and
     * the other corners then stay square.
     */
    var shapeCornersRadius: Float = 0f
    var shapeCornersTopLeftRadius: Float = 0f
    var shapeCornersTopRightRadius: Float = 0f
    var shapeCornersBottomLeftRadius: Float = 0f
    var shapeCornersBottomRightRadius: Float = 0f

    var shapeGradientType: Int = 0
    var shapeGradientAngle: Int = 0
    var shapeGradientCenterX: Float = 0.5f
    var shapeGradientCenterY: Float = 0.5f
    var shapeGradientStartColor: Int? = null
    var shapeGradientCenterColor: Int? = null
    var shapeGradientEndColor: Int? = null
    var shapeGradientGradientRadius: Float = 0f
    var shapeGradientUseLevel: Boolean = false

    /**
     * 0 leaves that side unset; setSize runs only when either side is positive.
     */
    var shapeSizeWidth: Int = 0
    var shapeSizeHeight: Int = 0

    var shapeUseSelector: Boolean = false
    var shapeSelectorNormalColor: Int = Color.TRANSPARENT
    var shapeSelectorPressedColor: Int = Color.TRANSPARENT
    var shapeSelectorDisableColor: Int = Color.TRANSPARENT

    var showShadow: Boolean = false
    var showShadowCloseLayerType: Boolean = false
    var shadowColor: Int = Color.GRAY
    var shadowColorAlpha: Float = 0.2f
    var shadowCornersRadius: Float = 0f
    var shadowCornersTopLeftRadius: Float = 0f
    var shadowCornersTopRightRadius: Float = 0f
    var shadowCornersBottomLeftRadius: Float = 0f
    var shadowCornersBottomRightRadius: Float = 0f
    var shadowLeftWidth: Float = 0f
    var shadowTopWidth: Float = 0f
    var shadowRightWidth: Float = 0f
    var shadowBottomWidth: Float = 0f
}
