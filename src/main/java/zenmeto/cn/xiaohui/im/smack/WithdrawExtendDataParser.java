/*
 * Adds nothing to BaseExtendDataParser; getInstance hands out one shared, eagerly created
 * instance.
 */
package zenmeto.cn.xiaohui.im.smack;

public class WithdrawExtendDataParser extends BaseExtendDataParser{

    private static WithdrawExtendDataParser instance = new WithdrawExtendDataParser();

    public static WithdrawExtendDataParser getInstance(){
        return instance;
    }

}
