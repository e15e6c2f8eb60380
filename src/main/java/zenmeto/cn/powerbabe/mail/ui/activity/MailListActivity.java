/*
 * Shows the mail list for one account as five swipeable tabs, each a MailListFragment for the same
 * mailId with its own filter code. The current folder mode (mailType), tab position (typeIndex)
 * and search text are kept in fields. They are also mirrored into CacheMemoryUtils under "mType",
 * "mailType" and "search". Whenever one of them changes, the activity posts a FloatAction carrying
 * a MailTypeSearch through EventBusManager. Folder counts come back from MailPresenter through
 * handleMessage, which either opens the folder-picker dialog or refreshes the toolbar title.
 * Choosing a folder in that dialog feeds applyType, which updates the mode and broadcasts again.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.dialog.MailTitleDialog;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.MailType;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.fragment.MailListFragment;
import zenmeto.cn.powerbabe.mail.utils.MailTypeSearch;

import org.simple.eventbus.Subscriber;

public class MailListActivity extends BaseMyActivity<MailPresenter> {
    ImageView settingIcon;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView typeTitle;
    TextView mailTitle;
    Toolbar mainToolbar;
    EditText searchEdit;

    /**
     * Built once in initData and serves the activity-owned fragments list, so that list must be
     * filled before the adapter is attached.
     */
    MyPagerAdapter pagerAdapter;

    /**
     * Starts empty and follows every keystroke in searchEdit; each posted MailTypeSearch carries
     * its current value.
     */
    String searchText = "";
    /**
     * Tab position 0 to 4, written by both the tab listener and the page listener so swipes and
     * taps leave the same state.
     */
    int typeIndex = 0;
    /**
     * Folder mode, starting at 1; applyType and onTypeItemSelected overwrite it, and handleMessage
     * compares it with the MailType enum values to pick which count goes into the title.
     */
    int mailType = 1;
    /**
     * Read from the launching intent's "mailId" extra; passed to every fragment, presenter call
     * and launched activity, and is null if the extra was not supplied.
     */
    String mailId;

    /**
     * Order must match the fragments added in initData, because getPageTitle indexes this array by
     * the same position.
     */
    private String[] tabTitles = new String[]{"全部", "未读", "标记", "含附件", "@我"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ExtraFunctionPopupWindow extraPopup;
    private MailTitleDialog titleDialog;

    @Override
    public void handleMessage(@NonNull Message message) {
        // Dispatches on message.what: 0 carries counts for the picker dialog, 1 carries counts for
        // the title, and any other value re-posts the current filter state.
        switch (message.what) {
            case 0://MailType邮件数量
                MailType mailType = (MailType) message.obj;
                showTitleDialog(mailType);
                break;
            case 1:// 当前类型MailType的数量刷新
                MailType typeCounts = (MailType) message.obj;
                // Only the count for the active mode is shown, e.g. mailType equal to DRAFT's
                // value and typeCounts.draft of 3 gives the draft label followed by "(3)"; a mode
                // matching none of the six leaves the title unchanged.
                if (this.mailType == zenmeto.cn.powerbabe.mail.model.enums.MailType.RECEIVE.getValue()) {
                    typeTitle.setText("收件箱(" + typeCounts.inbox + ")");
                } else if (this.mailType == zenmeto.cn.powerbabe.mail.model.enums.MailType.DRAFT.getValue()) {
                    typeTitle.setText("草稿箱(" + typeCounts.draft + ")");
                } else if (this.mailType == zenmeto.cn.powerbabe.mail.model.enums.MailType.SEND.getValue()) {
                    typeTitle.setText("已发送(" + typeCounts.outbox + ")");
                } else if (this.mailType == zenmeto.cn.powerbabe.mail.model.enums.MailType.DELETE.getValue()) {
                    typeTitle.setText("已删除(" + typeCounts.delete + ")");
                } else if (this.mailType == zenmeto.cn.powerbabe.mail.model.enums.MailType.DUSTBIN.getValue()) {
                    typeTitle.setText("垃圾邮件(" + typeCounts.junkMail + ")");
                } else if (this.mailType == zenmeto.cn.powerbabe.mail.model.enums.MailType.ARCHIVE.getValue()) {
                    typeTitle.setText("Archive(" + typeCounts.archive + ")");
                }
                break;
            default:
                EventBusManager.getInstance().post(new FloatAction(3, new MailTypeSearch(this.mailType, typeIndex, searchText, false)));
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_maillist;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        settingIcon = findViewById(R.id.toolbar_settingimg);
        tabLayout = findViewById(R.id.home_stl_tablayout);
        viewPager = findViewById(R.id.home_vp_vpager);
        typeTitle = findViewById(R.id.toolbar_title_type);
        mailTitle = findViewById(R.id.toolbar_title_mail);
        mainToolbar = findViewById(R.id.toolbar);
        searchEdit = findViewById(R.id.maillist_et_search);
        // Seeds the cache with the defaults ("" search, "" tab code, "1" mode) before the
        // fragments are created, so any reader of these keys finds values from the start.
        CacheMemoryUtils.getInstance().put("search", searchText);
        saveMailType(typeIndex);
        CacheMemoryUtils.getInstance().put("mType", mailType + "");
        mailId = getIntent().getStringExtra("mailId");
        // String concatenation turns a missing "mailAccount" extra into the text "null" rather
        // than passing null to setText.
        mailTitle.setText(getIntent().getStringExtra("mailAccount") + "");

        // Filter codes here follow the same position mapping as saveMailType, e.g. the third tab
        // (position 2) uses "3" in both places.
        fragments.add(MailListFragment.newInstance(mailId, ""));
        fragments.add(MailListFragment.newInstance(mailId, "1"));
        fragments.add(MailListFragment.newInstance(mailId, "3"));
        fragments.add(MailListFragment.newInstance(mailId, "4"));
        fragments.add(MailListFragment.newInstance(mailId, "5"));

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Tab taps record the position, cache its filter code, post with the last flag true, then
        // move the pager to match.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                typeIndex = position;
                saveMailType(position);
                EventBusManager.getInstance().post(new FloatAction(3, new MailTypeSearch(mailType, typeIndex, searchText, true)));
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swiping does the same bookkeeping as a tab tap, so typeIndex and the cached "mailType"
        // stay in step whichever way the page changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                typeIndex = position;
                saveMailType(position);
                EventBusManager.getInstance().post(new FloatAction(3, new MailTypeSearch(mailType, typeIndex, searchText, true)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence newText, int start, int before, int count) {
                // Each keystroke updates the field and the cache, then posts with the last flag
                // false, unlike the tab and page listeners.
                searchText = newText.toString();
                CacheMemoryUtils.getInstance().put("search", searchText);
                EventBusManager.getInstance().post(new FloatAction(3, new MailTypeSearch(mailType, typeIndex, searchText, false)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Cancel, search and settings share onViewClicked(View), which dispatches on view id; the
        // account title instead uses the no-argument overload to request folder counts.
        findViewById(R.id.iv_cancel).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ivSearch).setOnClickListener(this::onViewClicked);
        findViewById(R.id.toolbar_settingimg).setOnClickListener(this::onViewClicked);
        findViewById(R.id.toolbar_title_mail).setOnClickListener(view -> onViewClicked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-announces the current mode, tab and search each time the activity comes back to the
        // foreground, e.g. after returning from WriteMailActivity or MailSearchActivity.
        EventBusManager.getInstance().post(new FloatAction(3, new MailTypeSearch(mailType, typeIndex, searchText, false)));
    }

    /**
     * Cancel finishes the activity, search opens MailSearchActivity for the same mailId, and
     * settings opens the lazily built extra menu under the settings icon.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_cancel) {
            finish();
        } else if (id == R.id.ivSearch) {
            Intent intent = new Intent(MailListActivity.this, MailSearchActivity.class);
            intent.putExtra("mailId", mailId);
            startActivity(intent);
        } else if (id == R.id.toolbar_settingimg) {
            showExtraMenu(settingIcon);
        }
    }

    /**
     * Asks the presenter for folder counts with the flag true; getType passes false for the same
     * request.
     */
    public void onViewClicked() {
        mPresenter.getMailsCount(Message.obtain(this), mailId, true);
    }

    /**
     * EventBus subscriber; of all FloatAction types it reacts only to
     * TYPE_NOTIFY_MAIL_SIZE_CHANGED, re-requesting counts so the title can be refreshed.
     */
    @Subscriber
    public void getType(FloatAction action) {
        if (action.getType() == FloatAction.TYPE_NOTIFY_MAIL_SIZE_CHANGED) {
            mPresenter.getMailsCount(Message.obtain(this), mailId, false);
        }
    }

    /**
     * Pager adapter over the activity's own fragments list, so the same five instances are reused
     * for the activity's lifetime.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Overrides destroyItem without calling super, so a page leaving the pager's range is only
         * hidden and stays added to the fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }

        @NonNull
        @Override
        public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
            // super either finds the fragment already added for this position or adds the one from
            // getItem; it is then shown again, undoing the hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            }
            return fragment;
        }
    }

    /**
     * Builds a fresh dialog from the received counts on every call; a click in it is routed
     * through selectType, which applies the chosen mode.
     */
    private void showTitleDialog(MailType mailType) {
        titleDialog = new MailTitleDialog(mailType);
        titleDialog.setDialogClickListener((v, pos) -> {
            selectType(v, pos);
        });
        titleDialog.show(getSupportFragmentManager(), "MailTitleDialog");
    }

    /**
     * Public accessor for the folder mode; it shares its name with the EventBus subscriber but
     * takes no argument.
     */
    public int getType() {
        return mailType;
    }

    /**
     * The dialog reports the clicked view and its position; the view is cast to TextView so its
     * label can become the title, and pos is used directly as the new mode.
     */
    private void selectType(View v, int pos) {
        TextView text = (TextView) v;
       applyType(text,pos);
    }

    @SuppressLint({"SetTextI18n", "InvalidR2Usage"})
    private void showTypePopup(View anchor, MailType mailType) {
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int popupHeight = 900;
        PopupWindow typePopup;
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_mailtype, null);
        typePopup = new PopupWindow(inflate, popupWidth, popupHeight);
        TextView inbox = inflate.findViewById(R.id.mailtype_tv_inbox);
        TextView draft = inflate.findViewById(R.id.mailtype_tv_draft);
        TextView outbox = inflate.findViewById(R.id.mailtype_tv_outbox);
        TextView delete = inflate.findViewById(R.id.mailtype_tv_delete);
        TextView junkMail = inflate.findViewById(R.id.mailtype_tv_junkMail);
        TextView archive = inflate.findViewById(R.id.mailtype_tv_archive);
        inbox.setText("收件箱(" + mailType.inbox + ")");
        draft.setText("草稿箱(" + mailType.draft + ")");
        outbox.setText("已发送(" + mailType.outbox + ")");
        delete.setText("已删除(" + mailType.delete + ")");
        junkMail.setText("垃圾邮件(" + mailType.junkMail + ")");
        archive.setText("Archive(" + mailType.archive + ")");

        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(null);
        typePopup.showAsDropDown(anchor, 0, 0);
        typePopup.setOnDismissListener(() -> {
            onPopupDismissed();
        });
        typePopup.setFocusable(true);

        // Modes 1 to 6 follow the item order inbox, draft, outbox, delete, junk, archive.
        bindTypeClick(inbox, typePopup, 1);
        bindTypeClick(draft, typePopup, 2);
        bindTypeClick(outbox, typePopup, 3);
        bindTypeClick(delete, typePopup, 4);
        bindTypeClick(junkMail, typePopup, 5);
        bindTypeClick(archive, typePopup, 6);
    }

    private void bindTypeClick(TextView item, PopupWindow window, int mode) {
        item.setOnClickListener(view -> {
           onTypeItemSelected(item, mode, window, view);
        });
    }

    /**
     * Same effect as applyType, plus highlighting the chosen item and closing the popup after the
     * broadcast.
     */
    private void onTypeItemSelected(TextView item, int mode, PopupWindow window, View it) {
        item.setBackgroundColor(getResources().getColor(R.color.circle_color));
        typeTitle.setText(item.getText().toString());
        mailType = mode;
        CacheMemoryUtils.getInstance().put("mType", mode + "");
        EventBusManager.getInstance().post(new FloatAction(3, new MailTypeSearch(mailType, typeIndex, searchText, false)));
        window.dismiss();
    }

    /**
     * The title copies the clicked item's text, so it shows that item's count rather than
     * re-reading the counts; the new mode is cached as a string and broadcast with the last flag
     * false.
     */
    private void applyType(TextView item, int mode) {
        typeTitle.setText(item.getText().toString());
        mailType = mode;
        CacheMemoryUtils.getInstance().put("mType", mode + "");
        EventBusManager.getInstance().post(new FloatAction(3, new MailTypeSearch(mailType, typeIndex, searchText, false)));
    }

    private static void onPopupDismissed() {

    }


    /**
     * sign is the mail's current state: false sets the mark, true removes it.
     */
    private void toggleMailSign(boolean sign, MailBox mail) {
        if (!sign)
            mPresenter.setMailSign(Message.obtain(this), mail.id);
        else
            mPresenter.cancelMailSign(Message.obtain(this), mail.id);
    }

    /**
     * Positions follow the list order built in showMailActions: 0 toggles the mark, 1 deletes, 2
     * archives and 3 marks as junk; any other position does nothing.
     */
    private void onMailActionSelected(boolean sign, MailBox box, int position, String action) {
        if (position == 0) {
            toggleMailSign(sign, box);
        } else if (position == 1) {
            mPresenter.deleteMailByIds(Message.obtain(this), box.id);
        } else if (position == 2) {
            mPresenter.setMailArchive(Message.obtain(this), box.id);
        } else if (position == 3) {
            mPresenter.setMailJunk(Message.obtain(this), box.id);
        }
    }

    /**
     * The first list entry's label depends on whether the mail is already marked.
     */
    private void showMailActions(MailBox box) {
        String actionTitle;
        boolean sign = false;
        if (!box.sign) {
            actionTitle = "标记";
        } else {
            actionTitle = "取消标记";
            sign = true;
        }
        // Copied into an effectively final local because the lambda below captures it and sign is
        // reassigned above.
        boolean isSigned = sign;
        new XPopup.Builder(MailListActivity.this).asBottomList("邮件操作", new String[]{actionTitle, "删除", "Archive邮件", "垃圾邮件"},
                (position, text) -> onMailActionSelected(isSigned, box, position, text)).show();
    }

    /**
     * Maps tab position to filter code: 0 to "", 1 to "1", 2 to "3", 3 to "4", 4 to "5"; any other
     * position stores "".
     */
    private void saveMailType(int position) {
        String mailType = "";
        switch (position) {
            case 0:
                mailType = "";
                break;
            case 1:
                mailType = "1";
                break;
            case 2:
                mailType = "3";
                break;
            case 3:
                mailType = "4";
                break;
            case 4:
                mailType = "5";
                break;
            default:
                break;
        }
        CacheMemoryUtils.getInstance().put("mailType", mailType);
    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        // Builds the presenter from the application component fetched from the application
        // context.
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    /**
     * Does nothing while the activity is finishing; the popup and its two entries are built on
     * first use and reused afterwards.
     */
    private void showExtraMenu(View anchor) {
        if (isFinishing()) {
            return;
        }
        if (null == extraPopup) {
            extraPopup = new ExtraFunctionPopupWindow(this);
            List<ExtraFunction> functions = new ArrayList<>();
            functions.add(new ExtraFunction(R.drawable.icon_mail_edit, Cxt.getStr(R.string.email_create), this::openWriteMail));
            // Both callbacks return kotlin.Unit so they can be passed as these method references.
            functions.add(new ExtraFunction(R.drawable.icon_extra_pop_add, Cxt.getStr(R.string.email_add), MailListActivity::openAddMail));
            extraPopup.addItemsAndUpdate(functions);
        }
        extraPopup.showAsDropDown(anchor);
    }

    /**
     * Forwards the account id and display name to the compose screen, with the same "null" text
     * for a missing account extra as the toolbar title.
     */
    private Unit openWriteMail() {
        Intent intent = new Intent(this, WriteMailActivity.class);
        intent.putExtra("mailId", mailId);
        intent.putExtra("mailAccount", getIntent().getStringExtra("mailAccount") + "");
        ArtUtils.startActivity(intent);
        return null;
    }

    private static Unit openAddMail() {
        ArtUtils.startActivity(AddMailActivity.class);
        return null;
    }

    /**
     * Messages sent to the view are ignored.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }
}
