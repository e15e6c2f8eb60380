/*
 * Builds and shows the popups and dialogs of the to-do feature: a three-column tab list, an alarm
 * notice that loads one item, the add/edit form, a long-press message menu, and item detail
 * sheets. One shared instance keeps state across these calls: the tab list and its tag adapter,
 * the alarm time, a cleared flag and the last context, so a new showing of the add form resets
 * some of this state. The add/edit form fills itself, then fetches tabs from UpcomingService and
 * refills the shared list in place. The save button then validates the input, joins the checked
 * tab ids and calls UpcomingService to add or edit. Date, image and tag handlers write to the same
 * fields that the save step reads.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.dialog.LabelInputDialog;
import zenmeto.cn.xiaohui.upcoming.widget.BaseDatePicker;
import zenmeto.cn.xiaohui.upcoming.widget.UpcomingDatePicker;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.AbstractTagAdapter;
import zenmeto.cn.xiaohui.widget.CountEditText;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;
import zenmeto.cn.xiaohui.widget.FlowLayout;
import zenmeto.cn.xiaohui.widget.TagFlowLayout;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.router.IUpcomingPops;

public class UpcomingPops implements IUpcomingPops {
    /**
     * Backing list of the add form's tag adapter; each bean's checked flag is the selection that
     * saving reads. It is refilled in place by refreshTabs, and tab clicks, deletes and additions
     * change it directly.
     */
    private List<UpcomingTabBean> tabs = new ArrayList<>();
    /**
     * Shared tag adapter: showAddPop and showDetailPopup each replace it, and onTabAdded notifies
     * whichever one was built last.
     */
    private AbstractTagAdapter<UpcomingTabBean> adapter;
    /**
     * The three popup fields are reused across showings; each show replaces their content view
     * with a freshly inflated layout.
     */
    private PopupWindow addPopup = new PopupWindow();
    private PopupWindow nullDetailPopup = new PopupWindow();
    private PopupWindow detailPopup = new PopupWindow();
    /**
     * Last context passed to showNotifyPop or showAddPop; the add form's tag views, its long-press
     * delete dialog and the date long-press dialog inflate or alert with it.
     */
    private Context context;
    /**
     * Created eagerly once, so every caller of getInstance shares the fields below.
     */
    private static UpcomingPops instance = new UpcomingPops();
    /**
     * Alarm timestamp in milliseconds for the form being edited; 0 means no alarm. It is set from
     * the edited item, by the date picker, or reset to 0, and sent as-is on save.
     */
    long alarmTime;
    private TagFlowLayout tagLayout;
    /**
     * Set only by the image delete button and reset on each showAddPop. When true, saving sends
     * flag 1 on edit, and on add drops both image urls and sends mode 1.
     */
    private boolean alarmCleared;

    /**
     * Receives the view id of the clicked menu entry (delete, add-to-do or forward) from
     * showLongClickPop.
     */
    interface CallBackListener {
        void call(int result);
    }

    /**
     * Returns the single shared instance; no lazy creation or locking is involved.
     */
    public static UpcomingPops getInstance() {
        return instance;
    }

    /**
     * Builds a new popup on each call, so earlier tab popups are left as they are; the list is
     * handed to the adapter before the popup is shown.
     */
    public void showTabPop(Context context, View v, List<UpcomingTabBean> upcomingTabBeanList) {

        // Focusable so the popup takes key events and a back press can close it.
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setFocusable(true);

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_oneupcoming_tablist, null, false);
        RecyclerView rvTablist = inflate.findViewById(R.id.rv_tablist);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        LinearLayout liNull = inflate.findViewById(R.id.li_null);

        // Despite the variable name this is a grid with three columns per row.
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(context, 3);
        rvTablist.setLayoutManager(linearLayoutManager1);
        UpcomingTabAdapter adapter = new UpcomingTabAdapter();
        rvTablist.setAdapter(adapter);
        adapter.setList(upcomingTabBeanList);
        adapter.notifyDataSetChanged();

        // The cancel text and the empty area around the list both just close this popup if it is
        // still showing.
        tvCancel.setOnClickListener(cancel -> dismissWindow(popupWindow, cancel));

        liNull.setOnClickListener(cancel -> dismissWindowOnClick(popupWindow, cancel));

        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions, so one is set together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored to the bottom of the window that holds v, at full width and content height.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The clicked view is not used; the isShowing check makes a repeated tap harmless.
     */
    private static void dismissWindowOnClick(PopupWindow popupWindow, View cancel) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private static void dismissWindow(PopupWindow popupWindow, View cancel) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the dialog at once with empty fields, then fills text and time from the fetched item
     * when the service answers.
     */
    public void showNotifyPop(Context context, String upcomingId) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.upcoming_notify_pop, null, false);
        builder.setView(inflate);

        TextView content = inflate.findViewById(R.id.tv_content);
        TextView tvTime = inflate.findViewById(R.id.tv_time);
        TextView tvGotIt = inflate.findViewById(R.id.tv_gotit);
        TextView tvToUpcoming = inflate.findViewById(R.id.tv_toUpcoming);

        // The dialog is shown before the request, so the success callback writes into views that
        // are already on screen.
        final AlertDialog dialog = builder.create();

        dialog.show();

        User currentUser = UserService.getInstance().getCurrentUser();
        // With a blank id nothing is fetched: the content stays empty and the time row is hidden.
        if (StringUtils.isBlank(upcomingId)) {
            content.setText("");
            tvTime.setVisibility(View.GONE);
        } else {
            // The chat server id is turned into a String by concatenation; the request also needs
            // the current user's IM user, so a logged-in user is assumed.
            UpcomingService.getInstance().getOneUpcoming(currentUser.getChatServerId() + "", upcomingId, currentUser.getImUser(), upcomingBean -> {
                content.setText(upcomingBean.getContent());
                tvTime.setText(StringUtils.longToDateStr(upcomingBean.getAlarmTime()));
            }, this::showToast);
        }

        // "Got it" only closes the dialog, while the second button also opens the to-do screen.
        tvGotIt.setOnClickListener(dismiss -> dismissDialog(dialog, dismiss));

        tvToUpcoming.setOnClickListener(toUpcoming -> dismissDialogAndOpenUpcoming(dialog, toUpcoming));
    }

    /**
     * Shared failure handler: the error code is ignored and only the message is shown.
     */
    private void showToast(int code, String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Closes the dialog first, then navigates through the ARouter path to the to-do screen.
     */
    private static void dismissDialogAndOpenUpcoming(AlertDialog dialog, View toUpcoming) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ARouter.getInstance().build("/im/upcoming").navigation();
    }

    private static void dismissDialog(AlertDialog dialog, View dismiss) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Interface entry point: adds a new item with text only, with no image, no edited item, a save
     * listener that does nothing and no tab listener.
     */
    @Override
    public void showAddPop(Context context, View anchor, String content) {
        showAddPop(context, anchor, content, null, null, false, null, s -> ignoreMessage(s), null);
    }

    /**
     * Shared add/edit form. With isEdit true, upcomingBean must be non-null, because its alarm
     * time, content and images are read at once. The chosen image urls and the isEdit flag are
     * captured by the click handlers and reused on save.
     */
    public void showAddPop(Context context, View anchor, String content, String imgUrl, String imgThumbUrl, boolean isEdit, UpcomingBean upcomingBean, UpcomingFragment.SaveUpcomingSucListener saveUpcomingSucListener, UpcomingFragment.AddTabSucListener addTabSucListener) {
        // Reuses the shared addPopup field, so a later call replaces the form shown by an earlier
        // one.
        addPopup.setFocusable(true);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.upcoming_add_popupwindow, null, false);

        ImageView cancel = inflate.findViewById(R.id.iv_cancel);
        TextView tvSave = inflate.findViewById(R.id.tv_save);
        TextView title = inflate.findViewById(R.id.tv_title);
        CountEditText etAddUpcoming = inflate.findViewById(R.id.et_addUpcoming);
        etAddUpcoming.init(CountEditText.maxLength);
        FrameLayout imgLayout = inflate.findViewById(R.id.fl_img);
        ImageView imgView = inflate.findViewById(R.id.iv_img);
        ImageView deleImg = inflate.findViewById(R.id.iv_deleteimg);
        tagLayout = inflate.findViewById(R.id.fl_tabs);
        LinearLayout efl = inflate.findViewById(R.id.ll_label_add);
        LinearLayout alarmLayout = inflate.findViewById(R.id.ll_date_add);
        TextView alarmTv = inflate.findViewById(R.id.tv_date);
        LinearLayout liNull = inflate.findViewById(R.id.li_null);
        RelativeLayout rlSeePic = inflate.findViewById(R.id.rl_seepic);
        PhotoView ivBigPic = inflate.findViewById(R.id.iv_bigpic);

        // Resets per-showing state: the image-cleared flag always, and the alarm time from the
        // edited item or 0 for a new one.
        alarmCleared = false;
        if (isEdit) {
            //编辑待办，会弹该页面，此时取出待办的alarmTime
            alarmTime = upcomingBean.getAlarmTime();
        } else {
            //添加待办，会弹该页面，此时clean之前的alarm time
            alarmTime = 0;
        }

        // The adapter is built on the shared tabs list, so tag clicks that flip isChecked decide
        // which tags count as selected on save.
        adapter = new AbstractTagAdapter<UpcomingTabBean>(tabs) {
            @Override
            public View getView(FlowLayout parent, int position, UpcomingTabBean tabBean) {
                TextView textView = (TextView) LayoutInflater.from(UpcomingPops.this.context).inflate(R.layout.item_flowlayout, parent, false);
                textView.setText(tabBean.getName());
                return textView;
            }

            // Initial highlight comes from each bean's checked flag rather than from a separate
            // selection set.
            @Override
            public boolean setSelected(int position, UpcomingTabBean tabBean) {
                return tabBean.isChecked();
            }

        };


        // The select listener is empty; selection state lives in the beans and is changed by the
        // tag click handler below.
        tagLayout.setAdapter(adapter);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        // Toggles the bean's checked flag, e.g. an unchecked tab becomes checked; returning true
        // marks the click as handled.
        tagLayout.setOnTagClickListener((view, position, parent) -> {

            if (tabs.get(position).isChecked()) {
                tabs.get(position).setChecked(false);
            } else {
                tabs.get(position).setChecked(true);
            }

            return true;
        });

        // Long press asks for confirmation, then deletes the tab on the server and, on success,
        // removes it locally.
        tagLayout.setOnTagLongClickListener((view, position, parent) -> {

            DialogAlertUtil.alert(this.context, R.string.hint_title, R.string.delete_tabconfirm, (dialog, which) -> {

                // The position captured at long-press time is used for both the id lookup and the
                // later removal.
                UpcomingService.getInstance().deleteTab(tabs.get(position).getId(), () -> {

                    tabs.remove(position);
                    tagLayout.getAdapter().notifyDataChanged();
                    ToastUtils.showShort(R.string.delete_tag_suc);

                }, UpcomingPops::showDeleteError);

            });

            return true;
        });

        // Edit mode fills text, alarm and image from the existing item; the cursor is placed after
        // the last character.
        if (isEdit) {
            tvSave.setText(R.string.save);
            title.setText(R.string.upcoming_add_popupwindow_title);
            etAddUpcoming.setText(upcomingBean.getContent());
            etAddUpcoming.setSelection(upcomingBean.getContent().length());

            // If the item's time formats to an empty string, the "add date" row is shown instead
            // of a date.
            String s = StringUtils.longToDateStr(upcomingBean.getAlarmTime());
            if (TextUtils.isEmpty(s)) {
                alarmTv.setVisibility(View.GONE);
                alarmLayout.setVisibility(View.VISIBLE);
            } else {
                alarmTv.setText(s);
                alarmLayout.setVisibility(View.GONE);
                alarmTv.setVisibility(View.VISIBLE);
            }

            // Shown when either url exists. The thumbnail url is loaded, with the full url as a fallback.
            if (StringUtils.isNotBlank(upcomingBean.getImgUrl()) || StringUtils.isNotBlank(upcomingBean.getImgThumbUrl())) {
                imgLayout.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(StringUtils.isNotBlank(upcomingBean.getImgThumbUrl()) ? upcomingBean.getImgThumbUrl() : upcomingBean.getImgUrl()).into(imgView);
            }

        } else {
            // New items start without a date; any given text is prefilled. For the image, the full
            // url is preferred over the thumbnail, unlike edit mode, which prefers the thumbnail.
            alarmTv.setVisibility(View.GONE);
            alarmLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(content)) {
                etAddUpcoming.setText(content);
                etAddUpcoming.setSelection(content.length());
            }
            if (StringUtils.isNotBlank(imgUrl)) {
                imgLayout.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(imgUrl).into(imgView);
            } else if (StringUtils.isNotBlank(imgThumbUrl)) {
                imgLayout.setVisibility(View.VISIBLE);
                Glide.with(this.context).load(imgThumbUrl).into(imgView);
            } else {
                imgLayout.setVisibility(View.GONE);
            }
        }

        // The tab list is fetched on every showing. Edit mode first marks the item's tabs as
        // checked; both paths then refill the shared list.
        UpcomingService.getInstance().getTabList(tabs -> {

            if (isEdit) {
                //编辑状态需要对taglayout做处理
                markCheckedTabs(tabs, upcomingBean);
            } else {
                //非编辑状态
                refreshTabs(tabs);
            }

        }, UpcomingPops::showToastMessage);

        // The close icon and the empty area around the form both just dismiss the add popup.
        cancel.setOnClickListener(v -> dismissAddPopOnCloseClick(v));

        // Save reads the shared tabs, alarmTime and alarmCleared at click time, together with the
        // urls and mode captured here.
        tvSave.setOnClickListener(v -> saveUpcoming(UpcomingPops.this, etAddUpcoming, isEdit, upcomingBean, saveUpcomingSucListener, imgUrl, imgThumbUrl, v));

        liNull.setOnClickListener(v -> dismissAddPopOnLabelClick(v));

        // The preview uses the full image argument first and falls back to the edited item's full
        // url.
        imgView.setOnClickListener(v -> loadImagePreview(imgUrl, context, rlSeePic, ivBigPic, upcomingBean, v));

        ivBigPic.setOnClickListener(v -> hideImagePreview(rlSeePic, v));

        efl.setOnClickListener(v -> onAddLabelClick(context, addTabSucListener, v));

        // A long press on the shown date offers to clear it; a tap on either the date or the "add
        // date" row opens the picker.
        alarmTv.setOnLongClickListener(view -> onDateLongClick(alarmTv, alarmLayout, view));

        alarmLayout.setOnClickListener(v -> onDateLayoutClick(context, alarmTv, alarmLayout, v));

        alarmTv.setOnClickListener(v -> onDateClick(context, alarmTv, alarmLayout, v));

        // Deleting the image hides the preview and sets alarmCleared, which changes what saving
        // sends.
        deleImg.setOnClickListener(v -> clearImageClick(imgLayout, v));

        // Outside touches and focus let the form close on outside taps and let the edit text
        // receive typing.
        addPopup.setContentView(inflate);
        addPopup.setOutsideTouchable(true);
        addPopup.setFocusable(true);
        etAddUpcoming.setFocusable(true);
        etAddUpcoming.setFocusableInTouchMode(true);
        // Lets a long text scroll inside the edit box instead of the parent layout taking the
        // drag.
        etAddUpcoming.setOnTouchListener((View v, MotionEvent event) -> onEditTouch(etAddUpcoming, v, event));

        addPopup.setAnimationStyle(R.style.AnimBottom);
        addPopup.setBackgroundDrawable(new BitmapDrawable());
        addPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        addPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Match-parent height with the empty liNull area acting as a tap-to-close backdrop.
        addPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

    }

    /**
     * While the text can scroll, the parent is told not to intercept the gesture, and is released
     * again on ACTION_UP. Returning false leaves normal edit text handling, such as cursor and
     * focus, in place.
     */
    private boolean onEditTouch(CountEditText etAddUpcoming, View v, MotionEvent event) {
        if (canScroll(etAddUpcoming)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private static void hideImagePreview(RelativeLayout rlSeePic, View v) {
        rlSeePic.setVisibility(View.GONE);
    }

    /**
     * Opens the full-size viewer inside the form after hiding the keyboard; if neither full url is
     * present a toast says no large picture can be shown.
     */
    private void loadImagePreview(String imgUrl, Context context, RelativeLayout rlSeePic, PhotoView ivBigPic, UpcomingBean upcomingBean, View v) {
        if (StringUtils.isNotBlank(imgUrl)) {
            hideSoftInput(context, addPopup.getContentView());
            rlSeePic.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgUrl).into(ivBigPic);
        } else if (upcomingBean != null && StringUtils.isNotBlank(upcomingBean.getImgUrl())) {
            hideSoftInput(context, addPopup.getContentView());
            rlSeePic.setVisibility(View.VISIBLE);
            Glide.with(context).load(upcomingBean.getImgUrl()).into(ivBigPic);
        } else {
            // A thumbnail alone is not used for the large view, so items with only a thumbnail url
            // end here.
            ToastUtils.showShort(R.string.notshow_bigpic);
        }
    }

    private void dismissAddPopOnLabelClick(View v) {
        if (addPopup != null && addPopup.isShowing()) {
            addPopup.dismiss();
        }
    }

    /**
     * Static bridge that forwards to the instance method on the given instance.
     */
    private static void saveUpcoming(UpcomingPops upcomingPops, CountEditText editText, boolean isEdit, UpcomingBean upcomingBean, UpcomingFragment.SaveUpcomingSucListener saveUpcomingSucListener, String imgUrl, String imgThumbUrl, View v) {
        upcomingPops.doSaveUpcoming(editText, isEdit, upcomingBean, saveUpcomingSucListener, imgUrl, imgThumbUrl, v);
    }

    private void dismissAddPopOnCloseClick(View v) {
        if (addPopup != null && addPopup.isShowing()) {
            addPopup.dismiss();
        }
    }

    private static void showToastFailure(int code, String message) {
        ToastUtils.showShort(message);
    }

    private static void showToastError(int code, String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Validation runs in this order and stops at the first failure with a toast: blank text, more
     * than 500 characters, no checked tab. The service is then called for edit or add.
     */
    private void doSaveUpcoming(CountEditText editText, boolean isEdit, UpcomingBean upcomingBean, UpcomingFragment.SaveUpcomingSucListener saveUpcomingSucListener, String imgUrl, String imgThumbUrl, View v) {
        // Trimmed first, so whitespace-only input counts as blank and is not counted toward the
        // limit.
        String content = editText.getText().toString().trim();
        // Built before validation and only checked after the text checks, so an empty text is
        // reported before a missing tab.
        String addTabsString = joinSelectedTabIds(tabs);
        if (StringUtils.isBlank(content)) {
            ToastUtils.showShort(R.string.addupcoming_contentisnull);
            return;
        }
        // Counts Java chars after trimming, e.g. 501 chars fails and exactly 500 passes.
        if (content.length() > 500) {
            ToastUtils.showShort(R.string.up_coming_todo_limit);
            return;
        }
        if (StringUtils.isBlank(addTabsString)) {
            ToastUtils.showShort(R.string.addupcoming_tabisnull);
            return;
        }
        // Edit sends the item id, text, tab ids, alarm time and alarmCleared as 1 or 0. On success
        // it closes the form and reports the same id, with no success toast.
        if (isEdit) {
            UpcomingService.getInstance().editUpcoming(upcomingBean.getUpcomingId(), content, addTabsString, alarmTime, alarmCleared ? 1 : 0, new BizIgnoreResultListener() {
                @Override
                public void callback() {
                    if (addPopup != null && addPopup.isShowing()) {
                        addPopup.dismiss();
                    }
                    if (saveUpcomingSucListener != null) {
                        saveUpcomingSucListener.suCall(upcomingBean.getUpcomingId());
                    }

                }
            }, (code, message) -> showToastError(code, message));
        } else {
            // Any image url present and not cleared gives 1, which then picks 3 for the service
            // argument; otherwise 1 is sent and both urls become null when cleared. E.g. imgUrl
            // set and alarmCleared false gives 3 with both urls passed.
            int uploadImgType;
            if ((StringUtils.isNotBlank(imgUrl) || StringUtils.isNotBlank(imgThumbUrl)) && !alarmCleared) {
                uploadImgType = 1;
            } else {
                uploadImgType = 0;
            }

            UpcomingService.getInstance().addUpcoming(content, addTabsString, alarmTime, alarmCleared ? null : imgUrl, alarmCleared ? null : imgThumbUrl, uploadImgType != 0 ? 3 : 1, upcomingId -> {
                onUpcomingSaved(saveUpcomingSucListener, upcomingId);
            }, (code, message) -> showToastFailure(code, message));
        }
    }

    /**
     * Add success: toast, close the form if it is open, then hand the new id to the listener when
     * there is one.
     */
    private void onUpcomingSaved(UpcomingFragment.SaveUpcomingSucListener saveUpcomingSucListener, String upcomingId) {
        ToastUtils.showShort(R.string.addupcoming_suc);
        if (addPopup != null && addPopup.isShowing()) {
            addPopup.dismiss();
        }
        if (saveUpcomingSucListener != null) {
            saveUpcomingSucListener.suCall(upcomingId);
        }
    }

    /**
     * Hides the keyboard for the window that owns view; it is skipped when the view has no window
     * token, for example before it is attached.
     */
    private static void hideSoftInput(Context context, View view) {
        //隐藏软键盘InputMethodManager
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
            if (imm.isActive() && view != null && view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * No-op save listener used by the short showAddPop overload.
     */
    private static void ignoreMessage(String s) {

    }

    private static void showToastMessage(int code, String message) {
        ToastUtils.showShort(message);
    }

    private static void showDeleteError(int code, String message) {
        ToastUtils.showShort(message);
    }

    private void onAddLabelClick(Context context, UpcomingFragment.AddTabSucListener addTabSucListener, View v) {
        showLabelInputDialog(context, addTabSucListener);
    }

    /**
     * The dialog returns the typed name, which is sent straight to addTab; the input is not
     * checked here.
     */
    private void showLabelInputDialog(Context context, UpcomingFragment.AddTabSucListener addTabSucListener) {
        LabelInputDialog labelInputDialog = new LabelInputDialog(context, s -> {
            addTabByName(addTabSucListener, s);
        });
        labelInputDialog.show();
    }

    private void addTabByName(UpcomingFragment.AddTabSucListener addTabSucListener, String tabName) {
        UpcomingService.getInstance().addTab(tabName, upcomingTabBean -> {
            onTabAdded(addTabSucListener, upcomingTabBean);
        }, (errorCode, errorMessage) -> showToastText(errorCode, errorMessage));
    }

    private static void showToastText(int errorCode, String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    /**
     * The new tab is appended to the shared list only while the add form is open, and the caller's
     * listener is told in every success case.
     */
    private void onTabAdded(UpcomingFragment.AddTabSucListener addTabSucListener, UpcomingTabBean upcomingTabBean) {
        ToastUtils.showShort(R.string.addtab_suc);
        // The adapter notified here is the shared field, that is, whichever tag adapter was built
        // last.
        if (addPopup != null && addPopup.isShowing()) {
            tabs.add(upcomingTabBean);
            adapter.notifyDataChanged();
        }
        if (addTabSucListener != null) addTabSucListener.suCall(upcomingTabBean);
    }

    /**
     * Refills the same list object the tag adapter was built on, instead of assigning a new list,
     * then redraws the tag layout.
     */
    private void refreshTabs(List<UpcomingTabBean> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        tagLayout.getAdapter().notifyDataChanged();
    }

    /**
     * Marks each server tab whose id equals one of the edited item's tab ids, e.g. server ids 1,
     * 2, 3 and item ids 2, 3 check the last two. An empty server list returns early and leaves the
     * shown tags unchanged.
     */
    private void markCheckedTabs(List<UpcomingTabBean> tabs, UpcomingBean upcomingBean) {
        if (upcomingBean == null || tabs == null || tabs.size() == 0) {
            return;
        }

        //编辑状态下，显示的时已选中的tab
        List<UpcomingTabBean> tabBeans = upcomingBean.getTabs();
        // If the item has no tabs, the fetched list is shown as it came from the server.
        if (tabBeans == null || tabBeans.size() == 0) {
            refreshTabs(tabs);
            return;
        }


        // Ids are compared with equals, so getId must not be null for server tabs.
        for (UpcomingTabBean bean : tabs) {
            for (UpcomingTabBean tabBean : tabBeans) {
                if (bean.getId().equals(tabBean.getId())) {
                    bean.setChecked(true);
                    continue;
                }
            }
        }

        refreshTabs(tabs);

    }

    /**
     * Tells whether the text is taller than the box and not yet at an end. Example: layout height
     * 600, view 300, paddings 20 and 20 give a range of 600 - 260 = 340; scrollY 0 is below 339,
     * so it can scroll.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        //计算文本的高度
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingBottom() - editText.getCompoundPaddingTop());
        // No overflow means nothing to scroll. A negative range, when the text is shorter than the
        // box, falls to the last check and gives false at scrollY 0.
        if (scrollRange == 0) return false;
        if (scrollY > 0) return true;
        return scrollY < scrollRange - 1;
    }


    /**
     * Joins ids of checked tabs with non-blank names, each prefixed by a comma, e.g. checked ids 7
     * and 9 give ",7,9". No checked tab gives "", which doSaveUpcoming rejects.
     */
    private String joinSelectedTabIds(List<UpcomingTabBean> tabs) {
        String addTabsString = "";
        if (tabs == null || tabs.size() == 0) {
            return addTabsString;
        }
        // Plain string concatenation per match, in list order.
        for (int i = 0; i < tabs.size(); i++) {
            UpcomingTabBean tabBean = tabs.get(i);
            if (!StringUtils.isBlank(tabBean.getName()) && tabBean.isChecked()) {
                addTabsString += "," + tabBean.getId();
            }
        }
        return addTabsString;
    }


    /**
     * Builds a small menu near a message view: copy and both arrows are always hidden, and delete,
     * add-to-do and forward depend on the flags. A tap closes the menu and passes the entry's view
     * id to the callback.
     */
    public void showLongClickPop(Context context, View v, boolean isMe, final boolean isDownTimeForForward, final boolean isDownTimeForAddTo, boolean canShowUp, CallBackListener callBackListener) {
        PopupWindow pop = new PopupWindow();
        //获取布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.chatmsgadapter_msgpopwindow, null, false);
        view.findViewById(R.id.li_irrowright).setVisibility(View.GONE);
        view.findViewById(R.id.li_irrowleft).setVisibility(View.GONE);
        View copy = view.findViewById(R.id.copy);//复制一条消息
        copy.setVisibility(View.GONE);
        TextView delete = view.findViewById(R.id.deleteOneMsg);//删除一条消息
        TextView addTo = view.findViewById(R.id.tv_addTodo);


        // Delete is offered only for the current user's own message.
        delete.setVisibility(isMe ? View.VISIBLE : View.GONE);

        User user = UserService.getInstance().getCurrentUser();
        // Add-to-do is hidden when the user's salable version is enabled or when
        // isDownTimeForAddTo is false, and shown only otherwise.
        addTo.setVisibility((user.isSalableVersionEnable() || !isDownTimeForAddTo) ? View.GONE : View.VISIBLE);

        TextView transmit = view.findViewById(R.id.forwardingOneMsg);//转发一条消息
        transmit.setVisibility(isDownTimeForForward ? View.VISIBLE : View.GONE);
        pop.setContentView(view);
        // Each entry gets a divider on its right, whether or not it is visible.
        addDividerDrawable(delete, view);
        addDividerDrawable(transmit, view);
        addDividerDrawable(addTo, view);
        //设置PopupWindow的背景
        pop.setBackgroundDrawable(new ColorDrawable(0));
        //设置PopupWindow外部区域是否可触摸
        pop.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        //设置PopupWindow的宽和高
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能获取焦点
        pop.setFocusable(true);

        delete.setOnClickListener(deleteClick -> onMsgDeleteClick(pop, callBackListener, deleteClick));

        addTo.setOnClickListener(addToClick -> onMsgAddTodoClick(pop, callBackListener, addToClick));
        transmit.setOnClickListener(transmitClick -> onMsgForwardClick(pop, callBackListener, transmitClick));

        // Screen coordinates of v are read here.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1];


        // 重新测量弹窗高度
        pop.getContentView().measure(0, 0);
        // measure(0, 0) uses unspecified specs, so the menu's natural height is known before it is
        // shown.
        int popHeight = pop.getContentView().getMeasuredHeight();
        // Horizontal offset is 40% of the screen width, e.g. 432 px on a 1080 px wide screen.
        int xWidth = (int) (v.getContext().getResources().getDisplayMetrics().widthPixels * 0.4);
        // showAsDropDown places the menu below the anchor. Shifting it up by its own height plus
        // the anchor height plus 5 dp puts its bottom 5 dp above the anchor's top; otherwise it
        // sits 5 dp below.
        if (canShowUp) {
            pop.showAsDropDown(v, xWidth, -(popHeight + v.getHeight() + ConvertUtils.dp2px(5)));
        } else {
            pop.showAsDropDown(v, xWidth, ConvertUtils.dp2px(5));
        }
    }

    /**
     * All three entries share this pattern: close the menu if showing, then report the clicked
     * view id.
     */
    private static void onMsgForwardClick(PopupWindow pop, CallBackListener callBackListener, View transmitClick) {
        if (pop.isShowing()) {
            pop.dismiss();
        }
        callBackListener.call(transmitClick.getId());
    }

    private static void onMsgAddTodoClick(PopupWindow pop, CallBackListener callBackListener, View addToClick) {
        if (pop.isShowing()) {
            pop.dismiss();
        }
        callBackListener.call(addToClick.getId());
    }

    private static void onMsgDeleteClick(PopupWindow pop, CallBackListener callBackListener, View deleteClick) {
        if (pop.isShowing()) {
            pop.dismiss();
        }
        callBackListener.call(deleteClick.getId());
    }

    /**
     * 添加分割线
     */
    private void addDividerDrawable(TextView view, View v) {
        // The divider is 1 dp wide and 16 dp high; explicit bounds are needed because
        // setCompoundDrawables draws with the drawable's own bounds.
        Drawable drawable = v.getResources().getDrawable(R.drawable.divide);
        drawable.setBounds(0, 0, ConvertUtils.dp2px(1), ConvertUtils.dp2px(16));
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Hides the keyboard, then fills the shared detail popup from the regular detail layout.
     */
    public void showDetailPop(UpcomingBean upcomingBean, Context context, View rootView) {
        hideSoftInput(context, rootView);
        detailPopup.setFocusable(true);

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_upcoming_detail, null, false);
        showDetailPopup(upcomingBean, context, rootView, inflate);
    }

    /**
     * Fills a read-only detail view: image only from the full url, content, alarm row with icon,
     * and disabled tags. Both detail entry points use it and show it through detailPopup.
     */
    private void showDetailPopup(UpcomingBean upcomingBean, Context context, View rootView, View inflate) {
        TextView title = inflate.findViewById(R.id.tv_title);
        title.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView date = inflate.findViewById(R.id.tv_date);
        TagFlowLayout flTabs = inflate.findViewById(R.id.fl_tabs);
        LinearLayout liNull = inflate.findViewById(R.id.li_null);
        ImageView ivImg = inflate.findViewById(R.id.iv_img);
        RelativeLayout rlSeePic = inflate.findViewById(R.id.rl_seepic);
        PhotoView ivBigPic = inflate.findViewById(R.id.iv_bigpic);
        ImageView ivCancel = inflate.findViewById(R.id.iv_cancel);

        // Only the full url is used here; an item with just a thumbnail shows no image.
        if (StringUtils.isNotBlank(upcomingBean.getImgUrl())) {
            ivImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(upcomingBean.getImgUrl()).into(ivImg);
        } else {
            ivImg.setVisibility(View.GONE);
        }

        title.setText(upcomingBean.getContent());

        // Alarms at or before now get the first icon and the selected state; later ones get the
        // other icon unselected. A 0 alarm also matches the first branch, but its row is hidden
        // below.
        if (upcomingBean.getAlarmTime() <= System.currentTimeMillis()) {
            setTimeDrawable(context, date, R.drawable.upcoming_naozhong, true);
        } else {
            setTimeDrawable(context, date, R.drawable.upcoming_time, false);
        }

        // 0 means no alarm, so the date row is removed instead of showing a formatted zero.
        if (upcomingBean.getAlarmTime() == 0) {
            date.setVisibility(View.GONE);
        } else {
            date.setVisibility(View.VISIBLE);
            date.setText(StringUtils.longToDateStr(upcomingBean.getAlarmTime()));
        }

        // Replaces the shared adapter field with a view-only adapter over the item's own tabs;
        // every tag view is disabled and none is selected.
        adapter = new AbstractTagAdapter<UpcomingTabBean>(upcomingBean.getTabs()) {
            @Override
            public View getView(FlowLayout parent, int position, UpcomingTabBean upcomingTabBean) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flowlayout, parent, false);
                textView.setText(upcomingTabBean.getName());
                textView.setEnabled(false);
                return textView;
            }

            @Override
            public boolean setSelected(int position, UpcomingTabBean upcomingTabBean) {
                return false;
            }
        };

        // A maximum select count of 0 is set on the tag layout, together with setSelected always
        // returning false.
        flTabs.setMaxSelectCount(0);
        flTabs.setAdapter(adapter);

        ivCancel.setOnClickListener(cancelDetail -> dismissDetailOnCloseClick(cancelDetail));

        liNull.setOnClickListener(liNullDetail -> dismissDetailOnLayoutClick(liNullDetail));

        // Tapping the image opens the large viewer within the popup; tapping the large view hides
        // it again.
        ivImg.setOnClickListener(imgView -> loadBigPic(upcomingBean, rlSeePic, context, ivBigPic, imgView));

        ivBigPic.setOnClickListener(bigPic -> hideBigPic(rlSeePic, bigPic));

        // Reuses detailPopup, so a newer detail replaces an older one; full-screen height with
        // liNull as the close area.
        detailPopup.setContentView(inflate);
        detailPopup.setOutsideTouchable(true);
        detailPopup.setAnimationStyle(R.style.AnimBottom);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        detailPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        detailPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        detailPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only hides the viewer; the image stays loaded in the PhotoView.
     */
    private static void hideBigPic(RelativeLayout rlSeePic, View bigPic) {
        rlSeePic.setVisibility(View.GONE);
    }

    /**
     * Same full-url check as the thumbnail, so the toast shows only if the url became blank after
     * the popup was built.
     */
    private static void loadBigPic(UpcomingBean upcomingBean, RelativeLayout rlSeePic, Context context, PhotoView ivBigPic, View imgView) {
        if (StringUtils.isNotBlank(upcomingBean.getImgUrl())) {
            rlSeePic.setVisibility(View.VISIBLE);
            Glide.with(context).load(upcomingBean.getImgUrl()).into(ivBigPic);
        } else {
            ToastUtils.showShort(R.string.notshow_bigpic);
        }
    }

    private void dismissDetailOnLayoutClick(View liNullDetail) {
        if (detailPopup.isShowing()) {
            detailPopup.dismiss();
        }
    }

    private void dismissDetailOnCloseClick(View cancelDetail) {
        if (detailPopup.isShowing()) {
            detailPopup.dismiss();
        }
    }

    /**
     * Same detail flow on the home layout; the logo url in s is loaded after showDetailPopup has
     * already shown the popup.
     */
    public void showHomeDetailPop(UpcomingBean upcomingBean, Context context, String s, View v) {
        hideSoftInput(context, v);
        detailPopup.setFocusable(true);

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_home_upcoming_detail, null, false);
        showDetailPopup(upcomingBean, context, v, inflate);

        ImageView logo = inflate.findViewById(R.id.iv_logo);
        // Glide loads the logo asynchronously into a view that is already on screen.
        Glide.with(context).load(s).into(logo);
    }

    /**
     * Placeholder sheet for when there is no item: it has only the logo, a fixed "no upcoming"
     * title and close handlers, and uses its own popup field.
     */
    public void showNullDetailPop(Context context, String s, View v) {

        nullDetailPopup.setFocusable(true);

        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_home_upcoming_detail, null, false);
        ImageView logo = inflate.findViewById(R.id.iv_logo);
        TextView title = inflate.findViewById(R.id.tv_title);
        LinearLayout liNull = inflate.findViewById(R.id.li_null);
        ImageView cancel = inflate.findViewById(R.id.iv_cancel);
        View tabTitle = inflate.findViewById(R.id.tv_tabtitle);
        // INVISIBLE rather than GONE keeps the tab title and date space, so the layout height
        // matches the filled detail sheet.
        tabTitle.setVisibility(View.INVISIBLE);
        View timeTxt = inflate.findViewById(R.id.tv_date);
        timeTxt.setVisibility(View.INVISIBLE);

        Glide.with(context).load(s).into(logo);

        // No tags, image or date are bound here, only the static title.
        title.setText(R.string.no_upcoming);

        liNull.setOnClickListener(liNullDetail -> dismissNullDetailOnLayoutClick(liNullDetail));

        cancel.setOnClickListener(cancelDetail -> dismissNullDetailOnCloseClick(cancelDetail));

        nullDetailPopup.setContentView(inflate);
        nullDetailPopup.setOutsideTouchable(true);
        nullDetailPopup.setAnimationStyle(R.style.AnimBottom);
        nullDetailPopup.setBackgroundDrawable(new BitmapDrawable());
        nullDetailPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        nullDetailPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and height from the bottom; the empty area and the close icon both dismiss
        // it.
        nullDetailPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void dismissNullDetailOnCloseClick(View cancelDetail) {
        if (nullDetailPopup.isShowing()) {
            nullDetailPopup.dismiss();
        }
    }

    private void dismissNullDetailOnLayoutClick(View liNullDetail) {
        if (nullDetailPopup.isShowing()) {
            nullDetailPopup.dismiss();
        }
    }

    /**
     * Context.getDrawable(int) exists only from API 21.
     */
    @TargetApi(21)
    private void setTimeDrawable(Context context, TextView date, int drawableId, boolean isShowRedColor) {
        // Bounds are set to the minimum size because setCompoundDrawables uses the drawable's
        // bounds as given.
        Drawable nav = context.getDrawable(drawableId);
        nav.setBounds(0, 0, nav.getMinimumWidth(), nav.getMinimumHeight());
        date.setCompoundDrawables(nav, null, null, null);
        // 10 dp gap between icon and text, converted through the app helper.
        date.setCompoundDrawablePadding(XiaohuiApp.getApp().dp2pixel(10));
        // The selected state is what distinguishes overdue alarms, so selector-based text styles
        // can react to it.
        date.setSelected(isShowRedColor);
    }


    /**
     * Hides the image area and sets alarmCleared; no url fields are changed, doSaveUpcoming reads
     * the flag instead.
     */
    private void clearImageClick(FrameLayout imgLayout, View v) {
        alarmCleared = true;
        imgLayout.setVisibility(View.GONE);
    }

    /**
     * Tapping the shown date and tapping the "add date" row both open the same picker.
     */
    private void onDateClick(Context context, TextView date, LinearLayout alarmLayout, View v) {
        showDatePicker(context, date, alarmLayout);
    }

    private void onDateLayoutClick(Context context, TextView date, LinearLayout alarmLayout, View v) {
        showDatePicker(context, date, alarmLayout);
    }

    /**
     * Uses the stored context field, which showAddPop set before this handler could be attached.
     * Returning true consumes the long press so no tap follows.
     */
    private boolean onDateLongClick(TextView date, LinearLayout alarmLayout, View v) {

        DialogAlertUtil.confirm(context, R.string.hint_title, R.string.delete_datehint, (dialog, which) -> clearAlarmTime(date, alarmLayout, dialog, which));

        return true;
    }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE, so only confirmation clears the time to 0 and
     * switches back to the "add date" row.
     */
    private void clearAlarmTime(TextView date, LinearLayout alarmLayout, DialogInterface dialog, int which) {
        if (which == -1) {
            alarmTime = 0;
            date.setVisibility(View.GONE);
            alarmLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The picker can be cancelled, shows precise time and loops its wheels. A chosen timestamp
     * goes to onDateSelected; cancelling changes nothing.
     */
    private void showDatePicker(Context context, TextView date, LinearLayout alarmLayout) {
        BaseDatePicker datePicker = new UpcomingDatePicker(context, timestamp -> {
            onDateSelected(date, alarmLayout, timestamp);
        });
        datePicker.setCancelable(true);
        datePicker.setCanShowPreciseTime(true);
        datePicker.setScrollLoop(true);
        // The picker always opens at the current time, even when an alarm is already set.
        datePicker.show(System.currentTimeMillis());
    }

    /**
     * Stores the picked time for saving, shows it formatted, and swaps the "add date" row for the
     * date text.
     */
    private void onDateSelected(TextView date, LinearLayout alarmLayout, long timestamp) {

        alarmTime = timestamp;

        // The true argument is passed to DateFormatUtils.long2Str, while the edit-mode fill uses
        // StringUtils.longToDateStr.
        date.setText(DateFormatUtils.long2Str(timestamp, true));

        date.setVisibility(View.VISIBLE);
        alarmLayout.setVisibility(View.GONE);

    }


}
