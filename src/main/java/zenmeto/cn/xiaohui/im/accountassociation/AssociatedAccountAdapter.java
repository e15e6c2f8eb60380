/*
 * Binds AssociatedUserPo entries to list rows in one of two modes. In edit mode, chosen through
 * the two-argument constructor, each row shows a drag handle and a checkbox, and a tap toggles the
 * entry's selection. Otherwise the current account shows a marker, and tapping any other account
 * starts a switch through AssociateAccountService behind a loading dialog. The switching flag
 * blocks repeat taps until onSwitchResult runs. setList keeps the caller's own list, so the drag
 * and swipe callbacks reorder or remove entries in that list directly.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.helper.SwitchAccountLog;
import zenmeto.cn.xiaohui.im.accountassociation.widget.AccountItemTouchCallback;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhbizlib.DensityUtils;
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption;
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation;

public class AssociatedAccountAdapter extends RecyclerAdapterSafe<AssociatedAccountAdapter.ViewHolder> implements AccountItemTouchCallback.ItemTouchAdapter, AccountItemTouchCallback.OnDragListener {

    private final static String TAG = "AssociatedAccountAdapter";

    private final Activity activity;

    /**
     * These listeners receive the new checkbox state, and true when a drag ends; any exception
     * they throw is caught and printed.
     */
    private Consumer<Boolean> checkedListener;
    private Consumer<Boolean> dragListener;
    // 是否是编辑状态
    private boolean simpleMode;

    /**
     * Only stored and returned here; it starts at -1.
     */
    private int lastSelectPosition = -1;

    private List<AssociatedUserPo> accounts;

    /**
     * AssociateAccountActivity sets this to its finishWithSwitch.
     */
    private ClickSwitchAccountListener clickSwitchListener;

    private LoadingDialog loadingDialog;

    /**
     * True from a tap until onSwitchResult runs. It is volatile so that the reset made in the
     * result callback is visible to the next tap, whatever thread the callback ran on.
     */
    private volatile boolean switching;

    public AssociatedAccountAdapter(Activity activity) {
        this.activity = activity;
    }

    public AssociatedAccountAdapter(Activity activity, boolean simpleMode) {
        this(activity);
        this.simpleMode = simpleMode;
    }

    /**
     * Returns the width plus the left and right margins, or 0 for a null or non-visible view: a
     * 100px view with 8px margins on each side gives 116. It expects margin layout params.
     */
    private int getViewWidthWithMargin(View v) {
        if(v == null || v.getVisibility()!=View.VISIBLE) return 0;
        ViewGroup.MarginLayoutParams paranms = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return v.getWidth() + paranms.leftMargin + paranms.rightMargin;
    }

    /**
     * Flips the checkbox. Only when a listener is set does it copy the new state to the entry at
     * position and report it, so without a listener the entry's select flag is not written.
     */
    private void onItemCheckClicked(ViewHolder holder, int position, View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        if (this.checkedListener != null) {
            try {
                accounts.get(position).setSelect(holder.checkBox.isChecked());
                this.checkedListener.accept(holder.checkBox.isChecked());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A success while hosted by AssociateAccountActivity calls clickSwitchListener, unless that
     * activity is already destroyed, and shows no toast. A failure, or a success in any other
     * host, shows msg if it is not blank.
     */
    private void onSwitchResult(boolean success,String msg){
        switching=false;
        if(success && activity instanceof AssociateAccountActivity){
            AssociateAccountActivity a = (AssociateAccountActivity) activity;
            if(a.isDestroyed()){
                return;
            }
            if(clickSwitchListener!=null) {
                clickSwitchListener.switchCall();
            }
            return;
        }
        if(StringUtils.isNotBlank(msg)){
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Ignores taps while a switch is in progress. The dialog is created here and handed to the
     * service with the entry, and this::onSwitchResult receives the outcome.
     */
    private void switchAccount(AssociateAccountService service, AssociatedUserPo associatedUserPo, View v){
        if(switching) return;
        switching =true;

        SwitchAccountLog.i("点击开始切换域名");
        loadingDialog = new LoadingDialog(activity, 258);
        loadingDialog.setMessage(Cxt.getStr(R.string.switching));
        service.switchAssociatedAccount(loadingDialog,associatedUserPo, "zenmeto.xiaohui.main.conversation",this::onSwitchResult);
    }

    /**
     * Measures the id text with the view's own paint and shows the mask when the text is wider
     * than the view: 260px of text in a 200px view turns the mask on, while 150px leaves it off.
     * The result is also stored on the entry.
     */
    private void updateIdMask(ViewHolder holder,int pos){
        int xiaohuiIdTagWidth = holder.xiaohuiId.getWidth();
        Paint paint = holder.xiaohuiId.getPaint();
        String xiaohuiIdText = holder.xiaohuiId.getText().toString();
        int textWidth = (int) paint.measureText(xiaohuiIdText);
        boolean enableMask=textWidth>xiaohuiIdTagWidth;
        AssociatedUserPo associatedUserPo = accounts.get(pos);
        associatedUserPo.setShowIdMask(enableMask);
        holder.idMask.setVisibility(associatedUserPo.isShowIdMask()?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    public int getLastSelectPosition() {
        return lastSelectPosition;
    }

    public List<AssociatedUserPo> getList() {
        return accounts;
    }

    @Override
    public void onFinishDrag() {
        if (this.dragListener != null) {
            try {
                this.dragListener.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves one entry from fromPosition to toPosition by swapping neighbours, so the entries in
     * between shift by one: moving 0 to 2 in [A,B,C] gives [B,A,C] and then [B,C,A]. A null list
     * or a one-item list is left alone.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (accounts == null) {
            return;
        }

        if (accounts.size() == 1) {
            // 仅有一项时无需移动
            return;
        }

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(accounts, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(accounts, i, i - 1);
            }
        }

        this.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        if (this.accounts != null) {
            this.accounts.remove(position);
        }
        this.notifyItemRemoved(position);
    }

    public void setClickSwitchAccountListener(ClickSwitchAccountListener clickSwitchAccountListener) {
        this.clickSwitchListener = clickSwitchAccountListener;
    }

    public void setDragListener(Consumer<Boolean> dragListener) {
        this.dragListener = dragListener;
    }

    public void setLastSelectPosition(int lastSelectPosition) {
        this.lastSelectPosition = lastSelectPosition;
    }

    public void setList(List<AssociatedUserPo> accounts) {
        this.accounts = accounts;
    }

    public void setOnCheckedChangedListener(Consumer<Boolean> listener) {
        this.checkedListener = listener;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        UserService userService = UserService.getInstance();
        AssociateAccountService service = AssociateAccountService.getInstance();
        AssociatedUserPo associatedUserPo = accounts.get(position);
        String orgLogo = associatedUserPo.getCompanyLogo();
        // Uses the company logo when it is non-empty, otherwise the default avatar, both with 6dp
        // rounded corners.
        RoundCornerOption options = new RoundCornerOption(DensityUtils.dp2px(Cxt.get(), 6.0F), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(orgLogo)) {
            GlideApp.with(holder.avatar)
                    .load(orgLogo)
                    .apply(options)
                    .into(holder.avatar);
        } else {
            GlideApp.with(holder.avatar)
                    .load(Integer.valueOf(R.drawable.default_avatar))
                    .apply(options)
                    .into(holder.avatar);
        }

        User currentUser = userService.getCurrentUser();
        // An entry is the current account when imUser and chatServerId, joined as one string, are
        // equal on both sides, e.g. "u1" + "s9" gives "u1s9".
        boolean isCurrentUser = Objects.equals(currentUser.getImUser() + currentUser.getChatServerId(), associatedUserPo.getImUser() + associatedUserPo.getChatServerId());
        // The id line shows the company name, passed through CommonUtils.replaceAllYiYun2OC.
        String xiaohuiId = associatedUserPo.getCompanyName();
        holder.nickname.setText(associatedUserPo.getTrueName());
        holder.xiaohuiId.setText(CommonUtils.replaceAllYiYun2OC(xiaohuiId));
        holder.xiaohuiId.setSelected(true);
        if (simpleMode) { // 编辑

            holder.dragIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.currentAccountIcon.setVisibility(View.GONE);
            holder.leftSelectIcon.setVisibility(View.GONE);

            // The position is read at click time with getAdapterPosition, because dragging may
            // have moved the row since it was bound.
            holder.userItem.setOnClickListener((v) -> {
                onItemCheckClicked(holder, holder.getAdapterPosition(), v);
            });
            holder.checkBox.setChecked(accounts.get(position).isSelect());

        } else {
            holder.dragIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            if (isCurrentUser) {
                holder.currentAccountIcon.setVisibility(View.VISIBLE);
                // The current account gets no click handler, so tapping it never starts a switch.
                holder.userItem.setOnClickListener(null);
            } else {
                holder.currentAccountIcon.setVisibility(View.GONE);
                holder.leftSelectIcon.setVisibility(View.GONE);
                holder.userItem.setOnClickListener((v) -> {
                    switchAccount(service, associatedUserPo, v);
                });
            }
        }

        boolean isDefaultAccount = associatedUserPo.isTacit();

        if (isDefaultAccount) {
            holder.defaultTag.setVisibility(View.VISIBLE);
        } else {
            holder.defaultTag.setVisibility(View.GONE);
        }

        // Inside DelAccountActivity the id line sits 40dp from the top, elsewhere 30dp. After
        // this, updateIdMask is posted so that it runs once the id view has been laid out and has
        // a real width.
        if (activity instanceof DelAccountActivity) {
            ((ConstraintLayout.LayoutParams) holder.xiaohuiId.getLayoutParams()).topMargin = DisplayUtil.dp2px(40.0F);
        } else {
            ((ConstraintLayout.LayoutParams) holder.xiaohuiId.getLayoutParams()).topMargin = DisplayUtil.dp2px(30.0F);
        }
        // 动态设置maskText文字宽度
        holder.xiaohuiId.post(()->updateIdMask(holder,position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params but not attached, because RecyclerView attaches
        // it itself.
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_associate_account_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Looks up each row's views once, so binding never searches the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 背景
         */
        View background;

        View userItem;

        ImageView avatar;

        TextView nickname;

        TextView xiaohuiId;

        /**
         * 掩码*/
        View idMask;

        TextView defaultTag;

        ImageView currentAccountIcon;

        ImageView dragIcon;

        ImageView leftSelectIcon;

        CheckBox checkBox;


        public ViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.viewBackground);
            userItem = view.findViewById(R.id.user_item);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            nickname = (TextView) view.findViewById(R.id.nickname);
            xiaohuiId = (TextView) view.findViewById(R.id.xiaohui_id);
            idMask=view.findViewById(R.id.idMask);
            defaultTag = (TextView) view.findViewById(R.id.tv_account_default);
            currentAccountIcon = (ImageView) view.findViewById(R.id.iv_current_account);
            dragIcon = (ImageView) view.findViewById(R.id.iv_drag);
            leftSelectIcon = (ImageView) view.findViewById(R.id.ivLeftSelect);
            checkBox = (CheckBox) view.findViewById(R.id.cbCheck);
        }
    }

    /**
     * Called after a switch succeeds, while the hosting AssociateAccountActivity is still alive.
     */
    interface ClickSwitchAccountListener {
        void switchCall();
    }
}
