/*
 * Holds three money figures as strings: a total, a cash-out amount and withinMoney. Each getter
 * turns a missing value into "0", so callers never receive null or an empty string.
 * NEWNDBCASHBEAN_KEY is a fixed string constant kept with the bean.
 */
package zenmeto.cn.xiaohui.wallet.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class NewNdbCashBean implements Serializable {
    private String totalMoney;
    private String cashOutMoney;
    private String withinMoney;

    public static final String NEWNDBCASHBEAN_KEY="NewNdbCashBean_key";

    public String getCashOutMoney() {
        // TextUtils.isEmpty is true for both null and "", so either gives "0". A blank "  " is not
        // empty and is returned unchanged.
        if(TextUtils.isEmpty(cashOutMoney))
            return "0";
        return cashOutMoney;
    }

    public String getTotalMoney() {
        if(TextUtils.isEmpty(totalMoney))
            return "0";
        return totalMoney;
    }

    public String getWithinMoney() {
        if(TextUtils.isEmpty(withinMoney))
            return "0";
        return withinMoney;
    }

    public void setCashOutMoney(String cashOutMoney) {
        this.cashOutMoney = cashOutMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setWithinMoney(String withinMoney) {
        this.withinMoney = withinMoney;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset amount shows as null here even though its getter
        // returns "0".
        return "NewNdbCashBean{" +
                "totalMoney='" + totalMoney + '\'' +
                ", cashOutMoney='" + cashOutMoney + '\'' +
                ", withinMoney='" + withinMoney + '\'' +
                '}';
    }
}
