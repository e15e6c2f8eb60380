/*
 * Reports whether this app is exempt from the system's battery optimizations, using the
 * application context from Cxt. A missing PowerManager counts as not exempt.
 */
package zenmeto.cn.xiaohui.utils.battery

import android.content.Context
import android.os.PowerManager
import com.lanvalor.xhcommonlib.utils.Cxt

object BatteryUtils {
    fun isIgnoringBatteryOptimizations(): Boolean {
        val context = Cxt.get()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
