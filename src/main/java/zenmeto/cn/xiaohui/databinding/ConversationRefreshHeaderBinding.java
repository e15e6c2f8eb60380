/*
 * Binds the conversation_refresh_header layout to eight typed child fields: the error bar
 * container and its text, the loading and search icons, the search ConstraintLayout, and the
 * header, search and search-tip texts. inflate creates the tree and passes it to bind, which
 * resolves the children in a fixed order and throws on the first missing one. The binding holds
 * references only; showing the error bar, animating the loading image or reacting to search taps
 * is left to the code that uses these fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 沟通header
 */
public final class ConversationRefreshHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout errorMsgBar;

    @NonNull
    public final TextView errorMsgBarTxt;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivSearch;

    /**
     * The lookup result is cast to the field type when assigned, so a view of another class with
     * id rl_search would fail in bind.
     */
    @NonNull
    public final ConstraintLayout rlSearch;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final TextView tvSearchTips;

    /**
     * Private, so the only way to get a binding is through bind, which has already checked every
     * argument.
     */
    private ConversationRefreshHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout errorMsgBar,
            @NonNull TextView errorMsgBarTxt, @NonNull ImageView ivLoading, @NonNull ImageView ivSearch,
            @NonNull ConstraintLayout rlSearch, @NonNull TextView tvHeader, @NonNull TextView tvSearch,
            @NonNull TextView tvSearchTips) {
        this.rootView = rootView;
        this.errorMsgBar = errorMsgBar;
        this.errorMsgBarTxt = errorMsgBarTxt;
        this.ivLoading = ivLoading;
        this.ivSearch = ivSearch;
        this.rlSearch = rlSearch;
        this.tvHeader = tvHeader;
        this.tvSearch = tvSearch;
        this.tvSearchTips = tvSearchTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers with no container: the tree is built detached and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always gets false, so the addView below is the only attach step.
        // attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.conversation_refresh_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationRefreshHeaderBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its id.
        int id;
        // Eight lookups run in field order. For a tree lacking both ivLoading and tv_search_tips,
        // the break happens at ivLoading, the third check, so tv_search_tips is never searched.
        missingId: {
            LinearLayout errorMsgBar = ViewBindings.findChildViewById(rootView, R.id.error_msg_bar);
            if (errorMsgBar == null) {
                id = R.id.error_msg_bar;
                break missingId;
            }
            TextView errorMsgBarTxt = ViewBindings.findChildViewById(rootView, R.id.error_msg_bar_txt);
            if (errorMsgBarTxt == null) {
                id = R.id.error_msg_bar_txt;
                break missingId;
            }
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, R.id.ivLoading);
            if (ivLoading == null) {
                id = R.id.ivLoading;
                break missingId;
            }
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, R.id.iv_search);
            if (ivSearch == null) {
                id = R.id.iv_search;
                break missingId;
            }
            ConstraintLayout rlSearch = ViewBindings.findChildViewById(rootView, R.id.rl_search);
            if (rlSearch == null) {
                id = R.id.rl_search;
                break missingId;
            }
            TextView tvHeader = ViewBindings.findChildViewById(rootView, R.id.tvHeader);
            if (tvHeader == null) {
                id = R.id.tvHeader;
                break missingId;
            }
            TextView tvSearch = ViewBindings.findChildViewById(rootView, R.id.tv_search);
            if (tvSearch == null) {
                id = R.id.tv_search;
                break missingId;
            }
            TextView tvSearchTips = ViewBindings.findChildViewById(rootView, R.id.tv_search_tips);
            if (tvSearchTips == null) {
                id = R.id.tv_search_tips;
                break missingId;
            }

            // Reached only when every lookup returned non-null, so each @NonNull field holds a
            // real view.
            return new ConversationRefreshHeaderBinding((ConstraintLayout) rootView, errorMsgBar, errorMsgBarTxt, ivLoading, ivSearch, rlSearch, tvHeader, tvSearch, tvSearchTips);
        }
        // The id is turned into its resource name only on failure, so successful binds never call
        // getResources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
