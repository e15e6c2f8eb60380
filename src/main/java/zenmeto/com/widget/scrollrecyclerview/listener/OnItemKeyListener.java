/*
 * Callback receiving an item's view, position, key event and code.
 */
package zenmeto.com.widget.scrollrecyclerview.listener;

import android.view.KeyEvent;
import android.view.View;

public interface OnItemKeyListener {
   void onItemKey(View view, int position, KeyEvent event, int keyCode);
}
