/*
 * Shows and hides the soft keyboard through InputMethodManager. Hiding needs the view's window
 * token; showing needs the field to be focused first.
 */
package com.dortanex.yzkj.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardUtils {
    companion object {
        /**
         * Hides the soft keyboard opened for view. Nothing happens when view is null or not
         * attached to a window.
         */
        fun closeSoftKeyboard(context: Context, view: View?) {
            val token = view?.windowToken ?: return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(token, 0)
        }

        /**
         * Focuses the field and shows the soft keyboard for it.
         */
        fun openSoftKeyboard(view: EditText) {
            // showSoftInput acts only on the focused view, so focus is requested before it.
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // SHOW_IMPLICIT is a request the system may decline, for example when a hardware
            // keyboard is attached.
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
