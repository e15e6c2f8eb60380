/*
 * Resizes a view by writing only the non-null width or height into its current layout params and
 * assigning them back so the view picks up the change.
 */
package zenmeto.com.utils

import android.view.View
import android.view.ViewGroup

class ChameleonViewUtils {
    companion object {
        @JvmStatic
        fun setupViewWidthAndHeight(view: View, width: Int?, height: Int?) {
            // Assigning to a non-null type means a view with no layout params yet throws here.
            val params: ViewGroup.LayoutParams = view.layoutParams
            width?.let {
                params.width = it
            }
            height?.let {
                params.height = it
            }
            view.layoutParams = params
        }
    }
}
