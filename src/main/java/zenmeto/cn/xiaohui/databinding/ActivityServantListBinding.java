/*
 * Binds the activity_servant_list layout to its ConstraintLayout root and five children, one of
 * which uses the app's own LimitHeightRecycleview class. The inflate overloads produce the tree
 * and defer to bind. bind fetches each child by id in a fixed order and throws on the first
 * missing one, so a returned binding always has every field set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview;

public final class ActivityServantListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llNoGroups;

    @NonNull
    public final RecyclerView rvEnterpriseServant;

    /**
     * Typed as LimitHeightRecycleview, so the view found under rvMyServant must be of that class;
     * a view of another class under that id fails with ClassCastException in bind.
     */
    @NonNull
    public final LimitHeightRecycleview rvMyServant;

    @NonNull
    public final TextView tvCompanyTitle;

    @NonNull
    public final TextView tvMyServant;

    /**
     * Only bind calls this, after confirming that each view is non-null.
     */
    private ActivityServantListBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayout llNoGroups,
                                       @NonNull RecyclerView rvEnterpriseServant,
                                       @NonNull LimitHeightRecycleview rvMyServant,
                                       @NonNull TextView tvCompanyTitle,
                                       @NonNull TextView tvMyServant) {
        this.rootView = rootView;
        this.llNoGroups = llNoGroups;
        this.rvEnterpriseServant = rvEnterpriseServant;
        this.rvMyServant = rvMyServant;
        this.tvCompanyTitle = tvCompanyTitle;
        this.tvMyServant = tvMyServant;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): it gives a detached tree that the caller must
     * add to a container.
     */
    @NonNull
    public static ActivityServantListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServantListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes inflate return the layout root for bind. The parent
        // only supplies layout params, and addView attaches the root when requested, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_servant_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is llNoGroups, rvEnterpriseServant, rvMyServant, tvCompanyTitle, tvMyServant; if
     * rvEnterpriseServant is missing, rvMyServant and the rest are never looked up and the message
     * names rvEnterpriseServant.
     */
    @NonNull
    public static ActivityServantListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.llNoGroups;
            LinearLayout llNoGroups = ViewBindings.findChildViewById(rootView, id);
            if (llNoGroups == null) {
                break missingId;
            }

            id = R.id.rvEnterpriseServant;
            RecyclerView rvEnterpriseServant = ViewBindings.findChildViewById(rootView, id);
            if (rvEnterpriseServant == null) {
                break missingId;
            }

            id = R.id.rvMyServant;
            LimitHeightRecycleview rvMyServant = ViewBindings.findChildViewById(rootView, id);
            if (rvMyServant == null) {
                break missingId;
            }

            id = R.id.tvCompanyTitle;
            TextView tvCompanyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyTitle == null) {
                break missingId;
            }

            id = R.id.tvMyServant;
            TextView tvMyServant = ViewBindings.findChildViewById(rootView, id);
            if (tvMyServant == null) {
                break missingId;
            }

            return new ActivityServantListBinding((ConstraintLayout) rootView, llNoGroups, rvEnterpriseServant,
                    rvMyServant, tvCompanyTitle, tvMyServant);
        }
        // Reached only through a break, with id left at the value of the failed lookup; the
        // message carries the resource name instead of the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
