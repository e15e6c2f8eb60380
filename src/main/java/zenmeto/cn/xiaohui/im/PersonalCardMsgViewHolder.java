/*
 * Binds a personal business-card chat message, filling either the receive card or the send card
 * with a Glide-loaded image, a greeting title, a name and a company. A row counts as received only
 * when its direction is receive and the adapter doesn't count it as self-sent; otherwise the send
 * card and the user's own avatar are shown. Tapping a card outside multi-select mode opens the
 * card page for public users and the enterprise contact detail page for everyone else. Group
 * messages of multi-chat type 1 also get a bubble background based on the adapter activity's chat
 * room.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.com.xhbizlib.DensityUtils;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class PersonalCardMsgViewHolder extends AbstractMsgViewHolder {

    private ImageView receiveIcon;
    private TextView receiveCardTitle;
    private TextView receiveCardName;
    private TextView receiveCardCompanyName;
    private ConstraintLayout receiveContainer;
    private ImageView sendIcon;
    private TextView sendCardTitle;
    private TextView sendCardName;
    private TextView sendCardCompanyName;
    private ConstraintLayout sendContainer;
    private TextView userNickname3;

    PersonalCardMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        sendContainer = (ConstraintLayout) itemView.findViewById(R.id.clSendContainer);
        sendIcon = (ImageView) itemView.findViewById(R.id.ivSendIcon);
        sendCardTitle = (TextView) itemView.findViewById(R.id.tv_send_card_title);
        sendCardName = (TextView) itemView.findViewById(R.id.tv_send_card_name);
        sendCardCompanyName = (TextView) itemView.findViewById(R.id.tv_send_card_company_name);
        receiveContainer = (ConstraintLayout) itemView.findViewById(R.id.clReceiveContainer);
        receiveIcon = (ImageView) itemView.findViewById(R.id.ivReceiveIcon);
        receiveCardTitle = (TextView) itemView.findViewById(R.id.tv_receive_card_title);
        receiveCardName = (TextView) itemView.findViewById(R.id.tv_receive_card_name);
        receiveCardCompanyName = (TextView) itemView.findViewById(R.id.tv_receive_card_company_name);
        userNickname3 = (TextView) itemView.findViewById(R.id.user_nickname);
    }

    /**
     * Public users go to the card page by card ID. Other users open the enterprise contact detail,
     * with the card's IM user name passed as both name arguments and all three flags set to true.
     */
    private void openCardDetail(String cardId, String userName) {
        Context context = itemView.getContext();
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            MyPersonalCardActivity.goActivity(context, cardId); // 名片首页
            return;
        }
        EnterpriseContactDetailActivity.goActivity(context, true,
                true, true, "", userName, userName, null);
    }

    //从聊天记录跳转详情
    private void openCardFromMessage(String cardId, AbstractIMMessage message) {
        // A sent message resolves to the current user's IM name and a received one to the
        // target's. For non-public users that name is looked up through detailUser: success opens
        // the contact detail and failure shows a toast.
        Context context = itemView.getContext();
        String userName = message.getDirect() == IMMessageDirect.send ? UserService.getInstance().getCurrentUser().getImUser()
                : message.getTargetUserName();
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            MyPersonalCardActivity.goActivity(context, cardId); // 名片首页
            return;
        } else {
            EnterpriseContactService.getInstance().detailUser(userName,
                    (branchUser -> {
                        startContactDetail(context, branchUser);
                    }), (errorCode, errorMessage) -> {
                        showUserNotFound(errorCode, errorMessage);
                    });
        }
    }

    /**
     * Opens the contact detail in personal-card mode with chat hidden, passing the user as a
     * ContactDetailBean under "bu".
     */
    private static void startContactDetail(Context context, BranchUser branchUser) {
        Intent intent = new Intent(context, EnterpriseContactDetailActivity.class);
        intent.putExtra("bu", ContactDetailBean.from(branchUser));
        intent.putExtra("HideChat", true);
        intent.putExtra("KEY_OF_PERSONAL_CARD_MODE", true);
        context.startActivity(intent);
    }

    /**
     * Shows a fixed not-found toast; neither argument is used in the text.
     */
    private static void showUserNotFound(int errorCode, String imUserName) {
        //在我们的通信录中没有找到账号:
        ToastUtils.showShort(R.string.user_im_chat_user_not_found);
    }

    /**
     * Taps are ignored in multi-select mode; otherwise the card's ID and IM user name are passed
     * to openCardDetail.
     */
    private void onSendCardClick(IMPersonalCardTextContent content, View v) {
        if (adapter.isMultiSelectMode())
            return;
        openCardDetail(content.getCardId(), content.getImUserName());
    }

    private void onReceiveCardClick(IMPersonalCardTextContent content, View view) {
        if (adapter.isMultiSelectMode())
            return;
        openCardDetail(content.getCardId(), content.getImUserName());
    }

    /**
     * First compares the form returned by subStringDomain, then the full string, against
     * imUserName.
     */
    private static boolean isSameUser(String userAtDomain, String imUserName) {
        return CommonUtils.subStringDomain("@", userAtDomain).equals(imUserName) || userAtDomain.equals(imUserName);
    }

    /**
     * Sets the default visibility from the direction alone; setData overrides it for received
     * messages that the adapter counts as self-sent.
     */
    private void updateContainerVisibility(AbstractIMMessage msg) {
        receiveContainer.setVisibility(msg.getDirect().equals(IMMessageDirect.receive) ? View.VISIBLE : View.GONE);
        sendContainer.setVisibility(msg.getDirect().equals(IMMessageDirect.receive) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setData(AbstractIMMessage message) {
        super.setData(message);
        // The cast happens before the null check, which Java allows for null content; any other
        // content type throws ClassCastException.
        IMPersonalCardTextContent content = (IMPersonalCardTextContent) message.getContent();
        if (null == content) {
            return;
        }
        updateContainerVisibility(message);
        if (message.getDirect().equals(IMMessageDirect.receive) && !adapter.isSelfSendMessage(message)) {
            userNickname3.setVisibility(View.VISIBLE);
            // The card image gets 4dp rounded corners and center-crop, with the default avatar
            // shown while loading and on error.
            GlideApp.with(itemView.getContext())
                    .load(content.getCardImageUrl())
                    .apply(new RoundCornerOption(DensityUtils.dp2px(itemView.getContext(), 4F), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .into(receiveIcon);
            // The domain is dropped before comparing, so a target name carrying its domain still
            // matches the card's bare user name.
            if (isSameUser(message.getTargetUserName(), content.getImUserName())) {
                receiveCardTitle.setText("你好，这是我的名片");
            } else {
                receiveCardTitle.setText("你好，这是" + content.getCardName() + "的名片");
            }
            // The name and company are prefixed with fixed labels; a null value is appended as the
            // text "null".
            receiveCardName.setText("姓名:" + content.getCardName());
            receiveCardCompanyName.setText("公司:" + content.getCompanyName());

            // Received rows show the other party's avatar and hide the user's own.
            userAvatar.setVisibility(View.GONE);
            targetAvatar.setVisibility(View.VISIBLE);
            adapter.showTargetAvatar(message, itemView, targetAvatar);

            // The listener is reset on every bind, so a recycled container opens the current card.
            receiveContainer.setOnClickListener(e -> onReceiveCardClick(content, e));
        } else {
            // These are set explicitly because updateContainerVisibility shows the receive
            // container for any received message, including ones counted as self-sent.
            receiveContainer.setVisibility(View.GONE);
            sendContainer.setVisibility(View.VISIBLE);
            userNickname3.setVisibility(View.GONE);
            GlideApp.with(itemView.getContext())
                    .load(content.getCardImageUrl())
                    .apply(new RoundCornerOption(DensityUtils.dp2px(itemView.getContext(), 4F), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .into(sendIcon);
            // The send side compares against the message's own at-domain, where the receive side
            // uses the target user name.
            if (isSameUser(message.getUserAtDomain(), content.getImUserName())) {
                sendCardTitle.setText("你好，这是我的名片");
            } else {
                sendCardTitle.setText("你好，这是" + content.getCardName() + "的名片");
            }
            sendCardName.setText("姓名:" + content.getCardName());
            sendCardCompanyName.setText("公司:" + content.getCompanyName());
            userAvatar.setVisibility(View.VISIBLE);
            targetAvatar.setVisibility(View.GONE);
            sendContainer.setOnClickListener(e -> onSendCardClick(content, e));

            // Only group messages of multi-chat type 1 whose adapter activity has a non-null
            // m2oChatRoom get the custom bubble background.
            if (message instanceof GroupChatMessage && message.getMultiChatType() == 1) {
                ChatRoomEntity chatRoomEntity = adapter.activity.m2oChatRoom;
                if (null != chatRoomEntity) {
                    setBubbleBackground(message, chatRoomEntity, sendContainer);
                }
            }

        }

        // Set for both directions, after the branch.
        adapter.setSelfAvatarListener(itemView, userAvatar, message);
    }
}
