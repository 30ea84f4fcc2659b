/*
 * RecyclerView layout manager that behaves like LinearLayoutManager, except that an
 * IndexOutOfBoundsException during a layout pass is logged and swallowed.
 */
package com.dortanex.yzkj.widge

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortanex.yzkj.utils.AppUtil

/**
 * LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when an adapter's list changes between a notify and the next layout; the
 * layout pass is skipped and the next one catches up.
 */
class WrapContentLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            AppUtil.debug("WrapContentLinearLayoutManager", e.toString())
        }
    }
}
