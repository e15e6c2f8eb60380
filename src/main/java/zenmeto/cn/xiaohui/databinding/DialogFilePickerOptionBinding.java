/*
 * Binds the dialog_file_picker_option layout: a ConstraintLayout root and two TextViews. Either
 * inflate method hands its root to bind, which can also be called on a root inflated elsewhere.
 * bind finds tvMobileMode, then tvWxMode, and throws with the name of the first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Binding class for layout {@code dialog_file_picker_option}
 */
public final class DialogFilePickerOptionBinding implements ViewBinding {

    /**
     * Private root, exposed through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * View of layout dialog_file_picker_option
     */
    @NonNull
    public final TextView mobileModeText;

    /**
     * View of layout dialog_file_picker_option
     */
    @NonNull
    public final TextView wxModeText;

    /**
     * Only bind builds an instance. Both arguments are TextViews, so swapping them in the call
     * would silently exchange mobileModeText and wxModeText.
     */
    private DialogFilePickerOptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvMobileMode, @NonNull TextView tvWxMode) {
        this.root = rootView;
        this.mobileModeText = tvMobileMode;
        this.wxModeText = tvWxMode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogFilePickerOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFilePickerOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is false so inflate returns the layout root itself; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.dialog_file_picker_option, parent, false);
        // A non-null parent is needed when this is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFilePickerOptionBinding bind(@NonNull View rootView) {
        // Records the id of each lookup so the first missing view can be reported by name.
        int id;
        // If both ids were absent, the message names tvMobileMode, because it is checked first and
        // the block exits at the first null.
        missingId: {
            id = R.id.tvMobileMode;
            TextView tvMobileMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileMode == null) {
                break missingId;
            }

            id = R.id.tvWxMode;
            TextView tvWxMode = ViewBindings.findChildViewById(rootView, id);
            if (tvWxMode == null) {
                break missingId;
            }

            // Both lookups succeeded. The cast requires the layout's top element to be a
            // ConstraintLayout.
            return new DialogFilePickerOptionBinding((ConstraintLayout) rootView, tvMobileMode,
                    tvWxMode);
        }
        // Converts the id of the failed lookup into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
