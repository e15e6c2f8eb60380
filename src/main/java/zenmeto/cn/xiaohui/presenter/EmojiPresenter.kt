/*
 * Builds the emoji panel rows synchronously from EmojiItemManager's list, gives each row the
 * View's click listener, and hands the whole list to the View at once; there is no failure path.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

import zenmeto.cn.xiaohui.adapter.EmojiItemViewModel
import zenmeto.cn.xiaohui.utils.EmojiItemManager

class EmojiPresenter(view: EmojiProtocol.View)
    : BasePresenterImpl<EmojiProtocol.View>(view), EmojiProtocol.Presenter {
    override fun loadEmoji() {
        // Read once, so every row shares the same listener, which may be null.
        val onClickListener = view.onEmojiClickListener

        EmojiItemManager.getEmojiList().map {
            EmojiItemViewModel(it.resourceId, it.chineseText, it.unicode, onClickListener)
        }.apply {
            view.onLoadingEmojiSuccess(this)
        }
    }
}
