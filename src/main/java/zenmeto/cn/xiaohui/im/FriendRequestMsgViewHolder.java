/*
 * Binds a friend-request message row: setData casts the message content to ImFriendRequestContent,
 * shows its text as a tip and shows a confirm label whose click opens the content's route through
 * RouteProxy. Because holders are recycled, each branch of setData resets the tip text, the
 * confirm visibility and its click listener.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.route.RouteProxy;

public class FriendRequestMsgViewHolder extends AbstractMsgViewHolder {
    private TextView tipText;
    private TextView confirmText;

    private ConstraintLayout tipLayout;

    /**
     * Views are looked up once per holder, so each bind only rewrites their contents.
     */
    FriendRequestMsgViewHolder(View itemView, AbstractChatMsgAdapter chatMsgAdapter) {
        super(itemView,chatMsgAdapter);
        tipLayout = itemView.findViewById(R.id.clTip);
        tipText = itemView.findViewById(R.id.tvTip);
        confirmText = itemView.findViewById(R.id.tvConfirm);
    }

    //设置view，解析消息体
    @Override
    public void setData(AbstractIMMessage data) {
        // A null content clears whatever this recycled holder showed before.
        final ImFriendRequestContent ImFriendRequestContent = (ImFriendRequestContent) data.getContent();
        if (ImFriendRequestContent == null) {
            tipText.setText("");
            confirmText.setVisibility(View.GONE);
            confirmText.setOnClickListener(null);
            return;
        }
        // An empty text clears the previous tip text.
        if (!TextUtils.isEmpty(ImFriendRequestContent.getText())) {
            tipText.setText(ImFriendRequestContent.getText());
        } else {
            tipText.setText("");
        }
        confirmText.setVisibility(View.VISIBLE);
        // The lambda captures the content of this bind, so a reused holder opens the route of the
        // message it currently shows.
        confirmText.setOnClickListener(v->navigateToRoute(ImFriendRequestContent,v));

    }


    /**
     * 跳转到路由
     */
    private void navigateToRoute(ImFriendRequestContent ImFriendRequestContent, View v) {
        // Navigates with the row view's context.
        RouteProxy.navigate(ImFriendRequestContent.getRoute(),itemView.getContext());
    }


}
