package zenmeto.cn.xiaohui.audiovideocall;

/**
 * Single-method callback, usable as a lambda. It receives a timestamp and a user name.
 */
public interface PersonAddUserNameListener{
    void callback(long timestamp,String userName);
}
