/*
 * A text-only tab item view, which gives the base class the tabitem_main_page_only_text layout
 * plus its badge, message-count and title views, and returns null for the icon.
 */
package zenmeto.cn.xiaohui.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.main.MainActivityTabItem

/**
 * The only constructor takes a view model, so this view is built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ChameleonTabLayoutOnlyText(context: Context, viewModel: MainActivityTabItem) : AbstractChameleonTabLayoutView(context,viewModel) {

    override fun getBadgeView(): ImageView? {
        return findViewById(R.id.tabitem_badge)
    }

    override fun getMessageCountTextView(): TextView? {
        return findViewById(R.id.tv_message_count)
    }

    /**
     * Null here because this variant has no icon.
     */
    override fun getIconView(): ImageView? {
        return null
    }

    override fun getTitleView(): TextView? {
        return findViewById(R.id.main_tabitem_txt)
    }

    override fun getLayout(): Int {
        return R.layout.tabitem_main_page_only_text
    }
}
