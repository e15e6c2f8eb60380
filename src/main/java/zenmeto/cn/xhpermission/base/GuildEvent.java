package zenmeto.cn.xhpermission.base;

/**
 * 存储权限请求返回后发送的粘性事件
 *
 */
public class GuildEvent {
}
