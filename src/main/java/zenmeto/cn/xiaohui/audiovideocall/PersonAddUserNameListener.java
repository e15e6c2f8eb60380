package zenmeto.cn.xiaohui.audiovideocall;

/**
 * Single-method callback, usable as a lambda. It receives a subject id and a string.
 */
public interface PersonAddUserNameListener{
    void callback(long subjectId,String s);
}
