// Stand-in for SmartRefreshLayout 1.0.x (not served by Maven): base of the project's wrappers that adapt any view as header or footer (field name follows the library build the code was compiled against).
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public abstract class RefreshInternalWrapper implements RefreshInternal {
    protected View a;

    protected RefreshInternalWrapper(View wrapper) {
        a = wrapper;
    }

    public View getView() {
        return a;
    }
}
