/*
 * Searches a chat's file messages by file name as the user types. Every edit, every Enter press
 * and the clear button end in searchFiles. searchFiles disposes the previous query and loads file
 * messages for target and secondTarget on an io thread. It keeps those whose SIMFileContent name
 * contains the keyword, then passes the result to showFileList on the main thread. A blank keyword
 * returns the whole list. Views and listeners are set up before the parent's initView runs.
 */
package zenmeto.cn.xiaohui.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class CoupleOrGroupFileSearchListActivity extends AbstractCoupleOrGroupFileListActivity {
    private String TAG = CoupleOrGroupFileSearchListActivity.class.getSimpleName();



    EditText keywordEdit;
    ImageView clearButton ;
    /**
     * The most recent search. Disposing it before starting another stops an older, slower query
     * from delivering a stale list after a newer one.
     */
    private Disposable searchDisposable;

    /**
     * Only the key-down of Enter or D-pad center is consumed and searches with the lowercased text. Other
     * keys return false and keep their default handling.
     */
    private boolean handleKeyDown(View v, int keyCode, KeyEvent event) {
        // Unlike handleEditorAction, blank text is not rejected here. searchFiles treats a blank
        // keyword as a request for the full list.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                String keywordE = ((EditText) v).getText().toString();

                searchFiles(keywordE.toLowerCase());
                return true;
            }
        }
        return false;
    }

    /**
     * Only a real Enter key-down counts, so IME actions that arrive with a null event return
     * false. Blank input shows a toast and is consumed without searching.
     */
    private boolean handleEditorAction(TextView v, int keyCode, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyword = keywordEdit.getText().toString();
            if (StringUtils.isBlank(keyword)) {
                displayToast(getString(R.string.please_printsearchkey));
                return true;
            }
            searchFiles(keyword.toLowerCase());
            return true;
        }
        return false;
    }

    /**
     * Emptying the field fires afterTextChanged, which runs resetSearch to hide this button and
     * reload the full list.
     */
    private void clearSearchText(View v) {
        keywordEdit.setText("");
    }


    private void onSearchError(Throwable throwable) throws Exception {
        Log.e(TAG,throwable.getMessage(),throwable);
    }


    private void onSearchComplete() throws Exception {
        LogUtils.v(TAG, "loadPage complete");
    }

    /**
     * Callers pass the keyword already lowercased. Only the file name is lowercased inside the
     * filter.
     */
    private void searchFiles(final String keyword) {
        CoupleOrGroupFileSearchListActivity activity = this;
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Loading and filtering run inside the create block, so both happen on the io thread
        // chosen by subscribeOn.
        Disposable disposable = Observable.create((ObservableOnSubscribe<List<AbstractIMMessage>>) observer -> {
            List<AbstractIMMessage> fileMessagesList = CommonMessageService.getInstance().getFileMessagesList(target, "", secondTarget);
            // Example: keyword "rep" matches a file named "Report.PDF" after lowercasing. Messages
            // whose content is not SIMFileContent, or whose file name is blank, are dropped.
            if (StringUtils.isBlank(keyword)) {
                observer.onNext(fileMessagesList);
            } else {
                List<AbstractIMMessage> resultList = new LinkedList<>();
                for (AbstractIMMessage message : fileMessagesList) {
                    AbstractIMMessageContent content = message.getContent();
                    if (content instanceof SIMFileContent) {
                        String fileName = ((SIMFileContent) content).getFileName();
                        if (StringUtils.isNotBlank(fileName) && fileName.toLowerCase().contains(keyword)) {
                            resultList.add(message);
                        }
                    }
                }
                observer.onNext(resultList);
            }
            observer.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showFileList, e -> {
            activity.onSearchError(e);
        }, () -> {
            activity.onSearchComplete();
        });
        // The parent's compositeDisposable also tracks each query, alongside searchDisposable,
        // which only ever holds the latest.
        compositeDisposable.add(disposable);
        searchDisposable = disposable;
    }

    /**
     * An empty keyword makes searchFiles return every file message.
     */
    private void resetSearch() {
        clearButton.setVisibility(View.GONE);
        searchFiles("");
    }


    @Override
    protected void initView() {

        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        findViewById(R.id.tv_cancel).setOnClickListener(this::onClicks);

        CoupleOrGroupFileSearchListActivity activity = this;

        keywordEdit.setOnKeyListener((v, keyCode, keyEvent) -> activity.handleKeyDown(v, keyCode, keyEvent));

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches immediately, with no delay. Any query still running is
                // disposed inside searchFiles.
                String content = keywordEdit.getText().toString();
                if (StringUtils.isNotBlank(content)) {
                    clearButton.setVisibility(View.VISIBLE);
                    String keyword = content.toLowerCase();
                    searchFiles(keyword);
                } else {
                    resetSearch();
                }
            }
        });


        keywordEdit.setOnEditorActionListener((v, keyCode, event) -> activity.handleEditorAction(v, keyCode, event));
        clearButton.setOnClickListener(view -> activity.clearSearchText(view));
        // The parent's initView runs last, after the search views and listeners are in place.
        super.initView();
    }

    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                // Closes with no transition, matching the no_anim used when this screen was
                // opened.
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_coupleorgroup_file_list_for_search;
    }


}
