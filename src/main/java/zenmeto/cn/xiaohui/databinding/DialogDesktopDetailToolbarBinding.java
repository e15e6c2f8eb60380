/*
 * Binds the dialog_desktop_detail_toolbar layout to typed fields: a LinearLayout root, eight
 * TextViews and one plain View. Both inflate methods lead to bind, which can also be given an
 * already inflated root. bind looks up the nine children by id in sequence and builds the binding
 * only when all are present, throwing with the first missing id's name otherwise. The seven
 * entries whose ids start with desktop_detail_toolbar keep that full id as their field name, while
 * tv_cancel and v_line are renamed.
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

/**
 * Binding class for layout {@code dialog_desktop_detail_toolbar}
 */
public final class DialogDesktopDetailToolbarBinding implements ViewBinding {

    /**
     * Private root, returned through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView desktopDetailToolbarAccessDesktop;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView desktopDetailToolbarDelete;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView desktopDetailToolbarEdit;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView desktopDetailToolbarScanLogin;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView desktopDetailToolbarShare;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView desktopDetailToolbarShareToVideoMeeting;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView desktopDetailToolbarSharingMgn;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final TextView cancelText;

    /**
     * View of layout dialog_desktop_detail_toolbar
     */
    @NonNull
    public final View lineView;

    /**
     * Only bind calls this. Eight consecutive parameters are TextViews, so moving one in the call
     * from bind would bind, say, the delete entry to the edit field without any error. tvCancel is
     * stored as cancelText and vLine as lineView; the other parameters keep their names.
     */
    private DialogDesktopDetailToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull TextView desktopDetailToolbarAccessDesktop,
            @NonNull TextView desktopDetailToolbarDelete,
            @NonNull TextView desktopDetailToolbarEdit,
            @NonNull TextView desktopDetailToolbarScanLogin,
            @NonNull TextView desktopDetailToolbarShare,
            @NonNull TextView desktopDetailToolbarShareToVideoMeeting,
            @NonNull TextView desktopDetailToolbarSharingMgn, @NonNull TextView tvCancel,
            @NonNull View vLine) {
        this.root = rootView;
        this.desktopDetailToolbarAccessDesktop = desktopDetailToolbarAccessDesktop;
        this.desktopDetailToolbarDelete = desktopDetailToolbarDelete;
        this.desktopDetailToolbarEdit = desktopDetailToolbarEdit;
        this.desktopDetailToolbarScanLogin = desktopDetailToolbarScanLogin;
        this.desktopDetailToolbarShare = desktopDetailToolbarShare;
        this.desktopDetailToolbarShareToVideoMeeting = desktopDetailToolbarShareToVideoMeeting;
        this.desktopDetailToolbarSharingMgn = desktopDetailToolbarSharingMgn;
        this.cancelText = tvCancel;
        this.lineView = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogDesktopDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no parent-derived layout params
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDesktopDetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout's own LinearLayout rather than the parent, which
        // bind depends on. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_desktop_detail_toolbar, parent, false);
        // A true flag with a null parent fails at addView, so callers must pass a parent whenever
        // they ask for attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDesktopDetailToolbarBinding bind(@NonNull View rootView) {
        // Records the id of each lookup so the first missing view can be reported by name.
        int id;
        // Order is access_desktop, delete, edit, scan_login, share, share_to_video_meeting,
        // sharing_mgn (each prefixed desktop_detail_toolbar_), then tv_cancel and v_line. If share
        // and v_line were both absent, only the share id would be reported, because the block is
        // left at the first null.
        missingId: {
            id = R.id.desktop_detail_toolbar_access_desktop;
            // The generic result is assigned to a TextView, so a view of another class under this
            // id fails with a ClassCastException instead of returning null.
            TextView desktopDetailToolbarAccessDesktop = ViewBindings.findChildViewById(rootView, id);
            if (desktopDetailToolbarAccessDesktop == null) {
                break missingId;
            }

            id = R.id.desktop_detail_toolbar_delete;
            TextView desktopDetailToolbarDelete = ViewBindings.findChildViewById(rootView, id);
            if (desktopDetailToolbarDelete == null) {
                break missingId;
            }

            id = R.id.desktop_detail_toolbar_edit;
            TextView desktopDetailToolbarEdit = ViewBindings.findChildViewById(rootView, id);
            if (desktopDetailToolbarEdit == null) {
                break missingId;
            }

            id = R.id.desktop_detail_toolbar_scan_login;
            TextView desktopDetailToolbarScanLogin = ViewBindings.findChildViewById(rootView, id);
            if (desktopDetailToolbarScanLogin == null) {
                break missingId;
            }

            id = R.id.desktop_detail_toolbar_share;
            TextView desktopDetailToolbarShare = ViewBindings.findChildViewById(rootView, id);
            if (desktopDetailToolbarShare == null) {
                break missingId;
            }

            id = R.id.desktop_detail_toolbar_share_to_video_meeting;
            TextView desktopDetailToolbarShareToVideoMeeting = ViewBindings.findChildViewById(rootView, id);
            if (desktopDetailToolbarShareToVideoMeeting == null) {
                break missingId;
            }

            id = R.id.desktop_detail_toolbar_sharing_mgn;
            TextView desktopDetailToolbarSharingMgn = ViewBindings.findChildViewById(rootView, id);
            if (desktopDetailToolbarSharingMgn == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.v_line;
            // Declared only as View, so a view of any type with id v_line satisfies the check.
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null. The cast needs the layout's
            // top element to be a LinearLayout.
            return new DialogDesktopDetailToolbarBinding((LinearLayout) rootView,
                    desktopDetailToolbarAccessDesktop, desktopDetailToolbarDelete,
                    desktopDetailToolbarEdit, desktopDetailToolbarScanLogin, desktopDetailToolbarShare,
                    desktopDetailToolbarShareToVideoMeeting, desktopDetailToolbarSharingMgn, tvCancel,
                    vLine);
        }
        // After a break, id holds the id of the failed lookup; its resource name becomes part of
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here names the missing view at bind time, rather than leaving a null field to
        // fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
