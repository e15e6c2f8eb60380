/*
 * Holds one answer record: its content, content links, read state, ids and an embedded answerer,
 * kept as plain fields for Gson and Java serialization. The outer fields are named in snake_case,
 * so under Gson's default naming they match JSON keys directly. The nested AnswerBean uses
 * @SerializedName to map im_user_name and nick_name onto camelCase fields. The accessors rename
 * the snake_case fields to camelCase; for example, getContentThumbUrl reads content_thumb_url and
 * isHtml reads is_html.
 */
package zenmeto.cn.xiaohui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReferenceAnswerObj implements Serializable {

    /**
     * id and created_at are boxed Longs, so they stay null when the JSON omits them, unlike
     * read_status, which falls back to 0.
     */
    private Long id;
    private boolean is_html;
    private String content;
    private String content_url;
    private String content_thumb_url;
    private String outer_id;
    private Long created_at;
    private int read_status;
    private String incre_id;
    /**
     * Null when the JSON has no answerer object; toString then prints answerer=null.
     */
    private AnswerBean answerer;

    public AnswerBean getAnswerer() {
        return answerer;
    }

    public String getContent() {
        return content;
    }

    public String getContentThumbUrl() {
        return content_thumb_url;
    }

    public String getContentUrl() {
        return content_url;
    }

    public Long getCreatedAt() {
        return created_at;
    }


    public Long getId() {
        return id;
    }

    public String getIncreId() {
        return incre_id;
    }

    public String getOuterId() {
        return outer_id;
    }

    public int getReadStatus() {
        return read_status;
    }

    public boolean isHtml() {
        return is_html;
    }

    public void setAnswerer(AnswerBean answerer) {
        this.answerer = answerer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentThumbUrl(String content_thumb_url) {
        this.content_thumb_url = content_thumb_url;
    }

    public void setContentUrl(String content_url) {
        this.content_url = content_url;
    }

    public void setCreatedAt(Long created_at) {
        this.created_at = created_at;
    }

    public void setHtml(boolean html) {
        is_html = html;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIncreId(String incre_id) {
        this.incre_id = incre_id;
    }

    public void setOuterId(String outer_id) {
        this.outer_id = outer_id;
    }

    public void setReadStatus(int read_status) {
        this.read_status = read_status;
    }

    @Override
    public String toString() {
        // Prints the nested answerer through AnswerBean.toString, so one call shows the whole
        // record including the answerer's names and avatar.
        return "ReferenceAnswerObj{" +
                "id=" + id +
                ", is_html=" + is_html +
                ", content='" + content + '\'' +
                ", content_url='" + content_url + '\'' +
                ", content_thumb_url='" + content_thumb_url + '\'' +
                ", outer_id='" + outer_id + '\'' +
                ", created_at=" + created_at +
                ", read_status=" + read_status +
                ", incre_id='" + incre_id + '\'' +
                ", answerer=" + answerer +
                '}';
    }

    /**
     * A non-static inner class, so each instance created in Java code needs an enclosing
     * ReferenceAnswerObj, and Java serialization of an instance also writes that enclosing object.
     */
    public class AnswerBean implements Serializable {

        @SerializedName("im_user_name")
        private String imUserName;
        private String name;
        @SerializedName("nick_name")
        private String nickName;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getImUserName() {
            return imUserName;
        }

        public String getName() {
            return name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setImUserName(String imUserName) {
            this.imUserName = imUserName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public String toString() {
            return "AnswerBean{" +
                    "im_user_name='" + imUserName + '\'' +
                    ", name='" + name + '\'' +
                    ", nick_name='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }


}
