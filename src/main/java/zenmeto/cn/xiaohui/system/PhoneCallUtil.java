/*
 * Places a call straight away with ACTION_CALL for a non-blank number. Without the CALL_PHONE
 * permission it only shows a toast from the library's strings and does not request the permission.
 */
package zenmeto.cn.xiaohui.system;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.lanvalor.xhcommonlib.R;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class PhoneCallUtil {
    public static void callPhone(Activity activity, String phone){
       if(StringUtils.isBlank(phone)) {
          return;
       }
       Intent intent = new Intent(Intent.ACTION_CALL);
       // The number is appended to "tel:" as given, without encoding.
       intent.setData(Uri.parse("tel:"+phone));
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
           ToastUtil.getInstance().showToast(activity.getString(R.string.permission_request_call_phone));
       }else{
              // Reached only after the permission check passes.
              activity.startActivity(intent);
       }

    }
}
