/*
 * Callback receiving the newly selected item's view and its position.
 */
package zenmeto.com.widget.scrollrecyclerview.listener;

import android.view.View;

/**
 *
 * 列表选项选中监听
 */
public interface OnItemSelectedListener {
   void onItemSelected(View view, int position);
}
