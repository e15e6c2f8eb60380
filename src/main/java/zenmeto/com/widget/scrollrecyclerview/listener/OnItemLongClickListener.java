/*
 * Callback receiving a long-pressed list item's view and its position.
 */
package zenmeto.com.widget.scrollrecyclerview.listener;

import android.view.View;

public interface OnItemLongClickListener {
   void onItemLongClick(View view, int position);
}
