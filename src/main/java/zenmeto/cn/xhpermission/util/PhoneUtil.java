/*
 * Starts a direct phone call to a number, which needs the CALL_PHONE permission.
 */
package zenmeto.cn.xhpermission.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Outside an Activity, startActivity requires a new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
