/*
 * Binds the pop_couple_chat_top layout, a FrameLayout with audio-call, couple, person-info and
 * video-call text views and a background view, into typed fields. The inflate overloads build the
 * layout and call bind. bind finds the five children by id in a fixed order and throws a
 * NullPointerException naming the first absent one, so an instance never has a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopCoupleChatTopBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvAudioCall;
    @NonNull
    public final TextView tvCouple;
    @NonNull
    public final TextView tvPersonInfo;
    @NonNull
    public final TextView tvVideoCall;
    /**
     * Looked up as a plain View, so any view type carrying the vBackground id satisfies bind.
     */
    @NonNull
    public final View vBackground;

    private PopCoupleChatTopBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAudioCall, @NonNull TextView tvCouple,
                                    @NonNull TextView tvPersonInfo, @NonNull TextView tvVideoCall, @NonNull View vBackground) {
        this.rootView = rootView;
        this.tvAudioCall = tvAudioCall;
        this.tvCouple = tvCouple;
        this.tvPersonInfo = tvPersonInfo;
        this.tvVideoCall = tvVideoCall;
        this.vBackground = vBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopCoupleChatTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopCoupleChatTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attachToParent is true, because attaching inside inflate
        // would make it return parent instead of the new root that bind needs.
        View root = inflater.inflate(R.layout.pop_couple_chat_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopCoupleChatTopBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to that lookup's id; a null result anywhere drops out to
        // the break with id unchanged. Example: if only tvVideoCall is missing, the first three
        // lookups pass, id becomes R.id.tvVideoCall, and vBackground is not searched.
        missingId: {
            id = R.id.tvAudioCall;
            TextView tvAudioCall = ViewBindings.findChildViewById(rootView, R.id.tvAudioCall);
            if (tvAudioCall != null) {
                id = R.id.tvCouple;
                TextView tvCouple = ViewBindings.findChildViewById(rootView, R.id.tvCouple);
                if (tvCouple != null) {
                    id = R.id.tvPersonInfo;
                    TextView tvPersonInfo = ViewBindings.findChildViewById(rootView, R.id.tvPersonInfo);
                    if (tvPersonInfo != null) {
                        id = R.id.tvVideoCall;
                        TextView tvVideoCall = ViewBindings.findChildViewById(rootView, R.id.tvVideoCall);
                        if (tvVideoCall != null) {
                            id = R.id.vBackground;
                            View vBackground = ViewBindings.findChildViewById(rootView, R.id.vBackground);
                            if (vBackground != null) {
                                // The root must be a FrameLayout; any other type makes this cast
                                // fail with ClassCastException.
                                return new PopCoupleChatTopBinding((FrameLayout) rootView, tvAudioCall, tvCouple, tvPersonInfo, tvVideoCall, vBackground);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The full package:type/entry name from getResourceName identifies the missing view in the
        // exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
