/*
 * Gives typed access to the four required views of the activity_company_manager layout, two
 * CardViews and two ImageViews, under a ConstraintLayout root. inflate creates the view tree and
 * delegates to bind, which finds each view by ID. bind builds the binding only when all four
 * exist, and otherwise throws with the name of the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCompanyManagerBinding implements ViewBinding {

    /**
     * Returned as-is by getRoot; bind obtains it by casting the given view to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CardView createTeamCard;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final CardView joinCompanyCard;

    private ActivityCompanyManagerBinding(@NonNull ConstraintLayout root,
                                         @NonNull CardView createTeamCard,
                                         @NonNull ImageView firstIcon,
                                         @NonNull ImageView secondIcon,
                                         @NonNull CardView joinCompanyCard) {
        this.root = root;
        this.createTeamCard = createTeamCard;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.joinCompanyCard = joinCompanyCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCompanyManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompanyManagerBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Any attaching is done by addView below, so
        // bind receives this layout's own root.
        View root = inflater.inflate(R.layout.activity_company_manager, parent, false);
        // Requires a non-null parent when true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompanyManagerBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block and skips the constructor call, leaving id set
        // to the ID that failed.
        missingId: {
            id = R.id.create_team_cv;
            CardView createTeamCard = ViewBindings.findChildViewById(rootView, id);
            if (createTeamCard == null) {
                break missingId;
            }

            id = R.id.iv1;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.iv2;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.join_company_cv;
            CardView joinCompanyCard = ViewBindings.findChildViewById(rootView, id);
            if (joinCompanyCard == null) {
                break missingId;
            }

            // Reached only with all four views non-null. The root cast throws ClassCastException
            // if the layout's top-level view is not a ConstraintLayout.
            return new ActivityCompanyManagerBinding((ConstraintLayout) rootView, createTeamCard,
                    firstIcon, secondIcon, joinCompanyCard);
        }
        // Example: if iv2 is absent, create_team_cv and iv1 were found and id equals R.id.iv2, so
        // the message names iv2's resource; join_company_cv is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
