/*
 * Lets the user pick a mobile contact from the device address book once the contacts permission is
 * granted. A CursorLoader reads phone rows whose number starts with 1 or +86. Each number is
 * stripped of spaces, dashes and +86, rows are deduplicated by name and number, and the result is
 * shown in a list that a text field filters by name or number. The full list is kept in contacts,
 * while the adapter only ever holds the current filtered view; a chosen value is returned to the
 * caller as a RESULT_OK extra under CHOSEN.
 */
package zenmeto.cn.xiaohui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xhpermission.PermissionRequest;
import zenmeto.cn.xhpermission.config.PermissionType;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

import org.greenrobot.eventbus.EventBus;

public class ChooseContactActivity extends BaseNeedLoginBizActivity {
    public static final String CHOSEN = "CHOSEN_CONTACT";

    /**
     * Name|mobile pairs already shown; the set persists across loads, so a repeated pair is never
     * added twice.
     */
    private final Set<String> loadedKeys = new HashSet<>();
    /**
     * Unfiltered result of the last load; the filter always starts from this list, not from what
     * is on screen.
     */
    private List<Contact> contacts = new ArrayList<>();
    private ContactListItemAdapter adapter;
    private View listView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_contact);

        bindBackButton();
        listView = findViewById(R.id.contact_list);
        emptyView = findViewById(R.id.contact_list_empty);

        initFilterListeners();

        int permissionStatus = PermissionRequest.checkPermissionStatus(this, PermissionType.PHONE_CONTACTS);
        // 103 表示已授权
        if (permissionStatus != 103)
            requestPhoneContactPermission(this::onPermissionGranted);
        else
            loadContacts();
    }

    /**
     * Switches between the list and the empty view, so a filter with no matches shows the empty
     * view.
     */
    private void showContacts(List<Contact> contactList) {
        adapter.setList(contactList);
        adapter.notifyDataSetChanged();
        if (contactList.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void setResultAndFinish(String s) {
        Intent data = new Intent();
        data.putExtra(CHOSEN, s);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    //region onPermissonResult callback
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Posted whether or not the permission was granted; only the first grant result decides
        // which branch runs.
        EventBus.getDefault().post(PermissionType.PHONE_CONTACTS);
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.permission_read_contact_deny));
            // The dialog's only button closes the activity, so a denied permission leaves nothing
            // to choose from.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_btn_yes), (dialog1, which) -> {
                onPermissionDenyClick(dialog1, which);
            });
            dialog.show();
        }else {
            loadContacts();
        }
    }

    private void onPermissionGranted() {
        EventBus.getDefault().post(PermissionType.PHONE_CONTACTS);
        loadContacts();
    }

    private void onPermissionDenyClick(DialogInterface dialog, int which) {
        finish();
    }

    //endregion

    private void initFilterListeners() {
        TextView filter = findViewById(R.id.contact_filter);
        filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                List<Contact> filtered = new ArrayList<>();

                // Blank or all-space text restores the whole list; otherwise matching is a
                // case-insensitive substring test on name or mobile, so 'ab' matches 'xAbc'.
                if (TextUtils.isEmpty(txt.trim()))
                    filtered.addAll(contacts);
                else {
                    txt = txt.toLowerCase();
                    for (Contact contact : contacts)
                        if (contact.getName().toLowerCase().contains(txt)
                                || contact.getMobile().toLowerCase().contains(txt))
                            filtered.add(contact);
                }
                showContacts(filtered);
            }
        });
        findViewById(R.id.clear_txt_btn).setOnClickListener(this::onClearFilterClick);
    }

    private static final String[] PROJECTION = new String[]{
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };
    //中国大陆手机号
    private static final String SELECTION = "(" + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ? ) AND mimetype = ?";

    /**
     * Fill SELECTION's three placeholders in order: numbers starting with 1, numbers starting with
     * +86, and the phone-number mime type, which leaves out data rows of other kinds.
     */
    private static final String[] SELECTION_ARGS = new String[]{"1%", "+86%", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
    /**
     * Rows arrive in the provider's primary sort-key order, and that order is kept through
     * deduplication and filtering.
     */
    private static final String SORT_ORDER = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " ASC";

    private void loadContacts() {
        RecyclerView contact_list = findViewById(R.id.contact_list);
        contact_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here rather than in onCreate, so it exists only once loading has
        // started.
        adapter = new ContactListItemAdapter(this);
        contact_list.setAdapter(adapter);

        CursorLoader loader = new CursorLoader(this,
                ContactsContract.Data.CONTENT_URI,
                PROJECTION,
                SELECTION,
                SELECTION_ARGS,
                SORT_ORDER);
        // The loader calls onContactsLoaded with the result cursor when its query completes.
        loader.registerListener(1, this::onContactsLoaded);
        loader.startLoading();
    }

    private void onContactsLoaded(Loader loader, Cursor data) {
        if (data != null) {
            List<Contact> filtered = new ArrayList<>(data.getCount());
            try {
                while(data.moveToNext()) {
                    // Indexes 0 and 1 follow PROJECTION's order: display name, then number.
                    String name = data.getString(0);
                    String mobile = data.getString(1);
                    if (!TextUtils.isEmpty(mobile)) {
                        // For example, '+86 130-0000-0000' becomes '13000000000', so a number
                        // stored with and without the prefix yields the same dedup key.
                        mobile = mobile.replaceAll(" ", "")
                                .replaceAll("-", "")
                                .replace("+86", "");
                    }
                    // Drops numbers that do not start with 1 after cleaning, even when the query
                    // matched them.
                    if (!mobile.startsWith("1"))
                        continue;
                    String key = name + "|" + mobile;
                    // 跳过重复的姓名和号码
                    if (loadedKeys.contains(key))
                        continue;
                    loadedKeys.add(key);
                    Contact contact = new Contact();
                    contact.setName(name);
                    contact.setMobile(mobile);
                    filtered.add(contact);
                }
            } finally {
                // The cursor is closed here even if reading a row throws.
                data.close();
            }
            showContacts(filtered);
            // Stored after display so that later filtering works from this load's rows.
            contacts = filtered;
        }
    }

    private void onBackClick(View v) {
        finish();
    }
    private void onClearFilterClick(View v) {
        TextView txt = findViewById(R.id.contact_filter);
        txt.setText("");
    }
    //region bindView
    private void bindBackButton() {
        View back = findViewById(R.id.toolbar_back);
        back.setOnClickListener(this::onBackClick);
    }
    //endregion
}
