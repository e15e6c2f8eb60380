/*
 * Binds the dialog_file_printer_details layout, a LinearLayout root holding a WebView with id
 * printDetailsWebView. The inflate methods pass their root to bind, which finds that WebView and
 * throws with its id name if it is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Binding class for layout {@code dialog_file_printer_details}
 */
public final class DialogFilePrinterDetailsBinding implements ViewBinding {

    /**
     * Private root, given out by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * View of layout dialog_file_printer_details
     */
    @NonNull
    public final WebView printDetailsWebView;

    private DialogFilePrinterDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull WebView printDetailsWebView) {
        this.root = rootView;
        this.printDetailsWebView = printDetailsWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogFilePrinterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFilePrinterDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root; the parent, if any, only shapes its
        // layout params.
        View root = inflater.inflate(R.layout.dialog_file_printer_details, parent, false);
        // Requires a non-null parent in this branch, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFilePrinterDetailsBinding bind(@NonNull View rootView) {
        // Records the id of the lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.printDetailsWebView;
            // Assigned to WebView, so a view with this id but another class fails with a
            // ClassCastException rather than null.
            WebView printDetailsWebView = ViewBindings.findChildViewById(rootView, id);
            if (printDetailsWebView == null) {
                break missingId;
            }

            // Reached only if the WebView was found. The cast requires the layout's top element to
            // be a LinearLayout.
            return new DialogFilePrinterDetailsBinding((LinearLayout) rootView,
                    printDetailsWebView);
        }
        // Only reachable through the break, so this always names printDetailsWebView's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
