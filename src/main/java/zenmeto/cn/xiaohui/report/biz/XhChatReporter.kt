/*
 * Reports analytics for the chat area under one module id through the ReportHelper singleton.
 * Click methods forward a fixed event id to addClickEvent. The stay methods report a page either
 * by handing an Activity to addAutoPageEvent or by passing explicit start and end times to
 * addStayEvent. Three pages are covered (chat, assistant and personal), and the assistant and
 * personal pages each also have a click event for entering them. No state is kept between calls.
 */
package zenmeto.cn.xiaohui.report.biz

import android.app.Activity
import zenmeto.cn.xiaohui.report.ReportHelper

class XhChatReporter {

    companion object {

        //聊天
        private const val MODULE_ID = "zhyXhChat"
        /**
         * EVENT_ ids go to addClickEvent, while PAGE_ ids go to addAutoPageEvent or addStayEvent.
         * A page id and the click that leads to it are separate strings, for example
         * enterXhAssistant versus xhAssistantPage.
         */
        private const val EVENT_CHAT = "chat"
        private const val PAGE_CHAT = "chatPage"
        private const val EVENT_ENTER_XH_ASSISTANT = "enterXhAssistant"
        private const val PAGE_XH_ASSISTANT = "xhAssistantPage"
        private const val EVENT_SCAN = "scan"
        private const val EVENT_MORE = "more"
        private const val EVENT_GROUP_CHAT = "groupChat"
        private const val EVENT_ADDRESS_BOOK = "addressBook"
        private const val EVENT_READ_ALL = "readAll"
        private const val EVENT_PROMPT_CANCEL = "promtCancel"
        private const val EVENT_PROMPT_CONFIRM = "promtConfirm"
        private const val EVENT_SEARCH = "search"
        private const val EVENT_ASSOCIATE_ACCOUNT = "associateAccount"
        private const val EVENT_SINGLE_CHAT_MORE = "singleChatMore"
        private const val EVENT_AUDIO_CHAT = "audioChat"
        private const val EVENT_VIDEO_CHAT = "videoChat"
        private const val EVENT_MULTIPLE_CHAT = "multipleChat"
        private const val EVENT_PERSONAL = "personal"
        private const val PAGE_PERSONAL = "personalPage"
        private const val EVENT_SEND_MAIL = "sendMail"

        fun clickAddressBook() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_ADDRESS_BOOK)
        }

        fun clickAssociateAccount() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_ASSOCIATE_ACCOUNT)
        }

        fun clickAudioChat() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_AUDIO_CHAT)
        }

        fun clickChat() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_CHAT)
        }

        fun clickGroupChat() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_GROUP_CHAT)
        }

        fun clickMore() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_MORE)
        }

        fun clickMultipleChat() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_MULTIPLE_CHAT)
        }

        fun clickPersonal() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_PERSONAL)
        }

        fun clickPromptCancel() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_PROMPT_CANCEL)
        }

        fun clickPromptConfirm() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_PROMPT_CONFIRM)
        }

        fun clickReadAll() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_READ_ALL)
        }

        fun clickScan() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_SCAN)
        }

        fun clickSearch() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_SEARCH)
        }

        fun clickSendMail() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_SEND_MAIL)
        }

        fun clickSingleChatMore() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_SINGLE_CHAT_MORE)
        }

        fun clickVideoChat() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_VIDEO_CHAT)
        }

        /**
         * Records the click that opens the assistant; time spent on the assistant page is reported
         * separately by stayXhAssistantPage with the page id.
         */
        fun enterXhAssistant() {
            ReportHelper.instance.addClickEvent(MODULE_ID, EVENT_ENTER_XH_ASSISTANT)
        }

        /**
         * Lets ReportHelper work from the Activity itself. Use the overload that takes times when
         * the caller measures the interval instead; both report under the same chat page id.
         */
        fun stayChatPage(activity: Activity) {
            ReportHelper.instance.addAutoPageEvent(activity, MODULE_ID, PAGE_CHAT)
        }

        fun stayPersonalPage(activity: Activity) {
            ReportHelper.instance.addAutoPageEvent(activity, MODULE_ID, PAGE_PERSONAL)
        }

        fun stayXhAssistantPage(activity: Activity) {
            ReportHelper.instance.addAutoPageEvent(activity, MODULE_ID, PAGE_XH_ASSISTANT)
        }

        /**
         * Both timestamps go to addStayEvent exactly as given. For example, 1000 and 4000 arrive
         * as those two values, and this method does not compare them.
         */
        fun stayChatPage(startTime: Long, endTime: Long) {
            ReportHelper.instance.addStayEvent(MODULE_ID, PAGE_CHAT, startTime, endTime)
        }
    }
}
