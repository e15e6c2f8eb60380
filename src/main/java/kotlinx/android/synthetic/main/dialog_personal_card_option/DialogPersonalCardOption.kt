// What the Kotlin Android Extensions compiler plugin (not available under Maven) generates for layout dialog_personal_card_option.
package kotlinx.android.synthetic.main.dialog_personal_card_option

import zenmeto.cn.xiaohui.R

/**
 * Lookups search the Activity's window or the Fragment's root view, so these views are found only
 * when this layout's content is part of that hierarchy. Each read repeats the search.
 */
val android.app.Activity.tvEditPersonalCard: android.widget.TextView get() = findViewById(R.id.tvEditPersonalCard)
/**
 * Reading this before the Fragment's view exists, or after it is destroyed, throws at view!!.
 */
val androidx.fragment.app.Fragment.tvEditPersonalCard: android.widget.TextView get() = view!!.findViewById(R.id.tvEditPersonalCard)
val android.app.Activity.tvResetQrCode: android.widget.TextView get() = findViewById(R.id.tvResetQrCode)
val androidx.fragment.app.Fragment.tvResetQrCode: android.widget.TextView get() = view!!.findViewById(R.id.tvResetQrCode)
val android.app.Activity.tvSaveInMobile: android.widget.TextView get() = findViewById(R.id.tvSaveInMobile)
val androidx.fragment.app.Fragment.tvSaveInMobile: android.widget.TextView get() = view!!.findViewById(R.id.tvSaveInMobile)
val android.app.Activity.tvShareCard: android.widget.TextView get() = findViewById(R.id.tvShareCard)
val androidx.fragment.app.Fragment.tvShareCard: android.widget.TextView get() = view!!.findViewById(R.id.tvShareCard)
