/*
 * Holds a model and a view for a screen, and hands the view out only through a dynamic proxy.
 * bindModeAndView must run before getView, because the proxy is built there; until then getView
 * returns null. After onDettach clears the view, calls through the proxy log a message and return
 * null instead of reaching the old view. Subclasses can add subscriptions to the shared disposable
 * container, and dispose releases them.
 */
package zenmeto.cn.xiaohui.cof.base;

import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import zenmeto.cn.xiaohui.cof.util.BaseSchedulerProvider;
import zenmeto.cn.xiaohui.cof.util.SchedulerProvider;

public class BasePresenter<M extends BaseModel, V extends BaseView> {

    private final static String TAG = "BasePresenter";

    protected BaseSchedulerProvider schedulerProvider;

    protected CompositeDisposable disposables;

    private M model;

    private V view;

    protected V proxyView;

    public BasePresenter() {
        this.schedulerProvider = SchedulerProvider.getInstance();
        disposables = new CompositeDisposable();
    }

    public void bindModeAndView(M model, V view) {
        this.model = model;
        this.view = view;
        // Only interfaces declared directly by the view's own class are proxied, so interfaces it
        // inherits through a superclass are not reachable via the proxy.
        proxyView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), view.getClass()
                .getInterfaces(),
            new NotNullHandler());
    }

    /**
     * Once disposed, the container also disposes anything added to it later.
     */
    public void dispose() {
        disposables.dispose();
    }

    public M getModel() {
        return model;
    }

    public V getView() {
        return proxyView;
    }


    /**
     * Forwards calls to the bound view, doing nothing once the view has been detached.
     */
    public class NotNullHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {

            // Reads the field on every call, so detaching affects proxies already handed out.
            if (view == null) {
                Log.e(TAG, "什么都没执行~~~~~~~~~~~~~");
                return null;
            }
            try {
                return method.invoke(view, args);
            } catch (InvocationTargetException ex) {
                // Unwraps the exception the view threw so callers see it rather than the
                // reflection wrapper; errors are rethrown as they are.
                Throwable cause = ex.getCause();
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw (Exception) cause;
            }
        }
    }

    public void onDettach() {
        this.view=null;
    }
}
