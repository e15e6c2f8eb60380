/*
 * No-op adapter, so subclasses override only the callbacks they need, including onStart and
 * onError.
 */
package zenmeto.com.xhdatabaselib.entity.callBack;

public class DatabaseBackListenerImpl<T> implements DataBaseBackListener<T> {

    public void onStart(){}

    public void onError(){}

    @Override
    public void onComplete(T result){}
}
