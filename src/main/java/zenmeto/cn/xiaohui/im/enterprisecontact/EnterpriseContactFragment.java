/*
 * Shows the enterprise organisation tree either as a drill-down hierarchy or as a flat,
 * pinyin-sorted contact list with a letter index. The hierarchy view has a path header, a list of
 * child users and a list of child branches, and the chosen mode is stored through
 * EnterpriseContactService. onCreateView binds the views and calls initViews, which sets up the
 * three lists and starts loadOrganization. The organisation is fetched on an io thread;
 * showOrganization then fills rootOrganization, currentOrganization and userList, and switchView
 * applies the stored mode. subLevel and setCurrent implement EnterpriseContactInterface, which is
 * handed to BranchAdapter, and every subscription goes into one CompositeDisposable that
 * onDestroyView clears.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.GroupListActivity;
import zenmeto.cn.xiaohui.im.customerservice.ServantListActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;
import zenmeto.cn.xiaohui.im.groupchat.discuss.MyAllForOneChatListActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.com.utils.OcPinYinUtil;

import org.json.JSONObject;

public class EnterpriseContactFragment extends AbstractMainActivityFragment implements EnterpriseContactInterface{

    private static final String TAG = "EnterpriseContactFragment";

    @BindView(R.id.view_hierarchy)
    LinearLayout llViewHierarchy;
    @BindView(R.id.branch_path)
    TextView tvBranchPath;
    @BindView(R.id.switcher)
    Button bSwitcher;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.branch)
    RecyclerView rvBranch;
    @BindView(R.id.user)
    RecyclerView rvUser;
    @BindView(R.id.user_area)
    LinearLayout llUserArea;

    @BindView(R.id.view_flat)
    RelativeLayout rlViewFlat;
    @BindView(R.id.contact)
    RecyclerView rvContact;
    @BindView(R.id.letter_index)
    LetterIndexView livLetterIndex;
    @BindView(R.id.letter_toast)
    TextView tvLetterToast;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_tool_bar_back)
    LinearLayout llToolBarBack;
    @BindView(R.id.rl_extra_more)
    RelativeLayout rlExtraMore;

    /**
     * Layout manager of the flat contact list, kept so scrollToSection can jump to a section's
     * first row.
     */
    private LinearLayoutManager contactLayoutManager;
    /**
     * Host activity captured in initViews and used for intents, toasts and finish().
     */
    private Activity activity;

    private BranchAdapter branchAdapter;
    private UserAdapter userAdapter;
    /**
     * Adapter of the flat contact list; it also maps list positions to letter sections and back,
     * for the index bar and the scroll listener.
     */
    private UserAdapter2 userAdapter2;

	/**
	 * Values stored as the contact view mode; switchView treats anything other than flatMode, null
	 * included, as hierarchy.
	 */
	private final String hierarchyMode  = "hierarchy";
    private final String flatMode  = "flat";
    private final String dataMode  = "data";
    private final String viewMode = "view";
    /**
     * Holds the loading and sorting subscriptions so onDestroyView can dispose them before the
     * views go away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Top of the tree from the last load; switching to hierarchy mode always restarts here.
	 */
	private BranchOrganization rootOrganization;
    /**
     * Branch shown in hierarchy mode; back navigation moves it to its parent, and once it has no
     * parent canGoBack returns false.
     */
    private BranchOrganization currentOrganization;
    /**
     * All users under the root except the current user, plus the assistant entry; it stays null
     * until loading finishes, which onSearchClick checks.
     */
    private List<BranchUser> userList;
    /**
     * Set once userList has been sorted, so later switches to flat mode skip the sort.
     */
    private boolean flatDataLoaded = false;

    /**
     * Steps one level up, but only in hierarchy mode; at the root or in flat mode nothing changes,
     * and it acts exactly when canGoBack returns true.
     */
    public void onBackPressed(){
        String viewMode = EnterpriseContactService.getInstance().getEnterpriseContactViewFromDao();
        if(viewMode!=null&&viewMode.equals(hierarchyMode)) {
            if (currentOrganization != null) {
                BranchOrganization cb = currentOrganization.getParent();
                if (cb != null) {
                    currentOrganization = cb;
                    subLevel(cb);
                }
            }
        }
    }

    /**
     * True only when the stored mode is hierarchy and the current branch has a parent, the same
     * condition under which onBackPressed moves.
     */
    public boolean canGoBack(){
        boolean canGoBack = false;
        String viewMode = EnterpriseContactService.getInstance().getEnterpriseContactViewFromDao();
        if(viewMode!=null&&viewMode.equals(hierarchyMode)) {
            if (currentOrganization != null) {
                BranchOrganization cb = currentOrganization.getParent();
                canGoBack = cb != null;
            }
        }
        return canGoBack;
    }

	@OnClick({R.id.switcher, R.id.ll_tool_bar_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.switcher: {
                // The visible panel decides the target: if the hierarchy is showing, switch to
                // flat, otherwise switch back to hierarchy.
                boolean isHierarchy = llViewHierarchy.getVisibility() == View.VISIBLE;
                String mode = isHierarchy ? flatMode: hierarchyMode ;
                switchView(mode);
                break;
            }
            case R.id.ll_tool_bar_back:{
                // In hierarchy mode, back climbs one level. At the root, or in flat mode, it
                // closes the screen only when the host is EnterpriseContactActivity; embedded
                // elsewhere it does nothing.
                String viewMode = EnterpriseContactService.getInstance().getEnterpriseContactViewFromDao();
                if(viewMode!=null&&viewMode.equals(hierarchyMode)){
                    if(currentOrganization!=null){
                        BranchOrganization cb = currentOrganization.getParent();
						if(cb==null){
							if(isInContactActivity()){
								activity.finish();
							}
							return;
						}
                        if(cb!=null) {
							currentOrganization = cb;
							subLevel(cb);
						}
                        return;
                    }
                }
                if(isInContactActivity()) {
                    activity.finish();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_enterprise_contact, container,false);
        ButterKnife.bind(this,view);
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Must come after ButterKnife.bind, because initViews uses the bound views.
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes pending load and sort subscriptions so their main-thread callbacks never touch
        // views after the binding is gone.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Gives the branch, user and flat contact lists the same divider, starts the asynchronous
     * organisation load, then sets up the toolbar according to the host.
     */
    private void initViews() {
        activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LinearLayoutManager llm=new LinearLayoutManager(activity);
        rvBranch.setLayoutManager(llm);

        branchAdapter = new BranchAdapter(activity,this);
        rvBranch.setAdapter(branchAdapter);

        DividerItemDecoration divider = new DividerItemDecoration(activity,llm.getOrientation());
        Drawable drawable=getResources().getDrawable(R.drawable.message_list_divider);
        divider.setDrawable(drawable);
        rvBranch.addItemDecoration(divider);

        LinearLayoutManager llmUser=new LinearLayoutManager(activity);
        rvUser.setLayoutManager(new LinearLayoutManager(activity));

        userAdapter= new UserAdapter(activity);
        rvUser.setAdapter(userAdapter);

        DividerItemDecoration dividerUser = new DividerItemDecoration(activity,llmUser.getOrientation());
        Drawable drawableUser=getResources().getDrawable(R.drawable.message_list_divider);
        dividerUser.setDrawable(drawableUser);
        rvUser.addItemDecoration(dividerUser);

        contactLayoutManager=new LinearLayoutManager(activity);
        rvContact.setLayoutManager(contactLayoutManager);

        userAdapter2= new UserAdapter2(activity);
        rvContact.setAdapter(userAdapter2);

        DividerItemDecoration divider2 = new DividerItemDecoration(activity,contactLayoutManager.getOrientation());
        Drawable drawable2=getResources().getDrawable(R.drawable.message_list_divider);
        divider2.setDrawable(drawable2);
        rvContact.addItemDecoration(divider2);

		// The index bar shows the touched letter in tvLetterToast.
		livLetterIndex.setTextViewDialog(tvLetterToast);

        // Runs asynchronously; the lists stay empty until onOrganizationLoaded runs.
        loadOrganization();

        bindListeners();

        GroupChatService.getInstance().cachedAllChatRooms();
        // Inside EnterpriseContactActivity the toolbar becomes the action bar and the back button
        // shows. Embedded elsewhere, the toolbar takes the skin's title-bar colour, back is hidden
        // and a popup button offers the menu entries instead.
        if(isInContactActivity()){
            if(activity instanceof EnterpriseContactActivity){
                ((EnterpriseContactActivity)activity).setSupportActionBar(toolbar);
                setHasOptionsMenu(true);
            }
            llToolBarBack.setVisibility(View.VISIBLE);
        }else{
            int skinSet = Color.parseColor(SkinService.getSkinEntity().getTitleBarColor());
            toolbar.setBackgroundColor(skinSet);
            llToolBarBack.setVisibility(View.GONE);
            showCustomizedOptionMenu();
        }
        // Called on both paths, so onCreateOptionsMenu runs whichever host is used.
        setHasOptionsMenu(true);
    }

    @Override
    public void subLevel(BranchOrganization cOrganization) {
        if (cOrganization != null) {
            // For fullpath "Head/Sales" and num 12 the header reads "Head/Sales（12人）".
            String subPath = cOrganization.getFullpath()+"（"+cOrganization.getNum()+"人）";
            tvBranchPath.setText(subPath);

            // Recolours the header text, using the branch name as the query.
            highlightMatches(tvBranchPath.getText(),tvBranchPath,cOrganization.getName());

            List<BranchUser> cUsers = cOrganization.getChildUser();
            userAdapter.setData(cUsers);
            userAdapter.notifyDataSetChanged();
            if(cUsers != null && cUsers.size() > 0){
                llUserArea.setVisibility(View.VISIBLE);
            }else{
                llUserArea.setVisibility(View.GONE);
            }

            // The branch icon path comes from the current skin and is set before setData, so
            // rebound rows use it.
            branchAdapter.setIconPath(SkinService.getSkinEntity().getAddressList());
            List<BranchOrganization> cBranches = cOrganization.getChildBranch();
            branchAdapter.setData(cBranches);
            branchAdapter.notifyDataSetChanged();
            if(cBranches != null && cBranches.size() > 0){
                rvBranch.setVisibility(View.VISIBLE);
            }else{
                rvBranch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a spannable copy of the text, adds a foreground colour span for each literal
     * occurrence of query, then replaces the TextView's text. The query is quoted, so regex
     * characters in names are matched literally, and a null query leaves the text unchanged.
     */
    private void highlightMatches(CharSequence text,TextView tv,String query) {
        if (query == null) {
            return;
        }
        Pattern p = Pattern.compile(Pattern.quote(query));//匹配的模式
        Matcher m = p.matcher(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        while (m.find()) {
            int start = m.start();
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0FC5B7")), 0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);
    }

    /**
     * Wires up search, the letter index and the flat list's scroll tracking.
     */
    private void bindListeners(){
        llSearch.setOnClickListener(v -> onSearchClick(v));
        // Touching a letter scrolls the flat list to that section.
        livLetterIndex.setUpdateListView(section -> {
            scrollToSection(section);
        });
		rvContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Keeps the index bar in step with the first visible row; the section value is
				// used as a character code, so section 97 shows "A".
				int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				int letterIndex = userAdapter2.getSectionForPosition(index);
				livLetterIndex.updateLetterIndexView(letterIndex);
				tvLetterToast.setText(String.valueOf((char) letterIndex).toUpperCase());
			}
		});
    }

    /**
     * Opens the search screen only once userList holds data; before loading finishes, or if
     * loading produced no users, a toast asks the user to try again later.
     */
    private void onSearchClick(View view) {
        if(CommonUtils.isListEmpty(userList)){
            Toast.makeText(activity, "正在初始化中，请稍后再试！", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(activity, EnterpriseContactSearchActivity.class);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_search_fade_in, R.anim.anim_search_fade_out);
        }
    }

    private void scrollToSection(int section) {
        // getPositionForSection maps the letter to its first row, and offset 0 puts that row at
        // the top.
        int position = userAdapter2.getPositionForSection(section);
        contactLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Shows a loading dialog that back can cancel, fetches the organisation on an io thread and
     * handles the result on the main thread. The subscription is added to disposables so
     * onDestroyView can stop it.
     */
    private void loadOrganization() {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setPressBackCancel();
        loadingDialog.show();
        Disposable disposable = createOrganizationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bo)->{
                    onOrganizationLoaded(loadingDialog, bo);
                }, (throwable)->{
                    onOrganizationError(loadingDialog, throwable);
        });
        disposables.add(disposable);

    }

    /**
     * Dismisses the dialog and shows a failure toast; inside EnterpriseContactActivity it also
     * closes the screen.
     */
    private void onOrganizationError(LoadingDialog loadingDialog, Throwable throwable) throws Exception {
        CommonUtils.dimissDialog(loadingDialog);
        Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
        if(isInContactActivity()) {
            activity.finish();
        }
    }

    /**
     * Order matters: showOrganization must set rootOrganization and userList before switchView
     * uses them, and the mode comes from the stored setting.
     */
    private void onOrganizationLoaded(LoadingDialog loadingDialog, BranchOrganization organization) throws Exception {
        CommonUtils.dimissDialog(loadingDialog);
        showOrganization(organization);
        String viewMode = EnterpriseContactService.getInstance().getEnterpriseContactViewFromDao();
        switchView(viewMode);
    }

    /**
     * Wraps the callback-based listOrganization in an Observable that either emits the
     * organisation once and completes, or errors.
     */
    private Observable<BranchOrganization> createOrganizationObservable() {
        EnterpriseContactService contactService = EnterpriseContactService.getInstance();
        return Observable.unsafeCreate((emitter)->{
            listOrganizations(contactService, emitter);
        });
    }

    /**
     * Static, so the callbacks capture only the service and the emitter, not the fragment.
     */
    private static void listOrganizations(EnterpriseContactService contactService, Observer<? super BranchOrganization> emitter) {
        contactService.listOrganization((oc,ou)->{
            notifyOrganizationNext(emitter, oc, ou);
        },(c,s)->{
            notifyOrganizationError(emitter, c, s);
        });
    }

    private static void notifyOrganizationError(Observer<? super BranchOrganization> emitter, int c, String s) {
        // The failure code and message go into the Throwable text; code 500 with msg "x" gives
        // "[rxListOrganization] onError , code:500 msg:x".
        emitter.onError(new Throwable("[rxListOrganization] onError , code:" + c + " msg:" + s));
    }

    /**
     * The ou argument is ignored; only the organisation is emitted, followed by completion.
     */
    private static void notifyOrganizationNext(Observer<? super BranchOrganization> emitter, BranchOrganization oc, JSONObject ou) {
        emitter.onNext(oc);
        emitter.onComplete();
    }

    /**
     * Stores the loaded tree as both root and current branch. It builds userList from all branch
     * users, removing the first entry whose IM name equals the current user's and adding a
     * synthetic assistant entry. When the root has children, the assistant is also appended to
     * them and the root count goes up by one. A null organisation changes nothing.
     */
    private void showOrganization(BranchOrganization oc) {
        if(oc!=null){
            rootOrganization = oc;
            currentOrganization = oc;
            userList = EnterpriseContactService.getInstance().getAllBranchUser(oc);
            // Breaking right after remove ends the loop before the iterator sees the changed list,
            // so only the first match is removed.
            for (BranchUser user : userList){
                if(user.getImUserName().equals(UserService.getInstance().getCurrentUser().getImUser())){
                    userList.remove(user);
                    break;
                }
            }
            // The assistant entry uses the robot IM name, a fixed pinyin and the initial "X";
            // sortUsers later recomputes the initial from its name.
            BranchUser smallHelper = new BranchUser();
            smallHelper.setImUserName(UserService.getInstance().getCurrentUser().getImRobotName());
            smallHelper.setNickname(getResources().getString(R.string.user_im_robot_title));
            smallHelper.setPinyin("xiaohuizhushou");
            smallHelper.setName(getResources().getString(R.string.user_im_robot_title));
            smallHelper.setInitial("X");
            smallHelper.setBranch(false);
            userList.add(smallHelper);

            List<BranchOrganization> children = oc.getChildren();
            if(children != null){
                children.add(smallHelper);
                try {
                    oc.setNum(oc.getNum() + 1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            oc.setChildren(children);

        }
    }

    /**
     * In flat mode, the first switch sorts userList on a computation thread behind a loading
     * dialog, and later switches reuse the sorted list. Any other value, including null, shows the
     * hierarchy, stores hierarchy as the mode and resets the view to rootOrganization.
     */
    private void switchView(String viewMode) {
        if((viewMode!=null&&viewMode.equals(flatMode))){
            if (!flatDataLoaded){
                LoadingDialog loadingDialog = new LoadingDialog(activity);
                loadingDialog.setMessage(getString(R.string.loading_computer));
                loadingDialog.show();
                Disposable disposable = Observable.<Boolean>create(e -> {
                    prepareFlatList(e);
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result)->{
                            onFlatListReady(loadingDialog,result);
                        },(e)->{
                            onFlatListError(loadingDialog, e);
                        });
                disposables.add(disposable);
            }else{
                showFlatView();
            }
        }
        else {
            llViewHierarchy.setVisibility(View.VISIBLE);
            rlViewFlat.setVisibility(View.GONE);
            bSwitcher.setText(R.string.enterprise_contact_switcher_title1);
            EnterpriseContactService.getInstance().updateContactModeDao(hierarchyMode);
            subLevel(rootOrganization);
        }
    }

    /**
     * Runs on the computation scheduler. flatDataLoaded is set only after sortUsers returns, so a
     * throwing sort leaves it false, goes to onFlatListError, and the next switch tries again.
     */
    private void prepareFlatList(ObservableEmitter e) throws Exception {
        sortUsers(userList);
        flatDataLoaded = true;
        e.onNext(true);
    }

    private void onFlatListReady(LoadingDialog loadingDialog, Boolean result) throws Exception {
        CommonUtils.dimissDialog(loadingDialog);
        showFlatView();
    }

    private void onFlatListError(LoadingDialog loadingDialog, Throwable e) throws Exception {
        CommonUtils.dimissDialog(loadingDialog);
        Toast.makeText(activity,e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the flat panel, stores flat as the mode and hands userList to the flat adapter.
     */
    private void showFlatView() {
        llViewHierarchy.setVisibility(View.GONE);
        rlViewFlat.setVisibility(View.VISIBLE);
        bSwitcher.setText(R.string.enterprise_contact_switcher_title2);
        EnterpriseContactService.getInstance().updateContactModeDao(flatMode);
        userAdapter2.setData(userList);
        userAdapter2.notifyDataSetChanged();
    }

    /**
     * Sets each user's initial from the first pinyin letter of the name, leaving users with empty
     * names unchanged, then sorts the list in place with ocPinYinCompare on names. Null data is
     * left alone.
     */
    private void sortUsers(List<BranchUser> data) {
		if (data != null) {
			for (BranchUser user : data) {
				String pinyin = user.getName();
				if (!TextUtils.isEmpty(pinyin)) {
					String initial = OcPinYinUtil.getOnePinyinFirstCase(pinyin);
					user.setInitial(initial);
				}
			}
			Collections.sort(data, (o1,o2)->compareUsers(o1,o2));
		}
	}

    private static int compareUsers(BranchUser o1, BranchUser o2) {
        return OcPinYinUtil.ocPinYinCompare(o1.getName(), o2.getName());
    }

    @Override
    public void setCurrent(BranchOrganization bo) {
        this.currentOrganization = bo;
    }

    /**
     * Decides whether this fragment may finish its host and owns the action bar.
     */
    private boolean isInContactActivity(){
        return getActivity() instanceof EnterpriseContactActivity;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.im_contacts_menu, menu);
        try {
            boolean enabled = UserService.getInstance().getCurrentUser().isMixChatEnable();
            menu.findItem(R.id.user_all_for_one_list).setVisible(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.user_im_group_list:{
                Intent intent = new Intent(activity, GroupListActivity.class);
                startActivity(intent);
            }break;
            case R.id.user_im_customer_service_list:{
                Intent intent = new Intent(activity, ServantListActivity.class);
                startActivity(intent);
            }break;
            case R.id.user_all_for_one_list:{
                MyAllForOneChatListActivity.goActivity(activity);
            }break;
            default:break;

        }
        return true;
    }

    /**
     * Shows the extra-more button that opens the popup menu, used when the toolbar is not the
     * action bar.
     */
    public void showCustomizedOptionMenu(){
    	rlExtraMore.setVisibility(View.VISIBLE);
    	rlExtraMore.setOnClickListener(v->{onExtraMoreClick(v);});
	}

    private void onExtraMoreClick(View v) {
        showPopupMenu(rlExtraMore);
    }

    /**
     * All three items share id 0, so each gets its own click listener rather than being dispatched
     * by id.
     */
    private void showPopupMenu(View v){
        PopupMenu popupMenu = new PopupMenu(getContext(), v, Gravity.CENTER,0, R.style.ToolbarMenuOffset);
        Menu menu = popupMenu.getMenu();
        MenuItem groupList= menu.add(0, 0, 0, "群聊列表");
        MenuItem customerList = menu.add(0, 0, 0, "客服列表");
        MenuItem allForOneList = menu.add(0, 0, 0,"多聊合一列表");
        groupList.setOnMenuItemClickListener(i -> openGroupList(i));
        customerList.setOnMenuItemClickListener(i -> openServantList(i));
        allForOneList.setOnMenuItemClickListener(i -> openAllForOneList(i));
        popupMenu.show();
    }

    /**
     * Returning false leaves the click unconsumed; the three popup handlers behave alike.
     */
    private boolean openGroupList(MenuItem i){
        Intent intent = new Intent(activity, GroupListActivity.class);
        startActivity(intent);
        return false;
    }
    private boolean openServantList(MenuItem i){
        Intent intent = new Intent(activity, ServantListActivity.class);
        startActivity(intent);
        return false;
    }
    private boolean openAllForOneList(MenuItem i){
        MyAllForOneChatListActivity.goActivity(activity);
        return false;
    }


}
