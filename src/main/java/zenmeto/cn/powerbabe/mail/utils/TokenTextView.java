/*
 * Text view that shows a close icon on its right side while selected and removes it when
 * deselected.
 */
package zenmeto.cn.powerbabe.mail.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import zenmeto.cn.powerbabe.mail.R;

public class TokenTextView extends AppCompatTextView {
    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A resource id of 0 clears that side, so only the right-hand drawable changes.
        this.setCompoundDrawablesWithIntrinsicBounds(0,0,selected? R.drawable.close_x:0,0);
    }
}
