/*
 * Receives files shared or opened from other apps and passes the file path to the conversation
 * picker. handleIntent runs from onCreate and onNewIntent. For a SEND or VIEW intent it resolves
 * the path through FileUriUtils, and falls back to UriUtils on the intent's data or EXTRA_STREAM
 * Uri; a blank path shows a toast and finishes. If MainActivity is already in the stack it opens
 * ShareConversationListActivity directly. Otherwise it closes any LoginActivity and opens
 * LoadingActivity with the path, then opens the picker when that returns, and it finishes once the
 * picker returns.
 */
package zenmeto.cn.xiaohui.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.FileUriUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ShareActivity extends Activity {

    /**
     * Keys for the share flag and the resolved path put on the LoadingActivity intent.
     */
    public static final String EXTRA_IS_FOR_SHARE = "is_for_share";
    public static final String EXTRA_SHARE_FILEPATH = "extra_share_filepath";
    /**
     * Request codes tell onActivityResult which child activity returned.
     */
    private static final int REQUEST_LOADING = 1;
    private static final int REQUEST_SHARE_LIST = 2;

    /**
     * Holds the resolved path from the callback until the picker opens, including across the
     * LoadingActivity round trip.
     */
    private String sharedFilePath = "";

    private void handleIntent(Intent intent){
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Any other action finishes at once, so the activity never stays open with nothing to
        // share.
        switch(intent.getAction()){
            case Intent.ACTION_SEND:
            case Intent.ACTION_VIEW:
                // 解析文件路径，结果通过回调返回
                FileUriUtils.getFilePathByUriSync(this, intent, (filePath) -> onFilePathResolved(intent, filePath));
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 从 Uri 解析分享文件路径，作为 getFilePathByUriSync 的降级方案
     */
    private String resolveSharedFilePath(Intent intent) {
        if (intent == null) return null;
        // VIEW intents carry the Uri as data and SEND intents as EXTRA_STREAM; null is returned
        // when there is no Uri or it maps to no file.
        Uri uri = intent.getData();
        if (uri == null) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (uri == null) return null;
        File shareFile = UriUtils.uri2File(uri);
        return shareFile != null ? shareFile.getAbsolutePath() : null;
    }

    private void onFilePathResolved(Intent intent, String filePath) {
        sharedFilePath = filePath;
        // The fallback runs only when the callback gave a null or blank path.
        if (StringUtils.isBlank(sharedFilePath)) {
            sharedFilePath = resolveSharedFilePath(intent);
        }
        if (StringUtils.isBlank(sharedFilePath)) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.print_file_exists_false));
            finish();
        } else {
            routeShare();
        }
    }

    private void routeShare(){
        if(ActivityUtils.isActivityExistsInStack(MainActivity.class)){
            openShareConversationList();
        } else{
            // Any LoginActivity is finished first, so it is not left in the stack under
            // LoadingActivity.
            if(ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
                ActivityUtils.finishActivity(LoginActivity.class);
            }
            openLoadingActivity();
        }
    }

    private void openLoadingActivity(){
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra(EXTRA_IS_FOR_SHARE, true);
        intent.putExtra(EXTRA_SHARE_FILEPATH, sharedFilePath);
        startActivityForResult(intent, REQUEST_LOADING);
    }

    private void openShareConversationList(){
        Intent shareIntent;
        boolean isPublic = ChatServerService.getInstance().getCurrentChatServer().isPublicChatServer();
        if(isPublic){
            shareIntent = new Intent(this, ShareConversationListActivity.class);
            shareIntent.putExtra("extra_operation_code", 4);

        } else{
            shareIntent = new Intent(this, ShareConversationListActivity.class);
            shareIntent.putExtra("extra_operation_code", 4);
        }
        shareIntent.putExtra("share_filepath", sharedFilePath);
        // The path goes under the key share_filepath, not EXTRA_SHARE_FILEPATH.
        startActivityForResult(shareIntent, REQUEST_SHARE_LIST);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The result code is ignored, so the picker opens however LoadingActivity ended.
            case REQUEST_LOADING:
                openShareConversationList();
                break;
            // Finishing here ends the share flow whatever the picker returned.
            case REQUEST_SHARE_LIST:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a new share that reaches an instance which is already running.
        handleIntent(intent);
    }
}
