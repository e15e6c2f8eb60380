/*
 * Subclass of ChameleonCommonConfigBgView that only forwards the three standard view constructors
 * and changes no behavior.
 */
package zenmeto.com.slot

import android.content.Context
import android.util.AttributeSet

open class ChameleonCommonTitleConfigBgView : ChameleonCommonConfigBgView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
