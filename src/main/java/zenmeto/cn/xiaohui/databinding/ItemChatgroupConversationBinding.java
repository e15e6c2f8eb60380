/*
 * Binds the item_chatgroup_conversation layout: a LinearLayout root with an SImageView icon, text
 * views for content, name, time, unread count, an at-me marker and a kanban label, image views for
 * no-disturb, multi-chat and send-failed markers, and two nested LinearLayouts. inflate creates
 * the tree and passes its root to bind, which looks up twelve children by ID in a fixed order and
 * throws NullPointerException naming the first missing ID. The root is exposed twice, through
 * getRoot and as liConversationItem.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

/**
 * View binding for item_chatgroup_conversation.
 */
public final class ItemChatgroupConversationBinding implements ViewBinding {
    /**
     * The same LinearLayout object as liConversationItem; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView conversationContent;

    @NonNull
    public final SImageView conversationIcon;

    @NonNull
    public final TextView conversationName;

    @NonNull
    public final TextView conversationTime;

    @NonNull
    public final ImageView ivNoDisturb;

    @NonNull
    public final LinearLayout liContent;

    /**
     * Not a child view but the root itself, assigned by cast in bind.
     */
    @NonNull
    public final LinearLayout liConversationItem;

    @NonNull
    public final LinearLayout liRednum;

    @NonNull
    public final TextView messageUnread;

    @NonNull
    public final ImageView multiChatFlagIcon;

    @NonNull
    public final ImageView sendFailedTag;

    @NonNull
    public final TextView someOneAtMe;

    @NonNull
    public final TextView tvNewEssenceKanban;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so each field is
     * non-null when it runs.
     */
    private ItemChatgroupConversationBinding(@NonNull LinearLayout rootView, @NonNull TextView conversationContent, @NonNull SImageView conversationIcon, @NonNull TextView conversationName, @NonNull TextView conversationTime, @NonNull ImageView ivNoDisturb, @NonNull LinearLayout liContent, @NonNull LinearLayout liConversationItem, @NonNull LinearLayout liRednum, @NonNull TextView messageUnread, @NonNull ImageView multiChatFlagIcon, @NonNull ImageView sendFailedTag, @NonNull TextView someOneAtMe, @NonNull TextView tvNewEssenceKanban) {
        this.rootView = rootView;
        this.conversationContent = conversationContent;
        this.conversationIcon = conversationIcon;
        this.conversationName = conversationName;
        this.conversationTime = conversationTime;
        this.ivNoDisturb = ivNoDisturb;
        this.liContent = liContent;
        this.liConversationItem = liConversationItem;
        this.liRednum = liRednum;
        this.messageUnread = messageUnread;
        this.multiChatFlagIcon = multiChatFlagIcon;
        this.sendFailedTag = sendFailedTag;
        this.someOneAtMe = someOneAtMe;
        this.tvNewEssenceKanban = tvNewEssenceKanban;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatgroupConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatgroupConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's root rather than parent, which
        // bind needs as the search root; a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_chatgroup_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatgroupConversationBinding bind(@NonNull View rootView) {
        int id;
        // Each of the twelve lookups writes its ID to id before searching, so a break leaves id
        // naming the failed view; the lookups run in field order, so with several views absent
        // only the first is reported, e.g. conversation_name when both it and
        // tv_new_essence_kanban are missing.
        missingId: {
            id = R.id.conversation_content;
            TextView conversationContent = ViewBindings.findChildViewById(rootView, id);
            if (conversationContent == null) {
                break missingId;
            }

            id = R.id.conversation_icon;
            SImageView conversationIcon = ViewBindings.findChildViewById(rootView, id);
            if (conversationIcon == null) {
                break missingId;
            }

            id = R.id.conversation_name;
            TextView conversationName = ViewBindings.findChildViewById(rootView, id);
            if (conversationName == null) {
                break missingId;
            }

            id = R.id.conversation_time;
            TextView conversationTime = ViewBindings.findChildViewById(rootView, id);
            if (conversationTime == null) {
                break missingId;
            }

            id = R.id.iv_no_disturb;
            ImageView ivNoDisturb = ViewBindings.findChildViewById(rootView, id);
            if (ivNoDisturb == null) {
                break missingId;
            }

            id = R.id.li_content;
            LinearLayout liContent = ViewBindings.findChildViewById(rootView, id);
            if (liContent == null) {
                break missingId;
            }

            // findChildViewById searches only descendants of rootView, so the root itself is taken
            // by cast; this runs after li_content is found, so a ViewGroup root of the wrong type
            // is only caught, by ClassCastException, once the first six lookups succeed.
            LinearLayout liConversationItem = (LinearLayout) rootView;

            id = R.id.li_rednum;
            LinearLayout liRednum = ViewBindings.findChildViewById(rootView, id);
            if (liRednum == null) {
                break missingId;
            }

            id = R.id.message_unread;
            TextView messageUnread = ViewBindings.findChildViewById(rootView, id);
            if (messageUnread == null) {
                break missingId;
            }

            id = R.id.multi_chat_flag_icon;
            ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
            if (multiChatFlagIcon == null) {
                break missingId;
            }

            id = R.id.send_failed_tag;
            ImageView sendFailedTag = ViewBindings.findChildViewById(rootView, id);
            if (sendFailedTag == null) {
                break missingId;
            }

            id = R.id.some_one_at_me;
            TextView someOneAtMe = ViewBindings.findChildViewById(rootView, id);
            if (someOneAtMe == null) {
                break missingId;
            }

            id = R.id.tv_new_essence_kanban;
            TextView tvNewEssenceKanban = ViewBindings.findChildViewById(rootView, id);
            if (tvNewEssenceKanban == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point; the root is passed once as rootView and
            // again as liConversationItem.
            return new ItemChatgroupConversationBinding((LinearLayout) rootView, conversationContent, conversationIcon, conversationName, conversationTime, ivNoDisturb, liContent, liConversationItem, liRednum, messageUnread, multiChatFlagIcon, sendFailedTag, someOneAtMe, tvNewEssenceKanban);
        }
        // getResourceName converts the integer ID held in id to its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
