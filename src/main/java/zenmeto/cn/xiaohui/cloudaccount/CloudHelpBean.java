package zenmeto.cn.xiaohui.cloudaccount;

/**
 * One help entry for a kind of cloud block: icon, title, description and help page url.
 */
public class CloudHelpBean {
    public final String imageRes;
    public final String title;
    public final String desc;
    public final String url;

    public CloudHelpBean(String imageRes, String title, String desc, String url) {
        this.imageRes = imageRes;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }
}
