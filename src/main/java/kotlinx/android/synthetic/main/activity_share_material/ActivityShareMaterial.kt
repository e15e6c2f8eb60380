// What the Kotlin Android Extensions compiler plugin (not available under Maven) generates for layout activity_share_material.
package kotlinx.android.synthetic.main.activity_share_material

import zenmeto.cn.xiaohui.R

/**
 * Typed as MagicIndicator from the margicindicator package; the found view is cast to that type on
 * every access.
 */
val android.app.Activity.magicIndicator: com.lanvalor.xhcommonlib.widget.margicindicator.MagicIndicator get() = findViewById(R.id.magicIndicator)
val androidx.fragment.app.Fragment.magicIndicator: com.lanvalor.xhcommonlib.widget.margicindicator.MagicIndicator get() = view!!.findViewById(R.id.magicIndicator)
/**
 * Declared as a plain View, so only View members are reachable without a cast; the underscore name
 * matches the layout id.
 */
val android.app.Activity.toolbar_back: android.view.View get() = findViewById(R.id.toolbar_back)
val androidx.fragment.app.Fragment.toolbar_back: android.view.View get() = view!!.findViewById(R.id.toolbar_back)
val android.app.Activity.vpPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpPager)
val androidx.fragment.app.Fragment.vpPager: androidx.viewpager.widget.ViewPager get() = view!!.findViewById(R.id.vpPager)
