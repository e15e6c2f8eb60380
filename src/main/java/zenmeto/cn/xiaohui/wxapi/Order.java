/*
 * Holds one payment transaction as the server reports it. WxPaymentService.parseOrder fills every
 * field from the reply's JSON "data" object, and WXPayEntryActivity reads only the status to
 * choose the message it shows. The other fields serve toString and any later reader.
 */
package zenmeto.cn.xiaohui.wxapi;

public class Order {
    /**
     * Filled with optDouble, so a missing "amount" key leaves NaN here rather than 0.
     */
    private double amount;
    private long createdAt;

    /**
     * Integer and long fields are read with optInt and optLong. A missing key becomes 0, so a 0
     * here can mean the key was absent.
     */
    private int id;
    private long itemId;
    private String itemName;
    private int itemType;
    private String itemTypeName;
    private String name;
    private int orderId;
    /**
     * Read with optString, so a missing "outer_id" becomes an empty string, not null.
     */
    private String outerId;
    /**
     * WXPayEntryActivity compares this with 1, 2 and 3, the values of PaymentConstants'
     * STATUS_PROCESSING, STATUS_SUCCESS and STATUS_END.
     */
    private int status;
    private long updatedAt;

    public double getAmount() {
        return amount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOuterId() {
        return outerId;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Builds a one-line debug form with each string field in single quotes, e.g. Order{id=7,
     * name='VIP', amount=30.0, status=2, ...}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Order{id=");
        builder.append(this.id);
        builder.append(", name=\'");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", itemId=");
        builder.append(this.itemId);
        builder.append(", itemName=\'");
        builder.append(this.itemName);
        builder.append('\'');
        builder.append(", itemType=");
        builder.append(this.itemType);
        builder.append(", itemTypeName=\'");
        builder.append(this.itemTypeName);
        builder.append('\'');
        builder.append(", orderId=");
        builder.append(this.orderId);
        builder.append(", outerId=\'");
        builder.append(this.outerId);
        builder.append('\'');
        builder.append(", createdAt=");
        builder.append(this.createdAt);
        builder.append(", updatedAt=");
        builder.append(this.updatedAt);
        builder.append('}');
        return builder.toString();
    }
}
