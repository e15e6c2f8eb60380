/*
 * Contact picker: opened through startAction with a confId, it requests contacts for that id,
 * shows them sorted by pinyin initial with a letter side bar and a search box, and returns the
 * tapped contact's account to the caller. initData must run initViews before the request, because
 * populateList and scrollToLetter rely on the comparator, layout manager and views created there.
 * The list arrives through handleMessage with what 0; only after that do the adapter, search
 * filtering and side-bar scrolling take effect.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.model.entity.Contacts;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;
import zenmeto.cn.powerbabe.mail.utils.sort.ClearEditText;
import zenmeto.cn.powerbabe.mail.utils.sort.PinyinComparator;
import zenmeto.cn.powerbabe.mail.utils.sort.SideBar;
import zenmeto.cn.powerbabe.mail.utils.sort.SortAdapter;
import zenmeto.cn.powerbabe.mail.utils.sort.SortModel;
import zenmeto.cn.xiaohui.utils.PinyinUtils;

public class AddCActivity extends BaseMyActivity<MailPresenter> {
    private String confId;
    private RecyclerView recyclerView;
    private SortAdapter adapter;
    private ClearEditText searchEdit;
    private TextView dialogText;
    private LoadingLayout loadingLayout;
    private SideBar sideBar;
    /**
     * The full sorted list built by populateList; filterList always filters from it, so clearing
     * the search restores every contact.
     */
    private List<SortModel> sortModels;
    private PinyinComparator pinyinComparator;
    /**
     * Created in initViews and shared by populateList and scrollToLetter.
     */
    LinearLayoutManager layoutManager;

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            case 0 :
                // Unchecked cast: a message with what 0 is expected to carry a List of Contacts in
                // obj.
                List<Contacts> contacts = (List<Contacts>) message.obj;
                populateList(contacts);
                break;
        }
    }

    private void populateList(List<Contacts> contacts) {
        List<SortModel> list = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.account = contacts.get(i).account;
            sortModel.confId = contacts.get(i).confId;
            sortModel.id= contacts.get(i).id;
            sortModel.name= contacts.get(i).name;
            // The section letter comes from the account, not the name. It is the first character
            // of the pinyin, upper-cased: a pinyin starting with w gives "W", while one starting
            // with a digit or symbol fails [A-Z] and lands in "#".
            String letter = PinyinUtils.getPingYin(contacts.get(i).account);
            letter = letter.substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                sortModel.letters = letter.toUpperCase();
            } else {
                sortModel.letters = "#";
            }
            list.add(sortModel);
        }
        this.sortModels = list;
        // The list is sorted in place before the adapter is built, so adapter positions follow the
        // comparator order.
        Collections.sort(sortModels, pinyinComparator);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SortAdapter(getApplicationContext(), sortModels);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((account, index) -> onContactPicked(account, index));
        // The watcher acts in onTextChanged, so every keystroke re-filters the list.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                filterList(sequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void filterList(String keyword) {
        List<SortModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword reuses sortModels itself rather than a copy, so the sort below
            // reorders the master list in place.
            list = sortModels;
        } else {
            list.clear();
            // Matching is a case-insensitive substring test on name or account. For example, "Li"
            // becomes "li" and keeps a contact named "Lily" or one with account "li@x". Empty
            // fields become "" and never match a non-empty keyword.
            keyword = keyword.toLowerCase();
            for (SortModel entity : sortModels) {
                String name = TextUtils.isEmpty(entity.name) ? "" : entity.name.toLowerCase();
                String clue = TextUtils.isEmpty(entity.account) ? "" : entity.account.toLowerCase();
                if (name.contains(keyword) ||
                        clue.contains(keyword)) list.add(entity);
            }
        }
        Collections.sort(list, pinyinComparator);
        // The adapter exists here because this watcher is attached only inside populateList, after
        // the adapter is created.
        adapter.updateList(list);
    }

    private void initViews() {
        pinyinComparator = new PinyinComparator();
        sideBar = findViewById(R.id.sideBar);
        dialogText = findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);
        recyclerView = findViewById(R.id.recyclerView);
        searchEdit = findViewById(R.id.search);
        TextView xToolbar = findViewById(R.id.tvTitle);
        xToolbar.setText("联系人");
        loadingLayout = findViewById(R.id.ll_loading);
        findViewById(R.id.llBack).setOnClickListener(this::onBackClicked);
    }

    /**
     * The account goes back in the "CMail" extra with RESULT_OK. The caller receives it in
     * onActivityResult; the intent's target class plays no part in setResult.
     */
    private void onContactPicked(String xmppAddr, int index) {
        Intent intent;
        intent = new Intent(this, WriteMailActivity.class);
        intent.putExtra("CMail", xmppAddr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void scrollToLetter(String value) {
        // Ignores side-bar touches made before the contact list has arrived.
        if (adapter == null) {
            return;
        }
        int position = adapter.getPositionForSection(value.charAt(0));
        // -1 means no contact has this section letter, so the list stays where it is.
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private void onBackClicked(View view) {
        onViewClicked(view);
    }

    /**
     * The result is delivered to the given activity's onActivityResult under requestCode.
     */
    public static void startAction(Activity activity, String confId, int requestCode){
        Intent intent = new Intent(activity, AddCActivity.class);
        intent.putExtra("confId", confId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Loading state uses the in-layout LoadingLayout instead of the base class popup.
     */
    @Override
    public void hideLoading() {
        loadingLayout.showContent();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        confId = getIntent().getStringExtra("confId");
        initViews();
        // Message.obtain(this) ties the reply to this activity, so the contact list comes back
        // through handleMessage.
        b.findcontactById(Message.obtain(this), confId);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_addcontacts;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.llBack) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        // Each activity instance gets its own MailPresenter, built from the application's
        // AppComponent.
        AppComponent appComponent = ArtUtils.obtainAppComponentFromContext(getApplicationContext());
        return new MailPresenter(appComponent);
    }
}
