/*
 * Holds two string identifiers; each setter returns this same instance, so both can be set in one
 * chained expression.
 */
package zenmeto.cn.xiaohui.cof.ben;

public class CommentId {
    private String commentId;
    private String id;

    public String getCommentId() {
        return commentId;
    }

    public String getId() {
        return id;
    }

    public CommentId setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public CommentId setId(String id) {
        this.id = id;
        return this;
    }
}
