/*
 * Serializable holder that keeps three lists together: access descriptors, chatlet user models and
 * user chatlet list data. Getters return the stored list references and setters store the given
 * lists as they are, with no copying or null checks. toString prints all three lists, so a list
 * that was never set appears as null.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.model.AccessDescriptor;

public class AccessDescriptorServiceBean implements Serializable {
    /**
     * Each list stays null until its setter is called.
     */
    private List<AccessDescriptor> accessDescriptors;
    private List<ChatletUserModelsBean> chatletUserModels;
    private List<UserChatletListDataBean> userChatletListData;

    public List<AccessDescriptor> getAccessDescriptors() {
        return accessDescriptors;
    }

    public List<ChatletUserModelsBean> getChatletUserModels() {
        return chatletUserModels;
    }

    public List<UserChatletListDataBean> getUserChatletListData() {
        return userChatletListData;
    }

    public void setAccessDescriptors(List<AccessDescriptor> accessDescriptors) {
        this.accessDescriptors = accessDescriptors;
    }

    public void setChatletUserModels(List<ChatletUserModelsBean> chatletUserModels) {
        this.chatletUserModels = chatletUserModels;
    }

    public void setUserChatletListData(List<UserChatletListDataBean> userChatletListData) {
        this.userChatletListData = userChatletListData;
    }

    @Override
    public String toString() {
        return "AccessDescriptorServiceBean{" +
                "accessDescriptors=" + accessDescriptors +
                ", chatletUserModels=" + chatletUserModels +
                ", userChatletListData=" + userChatletListData +
                '}';
    }
}
