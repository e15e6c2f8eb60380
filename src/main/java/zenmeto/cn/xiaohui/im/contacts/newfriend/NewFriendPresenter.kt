/*
 * Turns a flat list of friend applications into a sectioned display list. Entries are split by
 * isHost(), and each non-empty group is preceded by a placeholder NewFriend flagged isDummyTitle
 * whose name is a localized header. Both methods read strings through Cxt, so they need the app
 * context to be available.
 */
package zenmeto.cn.xiaohui.im.contacts.newfriend

import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R

class NewFriendPresenter {
    companion object {
        /**
         * Host entries come first. Example: three host and two non-host entries give seven items:
         * header, three hosts, header, two others. An empty input gives an empty list with no
         * headers. Filtering keeps each group's original order.
         */
        @JvmStatic
        fun splitFriendDataByType(rawData: List<NewFriend>): List<NewFriend> {
            val listData = mutableListOf<NewFriend>()
            var hostList = rawData.filter {
                it.isHost()
            }
            var receiveList = rawData.filter {
                !it.isHost()
            }
            if(hostList.isNotEmpty()){
                var dummyFriend = NewFriend()
                dummyFriend.isDummyTitle = true
                dummyFriend.name = Cxt.get().getString(R.string.user_im_send_add_friend_apply)
                listData.add(dummyFriend)
                listData.addAll(hostList)
            }

            if(receiveList.isNotEmpty()){
                var dummyFriend = NewFriend()
                dummyFriend.isDummyTitle = true
                dummyFriend.name = Cxt.get().getString(R.string.user_im_recevice_add_friend_apply)
                listData.add(dummyFriend)
                listData.addAll(receiveList)
            }
            return listData
        }

        // 与 splitFriendDataByType 相同，但收到的申请排在发出的申请之前
        @JvmStatic
        fun splitFriendDataByTypeYesPMP(rawData: List<NewFriend>): List<NewFriend> {
            // Example: with no host entries, the result is only the received header followed by
            // the non-host entries, with no empty host section.
            val listData = mutableListOf<NewFriend>()
            var hostList = rawData.filter {
                it.isHost()
            }
            var receiveList = rawData.filter {
                !it.isHost()
            }

            if(receiveList.isNotEmpty()){
                var dummyFriend = NewFriend()
                dummyFriend.isDummyTitle = true
                dummyFriend.name = Cxt.get().getString(R.string.user_im_recevice_add_friend_apply)
                listData.add(dummyFriend)
                listData.addAll(receiveList)
            }

            if(hostList.isNotEmpty()){
                var dummyFriend = NewFriend()
                dummyFriend.isDummyTitle = true
                dummyFriend.name = Cxt.get().getString(R.string.user_im_send_add_friend_apply)
                listData.add(dummyFriend)
                listData.addAll(hostList)
            }
            return listData
        }
    }
}
