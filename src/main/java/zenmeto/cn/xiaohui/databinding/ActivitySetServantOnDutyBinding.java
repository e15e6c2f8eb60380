/*
 * Binds the servant-on-duty layout, whose only required child is a RecyclerView, to typed fields.
 * inflate builds R.layout.activity_set_servant_on_duty and passes the root to bind. bind looks up
 * the list by id, throws if it is absent, and wraps the root, cast to ConstraintLayout, in a new
 * instance that getRoot exposes.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySetServantOnDutyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The field is named consultList, but it is looked up under R.id.rvConsultList.
     */
    @NonNull
    public final RecyclerView consultList;

    private ActivitySetServantOnDutyBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull RecyclerView consultList) {
        this.rootLayout = rootView;
        this.consultList = consultList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySetServantOnDutyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetServantOnDutyBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Inflates unattached and then adds the view by hand, so bind always gets the layout root;
        // attachToParent set to true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_set_servant_on_duty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetServantOnDutyBinding bind(@NonNull View rootView) {
        int id = R.id.rvConsultList;
        RecyclerView consultList = ViewBindings.findChildViewById(rootView, id);
        if (consultList == null) {
            // The message uses the resource name, such as the entry rvConsultList, rather than the
            // bare integer id.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // If the layout root is not a ConstraintLayout, this cast throws a ClassCastException.
        return new ActivitySetServantOnDutyBinding((ConstraintLayout) rootView, consultList);
    }
}
