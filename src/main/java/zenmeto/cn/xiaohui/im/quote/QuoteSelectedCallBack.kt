/*
 * Exchanges quoted messages: it supplies the current quote list and receives quote changes.
 */
package zenmeto.cn.xiaohui.im.quote

import zenmeto.cn.xiaohui.im.AbstractIMMessage

interface QuoteSelectedCallBack {
    fun getQuoteList() : ArrayList<AbstractIMMessage>?
    fun onQuoteChange(iimMessage: AbstractIMMessage, isReplay: Boolean)

}
