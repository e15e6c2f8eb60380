/*
 * Picks a share action from the runtime type of the intent's "info" extra. AuthH5PdParam is the
 * only type that maps to an action.
 */
package zenmeto.cn.xiaohui.cloudaccount.shareaction

import android.app.Activity
import android.os.Parcelable

class ShareActionFactory {

    companion object {

        @JvmStatic
        fun createShareAction(context: Activity): IShareAction? {
            val pojo = context.intent.getParcelableExtra<Parcelable>("info")
            if (pojo != null) {
                when (pojo) {
                    is AuthH5PdParam -> {
                        return AuthH5PdAction()
                    }
                }
            }
            // A missing extra or any other Parcelable type yields null.
            return null
        }

    }

}
