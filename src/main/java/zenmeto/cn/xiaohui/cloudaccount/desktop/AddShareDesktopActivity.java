/*
 * Shows a shared desktop or shared desk file that was handed over through the launching intent,
 * and lets the user add it to their own account. onCreate reads the target id from extra "k" and
 * the source type from extra "T". When the source type is "13" the desk-file path runs, and any
 * other value takes the desktop path. Each path first checks isCurrentServerIntent; on failure it
 * toasts and closes, otherwise it loads the item into the shared layout. The toolbar save button
 * then calls the matching add method on the same targetId, and each add callback closes the screen
 * on success.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractAddShareCloudAccountActivity;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.user.UserService;

public class AddShareDesktopActivity extends AbstractAddShareCloudAccountActivity {
    private UserService userService = UserService.getInstance();
    private String targetId;
    private String sourceType;

    TextView titleText;
    /**
     * Only the desk-file path changes the title text; the desktop path keeps whatever title the
     * layout provides.
     */
    private void loadDeskFileInfo() {
        titleText.setText(R.string.scanecode_getdeskfileinfo);
        // Both callbacks are method references, so the result is drawn straight into this
        // activity's views, and a load error goes to handleBizError.
        CloundDeskFileService.getInstance().getShareDeskFile(targetId,this::showDeskFile,this::handleBizError);
    }

    private void showDeskFile(DeskFile deskFile){

        ((TextView) findViewById(R.id.share_desktop_name)).setText(deskFile.getFileName());

        ((TextView) findViewById(R.id.share_desktop_source)).setText(deskFile.getFromNickName());

        // The format uses the device's default time zone; only the locale is fixed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Long ldate = deskFile.getValid_until();
        // The unboxed timestamp is compared with 0, and a zero value leaves the time field as it
        // was laid out. Any other value is read as epoch milliseconds.
        if (ldate!=0){
            ((TextView) findViewById(R.id.share_desktop_time)).setText(format.format(new Date(ldate)));
        }

        ((TextView) findViewById(R.id.share_desktop_remark)).setText(deskFile.getRemark());

    }

    private void loadDesktopInfo(){
        DesktopService.getInstance().getShareDesktop(targetId, this::showDesktop, this::handleBizError);
    }

    /**
     * This fills the same four views as showDeskFile, but the fields come from a Desktop object.
     */
    private void showDesktop(Desktop desktop){

        ((TextView) findViewById(R.id.share_desktop_name)).setText(desktop.getName());

        ((TextView) findViewById(R.id.share_desktop_source)).setText(desktop.getFromNickName());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Long ldate = desktop.getValidUntil();
        if (ldate!=0){
            ((TextView) findViewById(R.id.share_desktop_time)).setText(format.format(new Date(ldate)));
        }
        ((TextView) findViewById(R.id.share_desktop_remark)).setText(desktop.getRemark());

    }

    /**
     * The server's message is dropped and replaced with a fixed local string, while the original
     * code is still passed to handleBizError.
     */
    private void onAddDeskFileFailed(int code, String msg) {
        handleBizError(code,getString(R.string.desktop_share_file_add_fail));
    }

    private void addShareDeskFile() {
        CloundDeskFileService.getInstance().addShareDeskFile(targetId,this::onAddDeskFileSuccess,this::onAddDeskFileFailed);
    }

    private void addShareDesktop() {
        DesktopService.getInstance().addShareDesktop(targetId, this::onAddDesktopSuccess, this::onAddDesktopFailed);
    }

    private void onAddDeskFileSuccess(){
        ToastUtils.showShort(R.string.getshare_deskfile_suc);
        finish();
    }

    private void onAddDesktopFailed(int code,String message){
        handleBizError(code,getString(R.string.desktop_share_add_fail));
    }

    private void onAddDesktopSuccess(Desktop desktop){
        ToastUtils.showShort(R.string.desktop_share_add_success);
        finish();
    }

    /**
     * Clicks on the back and save toolbar items are dispatched by view id, and any other id is
     * ignored.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {
            switch (v.getId()){
                case R.id.toolbar_back:
                    finish();
                    break;
                case R.id.toolbar_save:
                    // The save button uses the same "13" test as onCreate, so it adds the same
                    // kind of item that was loaded.
                    if("13".equals(sourceType)){
                        addShareDeskFile();
                    }else {
                        addShareDesktop();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_desktop);
        titleText = findViewById(R.id.title_txt);
        findViewById(R.id.toolbar_back).setOnClickListener(clickListener);
        findViewById(R.id.toolbar_save).setOnClickListener(clickListener);
        Intent intent = getIntent();
        // The extras are read before the server check, so targetId and sourceType are set even
        // when the activity then closes.
        targetId = intent.getStringExtra("k");
        sourceType = intent.getStringExtra("T");
        boolean currentServerIntent = isCurrentServerIntent(intent);
        if ("13".equals(sourceType)){
            // finish() does not return from onCreate; only the else branch prevents the load from
            // running.
            if (!currentServerIntent){
                displayToast(R.string.scan_cannot_share_outer_deskfile);
                finish();
            }else {
                loadDeskFileInfo();
            }
        }else {
            if (!currentServerIntent){
                displayToast(R.string.scan_cannot_share_outer_desktop);
                finish();
            }else {
                loadDesktopInfo();
            }
        }
    }
}
