/*
 * Builds the chip view for each Person token, and turns typed text that has no match into a
 * Person.
 */
package zenmeto.cn.powerbabe.mail.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Recipient field: typed addresses become rounded chips showing the name (or the address).
 */
public class ContactsCompletionView extends TokenCompleteTextView<Person> {

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Person person) {
        TextView chip = new TextView(getContext());
        // A null or empty name falls back to the email.
        chip.setText(TextUtils.isEmpty(person.getName()) ? person.getEmail() : person.getName());
        chip.setTextSize(14);
        chip.setTextColor(Color.DKGRAY);
        // The padding unit is 6dp. At density 2 that gives 12px sides, 4px top and bottom, and a
        // 24px corner radius.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        chip.setPadding(pad, pad / 3, pad, pad / 3);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE8EEF7);
        background.setCornerRadius(pad * 2);
        chip.setBackground(background);
        return chip;
    }

    @Override
    protected Person defaultObject(String completionText) {
        // The trimmed text is passed as both constructor arguments, so the chip shows what was
        // typed without the outer spaces.
        String text = completionText.trim();
        return new Person(text, text);
    }
}
