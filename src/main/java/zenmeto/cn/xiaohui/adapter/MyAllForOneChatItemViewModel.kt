/*
 * Shows one group chat in a FastAdapter list. The inner ViewHolder sets the last-active label and
 * the group name, then fills the group icon. The icon first gets a default avatar bitmap. An
 * RxJava chain then queries IMChatDataDao for the room's member avatars on the io scheduler and,
 * back on the main thread, calls the SImageView's loadMergedImage with the room address. Each
 * subscription goes into a CompositeDisposable that unbindView clears, so a recycled holder drops
 * pending queries for its previous item.
 */
package zenmeto.cn.xiaohui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.siv.SImageView
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService

class MyAllForOneChatItemViewModel(
        val logo: String,
        val name: String,
        val latestActiveTime: String,
        val refImUserName: String,
        val mucName: String,
        val naturalName: String,
        val subjectId: Long,
        val imRoomName: String
) : AbstractItem<MyAllForOneChatItemViewModel, MyAllForOneChatItemViewModel.ViewHolder>() {

    // 获取FastAdapter的ViewHolder对象，这个是必须的
    override fun getViewHolder(v: View): ViewHolder {

        return ViewHolder(v)
    }

    // 需要这个组件布置的id
    override fun getLayoutRes(): Int {

        return R.layout.listitem_all_for_one_chat_groups
    }

    // 每个小组件必须有唯一的识别id
    override fun getType(): Int {

        return R.id.fastadapter_my_all_for_one_chat_item_id
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<MyAllForOneChatItemViewModel>(view) {
        private val groupIcon: SImageView = view.findViewById(R.id.ivGroupIcon)
        private val timeView: TextView = view.findViewById(R.id.tvTime)
        private val groupNameView: TextView = view.findViewById(R.id.tvGroupName)
        private val context: Context
        /**
         * Weak cache of the decoded default avatar, so the bitmap can be reclaimed under memory
         * pressure and is decoded again on next use.
         */
        var defaultBmWeak: WeakReference<Bitmap>? = null
        private val disposables = CompositeDisposable()

        init {
            itemView.context.also {
                context = it
            }
        }

        override fun unbindView(item: MyAllForOneChatItemViewModel) {
            disposables.clear()
        }


        /**
         * Returns the cached bitmap while it is still reachable; otherwise it decodes
         * default_avatar again and stores a new weak reference.
         */
        private fun loadDefaultBitmap(context: Context): Bitmap? {
            if (null == defaultBmWeak || null == defaultBmWeak?.get()) {
                defaultBmWeak = WeakReference(BitmapFactory.decodeResource(context.resources, R.drawable.default_avatar))
                return defaultBmWeak?.get()
            } else {
                return defaultBmWeak?.get()
            }
        }

        override fun bindView(item: MyAllForOneChatItemViewModel, payloads: List<Any?>) {
            timeView.text = Cxt.getStr(R.string.user_im_group_last_active_time) + item.latestActiveTime
            groupNameView.text = item.name

            DensityUtils.dp2px(XiaohuiApp.getApp(), 6.0f)
            loadMemberAvatars(item)
        }

        private fun loadMemberAvatars(viewModel: MyAllForOneChatItemViewModel) {
            val currentAtDomain = UserService.getInstance().currentUser.userAtDomain
            // The room address is the room name plus a fixed conference domain suffix. The current
            // user's address comes from UserService and scopes the avatar query.
            val targetAtDomain = "${viewModel.imRoomName}@conference.im.example"
            // The placeholder is shown at once so the icon does not stay blank or show the
            // previous item's image while the query runs.
            groupIcon.showBitmap(loadDefaultBitmap(view.context))

            disposables.add(Observable.unsafeCreate<Array<String>> {
                val avatars = IMChatDataDao.getInstance().getFirst9MembersAvatars(currentAtDomain, targetAtDomain)
                // A null or empty result becomes an error. The error handler only prints it, so
                // the default avatar stays in place.
                if (null != avatars && avatars.size > 0) {
                    it.onNext(avatars)
                } else {
                    it.onError(NullPointerException("未有获取到图片地址异常"))
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        groupIcon.loadMergedImage(targetAtDomain) {
                            it
                        }
                    }, {
                        it.printStackTrace()
                    })
            )

        }
    }
}
