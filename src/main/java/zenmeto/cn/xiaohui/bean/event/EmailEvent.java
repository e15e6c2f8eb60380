/*
 * Event object carrying an email refresh kind, compared against the two type constants to tell a
 * new-mail refresh from a list reload.
 */
package zenmeto.cn.xiaohui.bean.event;

public class EmailEvent {

    public static final int TYPE_REFRESH_NEW = 1;//刷新邮件
    public static final int TYPE_REFRESH_MAIL_LIST = 2;//重新加载最新的邮件列表


    public int type;


    public EmailEvent(int type) {
        this.type = type;
    }

    public boolean isRefreshNew() {
        return type == TYPE_REFRESH_NEW;
    }

    @Override
    public String toString() {
        return "EmailEvent{" +
                "type=" + type +
                '}';
    }
}
