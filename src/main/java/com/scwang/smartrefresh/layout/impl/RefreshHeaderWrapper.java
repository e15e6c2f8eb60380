/*
 * Lets a view fill the header role of SmartRefreshLayout. It mirrors the footer wrapper with the
 * roles swapped: when a is a RefreshInternal, it gets a proxy kernel whose footer requests become
 * header requests on the real kernel. onInitialized first calls three footer methods on the proxy,
 * and invoke records them while kernel is still null. Otherwise, the layout params' a value goes
 * straight to requestDrawBackgroundForHeader.
 */
package com.scwang.smartrefresh.layout.impl;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RefreshHeaderWrapper extends RefreshInternalWrapper implements RefreshHeader, InvocationHandler {
    private Method drawBackgroundMethod;
    private Method remeasureHeightMethod;
    /**
     * A null value marks the recording phase in invoke; it is set only after the three footer
     * methods are recorded.
     */
    private RefreshKernel kernel;
    private Method needTouchEventMethod;

    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        if (a instanceof RefreshInternal) {
            RefreshKernel ctr = (RefreshKernel) Proxy.newProxyInstance(RefreshKernel.class.getClassLoader(), new Class[]{RefreshKernel.class}, this);
            // kernel is null here, so each call is only captured, in the order background,
            // remeasure, touch, and returns the proxy. The order must match the slot order in
            // invoke.
            ctr.requestDrawBackgroundForFooter(Color.TRANSPARENT);
            ctr.requestRemeasureHeightForFooter();
            ctr.requestNeedTouchEventWhenLoading(false);

            // From here on, every call on the proxy is forwarded to this kernel.
            this.kernel = kernel;
            ((RefreshInternal)a).onInitialized(ctr, height, extendHeight);
        } else {
            final ViewGroup.LayoutParams params = a.getLayoutParams();
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundForHeader(((SmartRefreshLayout.LayoutParams) params).a);
            }
        }
    }

    /**
     * Once kernel is set, a recorded footer method is sent to its header version; for example,
     * requestNeedTouchEventWhenLoading(x) becomes requestNeedTouchEventWhenRefreshing(x). Every
     * other method goes unchanged to the real kernel by reflection. Any method that returns
     * RefreshKernel gets the proxy back, which keeps call chains on the proxy.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        if (kernel != null) {
            if (method.equals(drawBackgroundMethod)) {
                kernel.requestDrawBackgroundForHeader((Integer) args[0]);
            } else if (method.equals(remeasureHeightMethod)) {
                kernel.requestRemeasureHeightForHeader();
            } else if (method.equals(needTouchEventMethod)) {
                kernel.requestNeedTouchEventWhenRefreshing((Boolean)args[0]);
            } else {
                result = method.invoke(kernel, args);
            }
        }
        if (method.getReturnType().equals(RefreshKernel.class)) {
            // Only methods declared on RefreshKernel and called before kernel is set fill the
            // three slots, in order.
            if (kernel == null && RefreshKernel.class.equals(method.getDeclaringClass())) {
                if (drawBackgroundMethod == null) {
                    drawBackgroundMethod = method;
                } else if (remeasureHeightMethod == null) {
                    remeasureHeightMethod = method;
                } else if (needTouchEventMethod == null) {
                    needTouchEventMethod = method;
                }
            }
            return proxy;
        }
        return result;
    }

}
