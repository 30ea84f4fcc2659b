/*
 * Turns an AttributeSetData into a view background. init stores the data and applies it unless
 * there is nothing to draw. into builds a fresh drawable each time: build picks a single shape or
 * a state list, and buildShape sets fill, stroke, corners and size in that order.
 */
package com.base.commonlibrary.shapeview.helper

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import com.base.commonlibrary.shapeview.data.AttributeSetData

/**
 * Builds a Shape view's background from its AttributeSetData: a GradientDrawable (solid or
 * gradient fill, stroke, corners, size), or with shapeUseSelector a StateListDrawable of that shape
 * in the normal / pressed / disabled colours. The setters change the data and return this; into
 * applies the result to a view.
 */
class ShapeBuilder {
    private var data = AttributeSetData()

    /**
     * A view without any shape attribute keeps the background its layout gave it.
     */
    fun init(view: View, data: AttributeSetData) {
        this.data = data
        // A solid colour of 0 counts as no fill, so a transparent fill is treated the same as
        // none; a gradient counts only when both of its ends are set.
        val noShape = data.shapeSolidColor == 0 && data.shapeStrokeWidth <= 0 && !data.shapeUseSelector &&
                (data.shapeGradientStartColor == null || data.shapeGradientEndColor == null)
        if (noShape && view.background != null) return
        into(view)
    }

    /**
     * null means no fill.
     */
    fun setShapeSolidColor(color: Int?): ShapeBuilder {
        // Clearing the gradient ends and the selector makes buildShape use this colour; without
        // that, a previously set gradient or selector would still win.
        data.shapeSolidColor = color ?: 0
        data.shapeGradientStartColor = null
        data.shapeGradientEndColor = null
        data.shapeUseSelector = false
        return this
    }

    fun setShapeStrokeColor(color: Int): ShapeBuilder {
        data.shapeStrokeColor = color
        return this
    }

    /**
     * Width in px.
     */
    fun setShapeStrokeWidth(width: Int): ShapeBuilder {
        data.shapeStrokeWidth = width
        return this
    }

    fun into(view: View?) {
        view?.background = build()
    }

    private fun build(): Drawable {
        if (!data.shapeUseSelector) return buildShape(null)
        val states = StateListDrawable()
        // StateListDrawable uses the first matching entry. Disabled is checked before pressed, so
        // a disabled view that is pressed shows the disabled colour. The empty set matches every
        // state, so it must come last.
        states.addState(intArrayOf(-android.R.attr.state_enabled), buildShape(data.shapeSelectorDisableColor))
        states.addState(intArrayOf(android.R.attr.state_pressed), buildShape(data.shapeSelectorPressedColor))
        states.addState(intArrayOf(), buildShape(data.shapeSelectorNormalColor))
        return states
    }

    private fun buildShape(fillColor: Int?): GradientDrawable {
        val d = GradientDrawable()
        d.shape = data.shapeType
        val start = data.shapeGradientStartColor
        val end = data.shapeGradientEndColor
        // A non-null fillColor is passed only for selector states, and it always gives a solid
        // fill, even when a gradient is configured.
        if (fillColor == null && start != null && end != null) {
            val center = data.shapeGradientCenterColor
            d.colors = if (center != null) intArrayOf(start, center, end) else intArrayOf(start, end)
            d.gradientType = data.shapeGradientType
            d.orientation = orientation(data.shapeGradientAngle)
            d.setGradientCenter(data.shapeGradientCenterX, data.shapeGradientCenterY)
            if (data.shapeGradientGradientRadius > 0) d.gradientRadius = data.shapeGradientGradientRadius
            d.useLevel = data.shapeGradientUseLevel
        } else {
            d.setColor(fillColor ?: data.shapeSolidColor)
        }
        if (data.shapeStrokeWidth > 0) {
            d.setStroke(data.shapeStrokeWidth, data.shapeStrokeColor, data.shapeStrokeDashWidth, data.shapeStrokeDashGap)
        }
        val tl = data.shapeCornersTopLeftRadius
        val tr = data.shapeCornersTopRightRadius
        val bl = data.shapeCornersBottomLeftRadius
        val br = data.shapeCornersBottomRightRadius
        if (tl > 0 || tr > 0 || bl > 0 || br > 0) {
            // Radii go in pairs per corner, clockwise from top-left. Example: tl 8 and the others
            // 0 give [8,8,0,0,0,0,0,0], and shapeCornersRadius is then ignored.
            d.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        } else if (data.shapeCornersRadius > 0) {
            d.cornerRadius = data.shapeCornersRadius
        }
        if (data.shapeSizeWidth > 0 || data.shapeSizeHeight > 0) {
            d.setSize(data.shapeSizeWidth, data.shapeSizeHeight)
        }
        return d
    }

    private fun orientation(angle: Int): GradientDrawable.Orientation {
        // The angle is normalised first, so negative and large angles work: -90 → 270 →
        // TOP_BOTTOM, and 405 → 45 → BL_TR. Any angle that is not a multiple of 45, such as 30,
        // falls back to left to right.
        return when (((angle % 360) + 360) % 360) {
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
    }
}
