/*
 * Builds its radio list in code, giving each radio the option index plus one as its id. The
 * committed choice lives in permission, and selected holds the chosen conversations. Choosing
 * option 1 or 2 does not commit: it records pendingPermission and opens a contact picker, and only
 * a non-empty result commits it, while a cancel puts the radio back. Done returns the committed
 * state.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareByXiaohuiContactActivity;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Picks who may see a notice: everyone (0), only the chosen people (1) or everyone but them (2).
 * Returns "permission" and the chosen conversations as "list".
 */
@Route(path = "/noticeboard/ChooseUserLookActivity")
public class ChooseUserLookActivity extends BaseNeedLoginBizActivity {
    private static final String[] OPTIONS = {"公开", "部分可见", "不给谁看"};
    private static final int REQUEST_CONTACTS = 1;
    /**
     * Starts as a copy of the incoming list and is replaced wholesale by each successful pick.
     */
    private final ArrayList<Conversation> selected = new ArrayList<>();
    private int permission;
    /**
     * Option waiting on the contact picker; copied into permission only on a non-empty result.
     */
    private int pendingPermission;
    private RadioGroup group;
    private TextView chosenText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Negative extras become 0, and an absent extra also gives 0, the public option.
        permission = Math.max(0, getIntent().getIntExtra("permission", 0));
        List<Conversation> list = (List<Conversation>) getIntent().getSerializableExtra("list");
        if (list != null) {
            selected.addAll(list);
        }
        // 16dp in pixels, e.g. 32 at density 2.0; half of it pads each radio.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        group = new RadioGroup(this);
        for (int i = 0; i < OPTIONS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids run 1 to 3, so option = checkedId - 1; e.g. the third radio has id 3 and maps to
            // option 2.
            button.setId(i + 1);
            button.setText(OPTIONS[i]);
            button.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            group.addView(button);
        }
        // Checked before the listener is attached, so the initial state does not open the picker.
        group.check(permission + 1);
        group.setOnCheckedChangeListener((g, checkedId) -> onOptionChosen(checkedId - 1));
        root.addView(group);
        chosenText = new TextView(this);
        chosenText.setPadding(0, pad, 0, pad);
        root.addView(chosenText);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setGravity(Gravity.CENTER);
        done.setPadding(pad, pad / 2, pad, pad / 2);
        done.setOnClickListener(v -> finishWithResult());
        root.addView(done);
        setContentView(root);
        showChosen();
    }

    private void onOptionChosen(int option) {
        if (option == 0) {
            permission = 0;
            selected.clear();
            showChosen();
            return;
        }
        // permission keeps its old value until onActivityResult sees a non-empty pick.
        pendingPermission = option;
        // Public accounts pick through ShareByXiaohuiContactActivity and others through
        // SelectOriginContactPeopleActivity; both must return a Serializable list under "list".
        Intent intent = new Intent(this, UserService.getInstance().getCurrentUser().isPublic()
                ? ShareByXiaohuiContactActivity.class : SelectOriginContactPeopleActivity.class);
        intent.putExtra("from_notice", "from_notice");
        intent.putExtra("KEY_IS_HIDE_SELECT_ALL", true);
        startActivityForResult(intent, REQUEST_CONTACTS);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONTACTS) {
            return;
        }
        List<Conversation> list = data == null ? null : (List<Conversation>) data.getSerializableExtra("list");
        // An empty list counts as a cancel, so an empty pick cannot commit option 1 or 2.
        if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
            permission = pendingPermission;
            selected.clear();
            selected.addAll(list);
        } else {
            // The listener is detached while reverting; otherwise check would fire onOptionChosen
            // and reopen the picker.
            group.setOnCheckedChangeListener(null);
            group.check(permission + 1);
            group.setOnCheckedChangeListener((g, checkedId) -> onOptionChosen(checkedId - 1));
        }
        showChosen();
    }

    private void showChosen() {
        StringBuilder names = new StringBuilder();
        for (Conversation conversation : selected) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(conversation.getTargetNickName());
        }
        // E.g. permission 1 with two picks reads as OPTIONS[1], the colon, then both nicknames
        // joined by 、.
        chosenText.setText(permission == 0 ? "所有人可见" : OPTIONS[permission] + "：" + names);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("permission", permission);
        // ArrayList is Serializable, and the cast selects the Serializable putExtra overload.
        intent.putExtra("list", (Serializable) selected);
        setResult(RESULT_OK, intent);
        finish();
    }
}
