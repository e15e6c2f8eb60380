/*
 * Lets a view fill the footer role of SmartRefreshLayout. When a is a RefreshInternal, it receives
 * a dynamic RefreshKernel proxy instead of the real kernel, and invoke turns the header-specific
 * kernel requests into their footer versions. Before the real kernel is stored, onInitialized
 * calls three header methods on the proxy in a fixed order so that invoke can record each Method.
 * Otherwise, the layout params' a value goes straight to requestDrawBackgroundForFooter.
 */
package com.scwang.smartrefresh.layout.impl;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RefreshFooterWrapper extends RefreshInternalWrapper implements RefreshFooter, InvocationHandler {

    /**
     * Stays null until the three recording calls are done; invoke uses a null kernel to tell that
     * it is recording.
     */
    private RefreshKernel kernel;
    private Method drawBackgroundMethod;
    private Method remeasureHeightMethod;
    private Method needTouchEventMethod;

    public RefreshFooterWrapper(View wrapper) {
        super(wrapper);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        if (a instanceof RefreshInternal) {
            RefreshKernel ctr = (RefreshKernel) Proxy.newProxyInstance(RefreshKernel.class.getClassLoader(), new Class[]{RefreshKernel.class}, this);
            // kernel is still null here, so these calls reach no kernel. invoke only stores the
            // methods, in the order background, remeasure, touch. Reordering these calls would map
            // a header request to the wrong footer request.
            ctr.requestDrawBackgroundForHeader(Color.TRANSPARENT);
            ctr.requestRemeasureHeightForHeader();
            ctr.requestNeedTouchEventWhenRefreshing(false);

            // Set only after recording, so every later call on the proxy is forwarded.
            this.kernel = kernel;
            ((RefreshInternal)a).onInitialized(ctr, height, extendHeight);
        } else {
            final ViewGroup.LayoutParams params = a.getLayoutParams();
            if (params instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundForFooter(((SmartRefreshLayout.LayoutParams) params).a);
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Delegates only when a also implements RefreshFooter.
        if (a instanceof RefreshFooter) {
            return ((RefreshFooter) a).setNoMoreData(noMoreData);
        }
        // Without a wrapped footer, this returns false.
        return false;
    }

    /**
     * Once kernel is set, a call matching a recorded method is redirected:
     * requestRemeasureHeightForHeader on the proxy becomes requestRemeasureHeightForFooter on the
     * real kernel. Any other method is invoked on the real kernel by reflection. Methods that
     * return RefreshKernel return the proxy, so chained calls keep going through this handler.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        if (kernel != null) {
            if (method.equals(drawBackgroundMethod)) {
                kernel.requestDrawBackgroundForFooter((Integer) args[0]);
            } else if (method.equals(remeasureHeightMethod)) {
                kernel.requestRemeasureHeightForFooter();
            } else if (method.equals(needTouchEventMethod)) {
                kernel.requestNeedTouchEventWhenLoading((Boolean) args[0]);
            } else {
                result = method.invoke(kernel, args);
            }
        }
        if (method.getReturnType().equals(RefreshKernel.class)) {
            // The slots fill in call order, and a fourth recorded call stores nothing. The later
            // matching uses Method.equals, which compares the declaring class, name, parameter
            // types and return type.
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
