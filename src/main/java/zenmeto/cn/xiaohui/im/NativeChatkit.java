/*
 * Builds the chat panel's fixed tool entries from five parallel arrays that share one index: a
 * lookup key, a fallback drawable, a ChatkitType, a skin icon URI supplier and a name string.
 * getNativeChatkit finds one entry by key through a static cache that initCache fills on the first
 * miss, while getNativeCustomViews builds a fresh bean for every type in array order. Both drop
 * the FIRE_PIC and OPEN_ANONYMITY entries when the user has the salable version enabled. The URI
 * suppliers read SkinService's current skin entity each time they are invoked, not when the bean
 * is built.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.IconUriListener;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

public class NativeChatkit {

    /**
     * Keyed by the chatkitKeys strings and shared by every caller. The concurrent map keeps
     * lookups valid while initCache writes, and a repeat fill only replaces entries with
     * equivalent beans.
     */
    private static final Map<String, FixedChatkitViewBean> beanCache = new ConcurrentHashMap<>();


    /**
     * Index i here must match index i in chatkitIcons, chatkitTypes, uriListeners and nameStrIds:
     * "photo" at index 7 pairs with im_chat_share_picture, PICTURE, imageUri and tab_name_picture.
     * Adding, removing or reordering an entry means changing all five arrays alike. Otherwise keys
     * get another tool's icon and type, or initCache throws ArrayIndexOutOfBoundsException when a
     * partner array is shorter.
     */
    private static final String[] chatkitKeys = {
            "meeting",
            "backlog",
            "cloudDesktop",
            "cloudDesktopGroup",
            "cloudFile",
            "sameScreenDesktop",
            "websiteAccount",
            "photo",
            "camera",
            "localFile",
            "sshAccount",
            "vncAccount",
            "firePic",
            "anonymousChat",
            "voicecall",
            "videocall"};


    /**
     * Index 1 (backlog) and index 2 (cloudDesktop) share the same drawable.
     */
    private static final int[] chatkitIcons = {
            R.drawable.videomeeting,
            R.drawable.im_chat_share_desktop,
            R.drawable.im_chat_share_desktop,
            R.drawable.im_chat_share_desktop_group,
            R.drawable.im_chat_share_deskfile,
            R.drawable.im_chat_share_desklive,
            R.drawable.im_chat_share_site_account,
            R.drawable.im_chat_share_picture,
            R.drawable.im_chat_share_camera,
            R.drawable.send_file,
            R.drawable.cloudaccount_ssh,
            R.drawable.cloudaccount_vnc,
            R.drawable.im_chat_firepic,
            R.drawable.open_anonymity,
            R.drawable.chatlet_audio,
            R.drawable.chatlet_video
    };

    private static final ChatkitType[] chatkitTypes = {
            ChatkitType.CREATE_VIDEO_MEETING,
            ChatkitType.TODO,
            ChatkitType.CLOUD_DESKTOP,
            ChatkitType.CLOUD_DESKTOP_GROUP,
            ChatkitType.CLOUD_DESKTOP_FILE,
            ChatkitType.DESKTOP_LIVE,
            ChatkitType.CLOUD_SITE_ACCOUNT,
            ChatkitType.PICTURE,
            ChatkitType.CAMERA,
            ChatkitType.FILE,
            ChatkitType.CLOUD_SSH_DESKTOP,
            ChatkitType.CLOUD_VNC_DESKTOP,
            ChatkitType.FIRE_PIC,
            ChatkitType.OPEN_ANONYMITY,
            ChatkitType.AUDIO_COMMUNICATE,
            ChatkitType.VIDEO_COMMUNICATE
    };

    /**
     * Method references stored as IconUriListener; none of them touches the skin until the
     * listener is invoked.
     */
    private static final IconUriListener[] uriListeners = {
            NativeChatkit::videoConferenceUri,
            NativeChatkit::todoUri,
            NativeChatkit::cloudDesktopUri,
            NativeChatkit::cloudDesktopGroupUri,
            NativeChatkit::cloudDesktopFileUri,
            NativeChatkit::samescreenUri,
            NativeChatkit::browserUri,
            NativeChatkit::imageUri,
            NativeChatkit::cameraUri,
            NativeChatkit::fileUri,
            NativeChatkit::sshUri,
            NativeChatkit::vncUri,
            NativeChatkit::snapchatUri,
            NativeChatkit::anonymousUri,
            NativeChatkit::audioUri,
            NativeChatkit::videoUri,
    };

    private static final int[] nameStrIds = {
            R.string.chat_video_meeting,
            R.string.chat_uncoming2,
            R.string.tab_name_desktop,
            R.string.tab_name_desktop_group,
            R.string.clouddeskfile_title,
            R.string.tab_name_desktop_live,
            R.string.tab_name_http_accounts,
            R.string.tab_name_picture,
            R.string.tab_name_camera,
            R.string.tab_name_file,
            R.string.tab_name_ssh_desktop,
            R.string.tab_name_vnc_desktop,
            R.string.fire_pic,
            R.string.user_im_open_anonymity,
            R.string.user_im_audio_communication,
            R.string.user_im_video_communication
    };

    /**
     * Each URI helper chains getters from SkinService.getSkinEntity() without null checks, so a
     * null at any step throws NullPointerException when the listener runs.
     */
    private static String cloudDesktopUri() {
        return SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_desktop();
    }

    private static String cloudDesktopGroupUri() {
        return SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_desktop_group();
    }

    private static String cloudDesktopFileUri() {
        return SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_desktop_file();
    }

    private static String samescreenUri() {
        return SkinService.getSkinEntity().getChatTheme().getChat_send_samescreen();
    }

    private static String browserUri() {
        return SkinService.getSkinEntity().getListCloudAccountTheme().getList_browser();
    }

    private static String imageUri() {
        return SkinService.getSkinEntity().getChatTheme().getChat_send_image();
    }

    private static String cameraUri() {
        return SkinService.getSkinEntity().getChatTheme().getChat_send_camera();
    }

    /**
     * A miss rebuilds the whole cache, whether it is the first call or an unknown key. An unknown
     * key therefore rebuilds it on every call and still returns null. Found beans are the shared
     * cached instances, so a caller that mutates one changes later lookups. currentUser is
     * dereferenced only when the key is found, since the && chain stops at the null check.
     */
    @Nullable
    public static FixedChatkitViewBean getNativeChatkit(final String fullName, User currentUser) {
        if (beanCache.get(fullName) == null) {
            initCache();
        }
        FixedChatkitViewBean fixedChatkitViewBean = beanCache.get(fullName);
        if (fixedChatkitViewBean != null &&
                currentUser.isSalableVersionEnable() &&
                (fixedChatkitViewBean.getChatkitType() == ChatkitType.FIRE_PIC
                        || fixedChatkitViewBean.getChatkitType() == ChatkitType.OPEN_ANONYMITY)) {
            return null;
        }
        return fixedChatkitViewBean;

    }

    /**
     * Builds new beans on each call instead of using the cache, bounded by chatkitTypes.length.
     * With all 16 entries and the salable version enabled, indices 12 (FIRE_PIC) and 13
     * (OPEN_ANONYMITY) are skipped and 14 beans come back; otherwise all 16 do. The current user
     * from UserService must be non-null.
     */
    public static ArrayList<ChatkitViewBean> getNativeCustomViews() {
        User currentUser = UserService.getInstance().getCurrentUser();
        final ArrayList<ChatkitViewBean> views = new ArrayList<>();
        for (int i = 0; i < chatkitTypes.length; i++) {
            ChatkitType chatkitType = chatkitTypes[i];
            if (currentUser.isSalableVersionEnable() &&
                    (chatkitType == ChatkitType.FIRE_PIC
                            || chatkitType == ChatkitType.OPEN_ANONYMITY)) {
                continue;
            }
            FixedChatkitViewBean fixedChatkitViewBean = new FixedChatkitViewBean();
            fixedChatkitViewBean.setNameStrId(nameStrIds[i]);
            fixedChatkitViewBean.setChatkitType(chatkitType);
            fixedChatkitViewBean.setIconDrawable(chatkitIcons[i]);
            fixedChatkitViewBean.setUriListener(uriListeners[i]);
            views.add(fixedChatkitViewBean);
        }
        return views;
    }

    /**
     * Not synchronized: two threads that miss at once may both fill the map, and the last put per
     * key wins. That is harmless because every fill builds the same values.
     */
    private static void initCache() {
        for (int i = 0; i < chatkitKeys.length; i++) {
            FixedChatkitViewBean fixedChatkitViewBean = new FixedChatkitViewBean();
            fixedChatkitViewBean.setNameStrId(nameStrIds[i]);
            fixedChatkitViewBean.setChatkitType(chatkitTypes[i]);
            fixedChatkitViewBean.setIconDrawable(chatkitIcons[i]);
            fixedChatkitViewBean.setUriListener(uriListeners[i]);
            beanCache.put(chatkitKeys[i], fixedChatkitViewBean);
        }
    }


    private static String videoConferenceUri() {
        return SkinService.getSkinEntity().getLoginFunctionTheme().getFunction_video_conference();
    }

    private static String fileUri() {
        return SkinService.getSkinEntity().getChatTheme().getChat_send_file();
    }

    private static String sshUri() {
        return SkinService.getSkinEntity().getListCloudAccountTheme().getList_ssh();
    }

    private static String vncUri() {
        return SkinService.getSkinEntity().getListCloudAccountTheme().getList_vnc();
    }

    private static String snapchatUri() {
        return SkinService.getSkinEntity().getChatTheme().getChat_send_snapchat();
    }

    private static String anonymousUri() {
        return SkinService.getSkinEntity().getChatTheme().getChatlet_anonymous();
    }

    private static String audioUri() {
        return SkinService.getSkinEntity().getChatletTheme().getChatlet_audio();
    }

    private static String videoUri() {
        return SkinService.getSkinEntity().getChatletTheme().getChatlet_video();
    }

    private static String todoUri() {
        return SkinService.getSkinEntity().getHomeTheme().getHome_todo();
    }


}
