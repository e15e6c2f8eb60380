/*
 * Binds the pop_convasation_deletelist layout, a LinearLayout with text views whose ids are
 * tv_cancelTop, tv_delete, tv_mark_as_readornot and tv_setTop, into typed fields. inflate creates
 * the layout and passes its root to bind. bind resolves the four ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopConvasationDeletelistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvCancelTop;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvMarkAsReadornot;
    @NonNull
    public final TextView tvSetTop;

    private PopConvasationDeletelistBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancelTop, @NonNull TextView tvDelete,
                                            @NonNull TextView tvMarkAsReadornot, @NonNull TextView tvSetTop) {
        this.rootView = rootView;
        this.tvCancelTop = tvCancelTop;
        this.tvDelete = tvDelete;
        this.tvMarkAsReadornot = tvMarkAsReadornot;
        this.tvSetTop = tvSetTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Without a parent no layout params are generated for the root, so the caller must place
     * getRoot() in a container before showing it.
     */
    @NonNull
    public static PopConvasationDeletelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopConvasationDeletelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the return value the inflated root rather than parent;
        // attaching, when requested, is done by the addView just below.
        View root = inflater.inflate(R.layout.pop_convasation_deletelist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopConvasationDeletelistBinding bind(@NonNull View rootView) {
        int id;
        // id follows the lookups so the exception can report which view was missing. If
        // tv_cancelTop and tv_delete exist but tv_mark_as_readornot does not, that id is reported
        // and tv_setTop is never looked up.
        missingId: {
            id = R.id.tv_cancelTop;
            TextView tvCancelTop = ViewBindings.findChildViewById(rootView, R.id.tv_cancelTop);
            if (tvCancelTop != null) {
                id = R.id.tv_delete;
                TextView tvDelete = ViewBindings.findChildViewById(rootView, R.id.tv_delete);
                if (tvDelete != null) {
                    id = R.id.tv_mark_as_readornot;
                    TextView tvMarkAsReadornot = ViewBindings.findChildViewById(rootView, R.id.tv_mark_as_readornot);
                    if (tvMarkAsReadornot != null) {
                        id = R.id.tv_setTop;
                        TextView tvSetTop = ViewBindings.findChildViewById(rootView, R.id.tv_setTop);
                        if (tvSetTop != null) {
                            // Requires the root to be a LinearLayout; any other root type makes
                            // this cast throw ClassCastException.
                            return new PopConvasationDeletelistBinding((LinearLayout) rootView, tvCancelTop, tvDelete, tvMarkAsReadornot, tvSetTop);
                        }
                    }
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
