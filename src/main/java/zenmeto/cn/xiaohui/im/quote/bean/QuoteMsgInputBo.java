/*
 * Holds one private quote message content string, with no getter or setter.
 */
package zenmeto.cn.xiaohui.im.quote.bean;

public class QuoteMsgInputBo {

    private String quoteMsgContent;

}
