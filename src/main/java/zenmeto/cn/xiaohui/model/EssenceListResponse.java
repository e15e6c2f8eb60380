/*
 * Maps a JSON response of answers under one subject: the subject name, a created_at time, the
 * answers array and a total size, each bound by Gson through @SerializedName. Each answer is an
 * EssenceAnswerItem with its own id, HTML flag, content, outer and incre ids, media URLs and type.
 * Each item also holds an Answerer with the author's IM name, names and avatar. Fields stay null,
 * zero or false when their key is missing.
 */
package zenmeto.cn.xiaohui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EssenceListResponse implements Serializable {
    @SerializedName("subject_name")
    private String subjectName;
    @SerializedName("created_at")
    private long createTime;
    /**
     * Declared as ArrayList, so callers get that concrete type; it is null when answers is absent,
     * so check it before iterating.
     */
    @SerializedName("answers")
    private ArrayList<EssenceAnswerItem> essenceList;
    /**
     * total_size is read independently of the array, so it need not equal essenceList.size().
     */
    @SerializedName("total_size")
    private long totalSize;

    public long getCreateTime() {
        return createTime;
    }

    public ArrayList<EssenceAnswerItem> getEssenceList() {
        return essenceList;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEssenceList(ArrayList<EssenceAnswerItem> essenceList) {
        this.essenceList = essenceList;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        return "EssenceListResponse{" +
                "subjectName='" + subjectName + '\'' +
                ", createTime=" + createTime +
                ", essenceList=" + essenceList +
                ", totalSize=" + totalSize +
                '}';
    }

    /**
     * Static nested, so it needs no enclosing response instance to be created.
     */
    public static class EssenceAnswerItem implements Serializable {
        private long id;
        @SerializedName("is_html")
        private boolean isHtml;
        private String content;
        /**
         * The JSON key outer_id lands in parentId, and incre_id lands in floorId below; search by
         * key, not by field name, when tracing the payload.
         */
        @SerializedName("outer_id")
        private String parentId;
        @SerializedName("created_at")
        private long createTime;
        private Answerer answerer;
        @SerializedName("incre_id")
        private String floorId;

        /**
         * Public media URLs with no accessors, bound from content_url, content_thumb_url and
         * content_compress_url.
         */
        @SerializedName("content_url")
        public String contentUrl;
        @SerializedName("content_thumb_url")
        public String contentThumbUrl;
        @SerializedName("content_compress_url")
        public String contentCompressUrl;

        /**
         * Uses the same codes that AnswerItem checks in isText and isImage.
         */
        public int type;//0-text,2-image

        public Answerer getAnswerer() {
            return answerer;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getFloorId() {
            return floorId;
        }

        public long getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        /**
         * Named isIsHtml because the field already starts with is and the bean prefix is added in
         * front of it.
         */
        public boolean isIsHtml() {
            return isHtml;
        }

        public void setAnswerer(Answerer answerer) {
            this.answerer = answerer;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsHtml(boolean is_html) {
            isHtml = is_html;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public String toString() {
            return "EssenceAnswerItem{" +
                    "id=" + id +
                    ", isHtml=" + isHtml +
                    ", content='" + content + '\'' +
                    ", parentId='" + parentId + '\'' +
                    ", createTime=" + createTime +
                    ", answerer=" + answerer +
                    ", floorId='" + floorId + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", contentThumbUrl='" + contentThumbUrl + '\'' +
                    ", contentCompressUrl='" + contentCompressUrl + '\'' +
                    ", type=" + type +
                    '}';
        }

        /**
         * Non-static inner class: every Answerer carries a hidden reference to an
         * EssenceAnswerItem and needs one to be constructed (item.new Answerer()). Java
         * serialization of an Answerer also writes that enclosing item.
         */
        public class Answerer implements Serializable {
            /**
             * im_user_name and nick_name map to the camel-case fields, while name and avatar use
             * their own names as keys.
             */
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
                return "Answerer{" +
                        "imUserName='" + imUserName + '\'' +
                        ", name='" + name + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }
    }
}
