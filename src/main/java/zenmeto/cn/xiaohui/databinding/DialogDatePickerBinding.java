/*
 * Holds typed references to the views of the dialog_date_picker layout: a LinearLayout root, five
 * PickerView wheels and seven TextViews. A caller either uses one of the inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up all twelve
 * children by id in a fixed order and builds the object only when every one is found; otherwise it
 * throws and names the first missing id. Every field is final, so the references set at
 * construction stay fixed for the life of the binding.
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
import zenmeto.cn.xiaohui.widget.PickerView;

/**
 * Binding class for layout {@code dialog_date_picker}
 */
public final class DialogDatePickerBinding implements ViewBinding {

    /**
     * Kept private and handed out only through getRoot, which is the method the ViewBinding
     * interface requires.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final PickerView dayPicker;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final PickerView hourPicker;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final PickerView minutePicker;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final PickerView monthPicker;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final PickerView yearPicker;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final TextView cancelText;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final TextView confirmText;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final TextView dayUnitText;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final TextView hourUnitText;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final TextView minuteUnitText;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final TextView noLimitText;

    /**
     * View of layout dialog_date_picker
     */
    @NonNull
    public final TextView titleText;

    /**
     * Private, so bind is the only way to build an instance. Each parameter named after its layout
     * id is stored under a different field name, for example dpvDay in dayPicker and tvNoLimit in
     * noLimitText. Because the five PickerView and seven TextView parameters share types, swapping
     * two arguments in the call from bind would wire the wrong views without any compile error.
     */
    private DialogDatePickerBinding(@NonNull LinearLayout rootView, @NonNull PickerView dpvDay,
            @NonNull PickerView dpvHour, @NonNull PickerView dpvMinute,
            @NonNull PickerView dpvMonth, @NonNull PickerView dpvYear, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvDayUnit, @NonNull TextView tvHourUnit,
            @NonNull TextView tvMinuteUnit, @NonNull TextView tvNoLimit, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.dayPicker = dpvDay;
        this.hourPicker = dpvHour;
        this.minutePicker = dpvMinute;
        this.monthPicker = dpvMonth;
        this.yearPicker = dpvYear;
        this.cancelText = tvCancel;
        this.confirmText = tvConfirm;
        this.dayUnitText = tvDayUnit;
        this.hourUnitText = tvHourUnit;
        this.minuteUnitText = tvMinuteUnit;
        this.noLimitText = tvNoLimit;
        this.titleText = tvTitle;
    }

    /**
     * Returns the exact LinearLayout that bind received, typed as LinearLayout rather than View so
     * callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the inflater has nothing to build
     * the root's layout params from, so its layout_ attributes are not applied.
     */
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can build layout params for the root, while
        // attaching stays false. With true, inflate would return the parent instead of the
        // layout's own top view, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDatePickerBinding bind(@NonNull View rootView) {
        // Records the id of each lookup so the first missing view can be reported by name.
        int id;
        // Lookups run in the order dpv_day, dpv_hour, dpv_minute, dpv_month, dpv_year, then the
        // tv_ ids. If both dpv_month and tv_title were absent, only dpv_month would be reported,
        // since the block is left at the first null.
        missingId: {
            id = R.id.dpv_day;
            // The generic result is assigned to PickerView, so a view with this id but of another
            // class fails with a ClassCastException rather than giving null.
            PickerView dpvDay = ViewBindings.findChildViewById(rootView, id);
            if (dpvDay == null) {
                break missingId;
            }

            id = R.id.dpv_hour;
            PickerView dpvHour = ViewBindings.findChildViewById(rootView, id);
            if (dpvHour == null) {
                break missingId;
            }

            id = R.id.dpv_minute;
            PickerView dpvMinute = ViewBindings.findChildViewById(rootView, id);
            if (dpvMinute == null) {
                break missingId;
            }

            id = R.id.dpv_month;
            PickerView dpvMonth = ViewBindings.findChildViewById(rootView, id);
            if (dpvMonth == null) {
                break missingId;
            }

            id = R.id.dpv_year;
            PickerView dpvYear = ViewBindings.findChildViewById(rootView, id);
            if (dpvYear == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_day_unit;
            TextView tvDayUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvDayUnit == null) {
                break missingId;
            }

            id = R.id.tv_hour_unit;
            TextView tvHourUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvHourUnit == null) {
                break missingId;
            }

            id = R.id.tv_minute_unit;
            TextView tvMinuteUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvMinuteUnit == null) {
                break missingId;
            }

            id = R.id.tv_no_limit;
            TextView tvNoLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvNoLimit == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned non-null. The cast requires the
            // layout's top element to be a LinearLayout.
            return new DialogDatePickerBinding((LinearLayout) rootView, dpvDay, dpvHour, dpvMinute,
                    dpvMonth, dpvYear, tvCancel, tvConfirm, tvDayUnit, tvHourUnit, tvMinuteUnit,
                    tvNoLimit, tvTitle);
        }
        // Runs only after a break, when id holds the id whose lookup failed; getResourceName turns
        // that number into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces at bind time as a NullPointerException naming the view, instead of
        // as a later null dereference on a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
