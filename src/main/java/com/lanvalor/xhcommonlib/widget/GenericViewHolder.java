/*
 * Holds an inflated or given root view, caches child views by id in a SparseArray so each id is
 * looked up in the tree once, and carries an arbitrary item plus a string-keyed parameter map.
 * Each typed getter, child() and showText share that one cache.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.HashMap;
import java.util.Map;

//这种封装方式和封装一个通用 BaseAdapter其实没有太大的区别
public class GenericViewHolder {
    public Object item;
    private SparseArray<View> views = new SparseArray< >();//只封装了控件Id以及对应的view
    public View rootView;
    public Map<String, Object> params = new HashMap< >();//对于额外参数,使用Map存储便于输出

    /**
     * 使用布局文件生成一个GenericViewHolder
     */
    public GenericViewHolder(Context context, int layoutId) {/*使用布局生成一个view*/
        // Inflating with a null parent means the layout_ attributes on the root element of the XML
        // are not applied.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public GenericViewHolder(View v) {
        rootView = v;
    }

    /**
     * 根据给定的viewId来获取View
     * <p>
     * 首先根据id尝试从sparse数组中获取数据,如果不存在那么从根view从获取一个View,返回View
     */
    public <T extends View> T child(int viewId) {
        View childView = views.get(viewId);
        if (childView == null) {
            // A null result from findViewById is also stored, so a missing id is looked up again
            // on every call and still returns null.
            childView = rootView.findViewById(viewId);
            views.put(viewId, childView);
        }
        // The cast is unchecked here, so a wrong target type fails with a ClassCastException only
        // at the caller.
        return (T) childView;
    }

    /**
     * 根据给定的viewId返回一个ImageView
     */
    public ImageView getChildImageView(int viewId) {
        // The cache is shared with the other getters, so a view first cached under this id through
        // another method is cast here and throws if it is not an ImageView.
        ImageView childView = (ImageView) views.get(viewId);
        if (childView == null) {
            childView = rootView.findViewById(viewId);
            views.put(viewId, childView);
        }
        return childView;
    }

    /**
     * 获取内部存储的一个TextView
     */
    public TextView getChildTextView(int viewId) {
        TextView childView = (TextView) views.get(viewId);
        if (childView == null) {
            childView = rootView.findViewById(viewId);
            views.put(viewId, childView);
        }
        return childView;
    }

    /**
     * 获取内部存储的一个View
     */
    public View getChildView(int viewId) {
        View childView = views.get(viewId);
        if (childView == null) {
            childView = rootView.findViewById(viewId);
            views.put(viewId, childView);
        }
        return childView;
    }

    public <T> T getItem() {
        return (T) item;
    }

    public <T> T getParam(String name, T defaultValue) {
        Object obj = params.get(name);
        // A key stored with a null value gives the same result as an absent key: defaultValue is
        // returned.
        if (obj != null) {
            return (T) obj;
        }
        return defaultValue;
    }

    public TextView getReportTextView(int viewId) {
        TextView view = (TextView) views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getRootView() {
        return rootView;
    }

    public View setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = child(viewId);
        // If viewId is not found in the root view, child returns null and this line throws a
        // NullPointerException.
        view.setOnClickListener(listener);
        return view;
    }

    public void setParam(String name, Object obj) {
        params.put(name, obj);
    }

    public void setRootView(View v) {
        // The id cache is not cleared, so views already looked up under the previous root are
        // still returned for those ids.
        rootView = v;
    }

    public TextView showText(int viewId, int res) {
        return showText(viewId, Cxt.getStr(res));
    }

    public TextView showText(int viewId, int res, Object... view) {
        return showText(viewId, Cxt.getStr(res, view));
    }

    public TextView showText(int viewId, CharSequence text) {
        TextView view = getChildTextView(viewId);
        // If the id is not found the method returns null, and a null text clears the view by
        // setting it to an empty string.
        if (view != null) {
            if (text != null) {
                view.setText(text);
            } else {
                view.setText("");
            }
        }
        return view;
    }
}
