/*
 * Decides whether a conversation belongs to an assistant by comparing its target at-domain with
 * the current user's. isCobotAssistant, isXiaohuiAssistant and isYesPMPAssistant each have a
 * Conversation overload that fetches the current user from UserService and delegates to a User
 * overload. Each User overload ORs three tests: the target equals the user's at-domain, the target
 * equals "_" plus that at-domain, and a check specific to the kind. In the User overloads, a null
 * conversation or user makes every test false. isFillAssistant applies only the same-domain test.
 */
package zenmeto.cn.xiaohui.im.utils;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

public class AssistantUtils {

    /**
     * 是否跟当前登录用户同一用户域.
     *
     * @param loginUser         当前登录用户域
     * @param assistantAtDomain 小助手用户域
     */
    private static boolean isSameAtDomain(String loginUser, String assistantAtDomain) {
        // Both values must be non-empty as well as equal, since TextUtils.equals alone would treat
        // two nulls as equal.
        return (!TextUtils.isEmpty(assistantAtDomain) &&
                !TextUtils.isEmpty(loginUser) &&
                TextUtils.equals(assistantAtDomain, loginUser));
    }

    /**
     * cobot助手
     */
    public static boolean isCobotAssistant(Conversation conversation) {
        User currentUser = UserService.getInstance().getCurrentUser();
        return isCobotAssistant(currentUser, conversation);
    }

    /**
     * 填单小助手
     */
    public static boolean isFillAssistant(Conversation conversation) {
        // With user "u@d", a target of "u@d" counts as a fill assistant, while "_u@d" does not,
        // because only the exact same-domain test is applied.
        boolean isFillAtDomain = false;
        if (conversation != null) {
            String targetAtDomain = conversation.getTargetAtDomain();
            String currentLoginUserAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
            isFillAtDomain = isSameAtDomain(currentLoginUserAtDomain, targetAtDomain);
        }
        return isFillAtDomain;
    }

    public static boolean isXiaohuiAssistant(Conversation conversation) {
        User currentUser = UserService.getInstance().getCurrentUser();
        return isXiaohuiAssistant(currentUser, conversation);
    }

    /**
     * 根据userName和nickName判断是否是小慧助手消息.
     *
     * @param userName       用户域
     * @param targetNickName 昵称
     */
    public static boolean isXiaohuiAssistantByName(String userName, String targetNickName) {
        // Matches any name starting with "_" together with the fixed nickname literal; unlike
        // isXiaohuiAssistant(String, String), it does not compare against the current user.
        return (!TextUtils.isEmpty(userName) &&
                !TextUtils.isEmpty(targetNickName) &&
                userName.startsWith("_") && "\u5c0f\u6167\u52a9\u624b".equals(targetNickName));
    }

    /**
     * 异能助手
     */
    public static boolean isYesPMPAssistant(Conversation conversation) {
        User currentUser = UserService.getInstance().getCurrentUser();
        return isYesPMPAssistant(currentUser, conversation);
    }

    /**
     * @param currentUser 当前登录用户
     * @return cobot及小慧机器人
     */
    public static boolean isCobotAssistant(User currentUser, Conversation conversation) {
        boolean isLocalUser = false;
        boolean isXiaohuiAssistant = false;
        boolean isCoBotAssistant = false;
        // True for the user's own at-domain, its "_"-prefixed form, or any target starting with
        // "cobot_"; for example, "cobot_1" matches for every user.
        if (conversation != null && currentUser != null) {
            String targetAtDomain = conversation.getTargetAtDomain();
            String userAtDomain = currentUser.getUserAtDomain();
            isLocalUser = isSameAtDomain(userAtDomain, targetAtDomain);
            isXiaohuiAssistant = isXiaohuiAssistant(userAtDomain, targetAtDomain);
            // cobot机器人会话ID以cobot_开头
            isCoBotAssistant = !TextUtils.isEmpty(targetAtDomain) && targetAtDomain.startsWith("cobot_");
        }
        return isLocalUser || isXiaohuiAssistant || isCoBotAssistant;
    }

    public static boolean isXiaohuiAssistant(User currentUser, Conversation conversation) {
        boolean isLocalDomain = false;
        boolean isXiaohuiAssistant = false;
        boolean isTargetAtDomainXiaohuiAssistant = false;
        // Besides the two at-domain forms, any "_"-prefixed target whose conversation nickname
        // equals the fixed literal also matches, even when it is not the current user's.
        if (conversation != null && currentUser != null) {
            String targetAtDomain = conversation.getTargetAtDomain();
            String userAtDomain = currentUser.getUserAtDomain();
            isLocalDomain = isSameAtDomain(userAtDomain, targetAtDomain);
            isXiaohuiAssistant = isXiaohuiAssistant(userAtDomain, targetAtDomain);
            isTargetAtDomainXiaohuiAssistant = !TextUtils.isEmpty(targetAtDomain) &&
                    targetAtDomain.startsWith("_") && ("\u5c0f\u6167\u52a9\u624b".equals(conversation.getTargetNickName()));
        }
        return isLocalDomain || isXiaohuiAssistant || isTargetAtDomainXiaohuiAssistant;
    }

    /**
     * 异能助手
     *
     * @param currentUser 当前登录用户
     */
    public static boolean isYesPMPAssistant(User currentUser, Conversation conversation) {
        boolean isLocalDomain = false;
        boolean isXiaohuiAssistant = false;
        boolean isYesPMPAssistant = false;
        if (conversation != null && currentUser != null) {
            String targetAtDomain = conversation.getTargetAtDomain();
            String userAtDomain = currentUser.getUserAtDomain();
            isLocalDomain = isSameAtDomain(userAtDomain, targetAtDomain);
            isXiaohuiAssistant = isXiaohuiAssistant(userAtDomain, targetAtDomain);
            // Any target starting with "YesPMPAssistantIdentity" matches, whoever the current user
            // is.
            isYesPMPAssistant = !TextUtils.isEmpty(targetAtDomain) &&
                    targetAtDomain.startsWith("YesPMPAssistantIdentity");
        }
        return isLocalDomain || isXiaohuiAssistant || isYesPMPAssistant;
    }

    /**
     * 小慧助手是否是当前用户登录域
     *
     * @param loginUser         操作者登录的用户域
     * @param assistantAtDomain 助手所在域
     */
    public static boolean isXiaohuiAssistant(String loginUser, String assistantAtDomain) {
        // Example: with loginUser "u@d", both "u@d" and "_u@d" give true, while "_x@d" gives
        // false; an empty value on either side gives false.
        boolean isLocalDomain = isSameAtDomain(loginUser, assistantAtDomain);
        //app收到小慧助手的消息目标会话ID为"_" + userAtDomain
        boolean isXiaohuiAssistant = (!TextUtils.isEmpty(assistantAtDomain) &&
                !TextUtils.isEmpty(loginUser) &&
                TextUtils.equals(assistantAtDomain, "_" + loginUser));
        return isLocalDomain || isXiaohuiAssistant;
    }

}
