/*
 * Entry points that start the contact picker for different flows. Each companion function builds
 * an action object and hands it to SelectContactFunctionExecutor. Group creation takes an extra
 * Bundle and runs through executeUntilSelectFinish. Single chat and single or multi contact
 * selection run through execute. The class body only declares numeric operation codes, which
 * nothing here reads.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.AbstractSelectContactAction
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.CreateGroupAction
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.CreateGroupSingleAction
import zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action.SelectContactAction

/**
 * Codes 1 and 2 appear twice, once for the loading modes and once for sharing, so each group of
 * constants is its own numbering and values can't be compared across groups.
 */
open class SelectContactFunction {
    /**
     * 选择单人联系人顶部加载
     */
    private val OPERATION_SELECT_SINGLE_CONTACT = 1
    /**
     * 选择多人联系人顶部加载
     */
    private val OPERATION_SELECT_MULTI_CONTACT = 2


    //分享
    val OPERATION_SHARE_DESKTOP_LIVE = 1
    val OPERATION_SHARE_CLOUD_ACCOUNT = 2
    val OPERATION_FORWARD_MESSAGE = 3
    val OPERATION_SHARE_FILE_FROM_OUTER = 4
    /**
     * 新建群聊
     */
    val OPERATION_CREATE_GROUP = 5
    /**
     * 邀请群成员
     */
    val OPERATION_INVITE_MEMBER = 6
    /**
     * 视频会议分享
     */
    val OPERATION_SHARE_VIDEOMEETING = 7
    /**
     * 新建单聊
     */
    private val OPERATION_CREATE_SINGLE_GROUP = 8
    /**
     * 发名片,单选人
     */
    private val OPERATION_SELECT_CONTACT_CARD = 9
    /**
     * 微友分享名片,单选人
     */
    private val OPERATION_SHARE_CONTACT_CARD = 11

    companion object {
        /**
         * 执行新建公司聊天的选人行为
         * @param activity AppCompatActivity
         * @param bundle Bundle, 额外数据Bundle
         */
        fun createGroup(activity: AppCompatActivity, bundle: Bundle){
            // The extra bundle is set before execution; this flow goes through
            // executeUntilSelectFinish, so its result fragment is attached to the picker activity
            // instead of the caller.
            val action : AbstractSelectContactAction = CreateGroupAction()
            action.setExtendBundle(bundle)
            SelectContactFunctionExecutor.executeUntilSelectFinish(activity, action)
        }

        /**
         * 执行新建个人聊天的选人行为
         * @param activity AppCompatActivity
         */
        fun createSingleGroup(activity: AppCompatActivity) {
            val action = CreateGroupSingleAction()
            SelectContactFunctionExecutor.execute(activity, action)
        }

        /**
         * 执行选择多个联系人的行为
         * @param activity AppCompatActivity
         */
        fun selectMultiContact(activity: AppCompatActivity) {
            val action = SelectContactAction()
            SelectContactFunctionExecutor.execute(activity, action)
        }

        /**
         * 执行选择单个联系人的选择行为
         * @param activity AppCompatActivity
         */
        fun selectSingleContact(activity: AppCompatActivity) {
            // Same action as multi-select, with isMultiSelect turned off.
            val action = SelectContactAction(isMultiSelect = false)
            SelectContactFunctionExecutor.execute(activity, action)
        }
    }
}
