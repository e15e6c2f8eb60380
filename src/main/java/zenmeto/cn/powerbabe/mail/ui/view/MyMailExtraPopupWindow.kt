/*
 * Adds two entries to the extra-functions popup, appending them to the inherited function list
 * once the superclass has bound the view. Each entry pairs an icon and a localized label with a
 * click action, and each action starts one screen through ArtUtils.
 */
package zenmeto.cn.powerbabe.mail.ui.view

import android.app.Activity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import me.jessyan.art.utils.ArtUtils
import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.ui.activity.AddMailActivity
import zenmeto.cn.powerbabe.mail.ui.activity.MailSettingActivity

class MyMailExtraPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {

    override fun bindView(holder: GenericViewHolder?) {
        super.bindView(holder)
        // If mFunctionList is null, the safe call skips the add and no entry appears.
        mFunctionList?.add(
            ExtraFunction(R.drawable.icon_extra_pop_add, Cxt.getStr(R.string.mail_mail_extra_pop_add)) {
                openAddMailActivity()
            }
        )
        mFunctionList?.add(
            ExtraFunction(R.drawable.icon_extra_pop_setting, Cxt.getStr(R.string.mail_mail_extra_pop_setting)) {
                openMailSettingActivity()
            }
        )
    }

    /**
     * The popup reference is not passed on; ArtUtils starts the screen by class alone.
     */
    private fun openAddMailActivity() {
        ArtUtils.startActivity(AddMailActivity::class.java)
    }

    private fun openMailSettingActivity() {
        ArtUtils.startActivity(MailSettingActivity::class.java)
    }

}
