/*
 * Picks and builds the object that acts on a decoded scan, whose payload arrives as a map of short
 * string keys. The static factories read the type under "T", and in some branches also the
 * launching activity's "type" extra or the "s" flag, then return a concrete subclass; any type
 * they do not list falls back to ScanResultActivityHandler. Some branches call
 * AbstractScanActivity.sendScanned with the "k" value while choosing, before the caller runs the
 * handler. Callers then invoke a handleResult overload, and a handler reports that it is done
 * through FinishListener. Toasts from any handler go through the app object's postMain.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.Lmsg;

import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountLoginActivity;
import zenmeto.cn.xiaohui.cloudaccount.DataSouceImpl;
import zenmeto.cn.xiaohui.cloudaccount.GroupCodeScaneHandler;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.MudemCodeScanHandler;
import zenmeto.cn.xiaohui.cloudaccount.codedigger.NoticeCodeScanHandler;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VideoMeetingScanListActivity;
import zenmeto.cn.xiaohui.domain.DomainPromotionHandler;
import zenmeto.cn.xiaohui.embed.BindEmbedmentHandler;
import zenmeto.cn.xiaohui.embed.BindEmbedmentHandlerNew;
import zenmeto.cn.xiaohui.scan.handler.AuthPdScanResultHandler;
import zenmeto.cn.xiaohui.scan.newscan.NewScanResultHandler;
import zenmeto.cn.xiaohui.softembed.BindSoftEmbedmentHandler;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.utils.BizConstants;

public abstract class AbstractScanResultHandler {
    private static final String TAG = "AbstractScanResultHandler";
    /**
     * These names are intent extras read from the scanner's launching activity. TYPE_KEY holds
     * NEW_SPACE_TYPE or OLD_SPACE_TYPE when a cloud space opened the scanner, and the file keys
     * name the file that the type "34" handler shares.
     */
    public static final String TYPE_KEY = "type";
    public static final String FILE_ID_KEY = "fileid";
    public static final String FILE_TYPE_KEY = "file_type";
    public static final String EXTRA_KEY = "extra";
    public static final String NEW_SPACE_TYPE = "new_space";
    public static final String OLD_SPACE_TYPE = "old_space";
    public static final String SCAN_CHATSERVER_API_KEY = "scan_chatserver_api";;
    /**
     * Host activity, shared by subclasses, used to read the launching intent, start screens and
     * resolve strings.
     */
    protected final Activity activity;


    public AbstractScanResultHandler(Activity activity) {
        this.activity = activity;
    }

    private static void showShortToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Maps a scan payload to its handler without checking connectivity. "T" selects the branch,
     * and "k" is forwarded to sendScanned where a branch needs it. Every path returns a new
     * handler, so the result is never null.
     */
    public static AbstractScanResultHandler getTargetHandler(Map<String, String> data, Activity activity) {
        String type=data.get("T");
        String key=data.get("k");
        // A null or empty "T" is caught here because switching on a null String would throw.
        if(type==null||type.length()==0){
            return new ScanResultActivityHandler(activity);
        }
        switch (type) {
            case "38":
            case "39":
                return new ScanResultActivityHandler(activity);
            case "25":
                // Boolean.parseBoolean ignores case, so "s" = "TRUE" picks ScanToShopHandler,
                // while "1" or "yes" parse as false and fall to ScanResultActivityHandler.
                String isScanToChat=data.get("s");
                if(StringUtils.isNotBlank(isScanToChat)&&Boolean.parseBoolean(isScanToChat)){
                    return new ScanToShopHandler(activity);
                }

                return new ScanResultActivityHandler(activity);
            case "36":
            case "37":
            case "10":
                // The choice depends on how the scanner was opened. "new_space" or "old_space" in
                // the launching intent picks that space's handler and marks the key scanned; any
                // other or absent value gives the generic handler without calling sendScanned.
                String cloudType=activity.getIntent().getStringExtra(TYPE_KEY);
                if(NEW_SPACE_TYPE.equals(cloudType)){
                    AbstractScanActivity.sendScanned(key);
                    return new ScanNewYiyunSpaceHandler(activity);
                }
                if(OLD_SPACE_TYPE.equals(cloudType)){
                    AbstractScanActivity.sendScanned(key);
                    return new ScanOldYiyunSpaceHandler(activity);
                }
                return new ScanResultActivityHandler(activity);

            // Types "23" and "35" go straight to a space handler whatever the launching extra
            // says, and mark the key scanned first.
            case "23":
                AbstractScanActivity.sendScanned(key);
                return new ScanOldYiyunSpaceHandler(activity);

            case "35":
                AbstractScanActivity.sendScanned(key);
                return new ScanNewYiyunSpaceHandler(activity);

            case "30":
                return new BindEmbedmentHandler(activity);
            case "31":
                return new BindEmbedmentHandlerNew(activity);
            case "26":
                return new BindSoftEmbedmentHandler(activity);

            case "32":
                return new GroupCodeScaneHandler(activity);
            case "33":
                return new DomainPromotionHandler(activity);
            case "40":
                return new AuthPdScanResultHandler(activity);
            case "34":
                // Inline handler for type "34". It parses "k" and "c" as longs, so a missing or
                // non-numeric value throws into the outer catch, which logs it and still calls
                // finishListener.
                return new AbstractScanResultHandler(activity) {
                    @Override
                    public void handleResult(Map<String, String> data, ResumeListener resumeListener, FinishListener finishListener) {
                        String scanFrom = null;
                        scanFrom = activity.getIntent().getStringExtra(TYPE_KEY);
                        try {
                            long subjectId = Long.parseLong(data.get("k"));
                            String username = data.get("u");
                            long targetId = Long.parseLong(data.get("c"));
                            // When a cloud space opened the scanner, the scan shares the file
                            // named by the launching intent's file id and type extras. Success
                            // shows a fixed message and failure shows the server message; both
                            // then call finishListener.
                            if (NEW_SPACE_TYPE.equals(scanFrom) || OLD_SPACE_TYPE.equals(scanFrom)) {
                                String fileId = activity.getIntent().getStringExtra(FILE_ID_KEY);
                                String fileType = activity.getIntent().getStringExtra(FILE_TYPE_KEY);
                                DataSouceImpl.getInstance().sharefile4qr(subjectId, username, targetId, fileId, fileType, new BizIgnoreResultListener() {
                                    @Override
                                    public void callback() {
                                        displayToast("扫码成功");
                                        finishListener.callback();
                                    }
                                }, new BizFailListener() {
                                    @Override
                                    public void callback(int code, String msg) {
                                        displayToast(msg);
                                        finishListener.callback();
                                    }
                                });
                            } else {
                                // Otherwise the video meeting list opens with the parsed ids. A
                                // failure to start it is only logged, and finishListener runs
                                // either way.
                                try {
                                    activity.startActivity(new Intent(activity, VideoMeetingScanListActivity.class).putExtra("subject_id", subjectId)
                                            .putExtra("username", username).putExtra("id", targetId));
                                } catch (Exception e) {
                                    Lmsg.e(TAG, e.getMessage());
                                }
                                finishListener.callback();
                            }
                        } catch (Exception e) {
                            Lmsg.e(TAG, e.getMessage());
                            finishListener.callback();
                        }
                    }

                    @Override
                    public void handleResult(Map<String, String> data, String rawData, ResumeListener resumeListener, FinishListener finishListener) {
                    }
                };
            case "22":
                // Inline handler for type "22". It marks the key scanned when it runs, not when it
                // is chosen, and opens cloud account login on the video meeting tab.
                return new AbstractScanResultHandler(activity) {
                    @Override
                    public void handleResult(Map<String, String> data, ResumeListener resumeListener, FinishListener finishListener) {
                        AbstractScanActivity.sendScanned(key);
                        Intent intent = new Intent(activity, CloudAccountLoginActivity.class);
                        intent.putExtra(BizConstants.SELECT_TAB_TAG, "video_meeting");
                        // Every payload entry is copied as a string extra after the tab extra, so
                        // a payload key equal to the tab extra's name would replace it.
                        for (String dataKey :
                                data.keySet()) {
                            intent.putExtra(dataKey, data.get(dataKey));
                        }
                        activity.startActivity(intent);
                        finishListener.callback();
                    }

                    @Override
                    public void handleResult(Map<String, String> data, String rawData, ResumeListener resumeListener, FinishListener finishListener) {
                    }
                };
            // Only this factory lists "55" and "56"; getTargetHandlerChat sends both to the
            // default handler.
            case "55":
                AbstractScanActivity.sendScanned(key);
                return new NoticeCodeScanHandler(activity);
            case "56":
                return new MudemCodeScanHandler(activity);
            default:
                return new ScanResultActivityHandler(activity);
        }
    }

    /**
     * Chat-side variant of getTargetHandler. With no connection it shows a toast and returns the
     * generic handler. A non-empty "v" hands the scan to NewScanResultHandler, started here with
     * "k", and the generic handler is still returned to the caller. Otherwise it uses the same "T"
     * mapping as getTargetHandler, minus the "55" and "56" cases.
     */
    public static AbstractScanResultHandler getTargetHandlerChat(Map<String, String> data, BaseActivity activity) {
        if (!XiaohuiApp.getApp().isConnected()) {
            activity.showToast(R.string.string_network_unavaliable_tip);
            return new ScanResultActivityHandler(activity);
        }
        // This is checked before "T", so any payload with a non-empty "v" takes the new path
        // whatever its type.
        if (!TextUtils.isEmpty(data.get("v"))) {
            NewScanResultHandler newScanResultHandler = new NewScanResultHandler(data, activity);
            newScanResultHandler.setOnNewScanResultListener(new NewScanResultHandler.NewScanResultListener() {
                @Override
                public void callBackOldResultHandler() {
                }

                @Override
                public void showScanTip(String tip) {

                }
            });
            newScanResultHandler.scanCode(data.get("k"));
            return new ScanResultActivityHandler(activity);
        } else {
            String type = data.get("T");
            String key = data.get("k");
            if (type == null || type.length() == 0) {
                return new ScanResultActivityHandler(activity);
            }
            switch (type) {
                case "38":
                case "39":
                    return new ScanResultActivityHandler(activity);
                case "25":
                    String isScanToChat = data.get("s");
                    if (StringUtils.isNotBlank(isScanToChat) && Boolean.parseBoolean(isScanToChat)) {
                        return new ScanToShopHandler(activity);
                    }
                    return new ScanResultActivityHandler(activity);
                case "36":
                case "37":
                case "10":
                    String cloudType = activity.getIntent().getStringExtra(TYPE_KEY);
                    if (NEW_SPACE_TYPE.equals(cloudType)) {
                        AbstractScanActivity.sendScanned(key);
                        return new ScanNewYiyunSpaceHandler(activity);
                    }
                    if (OLD_SPACE_TYPE.equals(cloudType)) {
                        AbstractScanActivity.sendScanned(key);
                        return new ScanOldYiyunSpaceHandler(activity);
                    }
                    return new ScanResultActivityHandler(activity);

                case "23":
                    AbstractScanActivity.sendScanned(key);
                    return new ScanOldYiyunSpaceHandler(activity);

                case "35":
                    AbstractScanActivity.sendScanned(key);
                    return new ScanNewYiyunSpaceHandler(activity);

                case "30":
                    return new BindEmbedmentHandler(activity);
                case "31":
                    return new BindEmbedmentHandlerNew(activity);
                case "26":
                    return new BindSoftEmbedmentHandler(activity);

                case "32":
                    return new GroupCodeScaneHandler(activity);
                case "33":
                    return new DomainPromotionHandler(activity);
                case "40":
                    return new AuthPdScanResultHandler(activity);
                case "34":
                    // Same type "34" logic as in getTargetHandler: numeric "k" and "c" are
                    // required, it shares a file when a space opened the scanner, and otherwise
                    // opens the meeting list.
                    return new AbstractScanResultHandler(activity) {
                        @Override
                        public void handleResult(Map<String, String> data, ResumeListener resumeListener, FinishListener finishListener) {
                            String scanFrom = null;
                            scanFrom = activity.getIntent().getStringExtra(TYPE_KEY);
                            try {
                                long subjectId = Long.parseLong(data.get("k"));
                                String username = data.get("u");
                                long targetId = Long.parseLong(data.get("c"));
                                if (NEW_SPACE_TYPE.equals(scanFrom) || OLD_SPACE_TYPE.equals(scanFrom)) {
                                    String fileId = activity.getIntent().getStringExtra(FILE_ID_KEY);
                                    String fileType = activity.getIntent().getStringExtra(FILE_TYPE_KEY);
                                    DataSouceImpl.getInstance().sharefile4qr(subjectId, username, targetId, fileId, fileType, new BizIgnoreResultListener() {
                                        @Override
                                        public void callback() {
                                            displayToast("扫码成功");
                                            finishListener.callback();
                                        }
                                    }, new BizFailListener() {
                                        @Override
                                        public void callback(int code, String msg) {
                                            displayToast(msg);
                                            finishListener.callback();
                                        }
                                    });
                                } else {
                                    try {
                                        activity.startActivity(new Intent(activity, VideoMeetingScanListActivity.class).putExtra("subject_id", subjectId)
                                                .putExtra("username", username).putExtra("id", targetId));
                                    } catch (Exception e) {
                                        Lmsg.e(TAG, e.getMessage());
                                    }
                                    finishListener.callback();
                                }
                            } catch (Exception e) {
                                Lmsg.e(TAG, e.getMessage());
                                finishListener.callback();
                            }
                        }

                        @Override
                        public void handleResult(Map<String, String> data, String rawData, ResumeListener resumeListener, FinishListener finishListener) {
                        }
                    };
                case "22":
                    // Same type "22" logic as in getTargetHandler, with sendScanned deferred until
                    // the handler runs.
                    return new AbstractScanResultHandler(activity) {
                        @Override
                        public void handleResult(Map<String, String> data, ResumeListener resumeListener, FinishListener finishListener) {
                            AbstractScanActivity.sendScanned(key);
                            Intent intent = new Intent(activity, CloudAccountLoginActivity.class);
                            intent.putExtra(BizConstants.SELECT_TAB_TAG, "video_meeting");
                            for (String dataKey :
                                    data.keySet()) {
                                intent.putExtra(dataKey, data.get(dataKey));
                            }
                            activity.startActivity(intent);
                            finishListener.callback();
                        }

                        @Override
                        public void handleResult(Map<String, String> data, String rawData, ResumeListener resumeListener, FinishListener finishListener) {
                        }
                    };
                default:
                    return new ScanResultActivityHandler(activity);
            }
        }
    }


    /**
     * Resolves the resource through the host activity, then shows the text the same way as
     * displayToast(String).
     */
    public void displayToast(int resourceId) {
        displayToast(getString(resourceId));
    }

    /**
     * Formats through Activity.getString, so formatArgs fill the resource's placeholders.
     */
    public String getString(int resourceId, Object... formatArgs) {
        return activity.getString(resourceId, formatArgs);
    }

    public String getString(int resourceId) {
        return activity.getString(resourceId);
    }

    /**
     * Overload that also receives the raw scanned text alongside the parsed map; every subclass
     * must implement both overloads.
     */
    public abstract void handleResult(Map<String, String> data,String rawData, ResumeListener resumeListener, FinishListener finishListener);

    public abstract void handleResult(Map<String, String> data, ResumeListener resumeListener, FinishListener finishListener);

    /**
     * Hands the toast to XiaohuiApp.postMain instead of showing it inline; the type "34" share
     * callbacks reach the user through this path.
     */
    public void displayToast(String message) {
        XiaohuiApp.getApp().postMain(()-> showShortToast(message));
    }

    public interface ResumeListener {
        void callback();
    }

    /**
     * A handler calls this when it is done with the scan; the inline handlers call it on every
     * path, including errors.
     */
    public interface FinishListener {
        void callback();
    }
}
