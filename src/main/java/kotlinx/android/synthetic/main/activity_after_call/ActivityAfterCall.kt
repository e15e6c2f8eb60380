// What the Kotlin Android Extensions compiler plugin (not available under Maven) generates for layout activity_after_call.
package kotlinx.android.synthetic.main.activity_after_call

import zenmeto.cn.xiaohui.R

/**
 * Each access runs findViewById again on the Activity's window, and nothing is cached, so hold the
 * result in a local when using it repeatedly. The result is cast to the declared type. Because the
 * property is non-null, a missing id fails at access.
 */
val android.app.Activity.btnClose: android.widget.Button get() = findViewById(R.id.btnClose)
/**
 * The Fragment variant searches the fragment's root view. view!! throws NullPointerException if
 * this is read before the view is created or after it is destroyed.
 */
val androidx.fragment.app.Fragment.btnClose: android.widget.Button get() = view!!.findViewById(R.id.btnClose)
/**
 * Every name below comes in the same Activity and Fragment pair bound to one R.id, so each name
 * works in either host.
 */
val android.app.Activity.btnContacts: android.widget.Button get() = findViewById(R.id.btnContacts)
val androidx.fragment.app.Fragment.btnContacts: android.widget.Button get() = view!!.findViewById(R.id.btnContacts)
val android.app.Activity.btnRecall: android.widget.Button get() = findViewById(R.id.btnRecall)
val androidx.fragment.app.Fragment.btnRecall: android.widget.Button get() = view!!.findViewById(R.id.btnRecall)
val android.app.Activity.clAfterCallContainer: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clAfterCallContainer)
val androidx.fragment.app.Fragment.clAfterCallContainer: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.clAfterCallContainer)
val android.app.Activity.ivDomainLogo: android.widget.ImageView get() = findViewById(R.id.ivDomainLogo)
val androidx.fragment.app.Fragment.ivDomainLogo: android.widget.ImageView get() = view!!.findViewById(R.id.ivDomainLogo)
val android.app.Activity.ivUser: android.widget.ImageView get() = findViewById(R.id.ivUser)
val androidx.fragment.app.Fragment.ivUser: android.widget.ImageView get() = view!!.findViewById(R.id.ivUser)
val android.app.Activity.tvDomainInfo: android.widget.TextView get() = findViewById(R.id.tvDomainInfo)
val androidx.fragment.app.Fragment.tvDomainInfo: android.widget.TextView get() = view!!.findViewById(R.id.tvDomainInfo)
val android.app.Activity.tvLastTime: android.widget.TextView get() = findViewById(R.id.tvLastTime)
val androidx.fragment.app.Fragment.tvLastTime: android.widget.TextView get() = view!!.findViewById(R.id.tvLastTime)
val android.app.Activity.tvUserName: android.widget.TextView get() = findViewById(R.id.tvUserName)
val androidx.fragment.app.Fragment.tvUserName: android.widget.TextView get() = view!!.findViewById(R.id.tvUserName)
