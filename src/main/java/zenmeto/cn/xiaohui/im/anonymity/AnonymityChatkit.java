/*
 * Builds the chat toolbar entries offered in anonymous mode, in this order: cancel anonymity,
 * anonymity settings, picture and, when one is found, the sticker entry. The first two beans are
 * static and shared by every call, while the picture bean and the list are created new on each
 * call.
 */
package zenmeto.cn.xiaohui.im.anonymity;

import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ChatkitType;
import zenmeto.cn.xiaohui.im.ChatkitViewBean;
import zenmeto.cn.xiaohui.im.FixedChatkitViewBean;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.skin.SkinService;

public class AnonymityChatkit {
    private static String getChatSendImage() {
        return SkinService.getSkinEntity().getChatTheme().getChat_send_image();
    }
    /**
     * Icon names come from the current skin and are passed to the beans as method references, not
     * as strings read when the class loads.
     */
    private static FixedChatkitViewBean cancelAnonymityBean = new FixedChatkitViewBean(ChatkitType.CANCEL_ANONYMITY, R.drawable.open_anonymity, R.string.user_im_cancel_anonymity, AnonymityChatkit::getAnonymousChatlet);
    private static FixedChatkitViewBean anonymitySettingBean = new FixedChatkitViewBean(ChatkitType.ANONYMITY_SETTING, R.drawable.anonymous_setting, R.string.user_im_anonymity_setting, AnonymityChatkit::getAnonymitySettingChatlet);

    private static String getAnonymousChatlet() {
        return SkinService.getSkinEntity().getChatTheme().getChatlet_anonymous();
    }

    private static String getAnonymitySettingChatlet() {
        return SkinService.getSkinEntity().getChatTheme().getChatlet_anonymous_set();
    }

    public static List<ChatkitViewBean> getAnonymityList() {
        List<ChatkitViewBean> beanList = new LinkedList<>();

        beanList.add(cancelAnonymityBean);
        beanList.add(anonymitySettingBean);
        beanList.add(new FixedChatkitViewBean(ChatkitType.PICTURE, R.drawable.im_chat_share_picture, R.string.tab_name_picture,
                AnonymityChatkit::getChatSendImage));
        ChatkitViewBean stickerListener = AccessDescriptorService.getInstance()
                .findStickerChatlet();
        // The sticker entry is added only when the access descriptor service returns one;
        // otherwise the list has three entries.
        if (stickerListener != null) {
            beanList.add(stickerListener);
        }
        return beanList;
    }
}
