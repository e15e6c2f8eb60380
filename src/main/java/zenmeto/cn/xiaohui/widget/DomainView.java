/*
 * Builds a horizontal row in code: a square logo on the left and a single-line name that fills the
 * remaining width. setDominInfo fills both, with Glide loading the logo asynchronously. The name
 * view is protected so subclasses can restyle the shown text.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import zenmeto.cn.xiaohui.R;

public class DomainView extends LinearLayout {
    protected final TextView nameView;
    private final ImageView logoView;

    public DomainView(Context context) {
        this(context, null);
    }

    public DomainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 40 dp in pixels, e.g. 80 px at density 2. Both sides of the logo use this size, and the
        // name's left margin is a quarter of it (20 px in that example).
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(logoView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setSingleLine();
        // Zero width with weight 1 gives the name whatever row width the logo leaves.
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = size / 4;
        addView(nameView, nameParams);
    }

    public void setDominInfo(String companyName, String imageUrl) {
        nameView.setText(companyName);
        // The default avatar shows while the image loads and also if the load fails.
        Glide.with(this).load(imageUrl).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(logoView);
    }
}
