/*
 * ViewHolder for one-to-one search result rows in ConversationSearchAdapter. It shows the
 * conversation name, capped at 12 characters, and the count of matching messages. The avatar comes
 * from a bundled drawable for the user's own or robot address, and otherwise from the bean's icon
 * URL loaded with Glide.
 */
package zenmeto.cn.xiaohui.business.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ConversationSearchBean;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ChatViewHolder extends RecyclerView.ViewHolder{
    ImageView avatar;
    TextView chatName;
    TextView msgNum;

    public ChatViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.iv_icon);
        chatName = (TextView) itemView.findViewById(R.id.tv_chatName);
        msgNum = (TextView) itemView.findViewById(R.id.tv_msgNum);
    }

    public void setData(Context context, ConversationSearchBean conversationSearchBean) {
        String conversationName = conversationSearchBean.getConversationName();
        // Names longer than 12 characters have their first 12 characters placed into the ellipsis
        // format string. A 15-character name shows characters 0 to 11, and a name of exactly 12
        // characters is shown unchanged.
        chatName.setText(conversationName.length() > 12 ? context.getString(R.string.groupfilelist_filenamemore,conversationName.substring(0,12)) : conversationName);
        msgNum.setText(context.getString(R.string.searchresultnum,conversationSearchBean.getMsgNum()));
        if (conversationSearchBean.getTargetDomain().equals(UserService.getInstance().getCurrentUser().getUserAtDomain())) {
            GlideApp.with(avatar).load(R.drawable.xiaohui_assistant).into(avatar);
        } else if (conversationSearchBean.getTargetDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
            GlideApp.with(avatar).load(R.drawable.xiaohui_assistant).into(avatar);
        }else {
            // Other targets load the icon URL with the default avatar as placeholder and crop it
            // to a circle. A blank URL loads the default avatar directly.
            if (StringUtils.isNotBlank(conversationSearchBean.getIconUrl())) {
                GlideApp.with(context).load(conversationSearchBean.getIconUrl()).apply(RequestOptions.placeholderOf(R.drawable.default_avatar)).circleCrop().into(avatar);
            }else {
                GlideApp.with(context).load(R.drawable.default_avatar).circleCrop().into(avatar);
            }
        }
    }
}
