/*
 * Response model for a video meeting scan that lists shareable desktops, screens and files, each
 * list filled by Gson from the desktop, screen and file keys. All three item kinds implement
 * IVideoMeeting, so a caller can hold them in one list and read type, id, name, icon and share
 * state the same way. getType tells them apart: Desktop returns 1, File 2 and Screen 3. Only File
 * backs all, getCode and isFold with fields; Desktop and Screen return the fixed values -1, null
 * and false.
 */
package zenmeto.cn.xiaohui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.entity.BaseResp;

public class VideoMeetingScanInfo extends BaseResp {

    @SerializedName("desktop")
    public List<Desktop> desktops;

    @SerializedName("screen")
    public List<Screen> screens;

    /**
     * This plain boolean has no Gson name, so it is read from the quick_share key and is false
     * when that key is absent.
     */
    public boolean quick_share;

    @SerializedName("file")
    public List<File> files;

    /**
     * Common view over the three item kinds; the share flag is the only state writable through it,
     * and setShare changes it in place on the item.
     */
    public interface IVideoMeeting {
        long getType();

        String getId();

        String getImage();

        String getName();

        boolean isShare();

        void setShare(boolean isShare);

        int all();

        /**
         * For File, true returns the item's own code and false returns its parent code; the other
         * kinds return null.
         */
        String getCode(boolean isNext);

        boolean isFold();
    }

    public static class Desktop implements IVideoMeeting {
        public int catalog; // 1云桌面 2SSH, 其他VNC
        public String id;
        public String outerId;
        public String desktopName;
        public boolean addShare;

        @Override
        public long getType() {
            return 1L;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getImage() {
            // Picks the icon from catalog: 1 gives the desktop icon, 2 the SSH icon, and every
            // other value, including 0 when catalog is absent, gives the VNC icon.
            if (catalog == 1) {
                return CloudAccountIcon.DESKTOP.getImagePathListener().getImagePath();
            } else if (catalog == 2) {
                return CloudAccountIcon.SSH.getImagePathListener().getImagePath();
            }
            return CloudAccountIcon.VNC.getImagePathListener().getImagePath();
        }

        @Override
        public String getName() {
            return desktopName;
        }

        @Override
        public boolean isShare() {
            return addShare;
        }

        @Override
        public void setShare(boolean isShare) {
            addShare = isShare;
        }

        /**
         * Desktop has no field behind all, so every instance returns -1.
         */
        @Override
        public int all() {
            return -1;
        }

        @Override
        public String getCode(boolean isNext) {
            return null;
        }

        @Override
        public boolean isFold() {
            return false;
        }
    }

    public static class Screen implements IVideoMeeting {
        public String id;
        public String outerId;
        public String title;
        public boolean addShare;
        public String url;

        @Override
        public long getType() {
            return 3L;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getImage() {
            // Every screen gets the same icon, whatever its fields hold.
            return CloudAccountIcon.CAST_SCREEN_MANAGE.getImagePathListener().getImagePath();
        }

        @Override
        public String getName() {
            return title;
        }

        @Override
        public boolean isShare() {
            return addShare;
        }

        @Override
        public void setShare(boolean isShare) {
            addShare = isShare;
        }

        @Override
        public int all() {
            return -1;
        }

        @Override
        public String getCode(boolean isNext) {
            return null;
        }

        @Override
        public String toString() {
            return "Screen{" +
                    "id='" + id + '\'' +
                    ", outerId='" + outerId + '\'' +
                    ", title='" + title + '\'' +
                    ", addShare=" + addShare +
                    ", url='" + url + '\'' +
                    '}';
        }

        @Override
        public boolean isFold() {
            return false;
        }
    }

    /**
     * This is the only item kind whose all, getCode and isFold come from its own fields, and its
     * getImage returns null.
     */
    public static class File implements IVideoMeeting {
        public String id;
        public String title;
        public boolean isFolder;
        public String fileCode;
        public String parCode;
        public int filePrivate;
        public boolean addShare;
        public String fileUrl;

        @Override
        public long getType() {
            return 2L;
        }

        @Override
        public int all() {
            // Returns the raw filePrivate number without checking its range.
            return filePrivate;
        }

        @Override
        public String getCode(boolean isNext) {
            return isNext ? fileCode : parCode;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return title;
        }

        @Override
        public boolean isFold() {
            return isFolder;
        }

        @Override
        public boolean isShare() {
            return addShare;
        }

        @Override
        public void setShare(boolean isShare) {
            addShare = isShare;
        }

        @Override
        public String getImage() {
            return null;
        }
    }
}
