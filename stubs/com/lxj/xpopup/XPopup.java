// Stand-in for the XPopup library (not served by Maven): builds loading, confirm, input and list popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private SimpleCallback callback;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(Boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        private <T extends BasePopupView> T apply(T popup) {
            popup.callback = callback;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.hasShadowBg = hasShadowBg;
            popup.atView = atView;
            return popup;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return apply(new LoadingPopupView(context, title));
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return apply(popup);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                       OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
            return confirmPopup(title, content, null, null, cancelText, confirmText, isHideCancel, t -> {
                if (confirm != null) confirm.onConfirm();
            }, cancel);
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent, CharSequence hint,
                                            OnInputConfirmListener confirm) {
            return confirmPopup(title, content, inputContent == null ? "" : inputContent, hint, "取消", "确定", false, confirm, null);
        }

        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
            return list(new BottomPopupView(context), title, data, null, listener);
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return list(new BasePopupView(context), title, data, null, listener);
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return list(new BasePopupView(context), null, data, iconIds, listener);
        }

        private LinearLayout panel(BasePopupView popup) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
            box.setBackground(bg);
            box.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
            popup.addView(box);
            return box;
        }

        private TextView text(LinearLayout parent, CharSequence s, View.OnClickListener click) {
            TextView tv = new TextView(context);
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setText(s);
            tv.setOnClickListener(click);
            parent.addView(tv, new LinearLayout.LayoutParams(0, -2, 1f));
            return tv;
        }

        private LinearLayout row(LinearLayout box) {
            LinearLayout row = new LinearLayout(context);
            box.addView(row, new LinearLayout.LayoutParams(-1, -2));
            return row;
        }

        private BasePopupView confirmPopup(CharSequence title, CharSequence content, CharSequence input, CharSequence hint,
                                           CharSequence cancelText, CharSequence confirmText, boolean hideCancel,
                                           OnInputConfirmListener confirm, OnCancelListener cancel) {
            BasePopupView popup = apply(new BasePopupView(context));
            LinearLayout box = panel(popup);
            if (title != null && title.length() > 0) text(row(box), title, null).getPaint().setFakeBoldText(true);
            if (content != null && content.length() > 0) text(row(box), content, null);
            EditText edit = null;
            if (input != null) {
                edit = new EditText(context);
                edit.setText(input);
                edit.setHint(hint);
                box.addView(edit, new LinearLayout.LayoutParams(-1, -2));
            }
            EditText field = edit;
            LinearLayout buttons = row(box);
            if (!hideCancel) text(buttons, cancelText, v -> {
                popup.dismiss();
                if (cancel != null) cancel.onCancel();
            });
            text(buttons, confirmText, v -> {
                popup.dismiss();
                confirm.onConfirm(field == null ? null : field.getText().toString());
            });
            return popup;
        }

        private BasePopupView list(BasePopupView popup, CharSequence title, String[] data, int[] iconIds, OnSelectListener listener) {
            apply(popup);
            LinearLayout box = panel(popup);
            if (title != null && title.length() > 0) text(row(box), title, null).getPaint().setFakeBoldText(true);
            for (int i = 0; i < data.length; i++) {
                int position = i;
                TextView item = text(row(box), data[i], v -> {
                    popup.dismiss();
                    if (listener != null) listener.onSelect(position, data[position]);
                });
                if (iconIds != null && i < iconIds.length) item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            return popup;
        }
    }
}
