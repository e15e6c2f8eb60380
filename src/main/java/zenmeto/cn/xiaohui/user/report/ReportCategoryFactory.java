/*
 * Loads and submits user reports. getComplainList posts to the chat server with the current user's
 * token and hands the parsed complaint list to the caller. initCategory turns that list into
 * category rows, each with its sub-category rows. submitComplain either submits at once or first
 * uploads the attachments, copies the returned strings into the bean's files and then submits to
 * the wisdom server. The two ReportApi proxies are static and refreshed by getInstance, and the Rx
 * callbacks run on the Android main thread.
 */
package zenmeto.cn.xiaohui.user.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ReportComplainBean;
import zenmeto.cn.xiaohui.user.report.callback.ReportGetTypeListCallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;

public class ReportCategoryFactory{
    private static final String TAG = "ReportCategoryFactory";
    public static final String DATA_KEY = "data";
    public static final String LIST_KEY = "list";
    /**
     * The titles are resolved from string resources once, when the class is initialized.
     */
    private static final String HARASSMENT_TITLE = Cxt.getStr(R.string.report_harassment);
    private static final String ILLEGAL_TITLE = Cxt.getStr(R.string.report_illegal);
    private static final String DEFRAUD_TITLE = Cxt.getStr(R.string.report_defraud);
    private static final String TORT_TITLE = Cxt.getStr(R.string.report_tort);
    private static final String COUNTERFEIT_TITLE = Cxt.getStr(R.string.report_counterfeit);
    private static final String INCORRECT_VALUES_TITLE = Cxt.getStr(R.string.report_incorrect_values);
    private static final String JUVENILES_TITLE = Cxt.getStr(R.string.report_juveniles);
    private static final String OTHER_TITLE = Cxt.getStr(R.string.report_other);
    /**
     * Insertion-ordered map from each category title to its sub-titles, filled in the static block
     * below. The "other" category maps to an empty array.
     */
    private static final LinkedHashMap<String, String[]> titleGroups = new LinkedHashMap<>();
    /**
     * Created when the class loads; getInstance replaces both proxies on every call.
     */
    private static ReportApi reportApi = ReportApiService.getInstance().getReportApi();
    private static ReportApi wisdomReportApi = ReportApiService.getInstance().getWisdomReportApi();
    /**
     * Carries no instance state, so every instance behaves the same and relies on the static
     * proxies.
     */
    public static ReportCategoryFactory defaultInstance = new ReportCategoryFactory();

    static {
        titleGroups.put(HARASSMENT_TITLE, Cxt.getStrArray(R.array.report_harassment_group));
        titleGroups.put(ILLEGAL_TITLE, Cxt.getStrArray(R.array.report_illegal_group));
        titleGroups.put(DEFRAUD_TITLE, Cxt.getStrArray(R.array.report_defraud_group));
        titleGroups.put(TORT_TITLE, Cxt.getStrArray(R.array.report_tort_group));
        titleGroups.put(COUNTERFEIT_TITLE, Cxt.getStrArray(R.array.report_counterfeit_group));
        titleGroups.put(INCORRECT_VALUES_TITLE, Cxt.getStrArray(R.array.report_incorrect_values_group));
        titleGroups.put(JUVENILES_TITLE, Cxt.getStrArray(R.array.report_juveniles_group));
        titleGroups.put(OTHER_TITLE, new String[0]);
    }

    /**
     * Makes one sub-category row per child complaint, in list order, copying name, id and type and
     * tagging each with the parent's title. Expects a non-null list.
     */
    private static ArrayList<ReportCategoryBean.ReportSubCategoryBean> buildSubCategories(String parentTitle, List<ReportComplainBean> reportComplainBeanList) {
        ArrayList<ReportCategoryBean.ReportSubCategoryBean> beans = new ArrayList<>();

        for (ReportComplainBean reportComplainBean : reportComplainBeanList){
            ReportCategoryBean.ReportSubCategoryBean reportSubCategoryBean = new ReportCategoryBean.ReportSubCategoryBean();
            reportSubCategoryBean.setSelectionTitle(reportComplainBean.getName());
            reportSubCategoryBean.setId(reportComplainBean.getId());
            reportSubCategoryBean.setParentTitle(parentTitle);
            reportSubCategoryBean.setType(reportComplainBean.getType());
            beans.add(reportSubCategoryBean);
        }
        return beans;
    }

    /**
     * Expects the response to hold a data object whose list entry is a JSON string. That string is
     * parsed by Gson into ReportComplainBean objects and passed to the callback as is.
     */
    private void deliverComplainList(ReportGetTypeListCallBack callBack, JsonRestResponse response) {
        JSONObject data = response.optJSONObject(DATA_KEY);
        List<ReportComplainBean> list = GsonUtil.gsonToBean(data.optString(LIST_KEY), new TypeToken<List<ReportComplainBean>>(){}.getType());
        callBack.callBack(list);
    }

    /**
     * Passes on the response's code and message unchanged; the listener must not be null.
     */
    private static void notifyFailure(BizFailListener callBack, JsonRestResponse response) {
        callBack.callback(response.code(), response.message());
    }

    /**
     * Rebuilds both proxies before returning the shared instance, so later calls use whatever the
     * generator builds now.
     */
    public static ReportCategoryFactory getInstance(){
        reportApi = ReportApiService.getInstance().getReportApi();
        wisdomReportApi = ReportApiService.getInstance().getWisdomReportApi();
        return defaultInstance;
    }

    /**
     * Wraps each returned string in a FileObject, keeping order, then submits. For example, two
     * uploaded images give two strings, which become two FileObjects in the same order.
     */
    private void uploadThenSubmit(ReportSubmitBean reportSubmitBean, Context context, List<MultipartBody.Part> attachments, BizIgnoreResultListener successCallback, BizFailListener failCallback, ArrayList<String> strings) {
        ArrayList<ReportSubmitBean.FileObject> fileObjects = new ArrayList<>();
        for (String url : strings){
            ReportSubmitBean.FileObject fileObject = new ReportSubmitBean.FileObject();
            fileObject.filePath = url;
            fileObjects.add(fileObject);
        }

        // Replaces any file list the bean already had.
        reportSubmitBean.files = fileObjects;
        submitReport(context, reportSubmitBean, attachments, successCallback, failCallback);
    }

    /**
     * Null-tolerant failure forwarder used for upload errors.
     */
    private static void notifyFailureIfSet(BizFailListener failCallback, int code, String msg) {
        if (failCallback != null){
            failCallback.callback(code, msg);
        }
    }

    /**
     * Never returns null: a null input gives an empty list. Indexes count from 0 in list order, so
     * three complaints become rows with indexes 0, 1 and 2. Each row's children come from the
     * complaint's own children list.
     */
    public static List<AbstractReportCategoryBean> initCategory(List<ReportComplainBean> complainList){
        ArrayList<AbstractReportCategoryBean> categoryBeans = new ArrayList<>();
        if (complainList == null){
            return categoryBeans ;
        }
        int i = 0;
        for (ReportComplainBean reportComplainBean : complainList){
            ReportCategoryBean reportCategoryBean = new ReportCategoryBean();
            reportCategoryBean.setIndex(i);
            reportCategoryBean.setSelectionTitle(reportComplainBean.getName());
            reportCategoryBean.setId(reportComplainBean.getId());
            reportCategoryBean.setType(reportComplainBean.getType());
            reportCategoryBean.setSubSelectionBeans(buildSubCategories(reportComplainBean.getName(), reportComplainBean.getChildren()));
            i++;
            categoryBeans.add(reportCategoryBean);
        }
        return categoryBeans;
    }

    /**
     * Posts the bean as a JSON body to the wisdom server with the enhancer's error toast turned
     * off. The request runs on the io scheduler and the result is delivered on the main thread.
     * Either callback may be null.
     */
    private void submitReport(Context context, ReportSubmitBean reportSubmitBean, List<MultipartBody.Part> attachments, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        RxRetrofitEnhancer.Builder.newBuilder(context).errorToastShown(false).build()
                .load(wisdomReportApi.submit(reportSubmitBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BasePojo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull BasePojo basePojo) {
                        // Success carries no data; the returned BasePojo is not inspected.
                        if (successCallback != null){
                            successCallback.callback();
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String msg) {
                        if (failCallback != null){
                            failCallback.callback(code, msg);
                        }
                    }
                });
    }

    /**
     * Posts to the complaint list path through ChatServerRequest rather than ReportApi, sending
     * the current user's token as a parameter. bizFailListener must be non-null, because the
     * failure path calls it directly.
     */
    public void getComplainList(ReportGetTypeListCallBack callBack, BizFailListener bizFailListener){
        ChatServerRequest.build().url("/business/complain/list")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .success((JsonRestResponse response) -> deliverComplainList(callBack, response))
                .fail(response -> notifyFailure(bizFailListener, response))
                .post();
    }

    public void submitComplain(Context context, ReportSubmitBean reportSubmitBean, List<MultipartBody.Part> attachments, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        // attachments must be non-null. An empty list skips the upload and submits the bean with
        // whatever files it already holds.
        if (attachments.isEmpty()){
            submitReport(context, reportSubmitBean, attachments, successCallback, failCallback);
        }else {
            // The submit starts only after the upload succeeds. An upload failure reaches
            // failCallback, and nothing is submitted.
            uploadReportPic(context, attachments,  strings ->
                    uploadThenSubmit(reportSubmitBean, context, attachments, successCallback, failCallback, strings),
                    (code, msg) -> notifyFailureIfSet(failCallback, code, msg));
        }
    }

    /**
     * loadData unwraps the BaseDataPojo and delivers only its list of strings. Upload runs on the
     * io scheduler and callbacks run on the main thread.
     */
    public void uploadReportPic(Context context, List<MultipartBody.Part> params, BizResultListener<ArrayList<String>> successCallback, BizFailListener failCallback) {
        RxRetrofitEnhancer.Builder.newBuilder(context).errorToastShown(false).build()
                .loadData(wisdomReportApi.uploadPic(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ArrayList<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull ArrayList<String> baseDataPojo) {
                        if (successCallback != null){
                            successCallback.callback(baseDataPojo);
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String msg) {
                        if (failCallback != null){
                            failCallback.callback(code, msg);
                        }
                    }
                });
    }
}
