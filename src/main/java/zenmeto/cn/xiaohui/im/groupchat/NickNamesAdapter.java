/*
 * Shows a list of nick names, each wrapped by the user_im_group_at_someone string resource, and
 * reports a tapped nick name to an optional listener. The list is held by reference. setNickNames
 * does not refresh the view, so the caller must notify the adapter after changing the data.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class NickNamesAdapter extends RecyclerAdapterSafe<NickNamesAdapter.NickNameViewHolder> {
    private List<String> nickNames;
    private final String logTag = "NickNamesAdapter";
    private AvatarLongClickNickNamesPopupUtil.NickNameClickListener clickListener;

    /**
     * Logs the tap, then forwards only the nick name. The view argument is not used here.
     */
    private void handleItemClick(String nickName,View view) {
        LogUtils.v(logTag, "onclick event @"+nickName);
        if (clickListener != null) {
            clickListener.callback(nickName);
        }
    }


    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so nothing is bound before setNickNames.
        return nickNames != null ? nickNames.size() : 0;
    }

    public void setNickNameClickListener(
            AvatarLongClickNickNamesPopupUtil.NickNameClickListener nickNameClickListener) {
        clickListener = nickNameClickListener;
    }

    public void setNickNames(List<String> nickNames) {
        // Stores the caller's list without notifying observers.
        this.nickNames = nickNames;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull NickNameViewHolder viewHolder, int i) {
        String nickName = nickNames.get(i);
        viewHolder.nickNameView.setText(XiaohuiApp.getApp().getString(R.string.user_im_group_at_someone, nickName));
        // The click listener is set again on every bind, so a recycled row always reports the name
        // it currently shows.
        viewHolder.itemView.setOnClickListener(view -> handleItemClick(nickName, view));
    }

    @NonNull
    @Override
    public NickNameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_nickname, viewGroup, false);
        return new NickNameViewHolder(itemView);
    }

    class NickNameViewHolder extends RecyclerView.ViewHolder {
        TextView nickNameView;
        public NickNameViewHolder(View itemView) {
            super(itemView);
            nickNameView = itemView.findViewById(R.id.tv_nickName);
        }
    }
}
