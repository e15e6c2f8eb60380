/*
 * Builds the chat screen's extra-functions popup. initView appends one ExtraFunction entry for
 * each feature the current user may use. Each entry's click handler logs a report event and then
 * runs its action through PublicVersionAddConfirmUtils.publicVersionCheck. The actions are the
 * private open* methods, which start activities from mActivity, some after logging an analytics
 * event. The read-all entry instead calls mAlreadyReadCallBack, which the host sets. Which entries
 * appear depends on the user's flags and on whether the host is a ConversationActivity.
 */
package zenmeto.cn.xiaohui.main.widget

import android.app.Activity
import android.content.Intent
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import com.umeng.analytics.MobclickAgent
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity
import zenmeto.cn.xiaohui.im.AddIMContactActivity
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectSingleContactActivity
import zenmeto.cn.xiaohui.im.groupchat.discuss.CreateTopicActivity
import zenmeto.cn.xiaohui.im.multiforward.view.MultiMsgForwardActivity
import zenmeto.cn.xiaohui.report.biz.XhChatReporter
import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.widget.PublicVersionAddConfirmUtils

class ConversationExtraPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {
    private fun openAddContact() {
        mActivity.startActivity(Intent(mActivity, AddIMContactActivity::class.java))
    }

    private fun openAssociateAccount() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatLink")
        // Started for a result with request code 1, so the host activity's onActivityResult
        // receives the outcome under that code.
        mActivity.startActivityForResult(Intent(mActivity, AssociateAccountActivity::class.java), 1)
    }

    private fun openContacts() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatContact")
        // Public users are sent to IMContactsActivity; all other users go to ContactActivity.
        mActivity.startActivity(Intent(mActivity, if (UserService.getInstance().getCurrentUser().isPublic()) IMContactsActivity::class.java else ContactActivity::class.java))
    }

    private fun openCreateTopic() {
        mActivity.startActivity(Intent(mActivity, CreateTopicActivity::class.java))
    }

    private fun openMultiMsgForward() {
        mActivity.startActivity(Intent(mActivity, MultiMsgForwardActivity::class.java))
    }

    private fun openScan() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatScanQR")
        // Requires mActivity to be a BaseActivity, or the cast on the next statement throws; the
        // scan screen is started only from inside the camera-status callback.
        val intent = Intent(this.mActivity, ScanActivity::class.java)
        (mActivity as BaseActivity).checkMeetingAndVideoCallCameraStatusBridge { mActivity.startActivity(intent) }
    }

    private fun openSelectContact() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatContact")
        mActivity.startActivity(Intent(mActivity, if (UserService.getInstance().getCurrentUser().isPublic()) IMContactsActivity::class.java else SelectContactActivity::class.java))
    }

    private fun openSelectSingleContact() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatContact")
        mActivity.startActivity(Intent(mActivity, if (UserService.getInstance().getCurrentUser().isPublic()) IMContactsActivity::class.java else SelectSingleContactActivity::class.java))
    }

    /**
     * Scan is offered only when the popup is hosted by ConversationActivity.
     */
    private fun isConversationActivity(): Boolean {
        return mActivity is ConversationActivity
    }

    /**
     * Entries are appended in the order below, after super.initView(); every add is skipped if
     * mFunctionList is null. Example: a user with isPublicVersionEnable true gets group chat and
     * contacts, which both pass through their OR, plus read-all, and none of the other four. With
     * it false, a ConversationActivity host and every other flag true, all seven entries appear.
     */
    override fun initView() {
        super.initView()
        val user = UserService.getInstance().getCurrentUser()
        // Either flag is enough, so the public version always gets the group chat entry.
        if (user.isGroupChatAuthority() || user.isPublicVersionEnable()) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_group,
                    Cxt.getStr(R.string.user_im_topic_chatgroup)) {
                XhChatReporter.clickGroupChat()
                PublicVersionAddConfirmUtils.publicVersionCheck(mActivity) {
                    openCreateTopic()
                }
            })
        }
        if (user.isRelationBookEnable() || user.isPublicVersionEnable()) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_contact,
                    Cxt.getStr(R.string.contactstr)) {
                XhChatReporter.clickAddressBook()
                PublicVersionAddConfirmUtils.publicVersionCheck(mActivity) {
                    openContacts()
                }
            })
        }
        // From here on, every conditional entry requires isPublicVersionEnable to be false; only
        // read-all is added regardless.
        if (isConversationActivity() && !user.isPublicVersionEnable()) {
            mFunctionList?.add(ExtraFunction(R.drawable.toolbar_menu_qr_scan, Cxt.getStr(R.string.clouder_menu_scan)) {
                XhChatReporter.clickScan()
                PublicVersionAddConfirmUtils.publicVersionCheck(mActivity) {
                    openScan()
                }
            })
        }
        // Read-all is the only unconditional entry; it starts no activity and delegates to
        // mAlreadyReadCallBack.
        mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_read,
                Cxt.getStr(R.string.conversation_function_pop_read)) {
            XhChatReporter.clickReadAll()
            PublicVersionAddConfirmUtils.publicVersionCheck(mActivity) {
                // If no callback was set, the tap only reports the click.
                mAlreadyReadCallBack?.invoke()
            }
        })
        // This entry and the multi-forward one send no XhChatReporter event before the check.
        if (user.isFriendEnable() && !user.isPublicVersionEnable()) {
            mFunctionList?.add(ExtraFunction(R.drawable.conversation_addfriend,
                    Cxt.getStr(R.string.addfriend)) {
                PublicVersionAddConfirmUtils.publicVersionCheck(mActivity) {
                    openAddContact()
                }
            })
        }
        if (!user.isPublicVersionEnable()) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_relative,
                    Cxt.getStr(R.string.associate_account)) {
                XhChatReporter.clickAssociateAccount()
                PublicVersionAddConfirmUtils.publicVersionCheck(mActivity) {
                    openAssociateAccount()
                }
            })
        }
        // Needs a public user whose account is not on the public version.
        if (user.isPublic() && !user.isPublicVersionEnable()) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_extra_pop_multi_forward,
                    Cxt.getStr(R.string.multi_forward_title)) {
                PublicVersionAddConfirmUtils.publicVersionCheck(mActivity) {
                    openMultiMsgForward()
                }
            })
        }
    }

    companion object {
        const val addConfirmDialogTag = "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG"
    }

    /**
     * Read at click time rather than when the entry is built, so an assignment made after initView
     * still takes effect.
     */
    var mAlreadyReadCallBack: (() -> Unit)? = null
}
