/*
 * Declares Topic, an empty class with no fields or methods.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

public class Topic {
}
