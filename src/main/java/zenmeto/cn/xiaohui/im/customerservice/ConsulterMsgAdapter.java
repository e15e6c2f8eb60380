/*
 * Chat message adapter for customer-service conversations. Each row is bound by the parent adapter
 * and then gets a time header. Every other party is labelled with a fixed customer-service string
 * rather than their own nickname. Their avatar comes from the chat room avatar given at
 * construction, or a default image when none is given. Tapping the avatar opens either public
 * contact info or an enterprise directory detail page, depending on the current user.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.disposables.CompositeDisposable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;
import zenmeto.cn.xiaohui.user.UserService;

public class ConsulterMsgAdapter extends AbstractChatMsgAdapter {

    private final String tag = "ConsulterMsgAdapter";
    private final String chatRoomNaturalName;
    /**
     * May be null or empty; showTargetAvatar then falls back to the default drawable.
     */
    private final String chatRoomAvatar;


    public ConsulterMsgAdapter(AbstractChatActivity chatActivity,
                               CompositeDisposable compositeDisposable,
                               @Nullable String chatRoomNaturalName,
                               @Nullable String chatRoomAvatar) {
        super(chatActivity, compositeDisposable);
        this.chatRoomNaturalName = chatRoomNaturalName;
        this.chatRoomAvatar = chatRoomAvatar;
    }


    /**
     * The branch reads the current user's public flag at tap time, not when the row was bound. The
     * item view supplies the context used for the contact-info title string.
     */
    private void openContactInfo(View itemView, String roomUserName, AbstractIMMessage m, View v) {
        //公开用户打开联系人信息，否则打开企业通讯录详情
        if (UserService.getInstance().getCurrentUser().isPublic()){
            ImContactInfoActivity.goActivity(activity,
                    itemView.getContext().getString(R.string.user_im_contact_info_title),
                    roomUserName, true, true, true,
                    true);
        }else {
            EnterpriseContactDetailActivity.goActivity(activity,true,false,m.getTargetAtDomain(),
                    m.getTargetUserNickName(), roomUserName,null);
        }

    }

    @Override
    protected void showTargetNickName(AbstractIMMessage m, TextView targetUserNickName) {
        targetUserNickName.setText(Cxt.getStr(R.string.user_im_customer_service));
    }

    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder viewHolder, int position) {
        // The null check comes before the parent binding, so a null entry never reaches the
        // parent. The row is only logged and left as it was last bound.
        AbstractIMMessage m = this.msgList.get(position);
        if (m == null) {
            Log.e(tag, "msg is null");
            return;
        }
        super.onBindViewHolderSafe(viewHolder, position);
        // The time header is applied after the parent has bound the message content.
        bindTimeHeader(viewHolder, position, m);
    }

    @Override
    public void showTargetAvatar(AbstractIMMessage m, View v, ImageView ivFriendFace) {
        LogUtils.v(tag, "getTargetAtDomain:" + m.getTargetAtDomain());
        String avatarUrl = this.chatRoomAvatar;
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The 40dp size is converted to pixels for both width and height, for example 80px on
            // a density-2 screen.
            int dp40 = ConvertUtils.dp2px(40.0F);
            RoundRectangleImageUtils.setRoundRectangleGlideImage(v.getContext(), ivFriendFace, avatarUrl, dp40, dp40);
        } else {
            RoundRectangleImageUtils.setRoundRectangleUserAvatar(v.getContext(), ivFriendFace, R.drawable.default_normal_avator);
        }
        String targetUserName = m.getTargetUserName();
        // The listener is set again on every bind, so a recycled view opens the contact for the
        // message it now shows.
        ivFriendFace.setOnClickListener(view -> {
            openContactInfo(v, targetUserName, m, view);
        });
    }
}
