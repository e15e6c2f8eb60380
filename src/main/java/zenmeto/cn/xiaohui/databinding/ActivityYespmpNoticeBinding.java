/*
 * Holds direct references to the views of the activity_yespmp_notice layout: a TextView, a
 * SwipeRefreshLayout and a RecyclerView under a ConstraintLayout root. Both inflate overloads
 * build the view tree and hand it to bind. bind searches the children by id in a fixed order and
 * either returns a fully filled binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

@SuppressWarnings("unused")
public final class ActivityYespmpNoticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvNewMsgNotify;

    @NonNull
    public final SwipeRefreshLayout yesPMPAssistantRefresh;

    @NonNull
    public final RecyclerView yespmpChatList;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivityYespmpNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNewMsgNotify,
            @NonNull SwipeRefreshLayout yesPMPAssistantRefresh, @NonNull RecyclerView yespmpChatList) {
        this.rootView = rootView;
        this.tvNewMsgNotify = tvNewMsgNotify;
        this.yesPMPAssistantRefresh = yesPMPAssistantRefresh;
        this.yespmpChatList = yespmpChatList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYespmpNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYespmpNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root, not the
        // parent, while parent still supplies layout parameters; a true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.activity_yespmp_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYespmpNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just searched:
        // if tvNewMsgNotify is found but yesPMPAssistantRefresh is not, the message reports
        // R.id.yesPMPAssistantRefresh by its resource name.
        missingId: {
            id = R.id.tvNewMsgNotify;
            TextView tvNewMsgNotify = ViewBindings.findChildViewById(rootView, id);
            if (tvNewMsgNotify == null) {
                break missingId;
            }

            id = R.id.yesPMPAssistantRefresh;
            SwipeRefreshLayout yesPMPAssistantRefresh = ViewBindings.findChildViewById(rootView, id);
            if (yesPMPAssistantRefresh == null) {
                break missingId;
            }

            id = R.id.yespmpChatList;
            RecyclerView yespmpChatList = ViewBindings.findChildViewById(rootView, id);
            if (yespmpChatList == null) {
                break missingId;
            }

            return new ActivityYespmpNoticeBinding((ConstraintLayout) rootView, tvNewMsgNotify,
                    yesPMPAssistantRefresh, yespmpChatList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
