package zenmeto.cn.xiaohui.im.quote;

/**
 * T is the item type being reported; QuoteSearchMsgRecordAdapter uses AbstractIMMessage.
 */
public interface OnCheckedChangeListener<T> {
    /**
     * @param check   true is selected and false is unchecked
     */
    void onCheckChanged(T message, boolean check);
}
