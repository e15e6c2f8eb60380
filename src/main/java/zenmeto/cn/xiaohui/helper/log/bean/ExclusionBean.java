/*
 * Holds one log-upload rule: on/off, user names and file categories as strings, whether today
 * counts, a day limit and extra dates as strings. No setter or constructor assigns them, so they
 * keep Java defaults until set reflectively, such as by a JSON parser; unset, includeToday is
 * false and maxDays is 0.
 */
package zenmeto.cn.xiaohui.helper.log.bean;

import java.util.List;

public class ExclusionBean {
    private String onOff;
    private String userNames;
    private String uploadLogFilesCategories;
    private boolean includeToday;
    private int maxDays;
    private List<String> additionalDates;

    public String getOnOff() {
        return onOff;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getUploadLogFilesCategories() {
        return uploadLogFilesCategories;
    }

    public boolean isIncludeToday() {
        return includeToday;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public List<String> getAdditionalDates() {
        return additionalDates;
    }
}
