/*
 * Caches the views of an info row, looking each one up by id once in the constructor so binding
 * code can reach them directly. Besides the chat, icon, title, count, time, content and banner
 * views, it also keeps an icon text, a line and a left container.
 */
package zenmeto.cn.xiaohui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;

public class InfoViewHolder extends AbstractViewHolder {
    View headView;
    View conversationList;
    ImageView iconView;
    TextView titleView;
    TextView unreadCountText;
    TextView timeView;
    private final View bannerView;
    TextView contentView;
    TextView iconTxt;
    View lineView;
    View leftContainer;

    /**
     * Any id missing from the inflated layout leaves its field null, since findViewById returns
     * null for ids it cannot find.
     */
    public InfoViewHolder(View itemView) {
        super(itemView);
        headView = itemView.findViewById(R.id.info_head);
        conversationList = itemView.findViewById(R.id.conversation_list);
        iconView = itemView.findViewById(R.id.info_icon);
        titleView = itemView.findViewById(R.id.info_title);
        unreadCountText = itemView.findViewById(R.id.unread_count_text);
        timeView = itemView.findViewById(R.id.info_time);
        contentView = itemView.findViewById(R.id.info_content);
        bannerView = itemView.findViewById(R.id.info_banner);
        iconTxt = itemView.findViewById(R.id.info_icon_txt);
        lineView = itemView.findViewById(R.id.line);
        leftContainer = itemView.findViewById(R.id.left_container);
    }
}
