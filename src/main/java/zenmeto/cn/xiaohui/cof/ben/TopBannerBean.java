/*
 * Holds one banner entry: a banner string, a link, a numeric id, a link type and a name. Every
 * setter returns this, so an entry can be built in one chained expression.
 */
package zenmeto.cn.xiaohui.cof.ben;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class TopBannerBean extends BaseBen {
    private String banner;
    private String bannerLink;
    private int id;
    /**
     * An int code whose values this class does not interpret.
     */
    private int linkType;
    private String name;

    public String getBanner() {
        return banner;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public int getId() {
        return id;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getName() {
        return name;
    }

    public TopBannerBean setBanner(String banner) {
        this.banner = banner;
        return this;
    }

    public TopBannerBean setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
        return this;
    }

    public TopBannerBean setId(int id) {
        this.id = id;
        return this;
    }

    public TopBannerBean setLinkType(int linkType) {
        this.linkType = linkType;
        return this;
    }

    public TopBannerBean setName(String name) {
        this.name = name;
        return this;
    }
}
