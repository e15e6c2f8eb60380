/*
 * Callback receiving a clicked list item's view and its position.
 */
package zenmeto.com.widget.scrollrecyclerview.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
