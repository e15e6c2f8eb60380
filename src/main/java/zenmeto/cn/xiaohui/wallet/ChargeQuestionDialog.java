/*
 * Bottom, full-screen dialog for reporting a problem with a payment order. show loads the order's
 * latest feedback from the server to prefill the description and photo grid. Grid cells open an
 * image picker or remove photos, and the OK button uploads the description with the photos as
 * multipart parts. The paths list is shared with PhotoAdapter and ends with an "addPic"
 * placeholder cell while there is room, so changes to it are followed by an adapter refresh.
 * submit shows the activity's loading dialog, the upload callbacks hide it, and network
 * subscriptions go into the activity's compositeDisposable.
 */
package zenmeto.cn.xiaohui.wallet;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import okhttp3.MultipartBody;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.adapter.PhotoAdapter;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.filepicker.Utils;
import zenmeto.cn.xiaohui.matisse.Matisse;
import zenmeto.cn.xiaohui.matisse.MimeType;
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.MyImageEngine;
import zenmeto.com.xhbizlib.model.LastFeedbackPojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;

public class ChargeQuestionDialog implements View.OnClickListener , IOnItemClick {
    private LastFeedbackPojo lastFeedback;
    private BaseNeedLoginBizActivity activity;
    /**
     * Placeholder entry in paths that stands for the add-photo cell; several methods write the
     * literal "addPic", which has the same text, so the two must stay equal.
     */
    public static final String ADD_PIC_TAG = "addPic";
    /**
     * Request code passed to the picker's forResult, so the picked images come back under this
     * code.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 23;
    private Dialog dialog;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private TextView orderIdView;
    private TextView orderStatusView;
    private EditText descriptionEdit;

    /**
     * The same list object is handed to PhotoAdapter, so edits here show after
     * notifyDataSetChanged or setList.
     */
    private List<String> paths = new ArrayList<>();
    private List<String> pendingPaths = new ArrayList<>();
    private int selectedCount = 0;
    /**
     * Only limits the picker: it subtracts the current size of paths, placeholder included.
     */
    private int maxPhotos = 10;
    private String orderId;
    /**
     * These keys are the form field names used by both the feedback upload and the latest-feedback
     * request.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_DESCRIPTION = "description";

    private ChatServerDataSourceImpl dataSource = new ChatServerDataSourceImpl();


    /**
     * The dialog and its views are built at once, so show, addPaths and setAnimate can be called
     * right after construction.
     */
    public ChargeQuestionDialog(BaseNeedLoginBizActivity context) {
        this.activity = context;
        initDialog();
    }


    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Example: 3 photos plus the placeholder make 4 entries, so the picker allows 10 - 4 = 6 more;
     * camera capture is on and saves through the given file provider authority.
     */
    private void openImagePicker() {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(maxPhotos - paths.size())
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true,"zenmeto.cn.xiaohui.fileprovider"))
                .imageEngine(new MyImageEngine())
                .forResult(REQUEST_CODE_PICK_IMAGE);

    }

    /**
     * The trimmed description is required; when it is empty, a toast is shown and nothing is sent,
     * and the loading dialog is not shown.
     */
    private void submit() {
        if (TextUtils.isEmpty(descriptionEdit.getText().toString().trim())){
            ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.description_cant_be_null));
            return ;
        }
        activity.showLoadingDialog();
        HashMap<String,String>params = new HashMap<>();
        params.put(KEY_TOKEN,UserService.getInstance().getCurrentUserToken());
        params.put(KEY_ORDER_ID,orderId);
        params.put(KEY_DESCRIPTION,descriptionEdit.getText().toString().trim());
        List<MultipartBody.Part>parts = new ArrayList<>();
       // Any entry, even only the placeholder, takes this branch; buildPartList skips the
       // placeholder, so the part list can still come out empty.
       if (paths!= null && paths.size() > 0){
           prepareAttachments().
            subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(p -> submitAfterPrepare(params,p), throwable -> onUploadError(throwable));
        }else {
           // With no paths, the form is sent with an empty part list.
           uploadFeedback(params, parts);

       }

    }

    /**
     * Reads from the network only and writes no cache; the library's error toast is off because
     * onUploadError shows its own message.
     */
    private void uploadFeedback(HashMap<String, String> params, List<MultipartBody.Part> parts) {
        activity.compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(activity)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .load(dataSource.getInstance().postFeedBack(Utils.getRequestBodyMap(params),parts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(param -> onUploadSuccess(param),throwable ->  onUploadError(throwable)));
    }

    /**
     * Wrapping buildPartList in map defers it until subscription, so it runs on the io scheduler
     * chosen in submit, because it blocks on image downloads.
     */
    private Observable<List<MultipartBody.Part>> prepareAttachments() {
        return Observable.just(1).map(param -> buildPartList(param));
    }

    /**
     * Resets paths to only the placeholder and builds a 3-column grid.
     */
    private void setupRecyclerView() {
        if (!paths.isEmpty()){
            paths.clear();
        }
        paths.add("addPic");

        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        photoAdapter = new PhotoAdapter(activity,paths,this);
        recyclerView.setAdapter(photoAdapter);

        // Adds 10dp above, below and to the right of every cell; there is no left offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = DisplayUtil.dp2px(activity, 10.0F);
                outRect.bottom = DisplayUtil.dp2px(activity, 10.0F);
                outRect.right = DisplayUtil.dp2px(activity, 10.0F);
            }
        });
    }

    /**
     * The dialog sits at the bottom and fills the screen, and a touch outside does not close it,
     * so only the close button or a successful upload dismisses it.
     */
    private void initDialog() {
        dialog = new Dialog(activity, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_charge_question);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        dialog.findViewById(R.id.filter_btn_ok).setOnClickListener(this);
        dialog.findViewById(R.id.filter_ll_close).setOnClickListener(this);

        recyclerView = dialog.findViewById(R.id.recyclerView);
        orderIdView = dialog.findViewById(R.id.payment_order_id_tv);
        orderStatusView = dialog.findViewById(R.id.payment_order_status);
        descriptionEdit = dialog.findViewById(R.id.question_edittext);
        setupRecyclerView();


    }

    /**
     * Runs on the main thread after the attachments are built; the upload itself is subscribed on
     * io again.
     */
    private void submitAfterPrepare(HashMap<String, String> params, List<MultipartBody.Part> parts) throws Exception {
        uploadFeedback(params, parts);
    }

    private void dismissAfterSuccess() {
        activity.dismissLoadingDialog();
        dismiss();
    }


    /**
     * The loading dialog is hidden only when the dialog is still showing; the success toast is
     * shown either way.
     */
    private void onUploadSuccess(Object param) throws Exception {
        if (null != dialog && dialog.isShowing()) {
            // Posting to the view queues the dismissal after the current main-thread work.
            descriptionEdit.post(()-> dismissAfterSuccess());
        }
        ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.commit_success));
    }

    private void hideLoading() {
        activity.dismissLoadingDialog();
    }

    /**
     * As on success, the loading dialog is hidden only if this dialog is still showing.
     */
    private void onUploadError(Object param) throws Exception {
        ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.server_is_busy_try_layout));
        if (null != dialog && dialog.isShowing()) {
            descriptionEdit.post(()-> hideLoading());
        }
    }

    /**
     * Walks paths in order and skips the placeholder. A path starting with "http", such as a
     * prefilled attachment, is downloaded into a local file. Any other path is used as a local
     * file.
     */
    private List buildPartList(Integer param) throws Exception {
        List<File>files = new ArrayList<>();
        for (int i=0;i<paths.size();i++){
            String path = paths.get(i);
            if (!(ADD_PIC_TAG.equals(path))){
                // downloadOnly at 50dp by 50dp returns a Future, and get blocks this io thread
                // until the file is ready.
                if (path.startsWith("http")){
                    Future<File> future = Glide.with(activity.getApplicationContext())
                            .load(path)
                            .downloadOnly(DisplayUtil.dp2px(activity.getApplicationContext(), 50.0F),DisplayUtil.dp2px(activity.getApplicationContext(), 50.0F));
                    // A failed download is only logged, so that photo is left out and the upload
                    // goes on with the rest.
                    try {
                        File file = future.get();
                        files.add(file);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }else {
                    files.add(new File(path));
                }
            }
        }
        List<MultipartBody.Part>parts = Utils.filesToMultipartBodyParts(files);
        return parts;
    }

    /**
     * Errors while loading the previous feedback are dropped, leaving the form as it was.
     */
    private static void ignoreError(Object param) throws Exception {
    }



    private void onLastFeedbackLoaded(LastFeedbackPojo param) throws Exception {
        lastFeedback =  param;
        fillLastFeedback();
    }

    /**
     * Attachments replace the whole list; a placeholder is added only while fewer than 9 entries
     * remain. Example: 4 attachments give 5 entries, while 9 give no add cell.
     */
    private void fillLastFeedback() {
        if (lastFeedback!=null) {
            descriptionEdit.setText(lastFeedback.getDescription());
            if (null!= lastFeedback.getAttachments() && lastFeedback.getAttachments().length>0){
                paths.clear();
                for (String attachment : lastFeedback.getAttachments()){
                    paths.add(attachment);
                }
                if (paths.size()<9){
                    paths.add("addPic");
                }
                photoAdapter.setList(paths);
            }
        }
    }


    /**
     * Removes the placeholder first so it stays last. Example: 5 photos plus 3 picked make 8
     * entries, below 9, so the placeholder returns as the ninth. With 9 or more photos, no add
     * cell is shown.
     */
    public void addPaths(List<String> paths){
        this.paths.remove("addPic");
         this.paths.addAll(paths);
         if (this.paths.size()<9){
             this.paths.add("addPic");
         }
         photoAdapter.notifyDataSetChanged();
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_btn_ok:
                submit();
                break;
            case R.id.filter_ll_close:
                dismiss();
                break;
        }
    }

    /**
     * Removes the entry at position without checking flag. Example: 9 photos and no placeholder;
     * deleting one leaves 8, index 7 is a photo, so the add cell comes back.
     */
    @Override
    public void onItemClick(int position, int flag,Object extroParam) {
            paths.remove(position);
            if (paths.size() == 8 && !paths.get(7).equals("addPic") ){
                paths.add("addPic");
            }
            photoAdapter.notifyDataSetChanged();
    }

    /**
     * Every click that comes with a view opens the picker, whatever the position or flag.
     */
    @Override
    public void onItemClickWithView(int position, int flag, View view,Object extroParam) {
        openImagePicker();
    }

    @Override
    public void onCommentItemClick(View view, int flag, int position,MainMessageBean mainMessageBean, NoticeMessageBean messageCommentBean) {

    }



    /**
     * Passing true switches the window to no animation; false restores the slide from the bottom.
     */
    public void setAnimate(boolean notAnimate){
        Window window = dialog.getWindow();
        if (null != window) {
            window.setWindowAnimations(notAnimate?R.style.NoAnimationDialog:R.style.AnimBottom);
        }
    }
    /**
     * The order id is stored for submit before the request. The latest feedback for this token and
     * order is fetched, and its description and attachments are filled in when it arrives.
     */
    public void show(String orderIdStr , String orderStatus){
        this.orderId = orderIdStr;
        dialog.show();
        orderIdView.setText(orderIdStr);
        orderStatusView.setText(orderStatus);
        HashMap<String,Object>params = new HashMap<>();
        params.put(KEY_TOKEN,UserService.getInstance().getCurrentUserToken());
        params.put(KEY_ORDER_ID,orderId);
        activity.compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(activity)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .loadData(dataSource.getInstance().getLastestFeedback(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(pojo ->  onLastFeedbackLoaded(pojo ),ignore -> ignoreError(ignore)));
    }



}
