/*
 * Shows one company announcement in a dialog that slides from the bottom. The text scrolls, the
 * logo is loaded with Glide, and the dialog closes through the acknowledge button, a touch on the
 * background view, the back key or a tap outside the window. The constructor stores its values,
 * and onCreate applies them once.
 */
package zenmeto.cn.xiaohui.im.announcement;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import zenmeto.cn.xiaohui.R;

public class AnnouncementDialog extends Dialog {
    private final String companyName;
    private final String companyLogo;
    private final Context context;
    private String content;
    public AnnouncementDialog(@NonNull Context context, String content
            , String companyLogo, String companyName) {
        super(context, R.style.DialogWindowAnimBottomToTop);
        // With both flags set, back and an outside tap also close the dialog, in addition to the
        // dismissal paths set up in the layout below.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.context = context;
        this.content = content;
        this.companyLogo = companyLogo;
        this.companyName = companyName;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_company_announcement, null);
        setContentView(view);
        TextView tv_content = view.findViewById(R.id.tv_announcement);
        tv_content.setText(this.content);
        // A TextView does not scroll without a movement method, so a long announcement would be
        // cut off at the view's height.
        tv_content.setMovementMethod(new ScrollingMovementMethod());
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        RequestOptions glideOptions = RequestOptions
                .placeholderOf(R.drawable.logo);
        // The bundled logo is shown as a placeholder while the remote companyLogo image loads.
        Glide.with(context).load(companyLogo).apply(glideOptions).into(iv_logo);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(companyName);
        view.findViewById(R.id.btn_iknown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The action is not checked, so the first event of any touch, even ACTION_DOWN, dismisses
        // the dialog; returning false leaves the event unconsumed.
        view.findViewById(R.id.bg).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // Consuming every touch here stops it from being passed up, so when bg encloses this view,
        // a touch inside the content does not reach the dismissing listener.
        view.findViewById(R.id.main_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
