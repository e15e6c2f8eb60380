/*
 * Removes from typed or pasted text every character that is not a letter, digit, space,
 * underscore, hyphen, middle dot or period.
 */
package zenmeto.cn.xiaohui.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class UserNameInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '·' || c == '.') {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // Null keeps the input unchanged. A non-null return replaces it with only the kept
        // characters, and spans on the source are not carried over.
        return changed ? kept : null;
    }
}
