/*
 * Provides a single-layout RecyclerView adapter over a list. Every row is inflated from one layout
 * id, and row clicks are forwarded to a NoDoubleOnItemClickListener with the clicked position. The
 * data list and the context are each held under two field names, which the constructor and replace
 * set together.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerAdapterSafe<BaseRecViewHolder> {
    protected Context c;
    protected Context mContext;
    protected List<T> b;
    protected List<T> mData;
    protected int mLayoutId;
    private NoDoubleOnItemClickListener onItemClickListener;

    @SuppressWarnings("unchecked")
    public BaseRecyclerAdapter(Context context, int layoutId, List<? extends T> datas) {
        c = mContext = context;
        mLayoutId = layoutId;
        // The caller's list is kept as is, not copied. Null becomes an empty list so that
        // getItemCount and addAll work.
        b = mData = datas != null ? (List<T>) datas : new ArrayList<>();
    }

    public List<T> getList() {
        return b;
    }

    public List<T> getMDatas() {
        return b;
    }

    public Context getMContext() {
        return c;
    }

    public T getItem(int position) {
        return b.get(position);
    }

    @Override
    public int getItemCount() {
        return b == null ? 0 : b.size();
    }

    @SuppressWarnings("unchecked")
    public void replace(List<T> list) {
        // Both list fields get the new list, so code that reads either name sees it.
        b = mData = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            b.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(NoDoubleOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        BaseRecViewHolder holder = new BaseRecViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time because a holder's position can change after it
            // is bound. Clicks during a pending layout give NO_POSITION and are dropped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClickDeal(holder, position);
            }
        });
        return holder;
    }

    public abstract static class AbstractOnItemClickListener extends NoDoubleOnItemClickListener {
    }
}
