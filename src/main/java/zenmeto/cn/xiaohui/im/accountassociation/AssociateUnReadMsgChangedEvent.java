/*
 * Event posted on the default EventBus about associated-account unread messages.
 * updateAssociateUnReadCount sets fromAssociateService to true, while
 * updateAssociateUnReadMsgCntConversation leaves it false, so subscribers can tell the two sources
 * apart.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import org.greenrobot.eventbus.EventBus;

public class AssociateUnReadMsgChangedEvent {

    public static void updateAssociateUnReadCount(){
        AssociateUnReadMsgChangedEvent event = new AssociateUnReadMsgChangedEvent();
        event.setFromAssociateService(true);
        EventBus.getDefault().post(event);
    }

    public static void updateAssociateUnReadMsgCntConversation(){
        AssociateUnReadMsgChangedEvent event = new AssociateUnReadMsgChangedEvent();
        EventBus.getDefault().post(event);
    }

    private boolean fromAssociateService = false;

    public boolean isFromAssociateService() {
        return fromAssociateService;
    }

    public void setFromAssociateService(boolean fromAssociateService) {
        this.fromAssociateService = fromAssociateService;
    }

}
