/*
 * Turns a server list of per-file-type retention settings into time limits in milliseconds for
 * images, videos and other files. The image, video and file getters each pass a fixed type code
 * (1, 2 or 3) to one shared lookup. That lookup scans fileTypeConfigList and converts the first
 * matching limited entry's count and unit into milliseconds. It returns -1 when no such entry
 * exists.
 */
package zenmeto.cn.xiaohui.im.groupseach.bo;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cof.http.BaseResponse;

public class SaveFileConfigResponse extends BaseResponse<ArrayList<SaveFileConfigResponse.SaveFileConfigBean>> implements Serializable {
    public List<SaveFileConfigBean> fileTypeConfigList = new ArrayList<>();

    /**
     * Entries are checked in list order, and the first one whose type matches and whose isLimit is
     * true wins. An entry with the right type but no limit does not end the scan. An empty list,
     * or no match, gives -1.
     */
    private long getTimeLimitByType(int type) {
        if (CommonUtils.isListNotEmpty(getFileTypeConfigList())) {
            for (SaveFileConfigBean bean : getFileTypeConfigList()) {
                if (bean.getFileType() == type && bean.isLimit()) {
                    return bean.getLimitTime();
                }
            }
        }
        return -1;
    }

    public List<SaveFileConfigBean> getFileTypeConfigList() {
        return fileTypeConfigList;
    }

    public long getVideoTimeLimit() {
        return getTimeLimitByType(2);
    }

    public long getFileTimeLimit() {
        return getTimeLimitByType(3);
    }

    public long getImageTimeLimit() {
        return getTimeLimitByType(1);
    }



    public static class SaveFileConfigBean implements Serializable {
        /**
         * A month is counted as 30 days and a year as 12 of those months. So 1 "year" is 3,600,000
         * × 24 × 30 × 12 = 31,104,000,000 ms (360 days), not 365 days.
         */
        private static long SINGLE_HOUR_TIME_STAMP = 60 * 60 * 1000;
        private static long SINGLE_DAY_TIME_STAMP = SINGLE_HOUR_TIME_STAMP * 24;
        private static long SINGLE_MONTH_TIME_STAMP = SINGLE_DAY_TIME_STAMP * 30;
        private static long SINGLE_YEAR_TIME_STAMP = SINGLE_MONTH_TIME_STAMP * 12;
        private int saveType;
        private int fileType;//1 图片  2视频  3文件
        private int num;
        private String unit;//hour day month year

        /**
         * Example: num=3 and unit "day" give 3 × 86,400,000 = 259,200,000 ms. The int num is
         * widened to long before multiplying, so large counts don't overflow int. An unknown unit
         * returns 0, which callers receive as a limit of 0 rather than the -1 "no limit" value.
         */
        public long getLimitTime() {
            switch (unit) {
                case "hour":
                    return num * SINGLE_HOUR_TIME_STAMP;
                case "day":
                    return num * SINGLE_DAY_TIME_STAMP;
                case "month":
                    return num * SINGLE_MONTH_TIME_STAMP;
                case "year":
                    return num * SINGLE_YEAR_TIME_STAMP;
            }
            return 0;
        }

        /**
         * Only saveType 2 marks a limited entry; with any other value getTimeLimitByType skips the
         * entry.
         */
        public boolean isLimit() {
            return saveType == 2;
        }

        public int getFileType() {
            return fileType;
        }

        public boolean isImageFileType() {
            return fileType == 1;
        }

        public boolean isVideoFileType() {
            return fileType == 2;
        }
    }
}
