/*
 * Binds the activity_new_login layout to typed fields for its phone and password inputs, protocol
 * checkbox, confirm button, two guidelines and several text views. Callers go through inflate,
 * which builds the tree and hands it to bind, or call bind on a tree they already hold. bind looks
 * up twelve children in order. It builds the binding only when all of them exist, and otherwise it
 * throws, naming the first id it failed to find. Fields are final and set once, so a binding keeps
 * pointing at the same views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNewLoginBinding implements ViewBinding {
    /**
     * Exposed through getRoot. The cast in bind requires the layout root to be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final CheckBox cbProtocolSelect;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etPhone;

    /**
     * This field and guideStart are ConstraintLayout Guideline views. They draw nothing and serve
     * as positioning anchors, yet bind treats them as required like any visible child.
     */
    @NonNull
    public final Guideline guideEnd;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final ImageView ivRegisterTop;

    @NonNull
    public final TextView tvChangeLoginType;

    @NonNull
    public final TextView tvCompanyJoin;

    @NonNull
    public final TextView tvProtocolContent;

    @NonNull
    public final TextView tvUserRegister;

    @NonNull
    public final TextView tvWelcomeTitle;

    /**
     * Private, so callers get instances only from bind, after every argument has been checked for
     * null.
     */
    private ActivityNewLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnConfirm,
                                    @NonNull CheckBox cbProtocolSelect, @NonNull EditText etPassword,
                                    @NonNull EditText etPhone, @NonNull Guideline guideEnd,
                                    @NonNull Guideline guideStart, @NonNull ImageView ivRegisterTop,
                                    @NonNull TextView tvChangeLoginType, @NonNull TextView tvCompanyJoin,
                                    @NonNull TextView tvProtocolContent, @NonNull TextView tvUserRegister,
                                    @NonNull TextView tvWelcomeTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.cbProtocolSelect = cbProtocolSelect;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.ivRegisterTop = ivRegisterTop;
        this.tvChangeLoginType = tvChangeLoginType;
        this.tvCompanyJoin = tvCompanyJoin;
        this.tvProtocolContent = tvProtocolContent;
        this.tvUserRegister = tvUserRegister;
        this.tvWelcomeTitle = tvWelcomeTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false so the returned view is the layout root itself.
     * Attaching, when requested, happens afterwards by hand.
     */
    @NonNull
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_login, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first missing view ends the search, so one call reports at most one absent
     * id even if several are missing.
     */
    @NonNull
    public static ActivityNewLoginBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so that the id of the failed lookup is still available
        // to the code after the block.
        int id;
        missingId: {
            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cbProtocolSelect;
            CheckBox cbProtocolSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbProtocolSelect == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.guideEnd;
            Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
            if (guideEnd == null) {
                break missingId;
            }

            id = R.id.guideStart;
            Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
            if (guideStart == null) {
                break missingId;
            }

            id = R.id.ivRegisterTop;
            ImageView ivRegisterTop = ViewBindings.findChildViewById(rootView, id);
            if (ivRegisterTop == null) {
                break missingId;
            }

            id = R.id.tvChangeLoginType;
            TextView tvChangeLoginType = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeLoginType == null) {
                break missingId;
            }

            id = R.id.tvCompanyJoin;
            TextView tvCompanyJoin = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyJoin == null) {
                break missingId;
            }

            id = R.id.tvProtocolContent;
            TextView tvProtocolContent = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocolContent == null) {
                break missingId;
            }

            id = R.id.tvUserRegister;
            TextView tvUserRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvUserRegister == null) {
                break missingId;
            }

            id = R.id.tvWelcomeTitle;
            TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeTitle == null) {
                break missingId;
            }

            // Only reached when all twelve lookups have returned non-null views. The FrameLayout
            // cast fails if the layout's root has a different type.
            return new ActivityNewLoginBinding((FrameLayout) rootView, btnConfirm, cbProtocolSelect,
                    etPassword, etPhone, guideEnd, guideStart, ivRegisterTop, tvChangeLoginType,
                    tvCompanyJoin, tvProtocolContent, tvUserRegister, tvWelcomeTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // points to the exact view, for example the one named etPhone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
