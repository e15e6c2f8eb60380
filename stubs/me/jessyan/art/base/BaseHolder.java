// Stand-in for MVPArt (me.jessyan:art, not served): RecyclerView holder base: binds one item with setData and reports item clicks to its OnViewClickListener.
package me.jessyan.art.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected OnViewClickListener b;

    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract void setData(@NonNull T data, int position);

    // Called when the adapter releases its holders.
    protected void a() {
    }

    @Override
    public void onClick(View view) {
        if (b != null) b.onViewClick(view, getAdapterPosition());
    }

    public void setOnItemClickListener(OnViewClickListener listener) {
        this.b = listener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
