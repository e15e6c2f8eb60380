/*
 * Drives swipe actions on a cloud account list of desktops, groups, files and SSH/VNC entries, and
 * leaves the login and share screens to subclasses. The inner swipe callback maps each view holder
 * to its account and picks a swipe style per direction; onSwiped then takes the same branches to
 * call openLoginActivity or openShareActivity. Callers must run setItemSwipeCallbackProxy and
 * setItemTouchHelper before attachHelperToRecyclerView, because those setters supply the callback
 * and helper it uses. Activities are started through startActivityIfAvailable, which checks the
 * host activity and routes the launch through a camera status check.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.BaseActivity;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccountFragmentHandler;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragment;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountFragmentHandlerFactory;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroupListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktopItemAdapter;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.system.AbstractListItemSwipeCallback;
import zenmeto.cn.xiaohui.utils.LoadingDialog;

public abstract class AbstractDesktopBaseFragmentHandler extends AbstractCloudAccountFragmentHandler {

    public AbstractDesktopBaseFragmentHandler(CloudAccountFragment fragment, LinearLayout emptyBackground, LinearLayout llShareDeskBack, RecyclerView recyclerView) {
        super(fragment, emptyBackground,llShareDeskBack ,recyclerView);
    }

    /**
     * Request code 100 is how the host activity's onActivityResult will recognise results from
     * screens opened here.
     */
    private static void launchForResult(Activity activity, Intent intent) {
        activity.startActivityForResult(intent, 100);
    }

    public class DesktopListItemSwipeCallback extends BaseListItemSwipeCallback {

        public DesktopListItemSwipeCallback(Context baseContext) {
            super(baseContext);
        }

        /**
         * Only five view holder types carry an account (DesktopListItemAdapter,
         * DesktopGroupListItemAdapter, DesktopFileListItemAdapter, SshDesktopItemAdapter,
         * VncDesktopItemAdapter); any other holder gives null, which callers treat as no action.
         */
        @Nullable
        private AbstractCloudAccount getAccountFromViewHolder(RecyclerView.ViewHolder viewHolder) {
            AbstractCloudAccount account = null;
            if (viewHolder instanceof DesktopListItemAdapter.ViewHolder) {
                account = ((DesktopListItemAdapter.ViewHolder) viewHolder).desktop;
            }else if (viewHolder instanceof DesktopGroupListItemAdapter.ViewHolder) {
                account = ((DesktopGroupListItemAdapter.ViewHolder) viewHolder).group;
            } else if (viewHolder instanceof DesktopFileListItemAdapter.ViewHolder) {
                account = ((DesktopFileListItemAdapter.ViewHolder) viewHolder).file;
            }else if (viewHolder instanceof SshDesktopItemAdapter.ViewHolder) {
                account = ((SshDesktopItemAdapter.ViewHolder) viewHolder).desktop;
            }else if (viewHolder instanceof VncDesktopItemAdapter.ViewHolder) {
                account = ((VncDesktopItemAdapter.ViewHolder) viewHolder).desktop;
            }
            return account;
        }

        /**
         * While a BaseCloudAdapter is in selectable mode, flags of 0 turn off both drag and swipe,
         * so a swipe cannot start an action during multi-selection.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getAdapter() != null
                    && recyclerView.getAdapter() instanceof BaseCloudAdapter
                    && ((BaseCloudAdapter) recyclerView.getAdapter()).selectable) {
                return makeMovementFlags(0, 0);
            }
            return super.getMovementFlags(recyclerView, viewHolder);
        }

        /**
         * Unknown holders and Desktop types 4, 6 and 7 get null instead of the base left-swipe
         * style, and every other account keeps the base style.
         */
        @Override
        public AbstractListItemSwipeCallback.SwipeStyle getSwipeToLeftStyle(RecyclerView.ViewHolder viewHolder) {
           AbstractCloudAccount account = getAccountFromViewHolder(viewHolder);
            if (account == null) {
                return null;
            }
           if (account instanceof Desktop) {
               Desktop desktop = (Desktop) account;
               int desktopType = desktop.getType();
               if (desktopType == 4 || desktopType == 6 ||desktopType == 7) {
                   return null;
               }
           }
            return super.getSwipeToLeftStyle(viewHolder);
        }

        /**
         * Right-swipe style rules: Desktop type 4 offers share only when sharing is allowed and
         * otherwise null; types 6 and 7 get null. Other desktops get login when they are shared or
         * a trial (SRC_TRIAL = 5), and share otherwise. A DeskFile gets login when sharing is not
         * allowed and share when it is. Any other account type gets null.
         */
        @Override
        public AbstractListItemSwipeCallback.SwipeStyle getSwipeToRightStyle(RecyclerView.ViewHolder viewHolder) {
            AbstractListItemSwipeCallback.SwipeStyle swipeStyle = null;
            AbstractCloudAccount account = getAccountFromViewHolder(viewHolder);
            if (account == null) {
                return null;
            }
            if (account instanceof AbstractDesktop) {
                if (account instanceof Desktop) {
                    Desktop  desktop = (Desktop) account;
                    int desktopType = desktop.getType();
                    if (desktopType == 4) {
                        if (desktop.isAllowShare()) {
                            swipeStyle = new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo),
                                    context.getResources().getColor(R.color.listItemSwipeTxtColor),
                                    context.getText(R.string.desktop_detail_option_share).toString(),
                                    BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_share));
                        }
                        return swipeStyle;
                    }else if (desktopType == 6 ||desktopType == 7) {
                        return null;
                     }
                }
                AbstractDesktop desktop = (AbstractDesktop) account;
                if (desktop.isShared() || desktop.getSrcId() == AbstractDesktop.SRC_TRIAL) {
                    swipeStyle = new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.colorPrimary),
                            context.getResources().getColor(R.color.white),
                            context.getText(R.string.scan_to_login).toString(),
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));
                } else {
                    swipeStyle = new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo),
                            context.getResources().getColor(R.color.listItemSwipeTxtColor),
                            context.getText(R.string.desktop_detail_option_share).toString(),
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_share));
                }
            } else if (account instanceof DeskFile) {
                DeskFile file = (DeskFile) account;
                if(!file.isAllowShare()){
                    swipeStyle = new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.colorPrimary),
                            context.getResources().getColor(R.color.white),
                            context.getText(R.string.scan_to_login).toString(),
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.swipe_login));

                }else {
                    swipeStyle = new AbstractListItemSwipeCallback.SwipeStyle(context.getResources().getColor(R.color.cardMoreInfo),
                            context.getResources().getColor(R.color.listItemSwipeTxtColor),
                            context.getText(R.string.desktop_detail_option_share).toString(),
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.toolbar_share));
                }
            }

            return swipeStyle;
        }

        /**
         * Swipe actions follow the style rules: a left swipe always opens login, and a right swipe
         * follows the same desktop and file branches as getSwipeToRightStyle.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            AbstractCloudAccount desktop = getAccountFromViewHolder(viewHolder);
            // With no account there is nothing to open, so the data is reloaded instead; the
            // swiped row is then rebound rather than left in its swiped position.
            if (desktop == null) {
                reloadData();
                return;
            }
            if (desktop instanceof Desktop) {
                // A type 7 desktop ignores a swipe in both directions.
                if (((Desktop) desktop).getType() == 7) {
                    return;
                }
            }
            if (ItemTouchHelper.LEFT == direction) {
                openLoginActivity(desktop);
            } else {
                if (desktop instanceof AbstractDesktop) {
                    if(desktop instanceof Desktop) {
                        Desktop desktoptemp = (Desktop) desktop;
                        // A type 4 desktop only ever shares. When sharing is not allowed the swipe
                        // does nothing, and it still returns so it never reaches the login branch
                        // below.
                        if (desktoptemp.getType() == 4) {
                            if (desktoptemp.isAllowShare()) {
                                openShareActivity(desktoptemp);
                            }
                            return;
                        }
                    }

                    AbstractDesktop temp = (AbstractDesktop) desktop;
                    // A shared or trial desktop cannot be shared onward, so a right swipe on it
                    // opens login instead.
                    if (temp.isShared() || temp.getSrcId() == AbstractDesktop.SRC_TRIAL) {
                        openLoginActivity(temp);
                    } else {
                        openShareActivity(temp);
                    }
                }
                else if(desktop instanceof DeskFile){
                    DeskFile desk = ((DeskFile) desktop);
                    if(!desk.isAllowShare()) {
                        openLoginActivity(desk);
                    }else {
                        openShareActivity(desk);
                    }
                }

            }

        }

    }
    /**
     * The proxy must point at this handler's callback before the helper attaches, so that one
     * ItemTouchHelper can serve different handlers. This needs both setters to have run first.
     */
    @Override
    public void attachHelperToRecyclerView() {
        itemSwipeCallbackProxy.setInstance(swipeCallback);
        itemTouchHelper.attachToRecyclerView(getRecyclerView());
    }
    @Override
    public void detachHelperFromRecyclerView() {
        // Attaching to null detaches the helper from its current list. The null check lets this
        // run even when setItemTouchHelper was never called.
        if (null != itemTouchHelper){
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    public abstract void openLoginActivity(Object source);

    public abstract void openShareActivity(Object source);


    /**
     * An activity that is missing, finishing or destroyed cannot start another, so the launch is
     * dropped. The cast requires the host to be a BaseActivity, and launchForResult runs only when
     * the camera status bridge calls back.
     */
    @Override
    protected void startActivityIfAvailable(Intent intent) {
        Activity activity = getFragment().getActivity();
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            ((BaseActivity)activity).checkMeetingAndVideoCallCameraStatusBridge(() -> launchForResult(activity, intent));
        }
    }
    protected LoadingDialog loadingDialog;

    /**
     * Each call creates a new swipe callback bound to the fragment's current context. That
     * callback is the one attachHelperToRecyclerView later installs into the proxy.
     */
    public AbstractDesktopBaseFragmentHandler setItemSwipeCallbackProxy(CloudAccountFragmentHandlerFactory.ItemSwipeCallbackProxy itemSwipeCallbackProxy) {
        this.itemSwipeCallbackProxy = itemSwipeCallbackProxy;
        swipeCallback = new DesktopListItemSwipeCallback(fragment.getContext());
        return this;
    }

    /**
     * Returns this so it can be chained with setItemSwipeCallbackProxy.
     */
    public AbstractDesktopBaseFragmentHandler setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
        return this;
    }

}
