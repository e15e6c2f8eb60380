/*
 * Binds the chat_input layout: a LinearLayout root holding two ImageViews, an EditText, a Button
 * and a TextView, reached through final fields. The inflate overloads create the view tree and
 * pass it to bind. bind takes the root itself as editView, then finds the other five views by id
 * in field order, throwing a NullPointerException that names the first id missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

@SuppressWarnings("unused")
public final class ChatInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView: bind fills it from the root, not by id, so it never causes a
     * missing-id failure.
     */
    @NonNull
    public final LinearLayout editView;

    @NonNull
    public final ImageView ivAnonymous;

    @NonNull
    public final EditText msgInput;

    @NonNull
    public final Button sendBtn;

    @NonNull
    public final ImageView showCustomMsgView;

    @NonNull
    public final TextView tvMore2oneGroupOrCouple;

    private ChatInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editView,
            @NonNull ImageView ivAnonymous, @NonNull EditText msgInput, @NonNull Button sendBtn,
            @NonNull ImageView showCustomMsgView, @NonNull TextView tvMore2oneGroupOrCouple) {
        this.rootView = rootView;
        this.editView = editView;
        this.ivAnonymous = ivAnonymous;
        this.msgInput = msgInput;
        this.sendBtn = sendBtn;
        this.showCustomMsgView = showCustomMsgView;
        this.tvMore2oneGroupOrCouple = tvMore2oneGroupOrCouple;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation returns the chat_input root itself; when attachToParent is true the
        // parent must be non-null for the add that follows.
        View root = inflater.inflate(R.layout.chat_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast instead of searched because findChildViewById only searches the root's
            // children; a root that is not a LinearLayout throws ClassCastException before any
            // lookup, while id is still unassigned.
            LinearLayout editView = (LinearLayout) rootView;

            // From here each lookup sets id first, so a break always carries the id being
            // searched; if msg_input is absent the message names R.id.msg_input and send_btn is
            // never looked up.
            id = R.id.iv_anonymous;
            ImageView ivAnonymous = ViewBindings.findChildViewById(rootView, id);
            if (ivAnonymous == null) {
                break missingId;
            }

            id = R.id.msg_input;
            EditText msgInput = ViewBindings.findChildViewById(rootView, id);
            if (msgInput == null) {
                break missingId;
            }

            id = R.id.send_btn;
            Button sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }

            id = R.id.show_custom_msg_view;
            ImageView showCustomMsgView = ViewBindings.findChildViewById(rootView, id);
            if (showCustomMsgView == null) {
                break missingId;
            }

            id = R.id.tv_more2one_group_or_couple;
            TextView tvMore2oneGroupOrCouple = ViewBindings.findChildViewById(rootView, id);
            if (tvMore2oneGroupOrCouple == null) {
                break missingId;
            }

            return new ChatInputBinding((LinearLayout) rootView, editView, ivAnonymous, msgInput, sendBtn, showCustomMsgView, tvMore2oneGroupOrCouple);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
