/*
 * Backs the remote-control tab of the cloud-account fragment. Account items are loaded into an
 * AllCloudAccount925Adapter, first from a cached list and then from the network, after grouping
 * them under head beans matched by description URL. reloadData also fetches control-login info,
 * refreshing its stored auth token and retrying once on some error codes, and for users with a
 * feature flag set it requests a power-device list. The inner swipe callback maps left and right
 * row swipes to QR-scan login, sharing, in-app site access or a machine-info screen. expandByUrl
 * holds one Expand per group URL, and every grouping pass reuses those same objects.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.CloudItemsInfo;
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter.CloudAccount925Info;
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter.Expand;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopFileListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.GetXiaohuiListService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppInfo;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareVncDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.ShareDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktopItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.WebActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.PoweroneInfoActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.SiteAccountAdapter;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.AbstractListItemSwipeCallback;
import zenmeto.cn.xiaohui.user.UserDynamicService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.com.xhbizlib.model.XiaozhiAuthTokenPojo;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;

public class RemoteControllerHandlerFragment extends AbstractCloudAccountFragmentHandler {


    /**
     * Decides how groupCloudAccounts filters: true keeps every group built from a head bean, even
     * one with no items; false drops groups whose data list is empty. Starts true and is changed
     * only through changeNullState, which takes effect on the next load.
     */
    private boolean addGroupName = true;

    /**
     * Created once in the constructor with a null second argument and never replaced. getAdapter
     * returns this same instance, and release() releases it.
     */
    private final AllCloudAccount925Adapter adapter;
    /**
     * The touch helper given by the fragment. attachHelperToRecyclerView binds it to this
     * handler's list and detachHelperFromRecyclerView unbinds it.
     */
    private final ItemTouchHelper itemTouchHelper2;

    /**
     * The constructor takes subView before rootView but passes rootView before subView to the base
     * constructor, so callers must follow this signature's order, not the base one's.
     */
    public RemoteControllerHandlerFragment(CloudAccountFragment fragment, LinearLayout subView, LinearLayout rootView, RecyclerView recyclerView, ItemTouchHelper itemTouchHelper, ItemSwipeCallbackProxy callbackProxy) {
        super(fragment, rootView, subView, recyclerView);
        adapter = new AllCloudAccount925Adapter(fragment.getActivity(), null);
        // Field initializers run before the constructor body, so expandByUrl already exists here.
        // Each help URL gets its own Expand built with true. groupCloudAccounts copies the entry
        // for a head's URL into the group, so a head whose URL is not registered gets a null
        // expand. Because these objects outlive reloads, any state kept in them carries over
        // between loads.
        expandByUrl.put("https://help.example/html/help/yunzhuom.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/yunzhuomz.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/wzzh.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/yzmwj.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/tpzm.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/ssh.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/vnc.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/sphy.html", new Expand(true));
        expandByUrl.put("https://help.example/html/help/zhiru.html", new Expand(true));
        // Built with the fragment's context. attachHelperToRecyclerView later puts it into the
        // swipe proxy.
        doNothSwipeCallBack = new DoNothSwipeCallBack(fragment.getContext());
        this.itemTouchHelper2 = itemTouchHelper;
        this.itemSwipeCallbackProxy = callbackProxy;
    }


    /**
     * Casts without a type check, so it relies on scanLoginAccount calling it only for SiteAccount
     * models. For isPowerONE accounts the scanner gets the type list {"2"} plus the poid. Other
     * site accounts get {"8", "10"}. Every site account is sent as business_type "3" with its id
     * and thirdparty_id.
     */
    private void startSiteAccountQrLogin(AbstractCloudAccount model) {
        SiteAccount siteAccount = (SiteAccount) model;
        FragmentActivity activity = getFragment().getActivity();
        // Returns without doing anything when the fragment is not attached to an activity, because
        // the intent needs an activity to be built against.
        if (activity == null) return;
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        if (siteAccount.isPowerONE()) {
            intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"2"}));
            intent.putExtra("poid", siteAccount.getPoid());
        } else {
            intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"8", "10"}));
        }
        HashMap<String, Object> hashMap = new HashMap<>();
//        3: 网址[备注：business_id就是网址ID，登录账号是“名字+poid”即 siteAccount.getUserName()+'@'+siteAccount.getPoid()]
        hashMap.put("business_type", "3");
        hashMap.put("business_id", siteAccount.getId());
        String login_user = siteAccount.getUserName();
        // Only isPowerONE accounts get the poid suffix. For example, user name "admin" with poid
        // "77" becomes login_user "admin@77", while a plain site account sends just "admin".
        if (siteAccount.isPowerONE()) {
            login_user += "@" + siteAccount.getPoid();
        }
        hashMap.put("login_user", login_user);
        hashMap.put("thirdparty_id", siteAccount.getThirdPartyId());
        intent.putExtra("info", hashMap);
        startActivityIfAvailable(intent);
    }

    /**
     * Ignores any model that is not an SshDesktop. It opens the scanner with types {"3", "10"} and
     * sends business_type "7", the desktop id, and the desktop name as login_user.
     */
    private void startSshDesktopQrLogin(AbstractCloudAccount model) {
        if (!(model instanceof SshDesktop))
            return;
        SshDesktop desktop = (SshDesktop) model;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"3", "10"}));
        HashMap<String, Object> hashMap = new HashMap<>();
//        7：Ssh桌面
        hashMap.put("business_type", "7");
        hashMap.put("business_id", desktop.getId());
        hashMap.put("login_user", desktop.getName());
        intent.putExtra("info", hashMap);
        startActivityIfAvailable(intent);
    }

    /**
     * Works like startSshDesktopQrLogin, with the same scan types and name as login_user. Only the
     * required class (VncDesktop) and business_type "9" differ.
     */
    private void startVncDesktopQrLogin(AbstractCloudAccount model) {
        if (!(model instanceof VncDesktop))
            return;
        VncDesktop desktop = (VncDesktop) model;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"3", "10"}));
        HashMap<String, Object> hashMap = new HashMap<>();
//        9：VNC桌面
        hashMap.put("business_type", "9");
        hashMap.put("business_id", desktop.getId());
        hashMap.put("login_user", desktop.getName());
        intent.putExtra("info", hashMap);
        startActivityIfAvailable(intent);

    }

    /**
     * Sends the model to the share screen for its class, trying the classes in this order. Any
     * other class, such as SiteAccount or OnLookListBean, does nothing. Each target method checks
     * the type again and applies its own permission rules.
     */
    private void shareAccount(AbstractCloudAccount model) {
        if (model instanceof Desktop)
            shareDesktop(model);
        else if (model instanceof DesktopGroup)
            shareDesktopGroup(model);
        else if (model instanceof DeskFile)
            shareDeskFile(model);
        else if (model instanceof SshDesktop)
            shareSshDesktop(model);
        else if (model instanceof VncDesktop)
            shareVncDesktop(model);
    }


    /**
     * A file with src_id 1 is shared whether or not isAllowShare is set. Any other file is shared
     * only when isAllowShare is true. The share screen gets the file under the extra key
     * "deskFile" and is started directly through the fragment context.
     */
    private void shareDeskFile(AbstractCloudAccount model) {
        if (!(model instanceof DeskFile)) return;

        DeskFile deskFile = (DeskFile) model;


        Context context = getFragment().getContext();
        if (context == null) return;
        if (deskFile.getSrc_id() != 1) {
            if (!deskFile.isAllowShare()) return;
        }
        Intent intent = new Intent(context, ShareCloudAccountActivity.class);
        intent.putExtra("deskFile", deskFile);
        context.startActivity(intent);
    }

    /**
     * Returns without opening anything for a type 6 desktop, for a desktop that is shared but not
     * allowed to be shared, and for srcId 5. Type 4 goes to the dynamic-password share screen and
     * all other types go to the general share screen, both with the "DESKTOP" extra. For example,
     * an unshared type 4 desktop with srcId 1 opens the dynamic-password screen.
     */
    private void shareDesktop(AbstractCloudAccount model) {
        if (!(model instanceof Desktop))
            return;
        Desktop desktop = ((Desktop) model);
        if (desktop.getType() == 6)
            return;
        Context context = getFragment().getContext();
        if (context == null) return;

        // Only the shared-and-not-allowed combination is blocked. A desktop that is not shared
        // passes this check whatever isAllowShare returns.
        if (desktop.isShared() && !desktop.isAllowShare()) return;


        if (desktop.getSrcId() == 5) {
            return;
        }
        Intent intent = new Intent(context, desktop.getType() == 4 ? ShareDynamicPasswordDesktopActivity.class : ShareCloudAccountActivity.class);
        intent.putExtra("DESKTOP", desktop);
        context.startActivity(intent);
    }

    /**
     * Desktop groups have no permission checks here. Any DesktopGroup opens the group share screen
     * once a context is available.
     */
    private void shareDesktopGroup(AbstractCloudAccount model) {
        if (!(model instanceof DesktopGroup)) return;
        DesktopGroup group = (DesktopGroup) model;
        Context context = getFragment().getContext();
        if (context == null) return;
        Intent intent = new Intent(context, ShareDesktopGroupActivity.class);
        intent.putExtra("DESKTOP", group);
        context.startActivity(intent);
    }

    /**
     * Like the group case, an SSH desktop is shared without any permission check, under the same
     * "DESKTOP" extra key.
     */
    private void shareSshDesktop(AbstractCloudAccount model) {
        if (!(model instanceof SshDesktop))
            return;
        SshDesktop desktop = (SshDesktop) model;
        Context context = getFragment().getContext();
        if (context == null) return;
        Intent intent = new Intent(context, ShareSshDesktopActivity.class);
        intent.putExtra("DESKTOP", desktop);
        context.startActivity(intent);
    }

    /**
     * Uses the same pattern as shareSshDesktop: only a class check and a context check, then the
     * VNC share screen.
     */
    private void shareVncDesktop(AbstractCloudAccount model) {
        if (!(model instanceof VncDesktop))
            return;
        VncDesktop desktop = (VncDesktop) model;
        Context context = getFragment().getContext();
        if (context == null) return;
        Intent intent = new Intent(context, ShareVncDesktopActivity.class);
        intent.putExtra("DESKTOP", desktop);
        context.startActivity(intent);
    }

    /**
     * Runs in two passes. The first pass makes one CloudAccount925Info for each AllCloudHeadBean,
     * in input order. The second pass appends each other item to the group whose head URL matches
     * the item's class. Items with no matching head, or of an unlisted class, are dropped. For
     * example, [desktop head, desktopA, sshB] gives one group holding desktopA, and sshB is lost
     * because no SSH head was supplied.
     */
    private List<CloudAccount925Info> groupCloudAccounts(boolean addGroupName, List<AbstractCloudAccount> list) {
        List<CloudAccount925Info> resultList = new ArrayList<>();
        // A null or empty input is replaced with an empty list, so both loops run zero times and
        // an empty result is returned.
        if (CommonUtils.isListEmpty(list))
            list = new ArrayList<>();
        for (AbstractCloudAccount account : list) {
            if (account instanceof AllCloudHeadBean) {
                CloudAccount925Info info = new CloudAccount925Info();
                // Is null when the head's URL was never registered in the constructor.
                info.expand = this.expandByUrl.get(((AllCloudHeadBean) account).getDesUrl());
                info.headBean = (AllCloudHeadBean) account;
                resultList.add(info);
            }
        }
        CloudAccount925Info groupInfo;
        // The instanceof checks run in order and only the first match counts, so an item whose
        // class fits two branches goes to the earlier group. Item order inside a group follows the
        // input order.
        for (AbstractCloudAccount account : list) {

            if (account instanceof Desktop) {//云桌面
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/yunzhuom.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof DesktopGroup) {//云桌面组
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/yunzhuomz.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof SiteAccount) {//网站账号
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/wzzh.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof DeskFile) {  //桌面文件
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/yzmwj.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof OnLookListBean) {//投屏注码
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/tpzm.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof SshDesktop) {//Ssh桌面
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/ssh.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof VncDesktop) {//Vnc桌面
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/vnc.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof VideoMeetingBean) {//视频会议
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/sphy.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            } else if (account instanceof InjectAppInfo) { //智如
                groupInfo = findGroupByUrl(resultList, "https://help.example/html/help/zhiru.html");
                if (groupInfo != null) {
                    groupInfo.datas.add(account);
                }
            }
        }

        // When addGroupName is false, a head with no matched items does not appear, so the adapter
        // gets no empty sections.
        if (addGroupName) {
            return resultList;
        } else {

            List<CloudAccount925Info> cloudAccount925InfoList = new ArrayList<>();

            for (CloudAccount925Info info : resultList) {

                if (CommonUtils.isListEmpty(info.datas)) {
                    continue;
                }
                cloudAccount925InfoList.add(info);
            }
            return cloudAccount925InfoList;
        }

    }

    /**
     * Scans linearly and returns the first group whose head URL equals the given one, or null if
     * none does. If two heads share a URL, every matching item goes into the first of them.
     */
    private CloudAccount925Info findGroupByUrl(List<CloudAccount925Info> resultList,
                                               String url) {
        for (CloudAccount925Info groupInfo : resultList) {
            if (groupInfo.headBean.getDesUrl().equals(url)) {
                return groupInfo;
            }
        }
        return null;
    }


    /**
     * Keyed by a head bean's description URL. Filled once in the constructor and only read
     * afterwards by groupCloudAccounts.
     */
    private final HashMap<String, Expand> expandByUrl = new HashMap<>();

    /**
     * Supplies the power-device list request that reloadData sends for users with the feature flag
     * set.
     */
    private final PersonalCardDataSourceImpl personalCardDataSource = new PersonalCardDataSourceImpl();

    /**
     * A non-static inner class, so it can call the outer handler's login, share and reload
     * methods. The two style methods choose what each swipe direction shows, and onSwiped runs the
     * matching action.
     */
    private class AllCloudItemSwipeCallback extends AbstractListItemSwipeCallback {

        /**
         * Used for resources, decoding swipe icons and starting activities. Taken as given from
         * the constructor.
         */
        protected final Context context;

        public AllCloudItemSwipeCallback(Context applicationContext) {
            this.context = applicationContext;
        }

        /**
         * Site accounts: a left swipe starts QR-scan login. A right swipe shows machine info for
         * an isPowerONE root account, starts scan login for a non-root isPowerONE account, and
         * otherwise opens the site in the app. Other rows are handled in the else branch below.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {


            AbstractCloudAccount model = getAccountFromViewHolder(viewHolder);
            if (model instanceof SiteAccount) {
                if (direction == ItemTouchHelper.LEFT) {
                    scanLoginAccount(model);
                } else {
                    if (model != null) {
                        SiteAccount siteAccount = (SiteAccount) model;
                        if (siteAccount.isPowerONE()) {
                            if (siteAccount.isRoot())
                                showPowerONEMachineInfo(siteAccount);
                            else
                                scanLoginAccount(model);
                            return;
                        }
                    }
                    accessNow((SiteAccount) model);
                }
                return;
            } else {
                // A null model means the holder is not one of the classes getAccountFromViewHolder
                // knows, such as a header row, so the list is reloaded instead.
                if (model == null) {
                    reloadData();
                    return;
                }
                if (model instanceof Desktop) {
                    // A type 7 desktop has no action in either direction, which matches both style
                    // methods returning null for it.
                    if (((Desktop) model).getType() == 7) {
                        return;
                    }
                }
                // Any other model swiped left goes to scanLoginAccount. That method ignores
                // classes it does not list, and startDesktopQrLogin also ignores desktop types 4
                // and 6.
                if (direction == ItemTouchHelper.LEFT) {
                    scanLoginAccount(model);
                } else {
                    // A right swipe must run the action whose label getSwipeToRightStyle drew for
                    // the same model. If either method changes, the other must change with it, or
                    // the user sees one label and gets a different action.
                    if (model instanceof AbstractDesktop) {
                        if (model instanceof Desktop) {
                            if (((Desktop) model).getType() == 4) {
                                if (((Desktop) model).isAllowShare())
                                    shareAccount(model);
                                return;
                            }
                        }
                        AbstractDesktop desktop = (AbstractDesktop) model;
                        // A desktop that is shared, or has srcId 5, gets scan login instead of
                        // sharing. This matches shareDesktop, which refuses srcId 5 anyway.
                        if (desktop.isShared() || desktop.getSrcId() == 5) {
                            scanLoginAccount(model);
                        } else {
                            shareAccount(model);
                        }
                    } else if (model instanceof DeskFile) {
                        DeskFile deskFile = (DeskFile) model;
                        // A file that is not allowed to be shared falls back to scan login,
                        // matching the scan-login style shown for it.
                        if (!deskFile.isAllowShare()) {
                            scanLoginAccount(model);
                        } else {
                            shareAccount(model);
                        }
                    }
                }
            }
        }

        /**
         * Mirrors the right-swipe branch of onSwiped. The model passed in is the view holder,
         * which is turned into an account first. Unmapped rows, meetings and on-look items return
         * null.
         */
        @Override
        public SwipeStyle getSwipeToRightStyle(RecyclerView.ViewHolder model) {
            AbstractCloudAccount cloudAccount = getAccountFromViewHolder(model);
            if (cloudAccount == null || cloudAccount instanceof VideoMeetingBean
                    || cloudAccount instanceof OnLookListBean) {
                LogUtils.v("dev", "getSwipeToLeftStyle: ");
                return null;
            }

            if (cloudAccount instanceof SiteAccount) {
                SiteAccount siteAccount = (SiteAccount) cloudAccount;
                // isPowerONE site accounts show the machine-info style if they are root and the
                // scan-login style if not. All other site accounts show the access-in-mobile
                // style.
                if (siteAccount.isPowerONE()) {
                    if (siteAccount.isRoot())
                        return new SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo), context.getResources().getColor(R.color.listItemSwipeTxtColor), context.getText(R.string.powerone_detail_option_info).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_machine_info));
                    else
                        return new SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.white), context.getText(R.string.scan_to_login).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));
                }
                return new SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo), context.getResources().getColor(R.color.listItemSwipeTxtColor), context.getText(R.string.access_in_mobile).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_login));
            } else if (cloudAccount instanceof AbstractDesktop) {
                if (cloudAccount instanceof Desktop) {
                    int type = ((Desktop) cloudAccount).getType();
                    // For a type 4 desktop the share style appears only when isAllowShare is true.
                    // Types 6 and 7 return null, and every other type goes on to the shared/srcId
                    // check.
                    if (type == 4)
                        return ((Desktop) cloudAccount).isAllowShare() ? new SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo), context.getResources().getColor(R.color.listItemSwipeTxtColor), context.getText(R.string.desktop_detail_option_share).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_share)) : null;
                    else if (type == 6 || type == 7)
                        return null;
                }
                AbstractDesktop desktop = (AbstractDesktop) cloudAccount;
                if (desktop.isShared() || desktop.getSrcId() == 5) {
                    return new SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.white), context.getText(R.string.scan_to_login).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));
                }
                return new SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo), context.getResources().getColor(R.color.listItemSwipeTxtColor), context.getText(R.string.desktop_detail_option_share).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_share));
            } else if (cloudAccount instanceof DeskFile) {
                // The style depends only on isAllowShare. onSwiped also makes its choice from
                // isAllowShare alone, so the label and the action always agree for files.
                DeskFile deskFile = (DeskFile) cloudAccount;
                if (!deskFile.isAllowShare()) {
                    return new SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.white), context.getText(R.string.scan_to_login).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));
                }
                return new SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo), context.getResources().getColor(R.color.listItemSwipeTxtColor), context.getText(R.string.desktop_detail_option_share).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_share));
            }
            // Any other class, for example one not listed in these branches, returns null for a
            // right swipe.
            return null;
        }

        /**
         * Left swipes mean scan login for every row except unmapped rows, meetings, on-look items
         * and desktops of type 4, 6 or 7, which return null. This matches onSwiped, where those
         * desktop types start no scan.
         */
        @Override
        public SwipeStyle getSwipeToLeftStyle(RecyclerView.ViewHolder model) {
            AbstractCloudAccount cloudAccount = getAccountFromViewHolder(model);
            if (cloudAccount == null || cloudAccount instanceof VideoMeetingBean
                    || cloudAccount instanceof OnLookListBean) {
                LogUtils.v("dev", "getSwipeToLeftStyle: ");
                return null;
            }

            if (cloudAccount instanceof Desktop) {
                Desktop desktop = ((Desktop) cloudAccount);
                int type = desktop.getType();
                if (type == 4 || type == 6 || type == 7)
                    return null;
                else
                    return new SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.white), context.getText(R.string.scan_to_login).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));
            } else if (cloudAccount instanceof SshDesktop || cloudAccount instanceof VncDesktop)
                return new SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.white), context.getText(R.string.scan_to_login).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));


            // The fallback gives the same scan-login style to site accounts, desktop groups, files
            // and any other mapped class.
            return new SwipeStyle(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.white), context.getText(R.string.scan_to_login).toString(), BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));

        }

        /**
         * Reports the access through UserDynamicService with the site account's id and two type
         * constants. It then opens WebActivity with the third-party name as title, the access URL,
         * and needClearCookies set to true.
         */
        public void accessNow(SiteAccount siteAccount) {
            UserDynamicService.getInstance().feekback(siteAccount.getId(), UserDynamicService.TYPE_TWO, UserDynamicService.TYPE_FOUR);
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", siteAccount.getThirdPartyName());
            intent.putExtra("url", siteAccount.getAccessUrl());
            intent.putExtra("needClearCookies", true);
            context.startActivity(intent);
        }

        /**
         * Opens the machine-info screen with the account's poid and a fixed console host string.
         */
        public void showPowerONEMachineInfo(SiteAccount siteAccount) {
            Intent intent = new Intent(context, PoweroneInfoActivity.class);
            intent.putExtra("poid", siteAccount.getPoid());
            intent.putExtra("host", "https://console.vendor.example");
            context.startActivity(intent);
        }
    }

    /**
     * Sends the model to the QR-login starter for its class. Classes not listed here, such as
     * OnLookListBean or VideoMeetingBean, start nothing.
     */
    private void scanLoginAccount(AbstractCloudAccount model) {
//                      1.普通云桌面：business_type=1    business_id就是ID号   登录账号是名字
//                    2.云桌面组：business_type=2      business_id就是ID号    登录账号是名字
//                    4.智能U盘：business_type=4     business_id就是ID号   登录账号是名字
        if (model instanceof Desktop) {
            startDesktopQrLogin(model);
        } else if (model instanceof DesktopGroup) {
            startDesktopGroupQrLogin(model);
        } else if (model instanceof SiteAccount) {
            startSiteAccountQrLogin(model);
        } else if (model instanceof DeskFile) {
            startDeskFileQrLogin(model);
        } else if (model instanceof SshDesktop) {
            startSshDesktopQrLogin(model);
        } else if (model instanceof VncDesktop) {
            startVncDesktopQrLogin(model);
        }
    }

    /**
     * Files use the narrowest scan type list, {"10"}. They are sent as business_type "4" with the
     * file's id and file name.
     */
    private void startDeskFileQrLogin(AbstractCloudAccount model) {

        if (!(model instanceof DeskFile)) {
            return;
        }
        DeskFile deskFile = (DeskFile) model;

        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"10"}));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("business_type", "4");
        hashMap.put("business_id", deskFile.getId());
        hashMap.put("login_user", deskFile.getFileName());
        intent.putExtra("info", hashMap);
        startActivityIfAvailable(intent);
    }

    /**
     * Desktop types 4 and 6 never start a scan login. Unlike the other starters, this one builds
     * its intent from the fragment context rather than its activity. It sends business_type "1"
     * with types {"3", "10"}.
     */
    private void startDesktopQrLogin(AbstractCloudAccount model) {
        if (!(model instanceof Desktop))
            return;
        Desktop desktop = (Desktop) model;
        int type = desktop.getType();
        if (type == 4 || type == 6)
            return;
        Context context = getFragment().getContext();
        if (context == null) return;
        Intent intent = new Intent(context, ScanExplicitQrCodeActivity.class);
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"3", "10"}));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("business_type", "1");
        hashMap.put("business_id", desktop.getId());
        hashMap.put("login_user", desktop.getName());
        intent.putExtra("info", hashMap);

        startActivityIfAvailable(intent);
    }


    /**
     * Same as the plain desktop starter, but with business_type "2" and no type filter.
     */
    private void startDesktopGroupQrLogin(AbstractCloudAccount model) {
        if (!(model instanceof DesktopGroup))
            return;
        DesktopGroup desktop = (DesktopGroup) model;
        FragmentActivity activity = getFragment().getActivity();
        if (activity == null) return;
        Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
        intent.putStringArrayListExtra("types", ListUtils.asArrayList(new String[]{"3", "10"}));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("business_type", "2");
        hashMap.put("business_id", desktop.getId());
        hashMap.put("login_user", desktop.getName());
        intent.putExtra("info", hashMap);
        startActivityIfAvailable(intent);
    }

    /**
     * Gets the model bound to a row from the holder's own field, based on the holder's adapter
     * class. Any other holder returns null, which onSwiped treats as a reason to reload.
     */
    private AbstractCloudAccount getAccountFromViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DesktopListItemAdapter.ViewHolder) {
            DesktopListItemAdapter.ViewHolder desktopHolder = (DesktopListItemAdapter.ViewHolder) viewHolder;
            return desktopHolder.desktop;
        } else if (viewHolder instanceof DesktopGroupListItemAdapter.ViewHolder) {
            return ((DesktopGroupListItemAdapter.ViewHolder) viewHolder).group;
        } else if (viewHolder instanceof SiteAccountAdapter.ViewHolder) {
            return ((SiteAccountAdapter.ViewHolder) viewHolder).account;
        } else if (viewHolder instanceof DesktopFileListItemAdapter.ViewHolder) {
            return ((DesktopFileListItemAdapter.ViewHolder) viewHolder).file;
        } else if (viewHolder instanceof SshDesktopItemAdapter.ViewHolder) {
            return ((SshDesktopItemAdapter.ViewHolder) viewHolder).desktop;
        } else if (viewHolder instanceof VncDesktopItemAdapter.ViewHolder) {
            return ((VncDesktopItemAdapter.ViewHolder) viewHolder).desktop;
        }
        return null;
    }

    /**
     * Success callback for getCloudAccountList. It puts the desk head bean first, then the
     * desktops. Because that is the only head supplied, only items of the class mapped to that
     * head's URL survive grouping.
     */
    private void onCloudItemsLoaded(CloudItemsInfo cloudItemsInfo) {
        List<AbstractCloudAccount> cloudItemsAfterPolyMeFilterAndSort = new ArrayList<>();
// 固定云桌面在第一条
        cloudItemsAfterPolyMeFilterAndSort.add(cloudItemsInfo.getHeadBeanDesk());
        if (!CommonUtils.isListEmpty(cloudItemsInfo.desktops))
            cloudItemsAfterPolyMeFilterAndSort.addAll(cloudItemsInfo.desktops);
        if (cloudItemsAfterPolyMeFilterAndSort.isEmpty())
        {
            getEmptyBackground().setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        }
        else {
            getEmptyBackground().setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
            // Replaces the adapter's whole content with the new grouping, then calls
            // notifyDataSetChanged on the same instance that getAdapter returns.
            adapter.replace(groupCloudAccounts(addGroupName, cloudItemsAfterPolyMeFilterAndSort));
            getAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Passes the error code and message unchanged to the fragment's business-error handler.
     */
    private void onLoadError(int i, String s) {
        getFragment().handleBizError(i, s);
    }

    /**
     * Hands the control-login info to the adapter. The failure paths in reloadData clear it by
     * passing null.
     */
    private void onControlLoginLoaded(XiaozhiMessagePojo xiaozhiMessagePojo) {
        adapter.setControlLogin(xiaozhiMessagePojo);
    }

    /**
     * Only stores the flag. The list is regrouped with it on the next cached or network load.
     */
    public void changeNullState(boolean state) {
        addGroupName = state;
    }

    /**
     * On any error the power-device list is cleared by passing null. The builder's
     * errorToastShown(true) setting is the only user-facing report.
     */
    private void onPowerdeviceError(Throwable e) throws Exception {
        adapter.setAuthPdList(null);
    }

    @Override
    public void attachHelperToRecyclerView() {
        // The proxy gets its instance before the helper is attached, so the first swipe already
        // goes through doNothSwipeCallBack.
        itemSwipeCallbackProxy.setInstance(doNothSwipeCallBack);
        itemTouchHelper2.attachToRecyclerView(getRecyclerView());
    }

    @Override
    public void detachHelperFromRecyclerView() {
        // Attaching an ItemTouchHelper to null detaches it from its current list.
        itemTouchHelper2.attachToRecyclerView(null);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getTitle() {
        // Returns the string resource id used as this tab's title.
        return R.string.tab_name_control_login;
    }

    @Override
    public void reloadData() {

        // The header and list visibility is set before the context check, so it changes even when
        // the fragment is detached and nothing else runs.
        getBottomAddLayout().setVisibility(View.GONE);
        subheadNameLayout.setVisibility(View.GONE);
        subheadLayout.setVisibility(View.VISIBLE);
        getRecyclerView().setVisibility(View.VISIBLE);
        if (getFragment().getContext() == null) return;
        // Without the feature flag, the cached list is shown at once and a fresh list is then
        // requested, which replaces it through onCloudItemsLoaded. With the flag set, the adapter
        // switches to remote-control-only mode and no account list is loaded.
        if (!UserService.getInstance().getCurrentUser().isFunction0625()) {
            List<AbstractCloudAccount> cloudItemsAfterPolyMeFilterAndSort = new ArrayList<>();
            CloudItemsInfo info = AllCloudAccountService.getInstance().getCachedList();
            cloudItemsAfterPolyMeFilterAndSort.add(info.getHeadBeanDesk());
            if (!CommonUtils.isListEmpty(info.desktops))
                cloudItemsAfterPolyMeFilterAndSort.addAll(info.desktops);
            if (cloudItemsAfterPolyMeFilterAndSort.size() > 0) {
                getEmptyBackground().setVisibility(View.GONE);
                adapter.replace(groupCloudAccounts(addGroupName, cloudItemsAfterPolyMeFilterAndSort));
                getAdapter().notifyDataSetChanged();
            }

            // Runs asynchronously. The list just drawn from the cache stays visible until one of
            // these callbacks fires.
            AllCloudAccountService.getInstance().getCloudAccountList(this::onCloudItemsLoaded, this::onLoadError);
        } else {
            adapter.onlyShowRemoteControl();
        }

        // If a stored auth token exists, it is used directly. Otherwise a new token is fetched and
        // stored before the control-login info is requested.
        if (SPUtils.contains(getFragment().getContext(), CatchConstant.getIntelligentKey())) {

            // Falls back to an empty string if the stored value cannot be read under the key.
            String intelligentKey = (String) SPUtils.get(getFragment().getContext(), CatchConstant.getIntelligentKey(), "");
            GetXiaohuiListService.getInstance().getConnectXiaoZhiInfo(intelligentKey, this::onControlLoginLoaded, new ReqCallBackFail() {
                @Override
                public void callback(int code, String message) {
                    // on these codes the stored token is refreshed and the request retried
                    if (code == 500 || code == 999) {
                        // The new token is saved before the retry, so later reloads use it. The
                        // retry is made once, with its own callbacks, so a second failure clears
                        // the control login instead of refreshing again.
                        GetXiaohuiListService.getInstance().getXiaozhiAuthToken(new CallBack<XiaozhiAuthTokenPojo>() {
                            @Override
                            public void onCallBack(XiaozhiAuthTokenPojo s) {
                                SPUtils.put(getFragment().getContext(), CatchConstant.getIntelligentKey(), s.getData());
                                GetXiaohuiListService.getInstance().getConnectXiaoZhiInfo(s.getData(), new CallBack<XiaozhiMessagePojo>() {
                                    @Override
                                    public void onCallBack(XiaozhiMessagePojo xiaozhiMessagePojo) {
                                        adapter.setControlLogin(xiaozhiMessagePojo);
                                    }
                                }, new ReqCallBackFail() {
                                    @Override
                                    public void callback(int code, String errStr) {
                                        adapter.setControlLogin(null);
                                    }
                                });
                            }
                        }, new ReqCallBackFail() {
                            @Override
                            public void callback(int code, String errStr) {
                                adapter.setControlLogin(null);
                            }
                        });
                        // Returns here so the refresh path is not cut short by clearing the
                        // control login below.
                        return;
                    }
                    // Every other error code clears the control-login info right away.
                    adapter.setControlLogin(null);
                }
            });
        } else {
            // With no stored token, this follows the same steps as the refresh branch: fetch a
            // token, store it, request the info, and clear the info on either failure.
            GetXiaohuiListService.getInstance().getXiaozhiAuthToken(new CallBack<XiaozhiAuthTokenPojo>() {
                @Override
                public void onCallBack(XiaozhiAuthTokenPojo s) {
                    SPUtils.put(getFragment().getContext(), CatchConstant.getIntelligentKey(), s.getData());
                    GetXiaohuiListService.getInstance().getConnectXiaoZhiInfo(s.getData(), new CallBack<XiaozhiMessagePojo>() {
                        @Override
                        public void onCallBack(XiaozhiMessagePojo xiaozhiMessagePojo) {
                            adapter.setControlLogin(xiaozhiMessagePojo);
                        }
                    }, new ReqCallBackFail() {
                        @Override
                        public void callback(int code, String errStr) {
                            adapter.setControlLogin(null);
                        }
                    });
                }
            }, new ReqCallBackFail() {
                @Override
                public void callback(int code, String errStr) {
                    adapter.setControlLogin(null);
                }
            });
        }


        // Only users with the feature flag set ask for the power-device list, and the adapter
        // receives the result through setAuthPdList.
        if (UserService.getInstance().getCurrentUser().isFunction0625()) {

            HashMap<String, String> map = new HashMap<>();
            String token = UserService.getInstance().getCurrentUserToken();
            map.put("token", token);
            // This return skips only the power-device request, since the list and control-login
            // work above has already started.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed())
                return;
            // Reads from the network only, writes no cache and shows error toasts. The request
            // runs on the io scheduler and results arrive on the main thread. onTerminateDetach
            // drops references when the stream ends, and the subscription is kept in disposables.
            disposables.add(
                    RxRetrofitEnhancer.Builder.newBuilder(fragment.getActivity())
                            .onlyReadNetwork()
                            .dontWriteCache()
                            .errorToastShown(true)
                            .build()
                            .loadData(personalCardDataSource.powerdeviceList(map)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                            .subscribe(
                                    adapter::setAuthPdList,
                                    this::onPowerdeviceError
                            ));
        }

    }

    @Override
    public void openAddCloudItemsActivity() {

    }

    @Override
    public void release() {
        // The base class releases first, then the adapter's own release runs.
        super.release();
        if (null != adapter) {
            adapter.release();
        }
    }

    @Override
    public void changeCheckState(boolean isChecked) {

    }

    @Override
    public void uploadClick2Umeng() {

    }
}
