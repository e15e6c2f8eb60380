/*
 * Maps each cloud account object to an icon entry that carries a drawable resource and a callback
 * returning a skin image path. from picks the entry by the account's runtime class. It then
 * delegates desktops and site accounts to lookups that scan the entries in declaration order,
 * matching an entry's exact class plus its source id, or its third-party id and root flag. Entries
 * with no class are never found by those scans; from returns them directly or as fallbacks.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.PurchaseListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;

public enum CloudAccountIcon {
    /**
     * Each entry's lambda reads SkinService only when getImagePath is invoked, so the path follows
     * the skin current at that moment.
     */
    DESKTOP(null, false, null, R.drawable.cloudaccount_desktop, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_desktop()),
    DESKTOP_CLOUDY(null, false, null, R.drawable.clouder_list_clouder_desktop, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_clouder_desktop()),
    /**
     * Plain Desktop entries are matched by source id: srcId 1 gives DESKTOP_MENUAL, 2
     * DESKTOP_POWERVIEW, 6 DESKTOP_VILLA and 5 DESKTOP_TRIAL, unless the desktop's type selects a
     * special entry first.
     */
    DESKTOP_MENUAL(Desktop.class, false, Integer.valueOf(1), R.drawable.cloudaccount_desktop, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_desktop()),
    DESKTOP_POWERVIEW(Desktop.class, false, Integer.valueOf(2), R.drawable.cloudaccount_desktop_powerview, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_powerview()),
    DESKTOP_VILLA(Desktop.class, false, Integer.valueOf(6), R.drawable.cloudaccount_desktop_villa, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_villa()),
    DESKTOP_TRIAL(Desktop.class, false, Integer.valueOf(5), R.drawable.cloudaccount_desktop, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_free()),
    DESKTOP_P2P(null, false, null, R.drawable.cloudaccount_desktop_p2p, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_p2p()),
    DESKTOP_DYNAMIC_PASSWORD(null, false, null, R.drawable.cloudaccount_desktop_dynamic_password, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cmd()),
    DESKTOP_GROUP(DesktopGroup.class, false, Integer.valueOf(1), R.drawable.cloudaccount_desktop_group, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_desktop_group()),

    SITE_ACCOUNT(null, false, null, null, null, R.drawable.cloudaccount_site, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_browser()),
    /**
     * For thirdPartyId "1" two entries exist, and fromSiteAccount tells them apart by the root
     * flag; ids "2" to "4" match regardless of it.
     */
    POWERONE(SiteAccount.class, false, Integer.valueOf(1), "1", Boolean.valueOf(false),  R.drawable.cloudaccount_site_powerone, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_powerone_normal()),
    POWERONE_ROOT(SiteAccount.class, false, Integer.valueOf(1), "1", Boolean.valueOf(true), R.drawable.cloudaccount_site_powerone_root, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_powerone_root()),
    SHOUDIAN_CLOUD(SiteAccount.class, false, Integer.valueOf(1), "2",  Boolean.valueOf(false), R.drawable.shoudian_cloud_listitem, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_browser()),
    VILLA(SiteAccount.class, false, Integer.valueOf(1), "3",  Boolean.valueOf(false), R.drawable.cloudaccount_site, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_browser()),
    YesPMP(SiteAccount.class, false, Integer.valueOf(1), "4",  Boolean.valueOf(false), R.drawable.cloudaccount_site, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_browser()),
    DESKTOP_File(DeskFile.class, false, null, R.drawable.cloudaccount_desktop_file, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_desktop_file()),
    ONLOOK(null, false, null, R.drawable.cloudaccount_onlook, () -> SkinService.getSkinEntity().getChatTheme().getChat_send_samescreen()),


    SSH(SshDesktop.class, false, null, R.drawable.cloudaccount_ssh, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_ssh()),
    VNC(VncDesktop.class, false, null, R.drawable.cloudaccount_vnc, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_vnc()),
    VIDEO_MEETING(null, false, null, R.drawable.videomeeting, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_video_conference_send()),
    VIDEO_MEETING_ACCEPT(null, false, null, R.drawable.videomeeting, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_video_conference_accept()),

    CAST_SCREEN_MANAGE(null, false, null, R.drawable.icon_cast_screen_manage, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_screen_cast_manage()),

    CONTROL_CLOUD_LOGIN(null, false, null, R.drawable.icon_cloud_controllogin_windows, () -> SkinService.getSkinEntity().getListCloudAccountTheme().getList_cloud_windows()),

	;

	/**
	 * Exact runtime class an account must have for the lookups to consider this entry; null keeps
	 * the entry out of them.
	 */
	private final Class classType;
	private final boolean beingShared;
	private final Integer srcId;
	/**
	 * thirdPartyId and isRoot are set only by the site-account constructor and stay null for every
	 * other entry.
	 */
	private String thirdPartyId;
	private Boolean isRoot;
	private final int iconResId;

	private final ImagePathListener imagePathListener;

	<T extends AbstractCloudAccount> CloudAccountIcon(Class<T> classType, boolean beingShared, Integer srcId, int iconResId, ImagePathListener imagePathListener) {
		this.classType = classType;
		this.beingShared = beingShared;
		this.srcId = srcId;
		this.iconResId = iconResId;
		this.imagePathListener = imagePathListener;
	}

	CloudAccountIcon(Class<SiteAccount> classType, boolean beingShared, Integer srcId,String thirdPartyId,Boolean isRoot, int iconResId, ImagePathListener imagePathListener) {
		this.beingShared = beingShared;
		this.srcId = srcId;
		this.classType = classType;
		this.iconResId = iconResId;
		this.thirdPartyId = thirdPartyId;
		this.isRoot = isRoot;
		this.imagePathListener = imagePathListener;
	}

	public int getIconResId() {
		return iconResId;
	}

	@NonNull
	public static CloudAccountIcon from(AbstractCloudAccount cloudAccount) {
		if(cloudAccount instanceof SiteAccount) {
			CloudAccountIcon icon = fromSiteAccount((SiteAccount) cloudAccount);
			// No matching site entry, such as a null or unknown thirdPartyId, falls back to the
			// generic site icon.
			return icon == null ? SITE_ACCOUNT : icon;
		}else if(cloudAccount instanceof DeskFile) {
			return DESKTOP_File;
		}else if(cloudAccount instanceof OnLookListBean){
			CloudAccountIcon icon = fromOnLookPlay((OnLookListBean) cloudAccount);
			return icon == null ? SITE_ACCOUNT : icon;
		}else if (cloudAccount instanceof SshDesktop) {
			return SSH;
		} else if (cloudAccount instanceof VncDesktop) {
			return VNC;
		} else if (cloudAccount instanceof VideoMeetingBean){
			// Meetings split by role: the host gets VIDEO_MEETING and others get
			// VIDEO_MEETING_ACCEPT, which differ only in their skin path.
			VideoMeetingBean videoMeetingBean = (VideoMeetingBean) cloudAccount;
			if(videoMeetingBean.isHost()){
				return VIDEO_MEETING;
			}else {
				return VIDEO_MEETING_ACCEPT;
			}
		} else if (cloudAccount instanceof PurchaseListBean) {
			return DESKTOP;
		}
		CloudAccountIcon icon = fromDesktop((AbstractDesktop) cloudAccount);
		// A desktop whose class or source id matches no entry gets the generic DESKTOP icon.
		return icon == null ? DESKTOP : icon;
	}

	private static <T extends AbstractDesktop> CloudAccountIcon fromDesktop(T desktop) {
		int srcId = desktop.getSrcId();
		for(CloudAccountIcon cloudAccountIcon : values()) {
			// Uses equals rather than isAssignableFrom, so a subclass of Desktop does not match
			// the Desktop entries.
			if(cloudAccountIcon.classType != null && cloudAccountIcon.classType.equals(desktop.getClass())) {
				CloudAccountIcon icon = null;

				// The type check runs at the first entry whose class matches, which for Desktop is
				// DESKTOP_MENUAL. Types 2 and 4 and the cloudy-device type win over the source id,
				// so a type 2 desktop with srcId 6 still gets DESKTOP_P2P.
				if (desktop instanceof Desktop) {
					Desktop pcDesktop = (Desktop) desktop;
					if (pcDesktop.getType() == 2) {
						icon = DESKTOP_P2P;
					} else if (pcDesktop.getType() == 4) {
						// 4 动态密码
						icon = DESKTOP_DYNAMIC_PASSWORD;
					} else if (pcDesktop.getType() == AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE) {
						icon = DESKTOP_CLOUDY;
					}
				}

				if (icon == null) {
					// srcId is boxed for the comparison, so Integer.equals compares values; a
					// Desktop with srcId 3 matches no entry and the method returns null.
					if (cloudAccountIcon.srcId != null && cloudAccountIcon.srcId.equals(srcId)) {
						return cloudAccountIcon;
					}
				} else {
					return icon;
				}
			}
		}
		return null;
	}

	private static CloudAccountIcon fromSiteAccount(SiteAccount site) {
		String thirdPartyId = site.getThirdPartyId();
		boolean isRoot = site.isRoot();
		if (thirdPartyId != null ) {
			for(CloudAccountIcon cloudAccountIcon : values()) {
				if(cloudAccountIcon.classType != null && cloudAccountIcon.classType.equals(site.getClass())) {
					if(thirdPartyId.equals(cloudAccountIcon.thirdPartyId)) {
						// Only thirdPartyId "1" with a root account needs the isRoot check, so
						// POWERONE is passed over and POWERONE_ROOT is returned. A non-root "1"
						// account returns POWERONE, the first "1" entry in declaration order.
						if (thirdPartyId.equals("1") && isRoot){
							// Every entry with thirdPartyId "1" has a non-null isRoot, so unboxing
							// here does not throw.
							if (cloudAccountIcon.isRoot) {
								return cloudAccountIcon;
							}
						} else {
							return cloudAccountIcon;
						}
					}
				}
			}
		}
		return null;
	}

	private static CloudAccountIcon fromOnLookPlay(OnLookListBean onLookListBean) {
		// Every on-look bean maps to ONLOOK whatever its contents.
		return ONLOOK;
	}

    public ImagePathListener getImagePathListener() {
        return imagePathListener;
    }

    /**
     * Supplies a skin image path on demand; each entry's implementation reads the current skin's
     * theme when called.
     */
    public interface ImagePathListener{
        String getImagePath();
    }
}
