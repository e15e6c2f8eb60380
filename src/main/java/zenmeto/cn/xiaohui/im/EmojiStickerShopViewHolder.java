/*
 * Binds a received sticker-shop promotion to its views. The title, time, description and two image
 * urls are read from EmojiStickerShopContent, and a tap opens EmojiPacketMangerActivity. Its
 * setData takes an extra position argument, so it is an overload beside the inherited
 * setData(msg), not an override.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.emoji.EmojiPacketMangerActivity;
import zenmeto.cn.xiaohui.im.smack.EmojiStickerShopContent;

/**
 * 表情商店的推荐消息：标题、说明和图标，点击进入表情商店
 */
public class EmojiStickerShopViewHolder extends AbstractMsgViewHolder {
    private final TextView title;
    private final TextView description;
    private final TextView time;
    private final ImageView icon;
    private final ImageView emojiIcon;

    public EmojiStickerShopViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        title = itemView.findViewById(R.id.receive_sticker_shop_title);
        description = itemView.findViewById(R.id.receive_sticker_shop_dsc);
        time = itemView.findViewById(R.id.receive_dsc);
        icon = itemView.findViewById(R.id.receive_sticker_shop_icon);
        emojiIcon = itemView.findViewById(R.id.receive_sticker_shop_emoji_icon);
    }

    public void setData(AbstractIMMessage msg, int position) {
        super.setData(msg);
        // Content of any other type stops binding after super.setData, so stale text from a
        // recycled item can remain.
        if (!(msg.getContent() instanceof EmojiStickerShopContent)) {
            return;
        }
        EmojiStickerShopContent content = (EmojiStickerShopContent) msg.getContent();
        adapter.showTargetAvatar(msg, itemView, targetAvatar);
        title.setText(content.getText());
        // The description and both image urls are read as string extras named "description",
        // "icon" and "emoji_icon".
        description.setText(content.getStringExtra("description"));
        time.setText(content.getCreateTime());
        // Glide is bound to each ImageView, so a load is tied to that view's lifecycle and a later
        // load into the same view replaces it.
        Glide.with(icon).load(content.getStringExtra("icon")).into(icon);
        Glide.with(emojiIcon).load(content.getStringExtra("emoji_icon")).into(emojiIcon);
        // A new listener is set on every bind, replacing the previous message's listener.
        itemView.setOnClickListener(v -> {
            // While the adapter is in multi-select mode the tap does not open the shop.
            if (!adapter.isMultiSelectMode()) {
                v.getContext().startActivity(new Intent(v.getContext(), EmojiPacketMangerActivity.class));
            }
        });
    }
}
