/*
 * Binds the views of the pickerview_custom_time layout into typed fields: six WheelView columns
 * for year, month, day, hour, min and second, a timepicker LinearLayout, and cancel, finish and
 * no-limit text views. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. An instance holds only final references and does no work after
 * construction, so a returned binding always has every field set.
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

import com.contrarywind.view.WheelView;

import zenmeto.cn.xiaohui.R;

public final class PickerviewCustomTimeBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it so callers can place it in
     * a window or container.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WheelView day;
    @NonNull
    public final WheelView hour;
    @NonNull
    public final WheelView min;
    @NonNull
    public final WheelView month;
    @NonNull
    public final WheelView second;
    @NonNull
    public final LinearLayout timepicker;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvNoLimit;
    @NonNull
    public final WheelView year;

    /**
     * Private, so instances come only from bind or inflate, which pass an argument only after that
     * view was found in the layout.
     */
    private PickerviewCustomTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView day, @NonNull WheelView hour,
                                        @NonNull WheelView min, @NonNull WheelView month, @NonNull WheelView second,
                                        @NonNull LinearLayout timepicker, @NonNull TextView tvCancel, @NonNull TextView tvFinish,
                                        @NonNull TextView tvNoLimit, @NonNull WheelView year) {
        this.rootView = rootView;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.month = month;
        this.second = second;
        this.timepicker = timepicker;
        this.tvCancel = tvCancel;
        this.tvFinish = tvFinish;
        this.tvNoLimit = tvNoLimit;
        this.year = year;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so no layout params are generated for the root; the caller must
     * attach getRoot() to a container itself.
     */
    @NonNull
    public static PickerviewCustomTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerviewCustomTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here because with true LayoutInflater would return the parent
        // rather than the inflated root, and bind needs the root. Passing parent still lets the
        // root's layout params be built for that container.
        View root = inflater.inflate(R.layout.pickerview_custom_time, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerviewCustomTimeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a lookup returns null the nested ifs fall through
        // to the break with id holding that view's id. Example: if day and hour are found but min
        // is not, id is R.id.min and the message names that entry.
        missingId: {
            id = R.id.day;
            WheelView day = ViewBindings.findChildViewById(rootView, R.id.day);
            if (day != null) {
                id = R.id.hour;
                WheelView hour = ViewBindings.findChildViewById(rootView, R.id.hour);
                if (hour != null) {
                    id = R.id.min;
                    WheelView min = ViewBindings.findChildViewById(rootView, R.id.min);
                    if (min != null) {
                        id = R.id.month;
                        WheelView month = ViewBindings.findChildViewById(rootView, R.id.month);
                        if (month != null) {
                            id = R.id.second;
                            WheelView second = ViewBindings.findChildViewById(rootView, R.id.second);
                            if (second != null) {
                                id = R.id.timepicker;
                                LinearLayout timepicker = ViewBindings.findChildViewById(rootView, R.id.timepicker);
                                if (timepicker != null) {
                                    id = R.id.tv_cancel;
                                    TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
                                    if (tvCancel != null) {
                                        id = R.id.tv_finish;
                                        TextView tvFinish = ViewBindings.findChildViewById(rootView, R.id.tv_finish);
                                        if (tvFinish != null) {
                                            id = R.id.tvNoLimit;
                                            TextView tvNoLimit = ViewBindings.findChildViewById(rootView, R.id.tvNoLimit);
                                            if (tvNoLimit != null) {
                                                id = R.id.year;
                                                WheelView year = ViewBindings.findChildViewById(rootView, R.id.year);
                                                if (year != null) {
                                                    // Reached only when all ten lookups succeed; the
                                                    // layout's root must be a LinearLayout or this cast
                                                    // throws ClassCastException.
                                                    return new PickerviewCustomTimeBinding((LinearLayout) rootView, day, hour, min, month, second, timepicker, tvCancel, tvFinish, tvNoLimit, year);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName gives the full package:type/entry name of the id, so the message
        // identifies the exact view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
