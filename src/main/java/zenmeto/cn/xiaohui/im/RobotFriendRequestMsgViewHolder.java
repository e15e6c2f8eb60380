/*
 * Binds a friend-request notice. setData fills the tip text, shows the confirm button and the
 * sender's avatar, and wires a long press on the tip layout to a pop menu. Confirm opens
 * NewFriendActivity. The menu offers only delete, and only when the message allows it, acting on
 * the message stored by setData.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendActivity;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class RobotFriendRequestMsgViewHolder extends AbstractMsgViewHolder {

    private LinearLayout tipLayout;
    private TextView tipText;
    private TextView confirmView;

    private AbstractIMMessage message;
    private Activity activity;

    RobotFriendRequestMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        // The adapter's context is kept as the activity; showPopMenu does nothing when it is null.
        this.activity = adapter.context;
        tipLayout = itemView.findViewById(R.id.clTip);
        tipText = itemView.findViewById(R.id.tvTip);
        confirmView = itemView.findViewById(R.id.tvConfirm);
    }

    private boolean onLongClickMsg(boolean isRight, View view) {
        if (adapter.isLimitLongClick())
            return true;
        if (adapter.isMultiSelectMode())
            return true;
        // Every path returns true, so the long press is consumed even when limit or multi-select
        // mode blocks the menu.
        showPopMenu(view, isRight);
        return true;
    }

    private void onConfirmClick(View view) {
        // 通讯录 -> 新的朋友
        Intent intent = new Intent(adapter.context, NewFriendActivity.class);
        // The intent is built with the adapter's context but started from the item view's context.
        itemView.getContext().startActivity(intent);
    }

    private void onPopFunctionClick(MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(message);
                break;
        }
    }

    private void showPopMenu(View view, boolean isRight) {
        if (this.activity == null)
            return;
        // The helper is only a local here; it is not stored on the adapter.
        ChatMsgLongClickPopHelper helper = new ChatMsgLongClickPopHelper(this.activity, adapter, view, this.message);
        ArrayList<MsgPopExtraFunction> msgPopExtraFunctions = new ArrayList<>();
        if (message.canDelete())
            msgPopExtraFunctions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        helper.preInitFunction(msgPopExtraFunctions);
        helper.setMItemClickListener(function -> onPopFunctionClick(function));
        helper.show(view, isRight);
    }

    protected View.OnLongClickListener createLongClickListener(boolean isRight) {
        return view -> onLongClickMsg(isRight, view);
    }

    @Override
    public void setData(AbstractIMMessage imMessage) {
        super.setData(imMessage);
        this.message = imMessage;
        // The long-press listener is set before the null check, so it is in place even when the
        // content is null.
        tipLayout.setOnLongClickListener(createLongClickListener(false));
        ImFriendRequestContent content = (ImFriendRequestContent) imMessage.getContent();
        if (content == null) {
            return;
        }
        // Null or empty text shows as an empty string.
        tipText.setText(TextUtils.isEmpty(content.getText()) ? "" : content.getText());
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(view -> onConfirmClick(view));
        adapter.showTargetAvatar(imMessage, itemView, targetAvatar);
    }

}
