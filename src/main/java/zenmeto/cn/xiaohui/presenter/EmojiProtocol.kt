/*
 * Contract for the emoji panel: the presenter loads the rows, and the View supplies the click
 * listener that each row carries.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.adapter.EmojiItemViewModel
import zenmeto.com.FastAdapterItemChildClickListener

interface EmojiProtocol {
    interface View : BaseView {
        fun onLoadingEmojiSuccess(emojis: List<EmojiItemViewModel>)

        fun onLoadingEmojiFailed(msg: String)

        /**
         * Nullable; when it is null, rows are built with a null listener.
         */
        val onEmojiClickListener: FastAdapterItemChildClickListener?
    }

    interface Presenter : BasePresenter {
        fun loadEmoji()
    }
}
