/*
 * Shows a burn-after-reading image message. A cover picture is shown first, and a long press or
 * showRealFireImage reveals the real image, loading it from its local path or downloading it
 * first. Revealing starts a once-per-second countdown on an IO scheduler, and when the count
 * reaches the fire time the image is destroyed. Destruction can also come from the back button,
 * exit() or onStop once counting has begun. It zeroes fireTime and elapsedSeconds, writes
 * fire_time into the stored chat history, deletes the local file and shows the destroyed picture
 * on the UI thread. Show requests made before onViewCreated are kept in pendingShow and replayed
 * there.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.IMImageFireContent;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create it through newInstance, which sets the click and finish listeners as plain fields and
 * puts the content into the arguments bundle that onCreateView reads back.
 */
public class FireImageFragment extends Fragment {
    private final static String TAG = FireImageFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the serializable IMImageFireContent.
     */
    final static String ARG_IMAGE_CONTENT = "imageContent";
    PhotoView imageView;

    /**
     * Assigned in initView; runs refreshTask off the main thread, which is why every view update
     * from a tick goes through runOnUiThread.
     */
    private Scheduler ioScheduler;//use for scheduling
    /**
     * Called from onDestroyFinished once the destroyed picture is shown.
     */
    private AbstractChatActivity.FragmentFinishListener finishListener;
    ProgressBar loadingBar;
    /**
     * Image from history, it's content maybe locally or download from cloud server
     */
    private IMImageFireContent fireContent;
    private View toolbar;
    private TextView titleView;
    private String pendingTitle;
    private boolean pendingShow;
    /**
     * 用来展示阅读特效背景
     */
    private PhotoView bgImageView;
    /**
     * 用来展示对话框内容的层
     */
    RelativeLayout rootLayout;


    //seconds after entry scan
    int elapsedSeconds = 0;
    /**
     * Seconds as a decimal string, parsed again on each use; destroyImage sets it to "0" to mark
     * the image as burned, and exit, onStop and the tap handlers treat a blank value as having no
     * countdown.
     */
    private String fireTime;//焚烧时间s
    /**
     * 图片点击响应
     */
    View.OnClickListener imageClickListener;
    /**
     * Holds the countdown subscription; clear() in onStop and onDestroyFinished stops the ticks
     * and leaves countdownDisposable disposed, so a later reveal may schedule a new one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String pendingText;
    /**
     * Per-second tick body (onCountDownLoop), built in initView.
     */
    private Runnable refreshTask;
    private Disposable countdownDisposable;
    /**
     * Volatile flag set in onViewCreated; the public show methods check it to choose between
     * acting now and deferring through pendingShow.
     */
    private volatile boolean viewCreated = false;

    /**
     * 显示但不销毁
     */
    public void showRealFireImage() {
        // Before the view exists only pendingShow is set, and onViewCreated replays it as
        // showFireState, which shows the cover rather than the real image.
        if (viewCreated) {
            loadRealImage();
        } else {
            this.pendingShow = true;
        }
    }

    interface BackPressListener {
        void callback();
    }


    public void exit(BackPressListener backPressListener) {
        // Leaves at once when there is no countdown, the image is already burned, or counting
        // never started; e.g. fireTime "10" with elapsedSeconds 3 asks for confirmation instead.
        if (StringUtils.isBlank(fireTime) || Integer.parseInt(fireTime) <= 0 || elapsedSeconds <= 0) {
            backPressListener.callback();
        } else {
            // Confirming burns the image before the caller's callback runs; cancelling leaves both
            // untouched.
            DialogAlertUtil.confirm(getContext(), R.string.hint_title, R.string.destroy_pic_hint, (dialog, which) -> onExitConfirmed(backPressListener, dialog, which));

        }
    }

    private void onExitConfirmed(BackPressListener backPressListener, DialogInterface dialog, int which) {
        destroyImage();
        backPressListener.callback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Assumes the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        IMImageFireContent fireImageContent = (IMImageFireContent) getArguments().getSerializable(
                ARG_IMAGE_CONTENT);

        return initView(inflater, fireImageContent);
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
        // Window flags are only touched while the activity is still alive.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Shares the fragment monitor with destroyImage and onCountDownLoop, so a tick on the IO
        // thread cannot change the state between this check and the destruction.
        synchronized (this) {
            // elapsedSeconds > 0 means the real image was revealed and counting began; stopping
            // then burns it, while an unrevealed image survives the stop.
            if (StringUtils.isNotBlank(fireTime) && Integer.parseInt(fireTime) > 0 && elapsedSeconds > 0) {
                //发送焚烧阅后即焚销毁提示
                ToastUtils.showShort(R.string.fire_pic_destroy);
                destroyImage();//停止时走，如果已经开始焚烧，直接销毁
            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Blocks screenshots again when the screen returns while this image is still shown; a
        // viewer the user has closed leaves the chat window as it is.
        if (getView() != null && getView().isShown() && getActivity() != null
                && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private synchronized void destroyImage() {
        // Makes destruction run once: the countdown, onStop and both confirm dialogs can all reach
        // here, and later calls return early.
        if ("0".equals(fireTime)) {
            return;
        }
        this.elapsedSeconds = 0;//置零
        fireTime = "0";//标识已经焚烧完成
        fireContent.setFireTime(fireTime);
        //如果已绑定了chatHistory就更新它的焚烧时间为0
        requireActivity().runOnUiThread(this::showDestroyedTitle);
        // chatHistoryId is present when the image was opened from stored history, so the stored
        // record must also show it as burned.
        if (fireContent.chatHistoryId != null) {
            //如果是从历史打开了
            ChatHistory chatHistoryByHistoryId = IMChatDataDao.getInstance().getChatHistoryByHistoryId(fireContent.chatHistoryId);
            final String extendData = chatHistoryByHistoryId.getExtendData();
            try {
                // Writes "0" under data.fire_time in the stored extend data; without a data object
                // the JSON is saved back unchanged, and after a parse error the record is still
                // updated with its old extend data.
                JSONObject json = new JSONObject(extendData);
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    data.put("fire_time", fireTime);
                }
                chatHistoryByHistoryId.setExtendData(json.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            IMChatDataDao.getInstance().updateChatHistory(chatHistoryByHistoryId);

        }
        //delete the local file
        deleteLocalFile(fireContent);
        //焚烧完成的界面显示
        requireActivity().runOnUiThread(this::onDestroyFinished);

    }

    /**
     * load local image into ImageView
     *
     * @param autoTrigger auto trigger flag
     */
    private void loadLocalImage(boolean autoTrigger) {
        Context context = getContext();
        if (context != null) {
            // Takes the path from fireContent, not from the file the download callback passes in.
            Glide.with(context).load(fireContent.getLocalPath())
                    .placeholder(R.drawable.read_fire)
                    .error(R.drawable.read_fire)
                    .into(imageView);
            if (autoTrigger) {
                //自动触发修改title文字消息
                if (countdownDisposable == null || countdownDisposable.isDisposed()) {
                    // Zero initial delay gives a tick at once and then every 1000 ms; with
                    // fireTime "5", ticks at 0–4 s count elapsedSeconds up to 5 and the tick at 5
                    // s destroys.
                    countdownDisposable = ioScheduler.schedulePeriodicallyDirect(refreshTask, 0
                            , 1000, TimeUnit.MILLISECONDS);
                    disposables.add(countdownDisposable);
                }
            }
        }

    }

    /**
     * The listeners are not kept in the bundle, so a fragment rebuilt by the system from its
     * arguments alone has neither.
     */
    public static FireImageFragment newInstance(IMImageFireContent fireImageContent,
                                                View.OnClickListener imageClickListener, AbstractChatActivity.FragmentFinishListener fragmentFinishListener) {
        FireImageFragment fragment = new FireImageFragment();
        fragment.imageClickListener = imageClickListener;
        fragment.finishListener = fragmentFinishListener;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_IMAGE_CONTENT, fireImageContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * download fire image
     *
     * @param fireImageContent image content from server
     */
    private void downloadImage(IMImageFireContent fireImageContent, boolean autoTrigger) {
        if (fireImageContent == null) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        // The callback treats code 0 as success and anything else as failure.
        fireImageContent.downloadFireImage((code, message, localFile) -> onDownloaded(autoTrigger, code, message, localFile));
    }

    private void setImageVisibility(boolean realImageVisible, boolean bgImageVisible) {
        imageView.setVisibility(realImageVisible ? View.VISIBLE : View.GONE);
        bgImageView.setVisibility(bgImageVisible ? View.VISIBLE : View.GONE);
    }

    private RelativeLayout initView(LayoutInflater inflater, IMImageFireContent fireImageContent) {
        // Inflated without a parent; the root is returned to the fragment manager as this
        // fragment's view.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_fireimg_layout, null, false);
        imageView = rootLayout.findViewById(R.id.fragment_chat_image);
        bgImageView = rootLayout.findViewById(R.id.fragment_bg_image);

        loadingBar = rootLayout.findViewById(R.id.pb_loading);
        toolbar = rootLayout.findViewById(R.id.toolbar);
        titleView = rootLayout.findViewById(R.id.tvTitle);
        // Toolbar, status bar and navigation bar take their colours from the current skin.
        String mainColor = SkinService.getSkinEntity().getTitleBarColor();
        toolbar.setBackgroundColor(CommonUtils.parseColor(mainColor));
        toolbar.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        //下面是设置状态栏。
        ImmersionBar.with(this)
                .titleBarMarginTop(rootLayout.findViewById(R.id.toolbarContainer))
                .navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f)
                .statusBarColor(mainColor)
                .init();

        fireContent = fireImageContent;
        fireTime = fireImageContent.getFireTime();
        // A local file is decoded into a bitmap right here on the calling thread; otherwise a
        // download starts with autoTrigger false, so it does not start the countdown.
        if (StringUtils.isNotBlank(fireImageContent.getLocalPath())) {
            //local file exist
            if (getContext() != null) {
                Glide.with(getContext()).load(BitmapFactory.decodeFile(fireImageContent.getLocalPath()))
                        .placeholder(R.drawable.read_fire)
                        .error(R.drawable.read_fire)
                        .into(imageView);
            }

        } else {
            //local file not exist,need to be download
            downloadImage(fireImageContent, false);
        }


        // Blocks screenshots of the window while this fragment is shown.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            //漏截屏保护
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The title shows the full fire time in seconds until the first tick replaces it with the
        // remaining count.
        String pendingTitleNonNull = getString(R.string.fire_pic_longsee_hint, Integer.parseInt(fireTime));
        titleView.setText(pendingTitleNonNull);
        rootLayout.findViewById(R.id.llBack).setOnClickListener(createBackClickListener());

        imageView.setOnClickListener(view -> onImageTap(view));
        bgImageView.setOnClickListener(view -> onBgImageTap(view));
        ioScheduler = ThreadExecutorUtil.getInstance().getIoPoolScheduler();
        refreshTask = () -> onCountDownLoop();
        return rootLayout;
    }

    /**
     * display fire or destroy state<br/>
     * </br>
     * <b>Note:must the initView method has been complete!!!</b>,<br>
     * in other words,it should show after the fragment view created.<br/>
     * if user click this image message again,it will show the fire state immediately.
     */
    public void showFireImg() {
        if (viewCreated) {
            showFireState();
        } else {
            //保存pending操作
            this.pendingShow = true;
        }


    }

    private void showFireState() {
        if (getArguments() == null) return;

        // A positive fire time shows the cover with a long-press reveal; zero or below shows the
        // destroyed picture.
        if (fireContent != null && StringUtils.isNotBlank(fireTime)) {
            if (Integer.parseInt(fireTime) > 0) {
                //如果焚烧还为完成，显示阅后即焚基本信息
                setImageVisibility(false, true);
                if (getContext() != null)
                    bgImageView.setImageResource(R.drawable.read_fire);
                // A long press reveals the real image without burning it at once; the countdown it
                // starts does the burning.
                bgImageView.setOnLongClickListener(createLongClickListener());
            } else {
                //正在焚烧或已经焚烧
                setImageVisibility(false, true);
                if (getContext() != null)
                    Glide.with(getContext()).load(R.drawable.read_destroy).into(bgImageView);
            }

        }

    }

    /**
     * Nothing is revealed once fireTime is "0", so a burned image cannot be shown again.
     */
    private void loadRealImage() {
        if (fireContent == null) {
            return;
        }
        boolean hasReadFlag = StringUtils.isNotBlank(fireTime);
        if (hasReadFlag && Integer.parseInt(fireTime) != 0) {
            this.setImageVisibility(true, false);
            if (StringUtils.isBlank(fireContent.getLocalPath())) {
                // autoTrigger true makes onDownloaded start the countdown, but only after a
                // successful download; a failed one leaves counting off.
                downloadImage(fireContent, true);
            } else {
                Glide.with(requireContext()).load(fireContent.getLocalPath())
                        .placeholder(R.drawable.read_fire)
                        .error(R.drawable.read_fire).into(imageView);
                if (countdownDisposable == null || countdownDisposable.isDisposed()) {
                    countdownDisposable = ioScheduler.schedulePeriodicallyDirect(refreshTask, 0
                            , 1000, TimeUnit.MILLISECONDS);
                    disposables.add(countdownDisposable);
                }
            }
        }

    }


    private void onDownloaded(boolean autoTrigger, int code, String message, File localFile) {
        // Both branches hide the progress bar; only code 0 goes on to load the image.
        if (code == 0) {
            loadingBar.setVisibility(View.GONE);
            loadLocalImage(autoTrigger);
        } else {
            loadingBar.setVisibility(View.GONE);
            ToastUtils.showShort(R.string.fire_pic_getfailed);
            Log.e(TAG, message);
        }
    }

    private void deleteLocalFile(IMImageFireContent fireImageContent) {
        if (StringUtils.isBlank(fireImageContent.getLocalPath())) {
            return;
        }
        File file = new File(fireImageContent.getLocalPath());
        if (!file.exists()) {
            return;
        }
        // The result of delete() is ignored; if it fails the file stays on disk.
        file.delete();
    }

    /**
     * 图片点击
     *
     * @param v imageview click view
     */
    private void onBgImageTap(View v) {
        // Taps are ignored while the fire time is still positive and are forwarded only after
        // burning sets it to "0".
        if (StringUtils.isNotBlank(fireTime) && Integer.parseInt(fireTime) > 0) {
            //注销点击
        } else if (imageClickListener != null) {
            imageClickListener.onClick(v);
        } else {
            Log.e(TAG, "imageClickListener not found!");
        }
    }

    private void onImageTap(View v) {

        if (StringUtils.isNotBlank(fireTime) && Integer.parseInt(fireTime) > 0) {
            //注销点击
        } else if (imageClickListener != null) {
            imageClickListener.onClick(v);
        } else {
            Log.e(TAG, "imageClickListener not found!");
        }

    }

    /**
     * 焚烧完成后隐藏真实图片显示焚烧图片
     */
    private void onDestroyFinished() {
        // Runs on the UI thread, posted from destroyImage.
        this.setImageVisibility(false, true);
        Glide.with(getActivity()).load(R.drawable.read_destroy).into(bgImageView);
        // Stops the periodic tick so the task does not keep running after destruction.
        disposables.clear();
        if (finishListener != null) {
            finishListener.callFinish();
        }
    }

    private void showDestroyedTitle() {
        titleView.setText(getString(R.string.fire_pic_destroy));
    }

    /**
     * 计时回调
     */
    private synchronized void onCountDownLoop() {
        // Runs on the IO thread under the fragment monitor; e.g. with fireTime "3", ticks raise
        // elapsedSeconds to 1, 2 and 3, and the fourth tick destroys.
        if (elapsedSeconds >= Integer.parseInt(fireTime)) {
            destroyImage();
        } else {
            startCountdown();
        }
    }

    /**
     * counter after the message entry scanner,display the remaining scan seconds
     */
    private void startCountdown() {
        // Counting up before the subtraction makes the first tick show fireTime - 1.
        this.elapsedSeconds++;
        final int remains = Integer.parseInt(fireTime) - elapsedSeconds;
        requireActivity().runOnUiThread(() -> showCountdownText(remains));

    }

    /**
     * Returning true consumes the long press so no click follows it.
     */
    private boolean onLongClickReveal(View v) {
        //显示真实图片://不销毁
        loadRealImage();
        return true;
    }

    private View.OnClickListener createBackClickListener() {
        return v -> onFireImageClick(v);
    }

    private void showCountdownText(final int remains) {
        titleView.setText(getString(R.string.fire_pic_destroy_hint, remains));
    }

    private void onFireImageClick(View v) {
        if (StringUtils.isBlank(fireTime)) {
            return;
        }
        // Holds the seconds left, fireTime minus elapsedSeconds.
        final int scannedSeconds = Integer.parseInt(fireTime) - elapsedSeconds;
        // Zero or less means burned or time used up, and equal to fireTime means counting never
        // began; both leave without a dialog. E.g. fireTime 10 and elapsed 3 give 7, which asks
        // first.
        if (scannedSeconds <= 0 || scannedSeconds == Integer.parseInt(fireTime)) {
            if (imageClickListener != null) {
                imageClickListener.onClick(v);
            } else {
                Log.e(TAG, "imageClickListener not found!");
            }
        } else {
            // Confirming burns the image and then forwards the click; cancelling keeps it on
            // screen.
            DialogAlertUtil.confirm(getContext(), R.string.hint_title, R.string.destroy_pic_hint, (dialog, which) -> onDestroyConfirmed(v, dialog, which));

        }

    }

    private void onDestroyConfirmed(View v, DialogInterface dialog, int which) {
        destroyImage();
        if (imageClickListener != null) {
            imageClickListener.onClick(v);
        } else {
            Log.e(TAG, "imageClickListener not found!");
        }
    }

    private View.OnLongClickListener createLongClickListener() {
        return this::onLongClickReveal;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the pending replay so later show calls act at once.
        viewCreated = true;
        if (pendingShow) {
            showFireState();
        }
    }
}
