/*
 * Supplies the left-swipe style for desktop list items: a primary-colour background, white text,
 * the scan-to-login label and the swipe_login icon.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.AbstractListItemSwipeCallback;

public abstract class  BaseListItemSwipeCallback extends AbstractListItemSwipeCallback {

    protected final Context context;

    public BaseListItemSwipeCallback(Context context) {
        this.context = context;
    }

    /**
     * A new SwipeStyle is built on each call, so the bitmap is decoded again for every swiped
     * holder.
     */
    @Override
    public SwipeStyle getSwipeToLeftStyle(RecyclerView.ViewHolder viewHolder) {

        return new SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.white),
                context.getText(R.string.scan_to_login).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));
    }

}
