/*
 * Generic callback reporting a start, a typed result or an error message.
 */
package zenmeto.cn.xiaohui.callback;

public interface CommonCallBack<T> {
   void onStart();
   void onComplete(T obj);
   void onError(String msg);
}
