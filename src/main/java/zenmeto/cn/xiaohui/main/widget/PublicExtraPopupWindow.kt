/*
 * Builds the extra-functions popup menu for the chat screens, choosing which entries to add from
 * the current user's flags and from the host activity. Each entry's action goes through
 * guardCompanyAction, which runs the action or, for public-version users with no company, shows a
 * confirm dialog whose positive button opens the company manager. All navigation starts from
 * mActivity, and user flags are read from UserService when the menu is built and when a guarded
 * action runs. The mark-as-read entry does nothing on its own and calls whatever
 * mAlreadyReadCallBack the owner has set.
 */
package zenmeto.cn.xiaohui.main.widget

import android.app.Activity
import android.content.Intent
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import com.umeng.analytics.MobclickAgent
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity
import zenmeto.cn.xiaohui.im.AddIMContactActivity
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectSingleContactActivity
import zenmeto.cn.xiaohui.im.groupchat.discuss.CreateTopicActivity
import zenmeto.cn.xiaohui.im.multiforward.view.MultiMsgForwardActivity
import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService

class PublicExtraPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {
    companion object {
        /**
         * Fragment tag used when showing the join-company dialog, so it can be found in the
         * fragment manager under a fixed name.
         */
        const val confirmDialogTag = "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG"
    }

    /**
     * Set by the owner to run when the mark-as-read entry is tapped; while null, that entry does
     * nothing, even after passing the company guard.
     */
    var mAlreadyReadCallBack: (() -> Unit)? = null

    private fun addIMContact() {
        mActivity.startActivity(Intent(mActivity, AddIMContactActivity::class.java))
    }

    private fun associateAccount() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatLink")
        // The result comes back to the host activity's onActivityResult with request code 1, not
        // to this popup.
        mActivity.startActivityForResult(Intent(mActivity, AssociateAccountActivity::class.java), 1)
    }

    private fun openContacts() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatContact")
        // Public users get the IM contacts screen; all other users get the enterprise contact
        // screen.
        mActivity.startActivity(Intent(mActivity, if (UserService.getInstance().currentUser.isPublic) IMContactsActivity::class.java else ContactActivity::class.java))
    }

    private fun createTopic() {
        mActivity.startActivity(Intent(mActivity, CreateTopicActivity::class.java))
    }

    private fun openCompanyManager(activity: BaseActivity) {
        activity.startActivity(Intent(activity, CompanyManagerActivity::class.java))
    }

    private fun multiMsgForward() {
        mActivity.startActivity(Intent(mActivity, MultiMsgForwardActivity::class.java))
    }

    private fun scanQrCode() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatScanQR")
        val intent = Intent(mActivity, ScanActivity::class.java)
        // Scan is only offered when the host is a ConversationActivity, so this cast runs only for
        // that host.
        val baseActivity = mActivity as BaseActivity
        // The scanner is started only from inside this callback, after the host activity's
        // camera-status check, which may prevent it from running.
        baseActivity.checkMeetingAndVideoCallCameraStatusBridge {
            mActivity.startActivity(intent)
        }
    }

    private fun openSelectContact() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatContact")
        mActivity.startActivity(Intent(mActivity, if (UserService.getInstance().currentUser.isPublic)
            IMContactsActivity::class.java
        else
            SelectContactActivity::class.java))
    }

    private fun openSelectSingleContact() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatContact")
        mActivity.startActivity(Intent(mActivity, if (UserService.getInstance().currentUser.isPublic)
            IMContactsActivity::class.java
        else
            SelectSingleContactActivity::class.java))
    }

    private fun isInConversation(): Boolean {
        return mActivity is ConversationActivity
    }

    // Public-version users without a company are asked to join one instead of running the action
    private fun guardCompanyAction(function: () -> Unit) {
        if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany) {
            // If the host is not a BaseActivity, the tap has no effect, because the dialog needs
            // its fragment manager.
            if (mActivity is BaseActivity) {
                showJoinCompanyDialog(mActivity as BaseActivity)
            }
        } else {
            function.invoke()
        }
    }

    private fun showJoinCompanyDialog(activity: BaseActivity) {
        // Skips the dialog when the host is closing, since a fragment dialog cannot be attached to
        // an activity that is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val dialog = CommonConfirmDialog()
        dialog.title = Cxt.getStr(R.string.app_tip)
        dialog.content = Cxt.getStr(R.string.gf_join_company_dialog_tips_content)
        dialog.negativeStr = Cxt.getStr(R.string.cancel)
        dialog.positiveStr = Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx)
        dialog.clickCallBack = {
            if (it) {
                openCompanyManager(activity)
            }
        }
        dialog.show(activity.supportFragmentManager, confirmDialogTag)
    }

    /**
     * Entries are appended after the base setup in this order, which is the order shown. For
     * example, a public user inside a ConversationActivity with group chat, relation book and
     * friends enabled gets seven entries: topic, contacts, scan, read, add friend, associate
     * account, multi-forward. A non-public user outside a conversation with none of those flags
     * gets only read and associate account. If mFunctionList is null, no entries are added.
     */
    override fun initView() {
        super.initView()

        val instance = UserService.getInstance()

        if (instance.currentUser.isGroupChatAuthority) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_group, Cxt.getStr(R.string.user_im_topic_chatgroup)) {
                guardCompanyAction {
                    createTopic()
                }
            })
        }
        if (instance.currentUser.isRelationBookEnable) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_contact, Cxt.getStr(R.string.contactstr)) {
                guardCompanyAction {
                    openContacts()
                }
            })

        }
        if (isInConversation()) {
            mFunctionList?.add(ExtraFunction(R.drawable.toolbar_menu_qr_scan, Cxt.getStr(R.string.clouder_menu_scan)) {
                guardCompanyAction {
                    scanQrCode()
                }
            })

        }

        // This entry has no flag check, so it is always added while mFunctionList exists.
        mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_read, Cxt.getStr(R.string.conversation_function_pop_read)) {
            guardCompanyAction {
                mAlreadyReadCallBack?.invoke()
            }
        })

        if (instance.currentUser.isFriendEnable) {
            mFunctionList?.add(ExtraFunction(R.drawable.conversation_addfriend, Cxt.getStr(R.string.addfriend)) {
                guardCompanyAction {
                    addIMContact()
                }
            })
        }

        // Also added without a flag check, but taps still pass through the company guard.
        mFunctionList?.add(ExtraFunction(R.drawable.icon_conversation_extra_pop_relative, Cxt.getStr(R.string.associate_account)) {
            guardCompanyAction {
                associateAccount()
            }
        })

        // This reads a fresh UserService instance, which is equivalent to using the instance read
        // above.
        if (UserService.getInstance().currentUser.isPublic) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_extra_pop_multi_forward, Cxt.getStr(R.string.multi_forward_title)) {
                guardCompanyAction {
                    multiMsgForward()
                }
            })
        }
    }
}
