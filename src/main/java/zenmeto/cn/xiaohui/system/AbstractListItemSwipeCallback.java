/*
 * Paints a coloured background, an icon and a label behind a RecyclerView row while it is swiped,
 * and lets rows be dragged up or down to reorder them. Subclasses give one SwipeStyle per
 * direction. onChildDraw picks the style from the sign of dX, sizes the icon and text from the row
 * height and paints them, then lets ItemTouchHelper move the row. onMove swaps entries in the
 * backing list of the two adapter types it knows.
 */
package zenmeto.cn.xiaohui.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter;

import java.util.Collections;

import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;

public abstract class AbstractListItemSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Shared by every frame and both directions. The colour and text size are set again before
     * each draw.
     */
    private final Paint paint;

    public AbstractListItemSwipeCallback() {
        paint = new Paint();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Every row may be dragged both ways vertically and swiped both ways horizontally; this
        // method does not filter by holder.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * A null style for a direction makes onChildDraw call super straight away, so no background
     * is painted and only the default row drawing happens for that frame.
     */
    public abstract AbstractListItemSwipeCallback.SwipeStyle getSwipeToRightStyle(RecyclerView.ViewHolder viewHolder);
    public abstract AbstractListItemSwipeCallback.SwipeStyle getSwipeToLeftStyle(RecyclerView.ViewHolder viewHolder);

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // Every size is scaled from a third of the row height. For a 90px row: offset 30 and
            // text size 20, so the icon is a 30x30 square set 30px in from the edge and the text
            // baseline sits at top + 52.5.
            float offset = (itemView.getBottom() - itemView.getTop())/3f;
            float textSize = offset/1.5f;
            AbstractListItemSwipeCallback.SwipeStyle swipeStyle;
            RectF bitmapRect;
            float textXOffset;
            // A dX of exactly 0 takes the left-swipe branch.
            if(dX > 0){
                swipeStyle = getSwipeToRightStyle(viewHolder);
                if(swipeStyle == null){
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }
                bitmapRect = new RectF(itemView.getLeft() + offset, itemView.getTop() + offset, itemView.getLeft() + offset * 2, itemView.getBottom() - offset);
                // The text starts half an offset past the icon's right edge, at left + 75 when
                // offset is 30.
                textXOffset = itemView.getLeft() + offset * 2.5f;
            }else{
                swipeStyle = getSwipeToLeftStyle(viewHolder);
                if(swipeStyle == null){
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }
                bitmapRect = new RectF(itemView.getRight() - offset * 2, itemView.getTop() + offset, itemView.getRight() - offset, itemView.getBottom() - offset);
                // Text width is estimated as character count times text size, not measured. With
                // offset 30, size 20 and two characters, the text starts at right - 115 and ends
                // at right - 75, half an offset before the icon, which mirrors the right-swipe
                // layout.
                textXOffset = itemView.getRight() - (offset * 2.5f + swipeStyle.getText().length() * textSize);
            }
            paint.setColor(swipeStyle.getBgColor());
            // The background fills the whole row, not only the revealed strip. The row drawn by
            // super afterwards covers the part it still overlaps.
            RectF background = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
            c.drawRect(background, paint);
            c.drawBitmap(swipeStyle.getIcon(),null,bitmapRect,paint);

            paint.setColor(swipeStyle.getTxtColor());
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            c.drawText(swipeStyle.getText(), textXOffset, itemView.getTop() + offset * 1.75f, paint);
        }
        // Swipes reach this line after the custom drawing, and drags or idle states reach it with
        // nothing extra drawn. The row is translated by dX/dY only here.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if(null == recyclerView.getAdapter()){
            return false;
        }
        // The adapter is notified using the holders' current adapter positions before the list is
        // swapped. For example, dragging row 2 onto row 3 reports a 2→3 move and swaps elements 2
        // and 3.
        recyclerView.getAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        if(recyclerView.getAdapter() instanceof BaseCloudAdapter) {
            Collections.swap(((BaseCloudAdapter) recyclerView.getAdapter()).accounts, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        if(recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
            Collections.swap(((BaseRecyclerAdapter) recyclerView.getAdapter()).getList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        // Other adapter types get the move notification but keep their data order, and false is
        // returned.
        return false;
    }

    /**
     * Holds what to paint for one swipe direction. It is an inner class, so each instance needs an
     * enclosing callback. text must be non-null because the left-swipe layout reads its length.
     */
    public class SwipeStyle{
        private final int bgColor;
        private final int txtColor;
        private final String text;
        private final Bitmap icon;
        public SwipeStyle(int bgColor, int txtColor, String text, Bitmap icon){
            this.bgColor = bgColor;
            this.txtColor = txtColor;
            this.text = text;
            this.icon = icon;
        }
        public int getBgColor() {
            return bgColor;
        }

        public Bitmap getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public int getTxtColor() {
            return txtColor;
        }



    }
}
