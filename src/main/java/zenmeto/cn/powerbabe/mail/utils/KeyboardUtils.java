/*
 * Hides the soft keyboard for the activity's focused view. It does nothing when the input method
 * isn't active or when there is no focused view or window token.
 */
package zenmeto.cn.powerbabe.mail.utils;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()&&context.getCurrentFocus()!=null&&context.getCurrentFocus().getWindowToken()!=null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
