/*
 * Supplies the current chat, cache and space server addresses as strings.
 */
package zenmeto.cn.xiaohui.xhnetlib.route;

//由外部实现，将数据传入
public interface IChatServerApi {
    String getCurrentChatServerApi();
    String getCurrentCacheServerApi();
    String getSpaceServerApi();
}
