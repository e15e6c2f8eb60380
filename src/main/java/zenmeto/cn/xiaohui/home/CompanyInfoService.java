package zenmeto.cn.xiaohui.home;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.im.announcement.NoticeService;
import zenmeto.cn.xiaohui.im.everyday.EveryDayService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.TemplateHomeInfo;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhbizlib.utils.SPUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 集合所有公司信息
 **/
public class CompanyInfoService {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile CompanyInfoService instance;

    public static CompanyInfoService getInstance() {
        if (instance == null) {
            synchronized (CompanyInfoService.class) {
                if (instance == null) {
                    instance = new CompanyInfoService();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the result from the current template's home entries in template order, not input
     * order, and drops input entries whose type no template entry asks for. E.g. template types
     * [1, 6] with input types [-4, 8, -1] yield [-1, 8, -4]: type 1 pulls -1, then -3, then 8, and
     * type 6 pulls -4. A template type listed twice adds its matches twice, and an empty template
     * gives an empty list even when the input is not empty.
     */
    private LinkedList<Info> buildTemplateList(LinkedList<Info> infoList) {
        LinkedList<TemplateHomeInfo> infos = TemplateService.getInstance().getCurrentTemplate().getTemplateHomeInfos();
        LinkedList<Info> newInfos = new LinkedList<>();
        if (infos.size() <= 0) {
            return newInfos;
        }
        for (int i = 0; i < infos.size(); i++) {
            TemplateHomeInfo homeInfo = infos.get(i);
            switch (homeInfo.getType()) {
                case 9:
                    addInfosOfType(infoList, -7, newInfos);
                    break;
                case 8:
                    addInfosOfType(infoList, -6, newInfos);
                    break;
                case 1:
                    addInfosOfType(infoList, -1, newInfos);
                    addInfosOfType(infoList, -3, newInfos);
                    addInfosOfType(infoList, 8, newInfos);
                    break;
                case 6:
                    addInfosOfType(infoList, -4, newInfos);
                    break;
                // Type 10 takes nothing from the input: it makes a new entry from the template's
                // content, link, icon and name, typed -8 when linkType is 0 and -9 otherwise, with
                // -9 also keeping the template entry as its extra object.
                case 10:
                    if (homeInfo.getLinkType() == 0) {
                        Info info = new Info();
                        info.setType(-8);
                        info.setContent(homeInfo.getContent());
                        info.setUrl(homeInfo.getLink());
                        info.setIcon(homeInfo.getIcon());
                        info.setIconText(homeInfo.getName());
                        newInfos.add(info);
                    } else {
                        Info info = new Info();
                        info.setType(-9);
                        info.setContent(homeInfo.getContent());
                        info.setUrl(homeInfo.getLink());
                        info.setIcon(homeInfo.getIcon());
                        info.setIconText(homeInfo.getName());
                        info.setExtraObj(homeInfo);
                        newInfos.add(info);
                    }
                    break;
            }
        }

        return newInfos;
    }

    /**
     * Appends matches in their order within allInfo and leaves allInfo unchanged.
     */
    private void addInfosOfType(LinkedList<Info> allInfo, int type, LinkedList<Info> retAllInfo) {
        for (Info info : allInfo) {
            if (info.getType() == type) {
                retAllInfo.add(info);
            }
        }
    }

    public void listCompanyInfo(InfoListListenter finishedListener) {
        boolean imEnable = UserService.getInstance().getCurrentUser().getImEnable();
        NoticeService gNoticeService = NoticeService.getInstance();
        EveryDayService everyDayService = EveryDayService.getInstance();
        LinkedList<Info> appendInfoList = new LinkedList<>();
        // imEnable is read once here, so a change to the user's IM setting during the load is not
        // seen by loadInfos.
        gNoticeService.listCompanyNotice(noticeInfo -> onNoticeLoaded(everyDayService, appendInfoList, finishedListener, imEnable, noticeInfo));
    }

    private void onNoticeLoaded(EveryDayService everyDayService, LinkedList<Info> appendInfoList, InfoListListenter finishedListener, boolean imEnable, Info noticeInfo) {
        everyDayService.getEveryDayInfo(everyDayInfo -> onEveryDayInfoLoaded(noticeInfo, appendInfoList, finishedListener, imEnable, everyDayInfo));
    }

    /**
     * When the notice is null, an entry from Info.getNoneNoticeInfo(-4) is added instead, so this
     * slot is filled even without a notice; a null daily info is simply left out.
     */
    private void onEveryDayInfoLoaded(Info noticeInfo, LinkedList<Info> appendInfoList, InfoListListenter finishedListener, boolean imEnable, Info everyDayInfo) {
        if (noticeInfo != null) {
            appendInfoList.add(noticeInfo);
        } else {
            appendInfoList.add(Info.getNoneNoticeInfo(-4));//总是有个公告表情
        }
        if (everyDayInfo != null) appendInfoList.add(everyDayInfo);
        Info.buildTodoInfo(todoInfo -> onTodoInfoBuilt(appendInfoList, finishedListener, imEnable, todoInfo));
    }

    private void onTodoInfoBuilt(LinkedList<Info> appendInfoList, InfoListListenter finishedListener, boolean imEnable, Info todoInfo) {
        if (todoInfo != null) appendInfoList.add(todoInfo);
        loadInfos(finishedListener, imEnable, appendInfoList);
    }

    /**
     * With IM enabled, the newest message is fetched first and handled in handleLatestMessage;
     * otherwise the collected entries are copied into a new list and go straight to
     * buildTemplateList.
     */
    private void loadInfos(InfoListListenter finishedListener, boolean imEnable, List<Info> appendInfoList) {
        if (imEnable) {
            CommonMessageService.getInstance().getLastestMessageInfo(info -> handleLatestMessage(appendInfoList, finishedListener, info));
        } else {
            LinkedList<Info> list = new LinkedList<>();
            list.addAll(appendInfoList);
            LinkedList<Info> infos = buildTemplateList(list);
            XiaohuiApp.getApp().postMain(() ->{
                postCallback(finishedListener, infos);
            });
        }
    }

    private void handleLatestMessage(List<Info> appendInfoList, InfoListListenter finishedListener, Info info) {
        LinkedList<Info> list = new LinkedList<>();
        // The newer of the stored email and the latest message is put ahead of the collected
        // entries, though buildTemplateList later regroups everything by type.
        Info newestEmailInfo = loadNewestEmailInfo(info);
        if (newestEmailInfo != null) {
            list.add(newestEmailInfo);
        }
        list.addAll(appendInfoList);
        LinkedList<Info> infos = buildTemplateList(list);
        XiaohuiApp.getApp().postMain(() -> invokeCallback(finishedListener, infos));
    }

    private static void postCallback(InfoListListenter finishedListener, LinkedList<Info> infos) {
        finishedListener.callback(infos);
    }

    private static void invokeCallback(InfoListListenter finishedListener, LinkedList<Info> infos) {
        finishedListener.callback(infos);
    }

    /**
     * Returns whichever of info and the email stored in preferences under "newest_email" + IM user
     * name + chat server id has the larger createAt; e.g. stored 2000 against info 1500 gives the
     * stored email, and equal times give info. A missing or unparsable stored value, or one
     * without createAt, falls back to info, which may itself be null; an info that is null or
     * lacks createAt loses to any stored email.
     */
    @Nullable
    private Info loadNewestEmailInfo(Info info) {
        Info emailInfo;
        try {
            String userName = UserService.getInstance().getCurrentUser().getImUser();
            long serverId = UserService.getInstance().getCurrentUser().getChatServerId();
            String emailInfoSp = SPUtils.getString(XiaohuiApp.getApp(), "newest_email" + userName+serverId, "");
            emailInfo = GsonUtil.gsonToBean(emailInfoSp, Info.class);
        } catch (Exception e) {
            e.printStackTrace();
            return info;
        }
        if (emailInfo == null) {
            return info;
        }
        if (info == null || info.getCreateAt() == null) return emailInfo;
        if (emailInfo.getCreateAt() == null) return info;
        if (emailInfo.getCreateAt() > info.getCreateAt()) {
            return emailInfo;
        } else {
            return info;
        }
    }
}
