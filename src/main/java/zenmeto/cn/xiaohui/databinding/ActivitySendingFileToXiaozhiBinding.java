/*
 * Binds the activity_sending_file_to_xiaozhi layout to its LinearLayout root and five children: an
 * ImageView, a Button, a ProgressBar and two TextViews. Inflation and binding follow one path,
 * from inflate into bind. bind refuses to build the object unless every child id resolves under
 * the given root, and otherwise throws, naming the first id it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySendingFileToXiaozhiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final Button operationBtn;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView sendingDesc;

    @NonNull
    public final TextView tvDiscription;

    /**
     * Stores references only; bind has already checked each one for null before calling this.
     */
    private ActivitySendingFileToXiaozhiBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView fileTypeIcon, @NonNull Button operationBtn,
                                                @NonNull ProgressBar progressBar, @NonNull TextView sendingDesc,
                                                @NonNull TextView tvDiscription) {
        this.rootView = rootView;
        this.fileTypeIcon = fileTypeIcon;
        this.operationBtn = operationBtn;
        this.progressBar = progressBar;
        this.sendingDesc = sendingDesc;
        this.tvDiscription = tvDiscription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, leaving the placement of getRoot() to the caller.
     */
    @NonNull
    public static ActivitySendingFileToXiaozhiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySendingFileToXiaozhiBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent argument supplies layout params without attaching the root; attachToParent
        // then decides whether addView runs, and a true value needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_sending_file_to_xiaozhi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup overwrites id before it runs, so after a break id identifies exactly the failed
     * lookup; a layout lacking both progressBar and sending_desc reports progressBar, since that
     * one is checked first.
     */
    @NonNull
    public static ActivitySendingFileToXiaozhiBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.fileTypeIcon;
            ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeIcon == null) {
                break missingId;
            }

            id = R.id.operation_btn;
            Button operationBtn = ViewBindings.findChildViewById(rootView, id);
            if (operationBtn == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sending_desc;
            TextView sendingDesc = ViewBindings.findChildViewById(rootView, id);
            if (sendingDesc == null) {
                break missingId;
            }

            id = R.id.tv_discription;
            TextView tvDiscription = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscription == null) {
                break missingId;
            }

            // All five lookups succeeded; the root must be a LinearLayout for this cast to pass.
            return new ActivitySendingFileToXiaozhiBinding((LinearLayout) rootView, fileTypeIcon, operationBtn,
                    progressBar, sendingDesc, tvDiscription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
