/*
 * Binds the popup_desktop_menu layout, a LinearLayout root holding seven TextView entries and one
 * plain View under v_line, all required. The inflate overloads create the view tree and pass its
 * root to bind. bind resolves the eight ids in declaration order and hands them to the private
 * constructor, so every public field is non-null once an instance exists. The binding stores
 * references only and adds no behaviour of its own.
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

public final class PopupDesktopMenuBinding implements ViewBinding {
    /**
     * Private root, returned typed as LinearLayout by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView desktopDetailToolbarAccessDesktop;

    @NonNull
    public final TextView desktopDetailToolbarDelete;

    @NonNull
    public final TextView desktopDetailToolbarEdit;

    @NonNull
    public final TextView desktopDetailToolbarScanLogin;

    @NonNull
    public final TextView desktopDetailToolbarShare;

    @NonNull
    public final TextView desktopDetailToolbarShareToVideoMeeting;

    @NonNull
    public final TextView desktopDetailToolbarSharingMgn;

    /**
     * Declared as a plain View, so bind accepts a view of any type under v_line.
     */
    @NonNull
    public final View vLine;

    /**
     * Only bind calls this, after all eight lookups have succeeded. Seven parameters share the
     * TextView type, so a swapped argument in the call from bind would compile and silently bind
     * the wrong entry to a field.
     */
    private PopupDesktopMenuBinding(@NonNull LinearLayout rootView,
            @NonNull TextView desktopDetailToolbarAccessDesktop,
            @NonNull TextView desktopDetailToolbarDelete, @NonNull TextView desktopDetailToolbarEdit,
            @NonNull TextView desktopDetailToolbarScanLogin, @NonNull TextView desktopDetailToolbarShare,
            @NonNull TextView desktopDetailToolbarShareToVideoMeeting,
            @NonNull TextView desktopDetailToolbarSharingMgn, @NonNull View vLine) {
        this.rootView = rootView;
        this.desktopDetailToolbarAccessDesktop = desktopDetailToolbarAccessDesktop;
        this.desktopDetailToolbarDelete = desktopDetailToolbarDelete;
        this.desktopDetailToolbarEdit = desktopDetailToolbarEdit;
        this.desktopDetailToolbarScanLogin = desktopDetailToolbarScanLogin;
        this.desktopDetailToolbarShare = desktopDetailToolbarShare;
        this.desktopDetailToolbarShareToVideoMeeting = desktopDetailToolbarShareToVideoMeeting;
        this.desktopDetailToolbarSharingMgn = desktopDetailToolbarSharingMgn;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupDesktopMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the root is returned detached and without parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupDesktopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so the root is inflated detached and
        // the returned binding always wraps the layout root itself.
        View root = inflater.inflate(R.layout.popup_desktop_menu, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent throws
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupDesktopMenuBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run top to bottom and stop at the first null. If both the delete and edit
        // entries are missing, id is left at desktop_detail_toolbar_delete and only that one is
        // reported.
        missingId: {
            id = R.id.desktop_detail_toolbar_access_desktop;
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

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Argument order must mirror the constructor's parameter order. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new PopupDesktopMenuBinding((LinearLayout) rootView, desktopDetailToolbarAccessDesktop,
                    desktopDetailToolbarDelete, desktopDetailToolbarEdit, desktopDetailToolbarScanLogin,
                    desktopDetailToolbarShare, desktopDetailToolbarShareToVideoMeeting, desktopDetailToolbarSharingMgn,
                    vLine);
        }
        // A missing share entry, for example, yields "Missing required view with ID:
        // zenmeto.cn.xiaohui:id/desktop_detail_toolbar_share".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
