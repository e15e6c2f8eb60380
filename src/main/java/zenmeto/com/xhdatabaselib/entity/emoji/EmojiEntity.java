/*
 * Describes one emoji entry: its remote url and local path, the packet it belongs to through
 * packetId, the owning user and chat server, file size, sort position, and the int codes illegal,
 * source and state, which this class stores but never interprets. It is a mutable holder with a
 * full constructor, a no-arg constructor, and one getter and setter per field. EmojiPacketEntity
 * keeps a lazily loaded list of these records, fetched by passing its own packetId to the emoji
 * DAO.
 */
package zenmeto.com.xhdatabaselib.entity.emoji;

public class EmojiEntity {
    /**
     * Boxed, so unlike the primitive fields it can be null, and callers that unbox it must handle
     * that.
     */
    private Long id;
    private String url;
    /**
     * Holds the same kind of key as EmojiPacketEntity.packetId, which that class passes when
     * loading its emoji list. It is also boxed and may be null.
     */
    private Long packetId;
    private long createTime;
    private String name;
    private int illegal;
    private String userName;
    private long chatServerId;
    private int source;
    private int state;
    private long fileSize;
    private String localUrl;
    /**
     * Stored exactly as given; nothing in this class sorts by it or checks its range.
     */
    private int sortId;

    /**
     * Assigns every field directly with no checks. url, name, userName and localUrl may be null,
     * and negative sizes or ids are kept as passed.
     */
    public EmojiEntity(Long id, String url, Long packetId, long createTime, String name, int illegal, String userName, long chatServerId, int source, int state, long fileSize, String localUrl, int sortId) {
        this.id = id;
        this.url = url;
        this.packetId = packetId;
        this.createTime = createTime;
        this.name = name;
        this.illegal = illegal;
        this.userName = userName;
        this.chatServerId = chatServerId;
        this.source = source;
        this.state = state;
        this.fileSize = fileSize;
        this.localUrl = localUrl;
        this.sortId = sortId;
    }

    public long getChatServerId() {
        return this.chatServerId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public Long getId() {
        return this.id;
    }

    public int getIllegal() {
        return this.illegal;
    }

    public String getLocalUrl() {
        return this.localUrl;
    }

    public String getName() {
        return this.name;
    }

    public Long getPacketId() {
        return this.packetId;
    }

    public int getSortId() {
        return this.sortId;
    }

    public int getSource() {
        return this.source;
    }

    public int getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIllegal(int illegal) {
        this.illegal = illegal;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPacketId(Long packetId) {
        this.packetId = packetId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Leaves id, packetId and all strings null and every numeric field at 0 until the setters run.
     */
    public EmojiEntity() {
    }
}
