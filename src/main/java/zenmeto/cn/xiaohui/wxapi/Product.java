/*
 * Holds the catalogue data for one item that can be bought, as returned by WxPaymentService's
 * getProduct and getCachedProduct. The purchase screens read only a few fields. BuyVIPActivity
 * shows the sell price as the current price and the show-price description after its
 * original-price label. ShopcartActivity shows the name, and the sell price as both the item price
 * and the total.
 */
package zenmeto.cn.xiaohui.wxapi;

public class Product {
    private String description;
    private String htmlDesc;
    private int id;
    private String name;
    /**
     * The numeric price that is displayed. String.valueOf(19.9) gives "19.9", and whole values
     * keep a trailing ".0", as in "30.0".
     */
    private double sellPrice;
    private String sellPriceDesc;
    private double showPrice;
    /**
     * Shown as is after the original-price label, so any currency sign or formatting has to be
     * part of this text.
     */
    private String showPriceDesc;
    private String slogan;

    public String getDescription() {
        return this.description;
    }

    public String getHtmlDesc() {
        return this.htmlDesc;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public double getSellPrice() {
        return this.sellPrice;
    }

    public String getSellPriceDesc() {
        return this.sellPriceDesc;
    }

    public double getShowPrice() {
        return this.showPrice;
    }

    public String getShowPriceDesc() {
        return this.showPriceDesc;
    }

    public String getSlogan() {
        return this.slogan;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHtmlDesc(String htmlDesc) {
        this.htmlDesc = htmlDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellPriceDesc(String sellPriceDesc) {
        this.sellPriceDesc = sellPriceDesc;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public void setShowPriceDesc(String showPriceDesc) {
        this.showPriceDesc = showPriceDesc;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    /**
     * Debug form that lists every field, with string fields in single quotes.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Product{id=");
        builder.append(this.id);
        builder.append(", name=\'");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", slogan=\'");
        builder.append(this.slogan);
        builder.append('\'');
        builder.append(", description=\'");
        builder.append(this.description);
        builder.append('\'');
        builder.append(", sellPrice=");
        builder.append(this.sellPrice);
        builder.append(", htmlDesc=\'");
        builder.append(this.htmlDesc);
        builder.append('\'');
        builder.append(", showPriceDesc=\'");
        builder.append(this.showPriceDesc);
        builder.append('\'');
        builder.append(", showPrice=");
        builder.append(this.showPrice);
        builder.append(", sellPriceDesc=\'");
        builder.append(this.sellPriceDesc);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
