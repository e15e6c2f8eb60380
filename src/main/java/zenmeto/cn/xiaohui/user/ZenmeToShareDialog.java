/*
 * Shows a four-column grid of caller-supplied share items in a bottom sheet and reports the tapped
 * item's type to a callback before closing. The Builder collects the items and the callback;
 * getInstance stores the items in the fragment arguments as a Serializable list and sets the
 * callback directly on the new instance. onContentViewCreated reads the list back from the
 * arguments, so the items survive recreation, and then builds the adapter and the click handler.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener;
import com.lanvalor.xhcommonlib.callback.OnClickByTypeCallBack;
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.adapter.OnecludZoneShareItemAdapter;

public class ZenmeToShareDialog extends BaseBottomDialog {
    RecyclerView recyclerView;
    OnClickByTypeCallBack itemClickCallback;
    private static final String SHARE_ITEM_KEY_NAME = "SHARE_ITEM_KEY";
    /**
     * Replaced in onContentViewCreated by the list read from the arguments; until then it is
     * empty.
     */
    private ArrayList<OnecludZoneShareItemAdapter.ShareItem> shareItems = new ArrayList<>();

    public static ZenmeToShareDialog getInstance(Builder builder) {
        ZenmeToShareDialog zenmeToShareDialog = new ZenmeToShareDialog();
        Bundle bundle = new Bundle();
        // The list is an ArrayList, so it can go into the Bundle as a Serializable and come back
        // when the dialog is recreated.
        bundle.putSerializable(SHARE_ITEM_KEY_NAME, builder.shareItems);
        zenmeToShareDialog.setArguments(bundle);
        zenmeToShareDialog.setOnClickByTypeCallBack(builder.itemClickCallback);
        return zenmeToShareDialog;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_oneclud_zone_share;
    }

    @Override
    protected void onContentViewCreated(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Without arguments the grid gets no layout manager or adapter and stays empty.
        if (getArguments() == null) {
            return;
        }
        shareItems = (ArrayList<OnecludZoneShareItemAdapter.ShareItem>) getArguments().getSerializable(SHARE_ITEM_KEY_NAME);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        OnecludZoneShareItemAdapter adapter = new OnecludZoneShareItemAdapter(getContext(), shareItems);
        adapter.setOnItemClickListener(new NoDoubleOnItemClickListener() {
            @Override
            public void onItemClick(BaseRecViewHolder holder, int position) {
                // The item is fetched from the adapter, so the callback receives the item's type
                // rather than its position.
                OnecludZoneShareItemAdapter.ShareItem item = adapter.getItem(position);
                // The callback is not restored on recreation; without one a tap only dismisses.
                if (itemClickCallback != null) {
                    itemClickCallback.onClick(item.type);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns this so calls can be chained; getInstance uses it to attach the Builder's callback.
     */
    public ZenmeToShareDialog setOnClickByTypeCallBack(OnClickByTypeCallBack onClickByTypeCallBack) {
        itemClickCallback = onClickByTypeCallBack;
        return this;
    }

    public static class Builder {
        OnClickByTypeCallBack itemClickCallback;
        ArrayList<OnecludZoneShareItemAdapter.ShareItem> shareItems = new ArrayList<>();

        public Builder addShareItem(OnecludZoneShareItemAdapter.ShareItem shareItem) {
            shareItems.add(shareItem);
            return this;
        }

        public Builder setItemClickListener(OnClickByTypeCallBack callBack) {
            this.itemClickCallback = callBack;
            return this;
        }

        public ZenmeToShareDialog build() {
            return getInstance(this);
        }
    }


}
