/*
 * Builds a per-account list of associated conversations on a background pool, then uses it to
 * delete cached chat files. A partial clean deletes audio, video and text files and also cleans
 * the app's internal and external caches. A full clean also deletes image and thumbnail files,
 * chat history and unread counts, and can delete conversations too. Each public operation wraps
 * its work in a ThreadUtils.SimpleTask, submits it through ThreadPoolUtils.executeOnIo and reports
 * back by sending a Message carrying a companion code to the caller's Handler. The clear
 * operations read list and cachedConversations, which only initAssociationList fills, so they find
 * nothing to delete until that task has finished.
 */
package zenmeto.cn.xiaohui.utils

import android.os.Handler
import android.os.Message
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.event.ResetBadgeEvent
import zenmeto.cn.xiaohui.bean.event.UpdateConversationFromClearCache
import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation
import zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation
import zenmeto.cn.xiaohui.im.FileTypeIconMapping
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.model.DFAccountTotalInfo
import org.greenrobot.eventbus.EventBus

class CacheDataUtils {

    companion object {
        val TAG: String = CacheDataUtils::class.java.simpleName
        /**
         * These are the what codes of the Messages sent to callers' Handlers; for the two clear
         * codes obj carries the Boolean result, while MSG_ASSOCIATION_LIST_INIT carries no obj.
         */
        const val MSG_CLEAR_XIAOHUI_CACHE = 10
        const val MSG_CLEAR_ALL_HISTORY = 11
        const val MSG_ASSOCIATION_LIST_INIT = 12
    }


    /**
     * Only initAssociationList's background task fills this, clearing and rebuilding it on every
     * run; both clear tasks and sortFileList read it.
     */
    var list: ArrayList<DFAccountTotalInfo> = ArrayList()
    /**
     * Holds the raw conversations from the latest initialization, kept so that clearAllHistory can
     * delete database records for each account.
     */
    private var cachedConversations: List<AssociatedAccountConversation> = emptyList()
    /**
     * Each of these fields holds only the most recently created task of its kind, and that task is
     * the one releaseAllTask cancels.
     */
    private var clearCacheTask: ThreadUtils.SimpleTask<Boolean>? = null
    private var clearAllTask: ThreadUtils.SimpleTask<Boolean>? = null
    private var associationTask: ThreadUtils.SimpleTask<Boolean>? = null


    /**
     * Walks every file of every associated conversation and returns true if any cleaning step
     * succeeded. With clearAll it deletes filePath, localImgPath and localThumbPath; otherwise it
     * deletes only the filePath of audio, video or text files.
     */
    private fun clearCache(
        accountList: List<DFAccountTotalInfo>?,
        clearAll: Boolean,
        clearInternalExternal: Boolean = false
    ): Boolean {
        // Returns before any deletion, so with an empty list even the internal and external caches
        // are left untouched.
        if (accountList.isNullOrEmpty()) {
            return false
        }
        // Starts from the cache-cleaning result when clearInternalExternal is set, then is OR-ed
        // with each file result; if both cache cleanings fail but one audio file is deleted, the
        // result is still true.
        var result = false
        if (clearInternalExternal) {
            // Both caches are always cleaned; the result is true only when both cleanings
            // returned true.
            result = CleanDataUtils.cleanInternalCache(Cxt.get()) and CleanDataUtils.cleanExternalCache(Cxt.get())
        }
        for (dfAccount in accountList) {
            if (dfAccount == null) {
                continue
            }
            if (dfAccount.associationConversations.isNullOrEmpty()) {
                continue
            }
            for (right in dfAccount.associationConversations) {
                if (right.fileInfos.isNullOrEmpty()) {
                    continue
                }
                for (fileInfo in right.fileInfos) {
                    if (clearAll) {
                        // 三个路径都要尝试删除
                        val fileDeleted = CleanDataUtils.deleteFile(fileInfo.filePath)
                        val imgDeleted = CleanDataUtils.deleteFile(fileInfo.localImgPath)
                        val thumbDeleted = CleanDataUtils.deleteFile(fileInfo.localThumbPath)
                        // The three deletes run as separate statements before this OR, so
                        // short-circuiting can never skip a deletion.
                        val isSuccess = fileDeleted || imgDeleted || thumbDeleted
                        result = result || isSuccess
                    } else {
                        // In partial mode images and thumbnails stay on disk; isAudioVideoOrText
                        // rejects a null or empty path before any delete is tried.
                        if (isAudioVideoOrText(fileInfo.filePath)) {
                            val isSuccess = CleanDataUtils.deleteFile(fileInfo.filePath)
                            result = result || isSuccess
                        }
                    }
                }
            }
        }
        return result
    }

    private fun isAudioVideoOrText(filePath: String?): Boolean {
        if (filePath.isNullOrEmpty()) {
            return false
        }
        return FileTypeIconMapping.isAudio(filePath)
                || FileTypeIconMapping.isVideo(filePath)
                || FileTypeIconMapping.isText(filePath)
    }

    @Synchronized
    fun clearAllHistory(
        clearConversations: Boolean,
        uiHandler: Handler,
    ) {
        clearAllTask = object : ThreadUtils.SimpleTask<Boolean>() {
            // Posts the badge reset, the conversation refresh carrying clearConversations and the
            // associated-unread update, then hands the Boolean result to uiHandler, with null
            // mapped to false.
            override fun onSuccess(result: Boolean?) {
                val message = Message.obtain()
                message.obj = result ?: false
                message.what = MSG_CLEAR_ALL_HISTORY
                ResetBadgeEvent.postUpdateEvent()
                EventBus.getDefault().post(UpdateConversationFromClearCache(clearConversations))
                AssociateUnReadMsgChangedEvent.updateAssociateUnReadMsgCntConversation()
                uiHandler.sendMessage(message)
            }
            override fun doInBackground(): Boolean {
                // Does a full file clean here, without passing clearInternalExternal, so the
                // internal and external caches are not cleaned by this task.
                var result = clearCache(list, true)
                var dbResult = false
                // For each conversation the history is deleted and the unread count cleared; the
                // delete call sits left of || so it runs even when dbResult is already true.
                for (conversation in cachedConversations) {
                    if (conversation == null) {
                        continue
                    }
                    //删除数据库记录
                    dbResult = IMChatDataDao.getInstance().deleteHistoryByUserName(conversation.user.imUser, conversation.user.chatServerId) || dbResult
                    //清除未读, 不删除会话 
                    IMChatDataDao.getInstance()
                        .clearConversationUnreadCount(conversation.user.imUser, conversation.user.chatServerId)
                    //删除会话
                    if (clearConversations) {
                        // Conversations themselves are removed only when clearConversations is
                        // true.
                        IMChatDataDao.getInstance()
                            .deleteConversationsByCompanyId(conversation.user.imUser, conversation.user.chatServerId)
                    }
                }
                // After the wipe, saves a robot tip message; which of the two HTML bodies is saved
                // depends on isPublicVersionAndHaveNoCompany() for the current user.
                if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany()) {
                    IMChatDataDao.getInstance().saveImRobotTip(
                        "<p style=\"font-size: 16px; color: #000000\">欢迎使用小慧，加入企业使用完整功能～</p>" +
                                "<font color=\"#dddddd\"><small>————————————————</small></font>" +
                                "<p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> 如何创建</p>\n" +
                                "<p style=\"font-size: 14px; color: #666666\"><small><a href=\"xiaohui://schemas.zenmeto.cn/me/joinEnterprise\">点击这里前往 </a>，创建新公司或加入已有企业。</small></p>",
                        Cxt.getStr(R.string.user_im_robot_title),
                        2,
                        false
                    )
                } else {
                    IMChatDataDao.getInstance().saveImRobotTip(
                        "<p style=\"font-size: 16px; color: #000000\">欢迎使用小慧助手，请按照指引完成工作吧～</p>" +
                                "<font color=\"#dddddd\"><small>————————————————</small></font>" +
                                "<p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/home_chat.png\" height=\"26\" width=\"26\" align=\"baseline\"/> 创建群聊</p>\n" +
                                "<p style=\"font-size: 14px; color: #666666\"><small>创建<a href=\"xiaohui://schemas.zenmeto.cn/im/create_group\"> 群聊</a>，与小伙伴在不同的讨论组中跟进工作内容或项目。</small></p>" +
                                "<font color=\"#dddddd\"><small>————————————————</small></font>" +
                                "<p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_video_conference.png\" height=\"26\" width=\"26\"/> 创建视频会议</p>\n" +
                                "<p style=\"font-size: 14px; color: #666666\"><small>创建<a href=\"xiaohui://schemas.zenmeto.cn/cloud/create_meeting\"> 视频会议</a> 远程面对面沟通。</small></p>" +
                                "<font color=\"#dddddd\"><small>————————————————</small></font>" +
                                "<p style=\"font-size: 16px; color: #000000;\"><img  src=\"file:///android_asset/function_cloud_desktop.png\" height=\"28\" width=\"28\"/> 前往云桌面</p>\n" +
                                "<div style=\"font-size: 14px; color: #666666\"><small>前往<a href=\"xiaohui://schemas.zenmeto.cn/cloud/account?type=desktop\"> 云桌面</a> 随时进入远程云桌面办公。</small></div>\n" +
                                "<div style=\"font-size: 14px; color: #666666\"><small>请参考<a href=\"xiaohui://schemas.zenmeto.cn/h5/webview?url=https://docs.example/html/help/zhiyin.html\"> 云桌面登录指引 </a></small></div>",
                        Cxt.getStr(R.string.user_im_robot_title),
                        2,
                        false
                    )
                }

                // 清除图片缓存。
                Glide.get(Cxt.get()).clearDiskCache()
                // True if any file was deleted, or if any database delete returned true.
                return result || dbResult
            }
        }

        // Keeping the task in clearAllTask is what lets releaseAllTask cancel this run.
        ThreadPoolUtils.executeOnIo(10, clearAllTask)
    }

    /**
     * Does a partial clean plus the internal and external caches; unlike clearAllHistory it posts
     * no events and only messages uiHandler.
     */
    @Synchronized
    fun clearXiaoHuiCache(uiHandler: Handler) {
        clearCacheTask = object : ThreadUtils.SimpleTask<Boolean>() {
            override fun onSuccess(result: Boolean?) {
                val message = Message.obtain()
                message.what = MSG_CLEAR_XIAOHUI_CACHE
                message.obj = result ?: false
                uiHandler.sendMessage(message)
            }
            override fun doInBackground(): Boolean {
               return clearCache(list, false, true)
            }
        }
        ThreadPoolUtils.executeOnIo(10, clearCacheTask)
    }

    /**
     * Rebuilds list and cachedConversations from the cached associated conversations, creating one
     * DFAccountTotalInfo per conversation with its own conversation list loaded from the database.
     */
    fun initAssociationList(handler: Handler) {
        associationTask = object : ThreadUtils.SimpleTask<Boolean>() {
            override fun onSuccess(result: Boolean?) {
                val message = Message.obtain()
                message.what = MSG_ASSOCIATION_LIST_INIT
                handler.sendMessage(message)
            }
            override fun doInBackground(): Boolean {
                // Both are reset first, so a repeated initialization replaces entries instead of
                // appending duplicates.
                list.clear()
                cachedConversations = emptyList()
                val currentUser = UserService.getInstance().currentUser
                val cacheList =
                    LatestAssociatedAccountConversation.getInstance().getCacheList(true)
                cachedConversations = cacheList ?: emptyList()
                LogUtils.v(TAG, "cacheList.size-----" + cacheList.size)
                for (conversation in cacheList) {
                    val user = conversation.user
                    val info = DFAccountTotalInfo(
                        conversation.iconUrl, user.trueName,
                        user.companyName
                    )
                    info.param = DFAccountTotalInfo.Param(
                        conversation.user.imUser,
                        conversation.user.userAtDomain, user.chatServerId, user.imDomain, user.trueName
                    )
                    // Marks the entry whose imUser matches the logged-in user.
                    info.isCurrentLoginAccount =
                        currentUser.imUser == conversation.user.imUser
                    // These conversations supply the fileInfos that clearCache deletes and the
                    // size values that sortFileList sums.
                    val associationConversations = IMChatDataDao.getInstance().getConversationList(
                        user,
                        user.imUser, user.userAtDomain, user.chatServerId, user.imDomain
                    )
                    info.associationConversations = associationConversations
                    LogUtils.v(
                        TAG,
                        "associationConversations.size-----" + info.associationConversations.size
                    )
                    list.add(info)
                }
                // Always returns true; onSuccess ignores the result and sends
                // MSG_ASSOCIATION_LIST_INIT with no obj.
                return true
            }
        }
        ThreadPoolUtils.executeOnIo(10, associationTask)
    }

    /**
     * Cancels each of the three stored tasks that exists and is not already canceled; unset fields
     * are skipped.
     */
    fun releaseAllTask() {
        associationTask?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
        clearCacheTask?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
        clearAllTask?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
    }

    /**
     * Runs the filter below over the current list.
     */
    fun sortFileList(): ArrayList<DFAccountTotalInfo> {
        return sortFileList(list)
    }

    /**
     * Keeps, in input order, the accounts whose summed conversation size is positive; no
     * reordering takes place.
     */
    fun sortFileList(list: List<DFAccountTotalInfo>): ArrayList<DFAccountTotalInfo> {
        if (list.isEmpty()) {
            return ArrayList<DFAccountTotalInfo>()
        }
        val sortList = ArrayList<DFAccountTotalInfo>()
        for (dfAccount in list) {
            if (dfAccount == null) {
                continue
            }
            if (dfAccount.associationConversations.isNullOrEmpty()) {
                continue
            }
            for (right in dfAccount.associationConversations) {
                // Adds into the account's own size field, so the input objects are mutated;
                // starting at 0 with conversations of size 300 and 0 gives 300, and the account is
                // kept.
                dfAccount.size += right.size
            }
            if (dfAccount.size > 0) {
                sortList.add(dfAccount)
            }
        }
        return sortList
    }
}
