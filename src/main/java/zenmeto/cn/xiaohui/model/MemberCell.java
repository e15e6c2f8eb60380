/*
 * Plain holder of one nickname string, which OperationCell extends.
 */
package zenmeto.cn.xiaohui.model;

public class MemberCell {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
