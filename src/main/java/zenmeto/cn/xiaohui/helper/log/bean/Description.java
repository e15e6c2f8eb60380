/*
 * Groups exclusion rules as a single ExclusionBean and as a list; either may be null, and
 * getExclusionBean returns the field named exclusion.
 */
package zenmeto.cn.xiaohui.helper.log.bean;

import java.util.List;

public class Description {
    private ExclusionBean exclusion;
    private List<ExclusionBean> exclusions;

    public ExclusionBean getExclusionBean() {
        return exclusion;
    }

    public List<ExclusionBean> getExclusions() {
        return exclusions;
    }
}
