/*
 * Base class for dialog fragments. onCreateView drops the dialog's title, makes its window
 * background transparent, inflates the layout given by getRootLayoutId, and passes the root view
 * to init before returning it. Subclasses read the root through getRootView and can attach the
 * shared listener that dismisses the dialog.
 */
package com.lc.library.dialog.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    private View rootView;
    /**
     * One listener instance is shared by every view it is attached to.
     */
    private View.OnClickListener dismissListener = v -> dismiss();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs getDialog() to be non-null, so the fragment must be shown as a dialog. The title
        // feature must also be requested before the dialog's content is set.
        super.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(getRootLayoutId(), container, false);
        init(rootView);
        return rootView;
    }

    protected View getRootView() {
        return rootView;
    }

    /**
     * Null or empty text leaves the view's current text unchanged, such as the text set in the
     * layout.
     */
    protected void setTextIfNotEmpty(TextView textView, CharSequence sequence) {
        if (!TextUtils.isEmpty(sequence)) textView.setText(sequence);
    }

    protected View.OnClickListener getDismissListener() {
        return dismissListener;
    }

    public abstract int getRootLayoutId();
    public abstract void init(View view);
}
