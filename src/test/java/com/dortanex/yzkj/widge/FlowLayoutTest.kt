/*
 * Checks FlowLayout's line wrapping with plain views of fixed sizes, measured against a 300-pixel
 * AT_MOST width. Each test compares the measured size, then lays out and compares children's left
 * and top.
 */
package com.dortanex.yzkj.widge

import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlowLayoutTest {
    /**
     * The margins of a new MarginLayoutParams are zero, so each child takes exactly w by h.
     */
    private fun child(w: Int, h: Int) = View(RuntimeEnvironment.getApplication()).apply {
        layoutParams = ViewGroup.MarginLayoutParams(w, h)
    }

    @Test
    fun wrapsChildThatPassesTheWidthOntoANewLine() {
        val flow = FlowLayout(RuntimeEnvironment.getApplication())
        flow.addView(child(120, 40)); flow.addView(child(130, 50)); flow.addView(child(80, 30))
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        // 120 + 130 fit in 300; 250 + 80 does not, so the third child opens line two
        assertEquals(250, flow.measuredWidth)
        // Height is the sum of each line's tallest child: 50 from the 40 and 50 pair, plus 30 for
        // the lone third child.
        assertEquals(50 + 30, flow.measuredHeight)
        flow.layout(0, 0, 300, 80)
        assertEquals(120, flow.getChildAt(1).left)
        assertEquals(0, flow.getChildAt(2).left)
        // Line two starts at 50, the height of line one's tallest child, not at the first child's
        // 40.
        assertEquals(50, flow.getChildAt(2).top)
    }

    @Test
    fun goneChildTakesNoRoom() {
        val flow = FlowLayout(RuntimeEnvironment.getApplication())
        // Counted, the 200-wide GONE child would push past 300 (120 + 200 = 320). Skipped, it lets
        // the 130 child stay on line one: 250 wide and 50 tall.
        flow.addView(child(120, 40)); flow.addView(child(200, 90).apply { visibility = View.GONE }); flow.addView(child(130, 50))
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
        assertEquals(250, flow.measuredWidth)
        assertEquals(50, flow.measuredHeight)
        flow.layout(0, 0, 250, 50)
        // getChildAt(2) still counts the GONE view, so this is the 130 child, sitting right after
        // the first at 120 on line one.
        assertEquals(120, flow.getChildAt(2).left)
        assertEquals(0, flow.getChildAt(2).top)
    }
}
