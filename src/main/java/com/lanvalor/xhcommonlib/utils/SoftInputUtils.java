/*
 * Helpers for the soft keyboard through InputMethodManager: showing it for a focused view, asking
 * whether it serves a view, hiding it, and testing whether a touch falls outside an EditText so a
 * caller can decide to hide it.
 */
package com.lanvalor.xhcommonlib.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtils {
    //传入输入框 点击按钮 获取焦点 并打开键盘
    public static void openSoftInput(Context context, final View view){
        final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focusing and showing run later from the view's message queue rather than during this
        // call; SHOW_FORCED asks to show the keyboard even without an explicit user request.
        view.post(new Runnable() {
            @Override
            public void run() {
                //获取焦点
                view.requestFocus();
                //打开键盘
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        });

    }

    //判断软键盘是否激活 传入当前输入框 点击按钮
    public static boolean isActive(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive(view);
    }

    //点击区域在不在一个视图里
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for an EditText whose window-relative bounds do not contain the
        // event's x and y. The comparisons are strict, so a touch exactly on an edge counts as
        // outside, and any other view or null gives false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 如果不是EditText则忽略
        return false;
    }

    //关闭键盘
    public static void closeSoftInput(Context context, View view) {
        if ( view == null ) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, and clearing focus afterwards keeps the view from
        // holding the caret once the keyboard is gone.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }
}
