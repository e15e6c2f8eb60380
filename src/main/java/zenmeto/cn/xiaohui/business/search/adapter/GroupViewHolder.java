/*
 * ViewHolder for group rows in ConversationSearchAdapter. It shows the group name, capped at 12
 * characters, and the matching-message count. It keeps the adapter so the keyword is read from the
 * adapter's current state. The avatar is either a single Glide image from the bean's icon URL or a
 * merged image of member avatars, chosen from the bean and the room's stored type. Glide results
 * are written into the SImageView through a custom target.
 */
package zenmeto.cn.xiaohui.business.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ConversationSearchBean;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.siv.ImageLoader;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class GroupViewHolder extends RecyclerView.ViewHolder{
    SImageView icon;
    TextView groupName;
    TextView msgNum;
    /**
     * Kept so the keyword is read from the adapter at highlight time instead of being copied when
     * the holder is created.
     */
    private ConversationSearchAdapter adapter;
    private String titleBarColor;

    public GroupViewHolder(View itemView,ConversationSearchAdapter ad) {
        super(itemView);
        this.titleBarColor = SkinService.getSkinEntity().getTitleBarColor();
        this.adapter = ad;
        icon = (SImageView) itemView.findViewById(R.id.siv_conversation_icon);
        groupName = (TextView) itemView.findViewById(R.id.tv_groupName);
        msgNum = (TextView) itemView.findViewById(R.id.tv_groupMsgNum);
    }

    private void highlightKeyword(CharSequence raw, TextView textView) {
        if (this.adapter.getKeyWord() == null)
            return;
        Pattern p = Pattern.compile(Pattern.quote(this.adapter.getKeyWord()));
        Matcher m = p.matcher(raw);
        int start, end;
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(raw);
        while (m.find()) {
            start = m.start();
            end = m.end();
            spannable.setSpan(new ForegroundColorSpan(CommonUtils.parseColor(this.titleBarColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    public void setData(Context context, ConversationSearchBean conversationSearchBean) {
        String conversationName = conversationSearchBean.getConversationName();
        // Uses the same truncation as ChatViewHolder. A name over 12 characters shows its first 12
        // inside the ellipsis format string.
        groupName.setText(conversationName.length() > 12 ? context.getString(R.string.groupfilelist_filenamemore,conversationName.substring(0,12)) : conversationName);
        msgNum.setText(context.getString(R.string.searchresultnum,conversationSearchBean.getMsgNum()));
        final String username = UserService.getInstance().getCurrentUser().getUserAtDomain();
        // For group beans the target address serves as the room name, both for the database lookup
        // and as the merged-image key.
        final String im_room_name = conversationSearchBean.getTargetDomain();
        // May return null when the room is not stored locally. The condition below treats that
        // case like any non-type-5 room.
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(username, im_room_name);
        // A single icon is loaded only when the bean has a referenced IM user name and the room is
        // missing or is not of type 5. All other cases fall back to the merged member avatars.
        if (conversationSearchBean.getRefImUserName() != null && (chatRoomEntity == null || chatRoomEntity.getRoomType() != 5)) {
            // Glide cannot load straight into an SImageView, so this target passes each stage to
            // setDrawable: the error drawable on failure, the placeholder on clear, and the
            // finished image on success.
            GlideApp.with(context).load(conversationSearchBean.getIconUrl()).circleCrop().into(new CustomViewTarget<SImageView, Drawable>(this.icon) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    view.setDrawable(errorDrawable);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    view.setDrawable(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setDrawable(resource);
                }
            });
        } else {
            // Merged path keyed by the room address. Member avatar URLs are fetched only when the
            // loader calls getUrls.
            icon.setErrPicResID(R.drawable.default_normal_avator).setLoadingResID(R.drawable.default_avatar).setLayoutManager(new WeChatLayoutManager(context)).loadMergedImage(im_room_name, new ImageLoader.AllUrlsLoader() {
                @Override
                public String[] getUrls() {
                    return IMChatDataDao.getInstance().getFirst9MembersAvatars(username, im_room_name);
                }
            });
        }
    }
}
