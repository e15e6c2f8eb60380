/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

public class AssociateUnReadMsgChanged {
}
