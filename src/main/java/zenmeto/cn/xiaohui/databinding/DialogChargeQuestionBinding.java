/*
 * Binds the dialog_charge_question layout, whose root is a LinearLayout, to seventeen child views.
 * These include a button, a close container and icon, three plain divider-typed Views, several
 * TextViews, an EditText, three RelativeLayouts and a RecyclerView. inflate inflates without
 * attaching, adds the root to the parent only when asked, and always finishes through bind. bind
 * looks the views up one by one in a fixed order, and one absent id aborts the whole binding with
 * a NullPointerException that names it. No object is built from partial results. Each field is
 * final, so a binding always refers to the views of one inflated tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogChargeQuestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button filterBtnOk;
    @NonNull
    public final LinearLayout filterLlClose;
    @NonNull
    public final ImageView ivClose;
    /**
     * Typed as plain View, so the element with id line1 can be any view class. line2 and line3 are
     * the same.
     */
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final View line3;
    @NonNull
    public final TextView paymentOrderIdTv;
    @NonNull
    public final TextView paymentOrderStatus;
    @NonNull
    public final RelativeLayout questionAmountLayout;
    @NonNull
    public final TextView questionContentTitle;
    /**
     * The only EditText in the binding. Callers that read user input take it from here.
     */
    @NonNull
    public final EditText questionEdittext;
    @NonNull
    public final TextView questionImageTitle;
    @NonNull
    public final RelativeLayout questionOrderIdLayout;
    @NonNull
    public final TextView questionTitle2;
    /**
     * The lookup is scoped to this dialog's root, so the same R.id.recyclerView used in other
     * layouts does not clash.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way to get an instance is bind, directly or through inflate, which
     * guarantees that every argument was found.
     */
    private DialogChargeQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button filterBtnOk,
            @NonNull LinearLayout filterLlClose, @NonNull ImageView ivClose, @NonNull View line1, @NonNull View line2,
            @NonNull View line3, @NonNull TextView paymentOrderIdTv, @NonNull TextView paymentOrderStatus,
            @NonNull RelativeLayout questionAmountLayout, @NonNull TextView questionContentTitle,
            @NonNull EditText questionEdittext, @NonNull TextView questionImageTitle,
            @NonNull RelativeLayout questionOrderIdLayout, @NonNull TextView questionTitle2,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout titleLayout, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.filterBtnOk = filterBtnOk;
        this.filterLlClose = filterLlClose;
        this.ivClose = ivClose;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.paymentOrderIdTv = paymentOrderIdTv;
        this.paymentOrderStatus = paymentOrderStatus;
        this.questionAmountLayout = questionAmountLayout;
        this.questionContentTitle = questionContentTitle;
        this.questionEdittext = questionEdittext;
        this.questionImageTitle = questionImageTitle;
        this.questionOrderIdLayout = questionOrderIdLayout;
        this.questionTitle2 = questionTitle2;
        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChargeQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChargeQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params, with attach false. Attaching is done below
        // so that bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.dialog_charge_question, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChargeQuestionBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup and is read after the block only when a lookup has
        // failed.
        int id = R.id.filter_btn_ok;
        // A break leaves this labeled block and lands on the error code, which skips the
        // constructor call.
        missingId: {
            Button filterBtnOk = ViewBindings.findChildViewById(rootView, id);
            if (filterBtnOk == null) {
                break missingId;
            }
            id = R.id.filter_ll_close;
            LinearLayout filterLlClose = ViewBindings.findChildViewById(rootView, id);
            if (filterLlClose == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.line1;
            // findChildViewById is generic, so the result is cast to the declared local type. A
            // view of a different class with this id would fail the cast.
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }
            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }
            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }
            id = R.id.payment_order_id_tv;
            TextView paymentOrderIdTv = ViewBindings.findChildViewById(rootView, id);
            if (paymentOrderIdTv == null) {
                break missingId;
            }
            id = R.id.payment_order_status;
            TextView paymentOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (paymentOrderStatus == null) {
                break missingId;
            }
            id = R.id.question_amount_layout;
            RelativeLayout questionAmountLayout = ViewBindings.findChildViewById(rootView, id);
            if (questionAmountLayout == null) {
                break missingId;
            }
            id = R.id.question_content_title;
            TextView questionContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (questionContentTitle == null) {
                break missingId;
            }
            id = R.id.question_edittext;
            // If this lookup fails, ten earlier lookups from filter_btn_ok to
            // question_content_title have already succeeded, and id now equals
            // R.id.question_edittext.
            EditText questionEdittext = ViewBindings.findChildViewById(rootView, id);
            if (questionEdittext == null) {
                break missingId;
            }
            id = R.id.question_image_title;
            TextView questionImageTitle = ViewBindings.findChildViewById(rootView, id);
            if (questionImageTitle == null) {
                break missingId;
            }
            id = R.id.question_order_id_layout;
            RelativeLayout questionOrderIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (questionOrderIdLayout == null) {
                break missingId;
            }
            id = R.id.question_title2;
            TextView questionTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (questionTitle2 == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // Matched by id inside rootView only, even though other layouts use the same id name.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.title_layout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Requires rootView to be a LinearLayout. Any other root type throws
            // ClassCastException before construction.
            return new DialogChargeQuestionBinding((LinearLayout) rootView, filterBtnOk, filterLlClose, ivClose, line1,
                    line2, line3, paymentOrderIdTv, paymentOrderStatus, questionAmountLayout, questionContentTitle,
                    questionEdittext, questionImageTitle, questionOrderIdLayout, questionTitle2, recyclerView,
                    titleLayout, tvTitle);
        }
        // Gives the full resource name of the last id that was tried, which is the first one
        // missing in the lookup order.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
