/*
 * Album dropdown. A modal ListPopupWindow lists albums from a CursorAdapter. Tapping or dragging
 * on the selected-album TextView opens it. Picking a row, by click or through setSelection,
 * dismisses the popup, reads the Album at that cursor position and shows its display name in the
 * TextView. setAdapter and setSelectedTextView must both be called before any click or selection,
 * because the selection and click handlers use the adapter and the TextView without checks.
 */
package zenmeto.cn.xiaohui.matisse.internal.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import zenmeto.cn.xiaohui.matisse.R;
import zenmeto.cn.xiaohui.matisse.internal.entity.Album;
import zenmeto.cn.xiaohui.matisse.internal.utils.Platform;

public class AlbumsSpinner {

    /**
     * Highest number of rows the popup shows before its list has to scroll.
     */
    private static final int MAX_ROWS = 6;
    private ListPopupWindow popupWindow;
    private TextView selectedTextView;
    private CursorAdapter adapter;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public AlbumsSpinner(@NonNull Context context) {
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp and are scaled to pixels. At density 2 this gives a width of 432 px, a
        // horizontal offset of 32 px and a vertical offset of -96 px.
        popupWindow.setContentWidth((int) (216 * density));
        popupWindow.setHorizontalOffset((int) (16 * density));
        popupWindow.setVerticalOffset((int) (-48 * density));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label is updated first and the external listener is told afterwards. Only
                // user clicks reach that listener.
                onAlbumSelected(parent.getContext(), position);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * A selection made in code updates the popup and the label but never calls
     * onItemSelectedListener.
     */
    public void setSelection(Context context, int position) {
        popupWindow.setSelection(position);
        onAlbumSelected(context, position);
    }

    private void onAlbumSelected(Context context, int position) {
        popupWindow.dismiss();
        Cursor cursor = adapter.getCursor();
        // Moves the adapter's own cursor, so its position changes for any other reader of that
        // cursor.
        cursor.moveToPosition(position);
        Album album = Album.valueOf(cursor);
        String displayName = album.getDisplayName(context);

        // Once the label is visible, later selections only change its text. The first selection
        // after setSelectedTextView hid it fades the label in over config_longAnimTime.
        if (selectedTextView.getVisibility() == View.VISIBLE) {
            selectedTextView.setText(displayName);
        } else {
            if (Platform.hasICS()) {
                selectedTextView.setAlpha(0.0f);
                selectedTextView.setVisibility(View.VISIBLE);
                selectedTextView.setText(displayName);
                selectedTextView.animate().alpha(1.0f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                        .start();
            } else {
                selectedTextView.setVisibility(View.VISIBLE);
                selectedTextView.setText(displayName);
            }
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setSelectedTextView(TextView textView) {
        this.selectedTextView = textView;

        // tint drawable
        Drawable[] drawables = this.selectedTextView.getCompoundDrawables();
        // Index 2 is the right compound drawable. The TextView must have one, or tinting fails.
        Drawable right = drawables[2];

        TypedArray ta = this.selectedTextView.getContext().getTheme().obtainStyledAttributes(new int[]{
                R.attr.album_element_color
        });
        // Color comes from the theme's album_element_color attribute, with 0 when it is not set.
        int color = ta.getColor(0, 0);
        ta.recycle();
        right.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Stays hidden until the first album is selected.
        this.selectedTextView.setVisibility(View.GONE);
        this.selectedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemHeight = v.getResources().getDimensionPixelSize(R.dimen.album_item_height);
                // The height is the item height times the number of rows, with at most MAX_ROWS
                // rows. With items 60 px high, 10 albums give 360 px and 3 albums give 180 px.
                int listPopupWindowHeight = adapter.getCount() > MAX_ROWS ? itemHeight * MAX_ROWS : itemHeight * adapter.getCount();
                popupWindow.setHeight(listPopupWindowHeight);
                popupWindow.show();
            }
        });
        // Lets a press that drags onto the popup open it and pick a row in one gesture.
        this.selectedTextView.setOnTouchListener(popupWindow.createDragToOpenListener(this.selectedTextView));
    }

    public void setPopupAnchorView(View view) {
        popupWindow.setAnchorView(view);
    }
}
