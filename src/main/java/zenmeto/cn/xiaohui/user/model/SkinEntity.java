/*
 * Holds one UI skin: a few color strings plus grouped image paths for chat, chatlet, home,
 * cloud-account list, login-function, mine-page and tab slots, and resolves each value only when
 * it is read. Color getters validate with CommonUtils.isColorValid and fall back from background
 * to title bar to EXHIBITION_BLUE. Most getters in the nested theme groups are inner-class methods
 * that read the enclosing skin's isAsset flag and pass the stored path through getFilePath. When
 * that yields null, they ask SkinService.getDefaultSkinEntity() for the same slot. Theme-group
 * getters never return null: they hand back a fresh empty group bound to this skin instead.
 */
package zenmeto.cn.xiaohui.user.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.StringExtKt;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.skin.SkinService;

@Keep
public class SkinEntity implements Serializable {
    public static final String ASSET_PRE = "file:///android_asset/";
    /**
     * Last-resort color for getTitleBarColor, and through it for getBgColor and getThemeColorInt,
     * whenever the stored color fails CommonUtils.isColorValid.
     */
    public static final String EXHIBITION_BLUE = "#4178ff";
    public static final boolean IS_EXHIBITION_MODE = false;

    /**
     * Raw path read by getAddressList. It may stay null, and getAddressList treats null as unset
     * rather than passing it to getFilePath.
     */
    private String addressList;
    /**
     * Stored as given. getBgColor returns it only when it passes CommonUtils.isColorValid, and the
     * title bar color otherwise.
     */
    private String bgColor;
    /**
     * Returned unchanged by getChatLinkColor: unlike the other two colors it gets no validation
     * and no fallback, so it is null until its setter runs.
     */
    private String chatLinkColor;
    /**
     * The seven theme-group fields start null and are filled only by their setters. Each matching
     * getter substitutes a new, unstored group while its field is null.
     */
    private ChatletTheme chatletTheme;
    private ChatTheme chatTheme;
    private HomeTheme homeTheme;
    private ListCloudAccountTheme listCloudAccountTheme;
    private LoginFunctionTheme loginFunctionTheme;
    private MineTheme mineTheme;
    private String titlebarColor;
    /**
     * Chooses how every image path of this skin and of its theme groups is resolved: true prefixes
     * ASSET_PRE, false checks the file on disk. Only the constructor sets it and there is no
     * setter, so it is fixed for the life of the instance. The inner theme objects read it from
     * their enclosing skin, not from a copy of their own.
     */
    private boolean isAsset;
    private TabTheme tabTheme;

    /**
     * Leaves every other field null. Colors and groups are supplied later through setters, and the
     * getters cover the null cases with the fallbacks described on each.
     */
    public SkinEntity(boolean isAsset) {
        this.isAsset = isAsset;
    }

    /**
     * Looked up again on every fallback rather than cached, so a fallback always reads whatever
     * SkinService.getDefaultSkinEntity returns at that moment. Fallback getters call the
     * same-named getter on the returned skin, and that skin's own isAsset flag then decides how
     * its paths resolve.
     */
    private SkinEntity getDefaultSkin() {
        return SkinService.getDefaultSkinEntity();
    }

    /**
     * This uses the same two-step resolution as the theme icons. A null addressList skips this
     * skin's path and goes straight to the default skin.
     */
    public String getAddressList() {
        // The null guard matters in both modes. In asset mode getFilePath would otherwise join the
        // prefix with the text "null" and never fall back. In file mode new File(null) throws a
        // NullPointerException.
        String path = addressList == null ? null : getFilePath(isAsset, addressList);
        if (path != null) {
            return path;
        }
        return getDefaultSkin().getAddressList();
    }

    /**
     * Two-level fallback. Example: if bgColor fails isColorValid and titlebarColor passes as
     * "#112233", the result is "#112233". If both fail, getTitleBarColor supplies "#4178ff".
     */
    public String getBgColor() {
        if (CommonUtils.isColorValid(bgColor)) {
            return bgColor;
        } else {
            return getTitleBarColor();
        }
    }

    public String getChatLinkColor() {
        return chatLinkColor;
    }

    /**
     * A null field yields a new ChatTheme on each call. It is not stored, so setters called on the
     * returned object are lost and the next call builds another. Its fields start as empty strings
     * and it is bound to this skin, so its getters use this skin's isAsset flag and default-skin
     * fallback.
     */
    @NonNull
    public ChatTheme getChatTheme() {
        if (chatTheme == null) {
            return new ChatTheme();
        }
        return chatTheme;
    }

    @NonNull
    public ChatletTheme getChatletTheme() {
        if (chatletTheme == null) {
            return new ChatletTheme();
        }
        return chatletTheme;
    }

    // Asset paths are always prefixed; other paths are returned only when the file exists
    public String getFilePath(boolean isAsset, String path) {
        // The flag arrives as a parameter, yet every caller in this class passes this skin's own
        // isAsset field. Asset mode does no existence check, so it never returns null here. The
        // default-skin fallback in callers is therefore reached only for skins built with isAsset
        // false.
        if (isAsset) {
            return ASSET_PRE + path;
        } else {
            // A null path makes this File constructor throw a NullPointerException. A non-null
            // path is checked against the device file system on every call, and the result is not
            // cached, so the answer can change as files appear or disappear.
            File f = new File(path);
            if (f.exists()) {
                return path;
            }
            // Null is the signal callers use to switch to the default skin's value for the same
            // slot.
            return null;
        }

    }

    @NonNull
    public HomeTheme getHomeTheme() {
        if (homeTheme == null) {
            return new HomeTheme();
        }
        return homeTheme;
    }

    @NonNull
    public ListCloudAccountTheme getListCloudAccountTheme() {
        if (listCloudAccountTheme == null) {
            return new ListCloudAccountTheme();
        }
        return listCloudAccountTheme;
    }

    @NonNull
    public LoginFunctionTheme getLoginFunctionTheme() {
        if (loginFunctionTheme == null) {
            return new LoginFunctionTheme();
        }
        return loginFunctionTheme;
    }

    @NonNull
    public MineTheme getMineTheme() {
        if (mineTheme == null) {
            return new MineTheme();
        }
        return mineTheme;
    }

    @NonNull
    public TabTheme getTabTheme() {
        if (tabTheme == null) {
            return new TabTheme();
        }
        return tabTheme;
    }

    /**
     * Converts the validated title bar color, never the raw field, with
     * StringExtKt.calculateColor. A titlebarColor that fails validation is therefore converted as
     * EXHIBITION_BLUE instead.
     */
    public int getThemeColorInt() {
        return StringExtKt.calculateColor(getTitleBarColor());
    }

    /**
     * Checked on every read against CommonUtils.isColorValid. Anything it rejects gives
     * EXHIBITION_BLUE, and nothing is written back to the field.
     */
    public String getTitleBarColor() {
        if (CommonUtils.isColorValid(titlebarColor)) {
            return titlebarColor;
        } else {
            return EXHIBITION_BLUE;
        }
    }

    /**
     * True means every path this skin resolves itself starts with ASSET_PRE. Paths that came
     * through the default-skin fallback follow the default skin's flag instead.
     */
    public boolean isAsset() {
        return isAsset;
    }

    /**
     * Null is accepted; getAddressList then goes straight to the default skin.
     */
    public void setAddressList(String addressList) {
        this.addressList = addressList;
    }

    /**
     * Stored unvalidated. An invalid value raises no error; it only makes getBgColor fall through
     * to the title bar color.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Stored and later returned as is; no color check applies to this field anywhere in the class.
     */
    public void setChatLinkColor(String chatLinkColor) {
        this.chatLinkColor = chatLinkColor;
    }

    /**
     * Passing null brings back the getter's empty-group substitution. A ChatTheme created by
     * another SkinEntity keeps that skin as its enclosing instance, so its paths then resolve with
     * that skin's isAsset flag.
     */
    public void setChatTheme(ChatTheme chatTheme) {
        this.chatTheme = chatTheme;
    }

    /**
     * As with setChatTheme, null restores substitution, and the group's enclosing skin, not this
     * one, governs how its paths resolve.
     */
    public void setChatletTheme(ChatletTheme chatletTheme) {
        this.chatletTheme = chatletTheme;
    }

    /**
     * Replaces the home group, including its home_item_background list. Null makes getHomeTheme
     * build a fresh group whose list is null.
     */
    public void setHomeTheme(HomeTheme homeTheme) {
        this.homeTheme = homeTheme;
    }

    /**
     * Null restores substitution; the group's getters fall back through the default skin's list
     * group either way.
     */
    public void setListCloudAccountTheme(ListCloudAccountTheme listCloudAccountTheme) {
        this.listCloudAccountTheme = listCloudAccountTheme;
    }

    /**
     * Null restores substitution of an empty login group on the next getter call.
     */
    public void setLoginFunctionTheme(LoginFunctionTheme loginFunctionTheme) {
        this.loginFunctionTheme = loginFunctionTheme;
    }

    /**
     * Replacing the mine group also replaces its card color. A group set here without one keeps
     * whatever value that object holds.
     */
    public void setMineTheme(MineTheme mineTheme) {
        this.mineTheme = mineTheme;
    }

    /**
     * Null restores substitution of an empty tab group.
     */
    public void setTabTheme(TabTheme tabTheme) {
        this.tabTheme = tabTheme;
    }

    /**
     * This stores into titlebarColor, the field that getTitleBarColor and getThemeColorInt read,
     * and getBgColor when no valid background color is set. Nothing is validated here; the value is
     * checked only on read, each time.
     */
    public void setTitleBarColor(String titlebarColor) {
        this.titlebarColor = titlebarColor;
    }

    /**
     * Non-static inner class: each instance is tied to the SkinEntity that created it and reads
     * that skin's isAsset, getFilePath and getDefaultSkin. Serializing one therefore also writes
     * its enclosing skin. Every getter returns the resolved path or, when resolution gives null,
     * the default skin's answer for the same name.
     */
    @Keep
    public final class ChatletTheme implements Serializable {
        /**
         * Initialised to an empty string rather than null, so getFilePath is never handed null
         * unless a setter passes one. In file mode a null set here makes the getter throw when it
         * builds the File.
         */
        private String chatlet_2048 = "";
        private String chatlet_audio = "";
        private String chatlet_emotion = "";
        private String chatlet_leave = "";
        private String chatlet_meeting = "";
        /**
         * chatlet_vedio and chatlet_video are separate slots with separate getters and setters;
         * setting one does not affect the other.
         */
        private String chatlet_vedio = "";
        private String chatlet_video = "";
        private String chatlet_voice = "";
        private String chatlet_wish = "";

        /**
         * File-mode example: chatlet_2048 set to "/sdcard/skin/a.png" is returned unchanged if
         * that file exists. If it is missing, getFilePath gives null and the call goes to the
         * default skin's ChatletTheme. When the default skin is in asset mode, that returns
         * ASSET_PRE plus its own stored value.
         */
        public String getChatlet_2048() {
            String path = getFilePath(isAsset, chatlet_2048);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_2048();
        }

        /**
         * Same two-step resolution for chatlet_audio. The fallback reads the default skin's
         * chatlet_audio, never this skin's other slots.
         */
        public String getChatlet_audio() {
            String path = getFilePath(isAsset, chatlet_audio);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_audio();
        }

        public String getChatlet_emotion() {
            String path = getFilePath(isAsset, chatlet_emotion);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_emotion();
        }

        public String getChatlet_leave() {
            String path = getFilePath(isAsset, chatlet_leave);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_leave();
        }

        public String getChatlet_meeting() {
            String path = getFilePath(isAsset, chatlet_meeting);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_meeting();
        }

        /**
         * Resolves chatlet_vedio exactly as spelled; its fallback also asks the default skin for
         * chatlet_vedio, not chatlet_video.
         */
        public String getChatlet_vedio() {
            String path = getFilePath(isAsset, chatlet_vedio);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_vedio();
        }

        /**
         * Resolves chatlet_video independently of chatlet_vedio; each slot may come from a
         * different skin.
         */
        public String getChatlet_video() {
            String path = getFilePath(isAsset, chatlet_video);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_video();
        }

        public String getChatlet_voice() {
            String path = getFilePath(isAsset, chatlet_voice);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_voice();
        }

        public String getChatlet_wish() {
            String path = getFilePath(isAsset, chatlet_wish);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatletTheme().getChatlet_wish();
        }

        /**
         * Setters store raw paths. Prefixing and existence checks happen only when a getter reads
         * the value, so a path can be set before its file exists.
         */
        public void setChatlet_2048(String chatlet_2048) {
            this.chatlet_2048 = chatlet_2048;
        }

        public void setChatlet_audio(String chatlet_audio) {
            this.chatlet_audio = chatlet_audio;
        }

        public void setChatlet_emotion(String chatlet_emotion) {
            this.chatlet_emotion = chatlet_emotion;
        }

        public void setChatlet_leave(String chatlet_leave) {
            this.chatlet_leave = chatlet_leave;
        }

        public void setChatlet_meeting(String chatlet_meeting) {
            this.chatlet_meeting = chatlet_meeting;
        }

        public void setChatlet_vedio(String chatlet_vedio) {
            this.chatlet_vedio = chatlet_vedio;
        }

        public void setChatlet_video(String chatlet_video) {
            this.chatlet_video = chatlet_video;
        }

        public void setChatlet_voice(String chatlet_voice) {
            this.chatlet_voice = chatlet_voice;
        }

        public void setChatlet_wish(String chatlet_wish) {
            this.chatlet_wish = chatlet_wish;
        }
    }

    /**
     * Inner class with nineteen path slots, resolved like ChatletTheme against the enclosing skin.
     * The exception is the two-argument bubble getter, which can return the raw stored value.
     */
    @Keep
    public final class ChatTheme implements Serializable {
        private String chat_excel = "";
        private String chat_pdf = "";
        private String chat_ppt = "";
        private String chat_txt = "";
        private String chat_word = "";
        private String chat_unknown = "";
        private String chat_bubble_ios = "";
        private String chat_bubble_android = "";
        private String chat_compress = "";
        private String chat_video = "";
        private String chat_audio = "";
        private String chat_send_file = "";
        private String chat_send_image = "";
        private String chat_send_camera = "";
        private String chat_send_samescreen = "";
        private String chat_image = "";
        private String chat_send_snapchat = "";
        private String chatlet_anonymous = "";
        private String chatlet_anonymous_set = "";

        /**
         * With isThemeColor true, the raw chat_bubble_android string is returned untouched: no
         * ASSET_PRE prefix, no existence check and no default-skin fallback, so an unset slot
         * yields the field's initial value. With false, it behaves like the no-argument getter.
         */
        public String getChat_bubble_android(boolean isThemeColor) {
            return isThemeColor ? chat_bubble_android : getChat_bubble_android();
        }

        /**
         * Reads the field chat_image. The getter name differs from the field in case, and its
         * fallback calls the default skin's getChat_Image.
         */
        public String getChat_Image() {
            String path = getFilePath(isAsset, chat_image);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_Image();
        }

        public String getChat_audio() {
            String path = getFilePath(isAsset, chat_audio);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_audio();
        }

        /**
         * Resolving form of the bubble slot, used by the two-argument overload when isThemeColor
         * is false.
         */
        public String getChat_bubble_android() {
            String path = getFilePath(isAsset, chat_bubble_android);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_bubble_android();
        }

        public String getChat_bubble_ios() {
            String path = getFilePath(isAsset, chat_bubble_ios);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_bubble_ios();
        }

        public String getChat_compress() {
            String path = getFilePath(isAsset, chat_compress);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_compress();
        }

        public String getChat_excel() {
            String path = getFilePath(isAsset, chat_excel);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_excel();
        }

        public String getChat_pdf() {
            String path = getFilePath(isAsset, chat_pdf);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_pdf();
        }

        public String getChat_ppt() {
            String path = getFilePath(isAsset, chat_ppt);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_ppt();
        }

        /**
         * Same resolution for chat_send_camera. In asset mode this never falls back, even if the
         * prefixed asset does not exist.
         */
        public String getChat_send_camera() {
            String path = getFilePath(isAsset, chat_send_camera);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_send_camera();
        }

        public String getChat_send_file() {
            String path = getFilePath(isAsset, chat_send_file);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_send_file();
        }

        public String getChat_send_image() {
            String path = getFilePath(isAsset, chat_send_image);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_send_image();
        }

        public String getChat_send_samescreen() {
            String path = getFilePath(isAsset, chat_send_samescreen);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_send_samescreen();
        }

        public String getChat_send_snapchat() {
            String path = getFilePath(isAsset, chat_send_snapchat);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_send_snapchat();
        }

        public String getChat_txt() {
            String path = getFilePath(isAsset, chat_txt);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_txt();
        }

        public String getChat_unknown() {
            String path = getFilePath(isAsset, chat_unknown);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_unknown();
        }

        public String getChat_video() {
            String path = getFilePath(isAsset, chat_video);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_video();
        }

        public String getChat_word() {
            String path = getFilePath(isAsset, chat_word);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChat_word();
        }

        /**
         * chatlet_anonymous belongs to this chat group, not to ChatletTheme, so its fallback goes
         * through getChatTheme on the default skin.
         */
        public String getChatlet_anonymous() {
            String path = getFilePath(isAsset, chatlet_anonymous);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChatlet_anonymous();
        }

        /**
         * Companion slot to chatlet_anonymous; it is resolved and falls back on its own, so the
         * two may come from different skins.
         */
        public String getChatlet_anonymous_set() {
            String path = getFilePath(isAsset, chatlet_anonymous_set);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getChatTheme().getChatlet_anonymous_set();
        }

        /**
         * Stores the raw path; getChat_audio resolves it on each read.
         */
        public void setChat_audio(String chat_audio) {
            this.chat_audio = chat_audio;
        }

        /**
         * Feeds both bubble getters: the raw one returns this string directly, and the other
         * passes it through getFilePath.
         */
        public void setChat_bubble_android(String chat_bubble_android) {
            this.chat_bubble_android = chat_bubble_android;
        }

        public void setChat_bubble_ios(String chat_bubble_ios) {
            this.chat_bubble_ios = chat_bubble_ios;
        }

        public void setChat_compress(String chat_compress) {
            this.chat_compress = chat_compress;
        }

        public void setChat_excel(String chat_excel) {
            this.chat_excel = chat_excel;
        }

        public void setChat_pdf(String chat_pdf) {
            this.chat_pdf = chat_pdf;
        }

        public void setChat_ppt(String chat_ppt) {
            this.chat_ppt = chat_ppt;
        }

        public void setChat_send_camera(String chat_send_camera) {
            this.chat_send_camera = chat_send_camera;
        }

        public void setChat_send_file(String chat_send_file) {
            this.chat_send_file = chat_send_file;
        }

        public void setChat_send_image(String chat_send_image) {
            this.chat_send_image = chat_send_image;
        }

        public void setChat_send_samescreen(String chat_send_samescreen) {
            this.chat_send_samescreen = chat_send_samescreen;
        }

        public void setChat_send_snapchat(String chat_send_snapchat) {
            this.chat_send_snapchat = chat_send_snapchat;
        }

        public void setChat_txt(String chat_txt) {
            this.chat_txt = chat_txt;
        }

        public void setChat_unknown(String chat_unknown) {
            this.chat_unknown = chat_unknown;
        }

        public void setChat_video(String chat_video) {
            this.chat_video = chat_video;
        }

        public void setChat_word(String chat_word) {
            this.chat_word = chat_word;
        }

        public void setChatlet_anonymous(String chatlet_anonymous) {
            this.chatlet_anonymous = chatlet_anonymous;
        }

        public void setChatlet_anonymous_set(String chatlet_anonymous_set) {
            this.chatlet_anonymous_set = chatlet_anonymous_set;
        }
    }

    /**
     * Inner class of thirty-five path slots, each with a getter that resolves it against the
     * enclosing skin and falls back through the default skin's getListCloudAccountTheme.
     */
    @Keep
    public final class ListCloudAccountTheme implements Serializable {
        private String list_cloud_desktop = "";
        private String chat_list_cloud_desktop = "";
        private String list_clouder_desktop = "";
        private String list_cloud_desktop_group = "";
        private String chat_list_cloud_desktop_group = "";
        private String list_browser = "";
        private String chat_list_browser = "";
        private String list_send_samescreen = "";
        private String list_accept_samescreen = "";
        private String list_cloud_desktop_file = "";
        private String list_ssh = "";
        private String chat_list_ssh = "";
        private String list_vnc = "";
        private String chat_list_vnc = "";
        private String list_p2p = "";
        private String list_powerview = "";
        private String list_free = "";
        private String list_villa = "";
        private String list_cmd = "";
        private String list_powerone_normal = "";
        private String list_powerone_root = "";
        private String list_video_conference_accept = "";
        private String chat_list_video_conference_send = "";
        private String list_video_conference_send = "";
        private String list_cloud_all = "";
        private String list_cloud_effective = "";
        private String list_cloud_null = "";
        private String list_cloud_windows = "";
        private String list_auth_pd = "";
        private String chat_list_auth_pd = "";
        private String list_screen_cast_manage = "";
        /**
         * Read by getList_codedigger_null; no getter here carries this field's exact name.
         */
        private String list_codedigger = "";


        /**
         * These two function_codedigger_ slots live in this list group, apart from
         * LoginFunctionTheme's function_codedigger. Each falls back through the default skin's
         * list group.
         */
        private String function_codedigger_search = "";
        private String function_codedigger_overflow = "";
//细粒度chat
        private String chat_List_send_samescreen = "";

        /**
         * Getters named getChat_List_... read the lower-case chat_list_... fields.
         * chat_List_send_samescreen is the only field whose own name has the capital L.
         */
        public String getChat_List_auth_pd() {
            String path = getFilePath(isAsset, chat_list_auth_pd);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_auth_pd();
        }

        public String getChat_List_browser() {
            String path = getFilePath(isAsset, chat_list_browser);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_browser();
        }

        public String getChat_List_cloud_desktop() {
            String path = getFilePath(isAsset, chat_list_cloud_desktop);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_cloud_desktop();
        }

        public String getChat_List_cloud_desktop_group() {
            String path = getFilePath(isAsset, chat_list_cloud_desktop_group);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_cloud_desktop_group();
        }

        /**
         * Resolves the capital-L field. Its fallback asks the default skin for the same capital-L
         * getter, not for getList_send_samescreen.
         */
        public String getChat_List_send_samescreen() {
            String path = getFilePath(isAsset, chat_List_send_samescreen);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_send_samescreen();
        }

        public String getChat_List_ssh() {
            String path = getFilePath(isAsset, chat_list_ssh);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_ssh();
        }

        public String getChat_List_video_conference_send() {
            String path = getFilePath(isAsset, chat_list_video_conference_send);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_video_conference_send();
        }

        public String getChat_List_vnc() {
            String path = getFilePath(isAsset, chat_list_vnc);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getChat_List_vnc();
        }

        /**
         * Resolves function_codedigger_overflow against this skin. A non-asset skin with no such
         * file falls back to the default skin's list group, not to its login group.
         */
        public String getFunction_codedigger_overflow() {
            String path = getFilePath(isAsset, function_codedigger_overflow);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getFunction_codedigger_overflow();
        }

        public String getFunction_codedigger_search() {
            String path = getFilePath(isAsset, function_codedigger_search);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getFunction_codedigger_search();
        }

        public String getList_accept_samescreen() {
            String path = getFilePath(isAsset, list_accept_samescreen);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_accept_samescreen();
        }

        public String getList_auth_pd() {
            String path = getFilePath(isAsset, list_auth_pd);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_auth_pd();
        }

        public String getList_browser() {
            String path = getFilePath(isAsset, list_browser);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_browser();
        }

        /**
         * Worked case: a non-asset skin with list_cloud_all "/data/skin/all.png" that is missing
         * returns the default skin's getList_cloud_all result. That result is built from the
         * default skin's own field and flag.
         */
        public String getList_cloud_all() {
            String path = getFilePath(isAsset, list_cloud_all);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cloud_all();
        }

        public String getList_cloud_desktop() {
            String path = getFilePath(isAsset, list_cloud_desktop);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cloud_desktop();
        }

        public String getList_cloud_desktop_file() {
            String path = getFilePath(isAsset, list_cloud_desktop_file);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cloud_desktop_file();
        }

        public String getList_cloud_desktop_group() {
            String path = getFilePath(isAsset, list_cloud_desktop_group);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cloud_desktop_group();
        }

        public String getList_cloud_effective() {
            String path = getFilePath(isAsset, list_cloud_effective);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cloud_effective();
        }

        public String getList_cloud_null() {
            String path = getFilePath(isAsset, list_cloud_null);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cloud_null();
        }

        public String getList_cloud_windows() {
            String path = getFilePath(isAsset, list_cloud_windows);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cloud_windows();
        }

        public String getList_clouder_desktop() {
            String path = getFilePath(isAsset, list_clouder_desktop);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_clouder_desktop();
        }

        public String getList_cmd() {
            String path = getFilePath(isAsset, list_cmd);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_cmd();
        }

        /**
         * Resolves list_codedigger and falls back to the default skin's getList_codedigger_null.
         */
        public String getList_codedigger_null() {
            String path = getFilePath(isAsset, list_codedigger);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_codedigger_null();
        }

        public String getList_free() {
            String path = getFilePath(isAsset, list_free);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_free();
        }

        public String getList_p2p() {
            String path = getFilePath(isAsset, list_p2p);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_p2p();
        }

        public String getList_powerone_normal() {
            String path = getFilePath(isAsset, list_powerone_normal);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_powerone_normal();
        }

        public String getList_powerone_root() {
            String path = getFilePath(isAsset, list_powerone_root);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_powerone_root();
        }

        public String getList_powerview() {
            String path = getFilePath(isAsset, list_powerview);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_powerview();
        }

        public String getList_screen_cast_manage() {
            String path = getFilePath(isAsset, list_screen_cast_manage);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_screen_cast_manage();
        }

        /**
         * Reads list_send_samescreen, the non-chat slot; chat_List_send_samescreen has its own
         * getter.
         */
        public String getList_send_samescreen() {
            String path = getFilePath(isAsset, list_send_samescreen);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_send_samescreen();
        }

        public String getList_ssh() {
            String path = getFilePath(isAsset, list_ssh);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_ssh();
        }

        public String getList_video_conference_accept() {
            String path = getFilePath(isAsset, list_video_conference_accept);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_video_conference_accept();
        }

        public String getList_video_conference_send() {
            String path = getFilePath(isAsset, list_video_conference_send);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_video_conference_send();
        }

        public String getList_villa() {
            String path = getFilePath(isAsset, list_villa);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_villa();
        }

        public String getList_vnc() {
            String path = getFilePath(isAsset, list_vnc);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getListCloudAccountTheme().getList_vnc();
        }

        /**
         * Setters store raw strings. The function_codedigger_ pair set here is read only by the
         * two function_codedigger_ getters in this class.
         */
        public void setFunction_codedigger_overflow(String function_codedigger_overflow) {
            this.function_codedigger_overflow = function_codedigger_overflow;
        }

        public void setFunction_codedigger_search(String function_codedigger_search) {
            this.function_codedigger_search = function_codedigger_search;
        }

        public void setList_accept_samescreen(String list_accept_samescreen) {
            this.list_accept_samescreen = list_accept_samescreen;
        }

        public void setList_auth_pd(String list_auth_pd) {
            this.list_auth_pd = list_auth_pd;
        }

        public void setList_browser(String list_browser) {
            this.list_browser = list_browser;
        }

        public void setList_cloud_all(String list_cloud_all) {
            this.list_cloud_all = list_cloud_all;
        }

        /**
         * Stores the raw path read by getList_cloud_desktop; the chat_list_cloud_desktop slot is
         * separate and unaffected.
         */
        public void setList_cloud_desktop(String list_cloud_desktop) {
            this.list_cloud_desktop = list_cloud_desktop;
        }

        public void setList_cloud_desktop_file(String list_cloud_desktop_file) {
            this.list_cloud_desktop_file = list_cloud_desktop_file;
        }

        public void setList_cloud_desktop_group(String list_cloud_desktop_group) {
            this.list_cloud_desktop_group = list_cloud_desktop_group;
        }

        public void setList_cloud_effective(String list_cloud_effective) {
            this.list_cloud_effective = list_cloud_effective;
        }

        public void setList_cloud_null(String list_cloud_null) {
            this.list_cloud_null = list_cloud_null;
        }

        public void setList_cloud_windows(String list_cloud_windows) {
            this.list_cloud_windows = list_cloud_windows;
        }

        public void setList_cmd(String list_cmd) {
            this.list_cmd = list_cmd;
        }

        public void setList_free(String list_free) {
            this.list_free = list_free;
        }

        public void setList_p2p(String list_p2p) {
            this.list_p2p = list_p2p;
        }

        public void setList_powerone_normal(String list_powerone_normal) {
            this.list_powerone_normal = list_powerone_normal;
        }

        public void setList_powerone_root(String list_powerone_root) {
            this.list_powerone_root = list_powerone_root;
        }

        public void setList_powerview(String list_powerview) {
            this.list_powerview = list_powerview;
        }

        public void setList_screen_cast_manage(String list_screen_cast_manage) {
            this.list_screen_cast_manage = list_screen_cast_manage;
        }

        /**
         * Sets the non-chat samescreen slot only; chat_List_send_samescreen keeps its own value.
         */
        public void setList_send_samescreen(String list_send_samescreen) {
            this.list_send_samescreen = list_send_samescreen;
        }

        public void setList_ssh(String list_ssh) {
            this.list_ssh = list_ssh;
        }

        public void setList_video_conference_accept(String list_video_conference_accept) {
            this.list_video_conference_accept = list_video_conference_accept;
        }

        public void setList_video_conference_send(String list_video_conference_send) {
            this.list_video_conference_send = list_video_conference_send;
        }

        public void setList_villa(String list_villa) {
            this.list_villa = list_villa;
        }

        public void setList_vnc(String list_vnc) {
            this.list_vnc = list_vnc;
        }
    }

    /**
     * Inner class of sixteen path slots for login functions, each resolved against the enclosing
     * skin and falling back through the default skin's getLoginFunctionTheme.
     */
    @Keep
    public final class LoginFunctionTheme implements Serializable {
        private String function_browser = "";
        private String function_cloud_desktop = "";
        private String function_desktop_group = "";
        private String function_embed = "";
        private String function_open_cloud_file = "";
        private String function_same_screen = "";
        private String function_send_file = "";
        private String function_space = "";
        private String function_ssh = "";
        private String function_video_conference = "";
        private String function_vnc = "";
        private String function_webchat = "";
        private String function_powerone = "";
        private String function_new_space = "";
        private String function_auth_pd = "";
        /**
         * Independent of the function_codedigger_search and function_codedigger_overflow slots in
         * ListCloudAccountTheme.
         */
        private String function_codedigger = "";

        public String getFunction_auth_pd() {
            String path = getFilePath(isAsset, function_auth_pd);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_auth_pd();
        }

        public String getFunction_browser() {
            String path = getFilePath(isAsset, function_browser);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_browser();
        }

        public String getFunction_cloud_desktop() {
            String path = getFilePath(isAsset, function_cloud_desktop);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_cloud_desktop();
        }

        /**
         * Resolves function_codedigger with the same two steps; its fallback reads the default
         * skin's login group.
         */
        public String getFunction_codedigger() {
            String path = getFilePath(isAsset, function_codedigger);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_codedigger();
        }

        public String getFunction_desktop_group() {
            String path = getFilePath(isAsset, function_desktop_group);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_desktop_group();
        }

        public String getFunction_embed() {
            String path = getFilePath(isAsset, function_embed);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_embed();
        }

        /**
         * function_new_space and function_space are separate slots; each resolves and falls back
         * on its own.
         */
        public String getFunction_new_space() {
            String path = getFilePath(isAsset, function_new_space);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_new_space();
        }

        public String getFunction_open_cloud_file() {
            String path = getFilePath(isAsset, function_open_cloud_file);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_open_cloud_file();
        }

        public String getFunction_powerone() {
            String path = getFilePath(isAsset, function_powerone);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_powerone();
        }

        public String getFunction_same_screen() {
            String path = getFilePath(isAsset, function_same_screen);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_same_screen();
        }

        public String getFunction_send_file() {
            String path = getFilePath(isAsset, function_send_file);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_send_file();
        }

        public String getFunction_space() {
            String path = getFilePath(isAsset, function_space);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_space();
        }

        public String getFunction_ssh() {
            String path = getFilePath(isAsset, function_ssh);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_ssh();
        }

        public String getFunction_video_conference() {
            String path = getFilePath(isAsset, function_video_conference);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_video_conference();
        }

        public String getFunction_vnc() {
            String path = getFilePath(isAsset, function_vnc);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_vnc();
        }

        public String getFunction_webchat() {
            String path = getFilePath(isAsset, function_webchat);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getLoginFunctionTheme().getFunction_webchat();
        }

        /**
         * Stores the raw path; getFunction_auth_pd does the prefixing or file check when read.
         */
        public void setFunction_auth_pd(String function_auth_pd) {
            this.function_auth_pd = function_auth_pd;
        }

        public void setFunction_browser(String function_browser) {
            this.function_browser = function_browser;
        }

        public void setFunction_cloud_desktop(String function_cloud_desktop) {
            this.function_cloud_desktop = function_cloud_desktop;
        }

        public void setFunction_desktop_group(String function_desktop_group) {
            this.function_desktop_group = function_desktop_group;
        }

        public void setFunction_embed(String function_embed) {
            this.function_embed = function_embed;
        }

        public void setFunction_new_space(String function_new_space) {
            this.function_new_space = function_new_space;
        }

        public void setFunction_open_cloud_file(String function_open_cloud_file) {
            this.function_open_cloud_file = function_open_cloud_file;
        }

        public void setFunction_powerone(String function_powerone) {
            this.function_powerone = function_powerone;
        }

        public void setFunction_same_screen(String function_same_screen) {
            this.function_same_screen = function_same_screen;
        }

        public void setFunction_send_file(String function_send_file) {
            this.function_send_file = function_send_file;
        }

        public void setFunction_space(String function_space) {
            this.function_space = function_space;
        }

        public void setFunction_ssh(String function_ssh) {
            this.function_ssh = function_ssh;
        }

        public void setFunction_video_conference(String function_video_conference) {
            this.function_video_conference = function_video_conference;
        }

        public void setFunction_vnc(String function_vnc) {
            this.function_vnc = function_vnc;
        }

        public void setFunction_webchat(String function_webchat) {
            this.function_webchat = function_webchat;
        }
    }

    /**
     * Inner class of nineteen slots: eighteen resolving path slots plus mine_card_bg_color, a
     * color string returned as stored.
     */
    @Keep
    public final class MineTheme implements Serializable {
        private String mine_about = "";
        private String mine_feedback = "";
        private String mine_address = "";
        private String mine_message = "";
        private String mine_setting = "";
        private String mine_space = "";
        private String mine_network_status = "";
        private String mine_statistics = "";
        private String mine_clear_cache = "";
        private String mine_domain_qrcode = "";
        private String mine_email = "";
        private String mine_help = "";
        private String mine_personal_card = "";
        private String mine_wallet = "";
        private String mine_icon_scan_login_helper = "";
        private String mine_user_new_profile_bg = "";
        private String mine_switch_account = "";
        private String mine_associate_account = "";
        /**
         * The only non-empty initial value in the theme groups. It survives substitution of a
         * fresh MineTheme, so a skin without a mine group still reports this color.
         */
        private String mine_card_bg_color = "#83A2F6";

        /**
         * Same two-step resolution; the fallback reads the default skin's mine group, which may
         * itself be a fresh substitute bound to the default skin.
         */
        public String getMine_about() {
            String path = getFilePath(isAsset, mine_about);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_about();
        }

        public String getMine_address() {
            String path = getFilePath(isAsset, mine_address);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_address();
        }

        public String getMine_associate_account() {
            String path = getFilePath(isAsset, mine_associate_account);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_associate_account();
        }

        /**
         * No validation and no default-skin fallback: whatever a setter stored, including null or
         * an invalid color, is returned unchanged.
         */
        public String getMine_card_bg_color() {
            return mine_card_bg_color;
        }

        public String getMine_clear_cache() {
            String path = getFilePath(isAsset, mine_clear_cache);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_clear_cache();
        }

        public String getMine_domain_qrcode() {
            String path = getFilePath(isAsset, mine_domain_qrcode);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_domain_qrcode();
        }

        public String getMine_email() {
            String path = getFilePath(isAsset, mine_email);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_email();
        }

        public String getMine_feedback() {
            String path = getFilePath(isAsset, mine_feedback);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_feedback();
        }

        public String getMine_help() {
            String path = getFilePath(isAsset, mine_help);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_help();
        }

        public String getMine_icon_scan_login_helper() {
            String path = getFilePath(isAsset, mine_icon_scan_login_helper);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_icon_scan_login_helper();
        }

        public String getMine_message() {
            String path = getFilePath(isAsset, mine_message);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_message();
        }

        public String getMine_network_status() {
            String path = getFilePath(isAsset, mine_network_status);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_network_status();
        }

        public String getMine_personal_card() {
            String path = getFilePath(isAsset, mine_personal_card);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_personal_card();
        }

        public String getMine_setting() {
            String path = getFilePath(isAsset, mine_setting);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_setting();
        }

        public String getMine_space() {
            String path = getFilePath(isAsset, mine_space);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_space();
        }

        public String getMine_statistics() {
            String path = getFilePath(isAsset, mine_statistics);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_statistics();
        }

        public String getMine_switch_account() {
            String path = getFilePath(isAsset, mine_switch_account);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_switch_account();
        }

        /**
         * Resolves mine_user_new_profile_bg like the icon slots, using the same path rules for
         * this value.
         */
        public String getMine_user_new_profile_bg() {
            String path = getFilePath(isAsset, mine_user_new_profile_bg);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_user_new_profile_bg();
        }

        public String getMine_wallet() {
            String path = getFilePath(isAsset, mine_wallet);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getMineTheme().getMine_wallet();
        }

        public void setMine_about(String mine_about) {
            this.mine_about = mine_about;
        }

        public void setMine_address(String mine_address) {
            this.mine_address = mine_address;
        }

        /**
         * Overwrites the initial "#83A2F6"; nothing here checks the new value.
         */
        public void setMine_card_bg_color(String mine_card_bg_color) {
            this.mine_card_bg_color = mine_card_bg_color;
        }

        public void setMine_clear_cache(String mine_clear_cache) {
            this.mine_clear_cache = mine_clear_cache;
        }

        public void setMine_domain_qrcode(String mine_domain_qrcode) {
            this.mine_domain_qrcode = mine_domain_qrcode;
        }

        public void setMine_email(String mine_email) {
            this.mine_email = mine_email;
        }

        public void setMine_help(String mine_help) {
            this.mine_help = mine_help;
        }

        public void setMine_icon_scan_login_helper(String mine_icon_scan_login_helper) {
            this.mine_icon_scan_login_helper = mine_icon_scan_login_helper;
        }

        public void setMine_message(String mine_message) {
            this.mine_message = mine_message;
        }

        public void setMine_network_status(String mine_network_status) {
            this.mine_network_status = mine_network_status;
        }

        public void setMine_personal_card(String mine_personal_card) {
            this.mine_personal_card = mine_personal_card;
        }

        public void setMine_setting(String mine_setting) {
            this.mine_setting = mine_setting;
        }

        public void setMine_space(String mine_space) {
            this.mine_space = mine_space;
        }

        public void setMine_statistics(String mine_statistics) {
            this.mine_statistics = mine_statistics;
        }

        public void setMine_switch_account(String mine_switch_account) {
            this.mine_switch_account = mine_switch_account;
        }

        public void setMine_user_new_profile_bg(String mine_user_new_profile_bg) {
            this.mine_user_new_profile_bg = mine_user_new_profile_bg;
        }

        public void setMine_wallet(String mine_wallet) {
            this.mine_wallet = mine_wallet;
        }
    }

    /**
     * Eight slots in four pairs, a plain and a _select path per tab. Each path resolves and falls
     * back independently, so a skin may supply one of a pair and inherit the other from the
     * default skin.
     */
    @Keep
    public final class TabTheme implements Serializable {
        private String tab_home = "";
        private String tab_home_select = "";
        private String tab_mine = "";
        private String tab_mine_select = "";
        private String tab_mall = "";
        private String tab_mall_select = "";
        private String tab_cloud = "";
        private String tab_cloud_select = "";

        /**
         * Resolves tab_cloud; tab_cloud_select has its own resolution and fallback.
         */
        public String getTab_cloud() {
            String path = getFilePath(isAsset, tab_cloud);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_cloud();
        }

        /**
         * Example: a non-asset skin whose tab_cloud file exists but whose tab_cloud_select file is
         * missing returns its own tab_cloud path. For the selected state it returns the default
         * skin's path.
         */
        public String getTab_cloud_select() {
            String path = getFilePath(isAsset, tab_cloud_select);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_cloud_select();
        }

        public String getTab_home() {
            String path = getFilePath(isAsset, tab_home);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_home();
        }

        public String getTab_home_select() {
            String path = getFilePath(isAsset, tab_home_select);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_home_select();
        }

        public String getTab_mall() {
            String path = getFilePath(isAsset, tab_mall);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_mall();
        }

        public String getTab_mall_select() {
            String path = getFilePath(isAsset, tab_mall_select);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_mall_select();
        }

        public String getTab_mine() {
            String path = getFilePath(isAsset, tab_mine);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_mine();
        }

        public String getTab_mine_select() {
            String path = getFilePath(isAsset, tab_mine_select);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getTabTheme().getTab_mine_select();
        }

        /**
         * Stores the raw path for the unselected state only.
         */
        public void setTab_cloud(String tab_cloud) {
            this.tab_cloud = tab_cloud;
        }

        public void setTab_cloud_select(String tab_cloud_select) {
            this.tab_cloud_select = tab_cloud_select;
        }

        public void setTab_home(String tab_home) {
            this.tab_home = tab_home;
        }

        public void setTab_home_select(String tab_home_select) {
            this.tab_home_select = tab_home_select;
        }

        public void setTab_mall(String tab_mall) {
            this.tab_mall = tab_mall;
        }

        public void setTab_mall_select(String tab_mall_select) {
            this.tab_mall_select = tab_mall_select;
        }

        public void setTab_mine(String tab_mine) {
            this.tab_mine = tab_mine;
        }

        public void setTab_mine_select(String tab_mine_select) {
            this.tab_mine_select = tab_mine_select;
        }
    }

    /**
     * Unlike the other groups, this class is not final. Nine path slots resolve as elsewhere,
     * while home_item_background is a list with no initial value and no fallback.
     */
    @Keep
    public class HomeTheme implements Serializable {
        private String home_chat = "";
        private String home_company_alarm = "";
        private String home_department_alarm = "";
        private String home_todo = "";
        private String home_ttxs = "";
        private String home_cloud_desktop = "";
        private String home_cloud_monitor = "";
        private String home_cloud_samescreen = "";
        private String home_cloud_meeting = "";
        /**
         * Never initialised here, so it stays null until setHome_item_background runs.
         */
        private List<String> home_item_background;

        /**
         * Same two-step resolution; the fallback reads the default skin's getHome_chat through its
         * home group.
         */
        public String getHome_chat() {
            String path = getFilePath(isAsset, home_chat);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_chat();
        }

        public String getHome_cloud_desktop() {
            String path = getFilePath(isAsset, home_cloud_desktop);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_cloud_desktop();
        }

        public String getHome_cloud_meeting() {
            String path = getFilePath(isAsset, home_cloud_meeting);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_cloud_meeting();
        }

        public String getHome_cloud_monitor() {
            String path = getFilePath(isAsset, home_cloud_monitor);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_cloud_monitor();
        }

        public String getHome_cloud_samescreen() {
            String path = getFilePath(isAsset, home_cloud_samescreen);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_cloud_samescreen();
        }

        public String getHome_company_alarm() {
            String path = getFilePath(isAsset, home_company_alarm);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_company_alarm();
        }

        public String getHome_department_alarm() {
            String path = getFilePath(isAsset, home_department_alarm);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_department_alarm();
        }

        /**
         * Returns the stored list reference with no fallback and no copy. A caller that changes
         * the list changes this skin's state, and an unset list comes back null.
         */
        public List<String> getHome_item_background() {
            return home_item_background;
        }

        public String getHome_todo() {
            String path = getFilePath(isAsset, home_todo);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_todo();
        }

        /**
         * Resolves home_ttxs against this skin, then the default skin's home group.
         */
        public String getHome_ttxs() {
            String path = getFilePath(isAsset, home_ttxs);
            if (path != null) {
                return path;
            }
            return getDefaultSkin().getHomeTheme().getHome_ttxs();
        }

        public void setHome_chat(String home_chat) {
            this.home_chat = home_chat;
        }

        public void setHome_cloud_desktop(String home_cloud_desktop) {
            this.home_cloud_desktop = home_cloud_desktop;
        }

        public void setHome_cloud_meeting(String home_cloud_meeting) {
            this.home_cloud_meeting = home_cloud_meeting;
        }

        public void setHome_cloud_monitor(String home_cloud_monitor) {
            this.home_cloud_monitor = home_cloud_monitor;
        }

        public void setHome_cloud_samescreen(String home_cloud_samescreen) {
            this.home_cloud_samescreen = home_cloud_samescreen;
        }

        public void setHome_company_alarm(String home_company_alarm) {
            this.home_company_alarm = home_company_alarm;
        }

        public void setHome_department_alarm(String home_department_alarm) {
            this.home_department_alarm = home_department_alarm;
        }

        /**
         * Keeps the caller's list reference as is, so later changes through that reference show up
         * in getHome_item_background.
         */
        public void setHome_item_background(List<String> home_item_background) {
            this.home_item_background = home_item_background;
        }

        public void setHome_todo(String home_todo) {
            this.home_todo = home_todo;
        }

        /**
         * Stored raw; getHome_ttxs resolves it on each read.
         */
        public void setHome_ttxs(String home_ttxs) {
            this.home_ttxs = home_ttxs;
        }
    }
}
