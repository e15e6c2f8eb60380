/*
 * Adapts the contacts-map listener interface to a stored set of conversation arguments: the
 * constructor captures the service, IM user, conversation and both listeners, and when the
 * contacts map arrives it passes them all, plus that map, to the static
 * ConversationService.invokeContactCallback in one call.
 */
package zenmeto.cn.xiaohui.business.conversation;

import java.util.Map;

import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;

public final class ContactsMapCallback implements IMContactsService.ContactsMapListener {

    public final ConversationService                          service;
    public final String                                       imUser;
    public final ChatConversation                             conversation;
    public final ConversationService.ConversationListener     listener;
    public final BizFailListener                              failListener;

    public ContactsMapCallback(ConversationService service, String imUser, ChatConversation conversation, ConversationService.ConversationListener listener, BizFailListener failListener) {
        this.service = service;
        this.imUser = imUser;
        this.conversation = conversation;
        this.listener = listener;
        this.failListener = failListener;
    }

    @Override
    public final void callback(Map contactsMap) {
        // The map is the raw type received from the listener and is passed through unchanged with
        // the stored arguments.
        ConversationService.invokeContactCallback(service,imUser,conversation,listener,failListener,contactsMap);
    }
}
