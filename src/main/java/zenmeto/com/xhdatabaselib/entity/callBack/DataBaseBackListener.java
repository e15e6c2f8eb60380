/*
 * Generic callback that hands one database operation's result to onComplete.
 */
package zenmeto.com.xhdatabaselib.entity.callBack;

/**
 * 操作数据库的回调
 */
public interface DataBaseBackListener<T> {

    void onComplete(T result);
}
