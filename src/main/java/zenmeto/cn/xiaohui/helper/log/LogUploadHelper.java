/*
 * Uploads app log files to a server by a remotely fetched policy, or on demand for one date.
 * checkUploadLogConfig requests the configuration, and handleUploadConfig picks the entry with
 * code TIP01 and the fixed product name and parses its description. applyExclusions then chooses
 * the current user's policy, uploadByExclusion collects the matching error and info files, and
 * zipAndUpload zips and posts them. A shared preferences file keyed by absolute path records each
 * uploaded file's date and size, so unchanged files are skipped next time, and records 60 or more
 * days old are pruned after each policy-driven upload.
 */
package zenmeto.cn.xiaohui.helper.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.callback.ICallBack;
import com.lanvalor.xhcommonlib.utils.DateFormatUtil;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.helper.log.bean.ContentBean;
import zenmeto.cn.xiaohui.helper.log.bean.Description;
import zenmeto.cn.xiaohui.helper.log.bean.ExclusionBean;
import zenmeto.cn.xiaohui.helper.log.bean.LogUploadResp;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.ListUtils;

import org.json.JSONObject;

/**
 * 日志上传帮助类
 */
public class LogUploadHelper {
    private static final String LAST_DATE_KEY = "lastDate";     //已上传文件的最后上传日期
    /**
     * Key of the file length in bytes at upload time, which is compared with the current length to
     * detect a changed file.
     */
    private static final String LAST_SIZE_KEY = "lastSize";
    private static final String TAG = "LogUploader";

    /**
     * 遍历 策略列表进行上传日志
     */
    private static void applyExclusions(Context context, Map<String, String> userInfo, @NonNull Description description) {
        String userName = null;
        String mobile = null;
        if (userInfo != null) {
            userName = userInfo.get("userName");
            mobile = userInfo.get("mobile");
        }
        // With no user name or no per-user policies, the default policy applies. Otherwise the
        // first policy whose comma-separated userNames lists the user name or mobile wins, and if
        // none matches nothing is uploaded.
        if (TextUtils.isEmpty(userName) || ListUtils.isEmpty(description.getExclusions())) {
            uploadByExclusion(context, userInfo, description.getExclusionBean());  //  使用默认策略
        } else {
            for (ExclusionBean bean : description.getExclusions()) {
                if (TextUtils.isEmpty(bean.getUserNames())) {
                    continue;
                }
                for (String name : bean.getUserNames().split(",")) {
                    // mobile may be null, and equals then returns false, so only the user name can
                    // match.
                    if (name.equals(userName) || name.equals(mobile)) {
                        uploadByExclusion(context, userInfo, bean);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 校验是否有日志上传策略配置
     * @param context   应用程序Context
     * @param userInfo  用户信息
     *                  userName  用户名
     *                  mobile    手机号码
     */
    public static void checkUploadLogConfig(Context context, Map<String, String> userInfo) {
        // handleUploadConfig, and with it the file collection, zipping and posting, runs inside
        // this callback.
        LogUploader.requestUploadLogConfig(resp -> handleUploadConfig(context, userInfo, resp));
    }

    /**
     * 收集指定日志目录内所有需要上传的日志文件列表
     * @param root  日志根路径
     * @param exclusion  日志上传策略数据对象
     * @param fileList  要收集日志文件的列表(包括需要上传的日志文件)
     * @param uploadedList  已经上传过的文件列表
     */
    private static void collectLogFiles(File root, ExclusionBean exclusion, List<File> fileList, SharedPreferences uploadedList) {
        if (!root.exists() || !root.isDirectory()) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        int gap;
        boolean mayUpload;
        SimpleDateFormat disFormat = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        for (File file : files) {
            String fileName = file.getName();   //例如：20210112.txt
            // The date is everything before the first dot, so idx <= 0 skips names with no dot or
            // with a leading dot. A prefix that is not yyyyMMdd fails to parse and is logged and
            // skipped by the catch.
            int idx = fileName.indexOf(".");
            if (idx <= 0) {
                continue;   //未找到日期,不上传此日志文件
            }
            //去掉".txt"
            String curDate = fileName.substring(0, idx);
            try {
                //计算当前日志文件距离今天已经过了多少天
                gap = DateFormatUtil.getGapCount(disFormat.parse(curDate), now);
                if (gap == 0) {
                    //今天的日志文件由策略决定是否上传
                    mayUpload = exclusion.isIncludeToday();
                } else {
                    // Older files qualify if they fall within maxDays or are listed in
                    // additionalDates. For example, with maxDays 3 a file 3 days old is taken, and
                    // one 4 days old is taken only if its date string is listed.
                    mayUpload = gap <= exclusion.getMaxDays()
                        || (exclusion.getAdditionalDates() != null && exclusion.getAdditionalDates().contains(curDate));
                }
                if (mayUpload) {    //符合策略中规定的日志文件
                    boolean canAdd = true;
                    // An already uploaded file is re-added only when its length has changed. For
                    // example, a file recorded at 4096 bytes and still 4096 is skipped, but after
                    // it grows to 5000 it is uploaded again.
                    if (uploadedList.contains(file.getAbsolutePath())) {
                        //获取上次上传日志文件的信息
                        String jsonData = uploadedList.getString(file.getAbsolutePath(), null);
                        long oldSize = new JSONObject(jsonData).getLong(LAST_SIZE_KEY);
                        //如果文件大小与上传过的日志文件大小一致，则代表文件无变化
                        if (file.length() == oldSize) {
                            canAdd = false;
                        }
                    }
                    if (canAdd) {
                        fileList.add(file);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
    }

    /**
     * 获取已上传日志文件的文件列表
     * 已上传日志文件的文件列表(key:日志文件的绝对路径 value:日志文件上传的信息json)
     * @param context   应用上下文
     * @return  已上传日志文件的文件列表
     */
    @SuppressLint("WrongConstant")
    private static SharedPreferences getUploadedPreferences(Context context) {
        // Keys are absolute log file paths, and values are JSON strings holding lastDate and
        // lastSize, written by zipAndUpload after a successful upload.
        return context.getSharedPreferences("uploadedLogFileList", 0x8000);
    }

    /**
     * 解析远程日志上传配置json数据
     * @param context    应用程序上下文
     * @param userInfo   用户信息
     *                    userName  用户名
     *                    mobile    手机号码
     * @param resp       远程日志上传json配置信息
     */
    private static void handleUploadConfig(Context context, Map userInfo, LogUploadResp resp) {
        // A missing or empty content list means there is no policy, so nothing is uploaded.
        if (resp.getData() == null || ListUtils.isEmpty(resp.getData().getContent())) {
            return;
        }
        Description description = null;
        for (ContentBean bean : resp.getData().getContent()) {
            // Only the first entry with code TIP01 and this fixed product name is used, even if a
            // later entry also matches.
            if ("TIP01".equals(bean.getCode()) && "\u5c0f\u6167App_Android".equals(bean.getProduct())) {
                description = GsonUtil.gsonToBean(bean.getDescription(), Description.class);
                break;
            }
        }
        //未找到匹配的配置或解析出错,不执行接下来的操作
        if (description == null) {
            return;
        }
        applyExclusions(context, userInfo, description);
    }

    /**
     * 删除已上传日志文件列表中超过过期天数的记录
     */
    private static void removeExpiredRecords(SharedPreferences uploadedList) {
        int gap;
        Map<String, ?> map = uploadedList.getAll();
        if (map == null || map.size() <= 0) {
            return;
        }
        boolean needRemove = false;
        SimpleDateFormat disFormat = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        SharedPreferences.Editor editor = uploadedList.edit();
        for (String key : map.keySet()) {
            // Values are read through String.valueOf, and any value that is not JSON with a
            // parsable lastDate is logged and left in place.
            String val = String.valueOf(map.get(key));
            try {
                JSONObject jsonObject = new JSONObject(val);
                String date = jsonObject.getString(LAST_DATE_KEY);
                //计算上次上传距离今天已经过了多少天
                gap = DateFormatUtil.getGapCount(disFormat.parse(date), now);
                // A record is dropped 60 or more days after its last upload: a lastDate 60 days
                // ago gives gap 60 and is removed, while one 59 days ago is kept.
                if (gap >= 60) {
                    editor.remove(key);
                    if (!needRemove) {
                        needRemove = true;
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
        // The editor is applied only when something was removed, so the preferences are not
        // rewritten without a change.
        if (needRemove) {
            editor.apply();
        }
    }


    /**
     * 根据策略内容进行上传日志
     * @param context   应用程序上下文
     * @param userInfo  用户信息
     * @param exclusion 日志上传策略数据
     */
    private static void uploadByExclusion(Context context, Map<String, String> userInfo, ExclusionBean exclusion) {
        // The policy must be switched on (case-insensitively) and must name at least one category.
        // "error" and "info" select the two log folders, and any other category name is ignored.
        if (!"on".equalsIgnoreCase(exclusion.getOnOff()) || TextUtils.isEmpty(exclusion.getUploadLogFilesCategories())) {
            return;
        }
        List<File> errorLogFiles = new ArrayList<>();
        List<File> infoLogFiles = new ArrayList<>();
        SharedPreferences uploadedList = getUploadedPreferences(context);
        for (String logType : exclusion.getUploadLogFilesCategories().split(",")) {
            if ("error".equalsIgnoreCase(logType)) {
                collectLogFiles(new File(FileUtil.getErrorLogPath(context)), exclusion, errorLogFiles, uploadedList);
            } else if ("info".equalsIgnoreCase(logType)) {
                collectLogFiles(new File(FileUtil.getInfoLogPath(context)), exclusion, infoLogFiles, uploadedList);
            }
        }
        //进行上传待上传的日志列表
        zipAndUpload(context, errorLogFiles, infoLogFiles, userInfo, false, uploadedList);

    }

    /**
     * 压缩并且提交上传待上传的日志列表
     * @param context        应用程序上下文
     * @param errorLogFiles  错误日志文件列表
     * @param infoLogFiles   一般日志文件列表
     * @param userInfo       用户信息
     * @param showResult     显示结果
     * @param uploadedList   已上传任务列表
     */
    private static void zipAndUpload(Context context, List<File> errorLogFiles,
                                     List<File> infoLogFiles, Map<String, String> userInfo,
                                     boolean showResult, final SharedPreferences uploadedList) {
        // Nothing is zipped when either list is null or both lists are empty.
        if (errorLogFiles == null || infoLogFiles == null
            || (errorLogFiles.size() <= 0 && infoLogFiles.size() <= 0)) {
            return;
        }
        // The millisecond timestamp keeps zip names distinct, and any existing file with the same
        // name is deleted first.
        String fileName = String.format("temp_%s.zip", System.currentTimeMillis());
        File zipFile = new File(context.getCacheDir(), fileName);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        ZipOutputStream zipOutput = null;
        try {
            zipOutput = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024));
            if (errorLogFiles.size() > 0) {
                // Error logs are zipped with "errorLog" and info logs with "log" as the third
                // argument of ZipUtils.zipFiles.
                ZipUtils.zipFiles(zipOutput, errorLogFiles, "errorLog");
            }
            if (infoLogFiles.size() > 0) {
                ZipUtils.zipFiles(zipOutput, infoLogFiles, "log");
            }
            // The stream is closed before posting so the archive is complete on disk, and setting
            // it to null keeps the catch block from closing it again.
            zipOutput.close();
            zipOutput = null;

            final boolean finalShowResult = showResult;

            LogUploader.postFileToServer(zipFile.getAbsolutePath(), true, false, userInfo, new ICallBack() {
                @Override
                public void onCallBack(int what, @Nullable String tips, @Nullable Object extra) {
                    // A what of 0 is the only success case handled. On any other value the zip is
                    // still deleted and records are still pruned, but nothing is recorded and no
                    // log file is removed.
                    if (what == 0) {   //成功
                        if (finalShowResult) {
                            ToastUtil.getInstance().showToast("\u65e5\u5fd7\u4e0a\u4f20\u6210\u529f");
                        }
                        String nowDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        List<File> allFiles = new ArrayList<>(errorLogFiles);
                        if (infoLogFiles.size() > 0) {
                            allFiles.addAll(infoLogFiles);
                        }
                        if (uploadedList != null) {
                            SharedPreferences.Editor editor = uploadedList.edit();
                            JSONObject jsonObject;
                            for (File file : allFiles) {
                                jsonObject = new JSONObject();
                                try {
                                    jsonObject.put(LAST_DATE_KEY, nowDate);
                                    // The length is read before the file may be deleted below, so
                                    // the record holds the size that was uploaded.
                                    jsonObject.put(LAST_SIZE_KEY, file.length());
                                } catch (Exception e) {
                                    LogUtils.e(TAG, e);
                                }

                                String fileName = file.getName();   //例如：20210112.txt
                                //删除非当前日期的日志文件
                                if (!fileName.contains(nowDate)) {
                                    file.delete();
                                }
                                editor.putString(file.getAbsolutePath(), jsonObject.toString());
                            }
                            editor.apply(); //异步
                        }
                    }
                    //删除压缩包
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    //删除过期的上传记录
                    if (uploadedList != null) {
                        removeExpiredRecords(uploadedList);
                    }
                }
            });
        } catch (Exception ex) {
            LogUtils.e(TAG, ex);
            // zipOutput is non-null only if the failure happened while the archive was being
            // written. In that case the stream is closed and the partial zip is deleted.
            if (zipOutput != null) {
                try {
                    zipOutput.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                }
                zipFile.delete();
            }
        }
    }

    /**
     * 立即上传日志文件
     * @param context   应用上下文
     * @param date      指定日期，格式为: yyyyMMdd  默认为：当前日期的日志文件
     * @param userInfo  用户信息
     * @param showResult  是否显示Toast
     */
    public static void uploadLogFileByNow(Context context, String date,
                                          Map<String, String> userInfo, boolean showResult) {
        // An empty date means today, formatted as yyyyMMdd to match log file names such as
        // 20210112.txt.
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        }

        File errorRootFile = new File(FileUtil.getErrorLogPath(context));
        File infoRootFile = new File(FileUtil.getInfoLogPath(context));

        // Only the single file named <date>.txt in each folder is taken, without the policy's date
        // window or the already-uploaded size check.
        File errorFile = new File(errorRootFile, date + ".txt");
        List<File> errorLogFiles = new ArrayList<>();
        if (errorFile.exists()) {
            errorLogFiles.add(errorFile);
        }
        File infoFile = new File(infoRootFile, date + ".txt");
        List<File> infoLogFiles = new ArrayList<>();
        if (infoFile.exists()) {
            infoLogFiles.add(infoFile);
        }
        //进行上传待上传的日志列表
        zipAndUpload(context, errorLogFiles, infoLogFiles, userInfo, showResult, null);
    }


}
