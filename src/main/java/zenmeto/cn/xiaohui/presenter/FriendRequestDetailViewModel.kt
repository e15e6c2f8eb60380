/*
 * Read-only display data for one request; the presenter sets numberOfApplicant to the size of
 * applicants.
 */
package zenmeto.cn.xiaohui.presenter

import zenmeto.cn.xiaohui.adapter.FriendRequestApplicantItemViewModel

class FriendRequestDetailViewModel(val inviterAvatar: String,
val inviterName: String,
val numberOfApplicant:Int,
val applyReason:String,
val applicants:List<FriendRequestApplicantItemViewModel>,
val status:Int){


}
