/*
 * Holds one calendar day with its weekday, a text color resource and a selected flag. Equality and
 * hash use only year, month and day number. Two beans for the same day are therefore equal
 * whatever their color, weekday or selection.
 */
package zenmeto.cn.xiaohui.cloudaccount;

public class DateBean {
    private int year;
    private int month;
    private int dateNum;
    private int weekDay;
    private int fontColorResId;
    private boolean select;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDateNum() {
        return dateNum;
    }

    public void setDateNum(int dateNum) {
        this.dateNum = dateNum;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getFontColorResId() {
        return fontColorResId;
    }

    public void setFontColorResId(int fontColorResId) {
        this.fontColorResId = fontColorResId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateBean)) {
            return false;
        }
        DateBean other = (DateBean) o;
        return year == other.year && month == other.month && dateNum == other.dateNum;
    }

    @Override
    public int hashCode() {
        // Combines the three fields used by equals. For year 1, month 2 and day 3 it gives
        // (12+2)*31+3 = 437.
        return (year * 12 + month) * 31 + dateNum;
    }
}
