/*
 * Holds an answer list response: its creation time, total size and the answers, each with its
 * answerer. Fields have getters only and keep their defaults (0 or null) unless deserialization
 * fills them, so getAnswers can return null.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BoadAnsListResponseObj implements Serializable {
    private long created_at;
    private long total_size;
    /**
     * getAnswers hands out this list object itself, not a copy.
     */
    private ArrayList<BoadAnsListItem> answers;

    public long getCreated_at() { return created_at; }
    public long getTotal_size() { return total_size; }
    public ArrayList<BoadAnsListItem> getAnswers() { return answers; }

    /**
     * One answer; type and the two content URLs are public fields with no getters.
     */
    public static class BoadAnsListItem implements Serializable {
        public int type;
        public String content_url;
        public String content_thumb_url;
        private long id;
        private String incre_id;
        private String outer_id;
        private String content;
        private long created_at;
        private Answerer answerer;

        public long getId() { return id; }
        public String getIncre_id() { return incre_id; }
        public String getOuter_id() { return outer_id; }
        public String getContent() { return content; }
        public long getCreated_at() { return created_at; }
        public Answerer getAnswerer() { return answerer; }
    }

    /**
     * Who wrote an answer: nickname, avatar and IM user name.
     */
    public static class Answerer implements Serializable {
        private String nick_name;
        private String avatar;
        private String im_user_name;

        public String getNick_name() { return nick_name; }
        public String getAvatar() { return avatar; }
        public String getIm_user_name() { return im_user_name; }
    }
}
