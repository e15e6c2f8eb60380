/*
 * Binds the pop_chat_top_info layout, a FrameLayout holding answer-board, file and search text
 * views and a background view, into typed fields. inflate builds the layout and passes its root to
 * bind. bind finds the four children by id in turn and throws a NullPointerException naming the
 * first one that is absent.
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

public final class PopChatTopInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvAnswerBoard;
    @NonNull
    public final TextView tvFile;
    @NonNull
    public final TextView tvSearch;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast, and any view
     * class with this id satisfies bind.
     */
    @NonNull
    public final View vBackground;

    private PopChatTopInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAnswerBoard, @NonNull TextView tvFile,
                                  @NonNull TextView tvSearch, @NonNull View vBackground) {
        this.rootView = rootView;
        this.tvAnswerBoard = tvAnswerBoard;
        this.tvFile = tvFile;
        this.tvSearch = tvSearch;
        this.vBackground = vBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopChatTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopChatTopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand so that bind receives the inflated FrameLayout, not
        // the parent that LayoutInflater returns when attaching.
        View root = inflater.inflate(R.layout.pop_chat_top_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopChatTopInfoBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so a null result leaves the missing view's id in
        // place for the message below. For instance, a missing tvSearch makes the exception name
        // that id, and vBackground is never searched.
        missingId: {
            id = R.id.tvAnswerBoard;
            TextView tvAnswerBoard = ViewBindings.findChildViewById(rootView, R.id.tvAnswerBoard);
            if (tvAnswerBoard != null) {
                id = R.id.tvFile;
                TextView tvFile = ViewBindings.findChildViewById(rootView, R.id.tvFile);
                if (tvFile != null) {
                    id = R.id.tvSearch;
                    TextView tvSearch = ViewBindings.findChildViewById(rootView, R.id.tvSearch);
                    if (tvSearch != null) {
                        id = R.id.vBackground;
                        View vBackground = ViewBindings.findChildViewById(rootView, R.id.vBackground);
                        if (vBackground != null) {
                            // The root must be a FrameLayout or this cast throws
                            // ClassCastException.
                            return new PopChatTopInfoBinding((FrameLayout) rootView, tvAnswerBoard, tvFile, tvSearch, vBackground);
                        }
                    }
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
