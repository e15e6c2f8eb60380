/*
 * Binds the popup_datatime layout: a RelativeLayout root plus four required children, one
 * RelativeLayout and three TextViews. Either inflate overload passes the new root to bind. bind
 * resolves rl1, tv_confirm, tv_date and tv_time in that order and either returns a populated
 * instance or throws naming the first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopupDatatimeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rl1;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTime;

    private PopupDatatimeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rl1,
            @NonNull TextView tvConfirm, @NonNull TextView tvDate, @NonNull TextView tvTime) {
        // Runs only from bind, after all four lookups have succeeded, so none of the public fields
        // can be null.
        this.rootView = rootView;
        this.rl1 = rl1;
        this.tvConfirm = tvConfirm;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDatatimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root comes back detached and without
        // LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDatatimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; the attachToParent flag is honoured on the next lines, and
        // parent must be non-null when it is true.
        View root = inflater.inflate(R.layout.popup_datatime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDatatimeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path. Only when all
        // four lookups succeed does control reach the return inside it.
        missingId: {
            id = R.id.rl1;
            RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
            if (rl1 == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; a root of another type
            // fails here with ClassCastException, even if it holds all four ids.
            return new PopupDatatimeBinding((RelativeLayout) rootView, rl1, tvConfirm, tvDate, tvTime);
        }
        // If only tv_time is absent, the message ends with "zenmeto.cn.xiaohui:id/tv_time".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
