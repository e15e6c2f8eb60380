/*
 * Provides typed, non-null handles to the views of the activity_user_define_chat_list layout.
 * Inflating goes through an inflate overload into bind, which finds eight children by ID in a set
 * order. bind builds the binding only when every one is present. A missing child ends binding with
 * a NullPointerException naming the first ID that failed.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUserDefineChatListBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the root to LinearLayout, so the layout's top element
     * must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView idIvBack;

    @NonNull
    public final RecyclerView rvData1;

    @NonNull
    public final RecyclerView rvData2;

    @NonNull
    public final RecyclerView rvData3;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Typed as ConstraintLayout, so the view with toolbar_back in this layout must be one, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout toolbarBack;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so each instance comes from bind with all eight views already checked.
     */
    private ActivityUserDefineChatListBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView idIvBack, @NonNull RecyclerView rvData1, @NonNull RecyclerView rvData2,
                                              @NonNull RecyclerView rvData3, @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarBack,
                                              @NonNull TextView tvFinish, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.idIvBack = idIvBack;
        this.rvData1 = rvData1;
        this.rvData2 = rvData2;
        this.rvData3 = rvData3;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.tvFinish = tvFinish;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserDefineChatListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no container layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserDefineChatListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given with attach false so only its layout params are used; attaching is
        // done separately and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_define_chat_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserDefineChatListBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so once a lookup returns null it holds the ID to
        // report.
        int id;
        missingId:
        {
            id = R.id.id_iv_back;
            ImageView idIvBack = ViewBindings.findChildViewById(rootView, id);
            if (idIvBack != null) {
                id = R.id.rvData1;
                RecyclerView rvData1 = ViewBindings.findChildViewById(rootView, id);
                if (rvData1 != null) {
                    id = R.id.rvData2;
                    RecyclerView rvData2 = ViewBindings.findChildViewById(rootView, id);
                    if (rvData2 != null) {
                        id = R.id.rvData3;
                        RecyclerView rvData3 = ViewBindings.findChildViewById(rootView, id);
                        if (rvData3 != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = R.id.toolbar_back;
                                ConstraintLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
                                if (toolbarBack != null) {
                                    id = R.id.tvFinish;
                                    TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
                                    if (tvFinish != null) {
                                        id = R.id.tvTitle;
                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // Reached only if all eight checks pass; a null
                                            // anywhere falls through the nested ifs to the throw.
                                            return new ActivityUserDefineChatListBinding((LinearLayout) rootView,
                                                    idIvBack, rvData1, rvData2, rvData3, toolbar, toolbarBack,
                                                    tvFinish, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // E.g. if the three rvData lookups succeed but toolbar is absent, id is R.id.toolbar and
        // getResourceName turns it into the package:type/entry text of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
