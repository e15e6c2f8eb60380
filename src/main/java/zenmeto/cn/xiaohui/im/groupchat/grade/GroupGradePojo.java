/*
 * Describes one grade series: its name, whether it is enabled, and its list of GroupGradeInfo
 * levels. The nested GroupGradeResponse types a BaseDataPojo envelope whose payload is this
 * series.
 */
package zenmeto.cn.xiaohui.im.groupchat.grade;

import java.io.Serializable;
import java.util.ArrayList;

import zenmeto.com.xhbizlib.model.BaseDataPojo;

public class GroupGradePojo implements Serializable {
    private String seriesName;//系列名称
    /**
     * true means the series is enabled, false means disabled.
     */
    private boolean status;//启用禁用 true-启用，false-禁用
    private ArrayList<GroupGradeInfo> grades;//系列下的等级数据

    public GroupGradePojo(String seriesName, boolean status, ArrayList<GroupGradeInfo> grades) {
        this.seriesName = seriesName;
        this.status = status;
        this.grades = grades;
    }

    public ArrayList<GroupGradeInfo> getGrades() {
        return grades;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setGrades(ArrayList<GroupGradeInfo> grades) {
        this.grades = grades;
    }


    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The grades list prints through its own toString, which calls each
        // GroupGradeInfo.toString.
        return (new StringBuilder()).append("GroupGradePojo{seriesName=\'").append(this.seriesName).append('\'').append(", status=").append(this.status).append(", grades=").append(this.grades).append('}').toString();
    }

    /**
     * Empty subclass that only fixes BaseDataPojo's type parameter to GroupGradePojo.
     */
    public static class GroupGradeResponse extends BaseDataPojo<GroupGradePojo> implements Serializable {
    }
}
