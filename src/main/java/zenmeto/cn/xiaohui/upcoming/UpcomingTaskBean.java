/*
 * Holds one task as the upcoming list shows it, with the people linked to it and its log entries.
 * The adapter reads status, searchType, stopTime, current and users to choose a row's look and
 * which taps are passed on. The class is plain state with getters and setters and implements
 * Serializable. Its two nested types are inner classes, so each instance belongs to an enclosing
 * task.
 */
package zenmeto.cn.xiaohui.upcoming;

import java.io.Serializable;
import java.util.List;

public class UpcomingTaskBean implements Serializable {

    private String assignmentId;
    private String id;
    private String chatServerId;
    private String chatServerName;
    private String taskContent;
    private String imUserName;
    private String imUserPwd;
    private boolean current;
    /**
     * Kept as text and shown verbatim ahead of a fixed suffix, so any formatting comes from the
     * data source.
     */
    private String finishProgress;
    /**
     * Milliseconds compared with the current time; 0 means no deadline, which shows a "not known"
     * label and is never counted as overdue.
     */
    private long stopTime;
    private long notifyTime;
    /**
     * Shown as month, day, hour and minute in the task row.
     */
    private long createdTime;
    /**
     * The adapter treats 2 as finished, for the grey stripe, the checked box and hiding while
     * collapsed; only 1 can show the overdue label.
     */
    private int status;//1待完成 2 已完成
    /**
     * The adapter reads 1 as a task the user started and 2 as one assigned to the user; every
     * other value is shown as a carbon-copied task.
     */
    private int searchType;
    /**
     * The adapter looks here for the assigner's nickname and for the current user's own state by
     * matching IM user names.
     */
    private List<TaskPeopleBean> users;
    private List<TaskPeopleBean> cabons;
    private List<TaskPeopleBean> watchers;
    private List<TaskLogBean> logs;

    public String getAssignmentId() {
        return assignmentId;
    }

    public List<TaskPeopleBean> getCabons() {
        return cabons;
    }

    public String getChatServerId() {
        return chatServerId;
    }

    public String getChatServerName() {
        return chatServerName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getFinishProgress() {
        return finishProgress;
    }

    public String getId() {
        return id;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getImUserPwd() {
        return imUserPwd;
    }

    public List<TaskLogBean> getLogs() {
        return logs;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public int getSearchType() {
        return searchType;
    }

    public int getStatus() {
        return status;
    }

    public long getStopTime() {
        return stopTime;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public List<TaskPeopleBean> getUsers() {
        return users;
    }

    public List<TaskPeopleBean> getWatchers() {
        return watchers;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setCabons(List<TaskPeopleBean> cabons) {
        this.cabons = cabons;
    }

    public void setChatServerId(String chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setChatServerName(String chatServerName) {
        this.chatServerName = chatServerName;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setFinishProgress(String finishProgress) {
        this.finishProgress = finishProgress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setImUserPwd(String imUserPwd) {
        this.imUserPwd = imUserPwd;
    }

    public void setLogs(List<TaskLogBean> logs) {
        this.logs = logs;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setUsers(List<TaskPeopleBean> users) {
        this.users = users;
    }

    public void setWatchers(List<TaskPeopleBean> watchers) {
        this.watchers = watchers;
    }

    @Override
    public String toString() {
        // Prints every field, with the nested people and log lists through their own toString
        // methods.
        return "UpcomingTaskBean{" +
                "taskContent='" + taskContent + '\'' +
                ", chatServerId='" + chatServerId + '\'' +
                ", chatServerName='" + chatServerName + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", imUserPwd='" + imUserPwd + '\'' +
                ", current=" + current +
                ", id='" + id + '\'' +
                ", searchType=" + searchType +
                ", users=" + users +
                ", stopTime=" + stopTime +
                ", notifyTime=" + notifyTime +
                ", createdTime=" + createdTime +
                ", cabons=" + cabons +
                ", watchers=" + watchers +
                ", logs=" + logs +
                ", status=" + status +
                ", finishProgress='" + finishProgress + '\'' +
                '}';
    }

    /**
     * As a non-static inner class it needs an enclosing task to be created (task.new
     * TaskLogBean()), and Java serialization writes that enclosing task along with it.
     */
    public class TaskLogBean implements Serializable{

        private String nickName;
        private int character;
        private String content;
        private long updateTime;
        private boolean assigner;

        public int getCharacter() {
            return character;
        }

        public String getContent() {
            return content;
        }

        public String getNickName() {
            return nickName;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public boolean isAssigner() {
            return assigner;
        }

        public void setAssigner(boolean assigner) {
            this.assigner = assigner;
        }

        public void setCharacter(int character) {
            this.character = character;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public String toString() {
            return "TaskLogBean{" +
                    "nickName='" + nickName + '\'' +
                    ", character=" + character +
                    ", content='" + content + '\'' +
                    ", updateTime=" + updateTime +
                    ", assigner=" + assigner +
                    '}';
        }
    }

    /**
     * This is also an inner class, so the same need for an enclosing task applies here as for
     * TaskLogBean.
     */
    public class TaskPeopleBean implements Serializable{

        private String headUrl;
        private String nickName;
        /**
         * For the current user, the adapter reads 1 as not finished and any other value as
         * finished.
         */
        private int state;
        /**
         * Compared for equality with the logged-in user's IM name to find that user's entry.
         */
        private String imUserName;
        private long finishTime;
        private boolean myself;
        /**
         * The adapter uses the nickname of the first entry with this flag set as the assigner's
         * name.
         */
        private boolean assigner;

        public long getFinishTime() {
            return finishTime;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getImUserName() {
            return imUserName;
        }

        public String getNickName() {
            return nickName;
        }

        public int getState() {
            return state;
        }

        public boolean isAssigner() {
            return assigner;
        }

        public boolean isMyself() {
            return myself;
        }

        public void setAssigner(boolean assigner) {
            this.assigner = assigner;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setImUserName(String imUserName) {
            this.imUserName = imUserName;
        }

        public void setMyself(boolean myself) {
            this.myself = myself;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setState(int state) {
            this.state = state;
        }


        @Override
        public String toString() {
            return "TaskPeopleBean{" +
                    "headUrl='" + headUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", state=" + state +
                    ", imUserName='" + imUserName + '\'' +
                    ", finishTime=" + finishTime +
                    ", myself=" + myself +
                    ", assigner=" + assigner +
                    '}';
        }
    }

}
