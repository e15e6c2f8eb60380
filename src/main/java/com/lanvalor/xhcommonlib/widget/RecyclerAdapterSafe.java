/*
 * Guards both RecyclerView bind entry points. A bind is skipped when the item view has no context,
 * when its Activity is finishing or destroyed, or when the position is past the last item.
 * Otherwise it runs onBindViewHolderSafe inside a handler that logs any Exception or Error instead
 * of letting it propagate. Subclasses put their binding in the two-argument onBindViewHolderSafe.
 * The payload variant's default calls RecyclerView.Adapter's payload bind, which forwards to the
 * two-argument onBindViewHolder, so a payload bind passes the guards twice before it reaches
 * subclass code.
 */
package com.lanvalor.xhcommonlib.widget;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 *
 * 相关说明：RecyclerView防崩溃适配器
 */

public abstract class RecyclerAdapterSafe<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final String TAG = "RecyclerAdapterSafe";

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {

        Context context = holder.itemView.getContext();

        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // Positions from getItemCount() up are skipped: with 5 items, position 5 does nothing, and
        // an empty adapter binds nothing.
        if (position > getItemCount() - 1) {
            return;
        }

        // OutOfMemoryError is caught before Error because it is a subclass of Error; after logging
        // it, a garbage collection is requested. The Exception catch alone would not catch Errors.
        try {
            onBindViewHolderSafe(holder, position);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } catch (OutOfMemoryError e) {
            LogUtils.e(TAG, e);
            System.gc();
        } catch (Error e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Override this to handle payloads; by default the call ends in the guarded two-argument bind.
     */
    public void onBindViewHolderSafe(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        Context context = holder.itemView.getContext();

        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        if (position > getItemCount() - 1) {
            return;
        }

        try {
            onBindViewHolderSafe(holder, position, payloads);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } catch (OutOfMemoryError e) {
            LogUtils.e(TAG, e);
            System.gc();
        } catch (Error e) {
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Empty by default, so an adapter that does not override it binds nothing.
     */
    public void onBindViewHolderSafe(@NonNull T holder, int position) {
    }
}
