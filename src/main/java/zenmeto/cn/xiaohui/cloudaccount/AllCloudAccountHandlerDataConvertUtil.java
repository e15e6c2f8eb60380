/*
 * Groups a flat list of cloud accounts into sections for the "all cloud accounts" adapter. Entries
 * of type AllCloudHeadBean become section headers, each carrying the Expand object found in
 * expandMap under its description URL. Every other entry is routed by its runtime type to the
 * header whose URL matches a fixed URL for that type. Entries with no matching header are dropped.
 * expandMap is filled in the constructor, so it is ready before any conversion runs.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.InjectAppInfo;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;

public class AllCloudAccountHandlerDataConvertUtil {
    /**
     * Keyed by a header's description URL, and every entry starts expanded. A header whose URL is
     * not a key gets a null expand. The same Expand instance is handed out on every conversion for
     * that URL, so any state kept on it carries over between calls.
     */
    private Map<String, AllCloudAccount925Adapter.Expand> expandMap = new HashMap<>();

    public AllCloudAccountHandlerDataConvertUtil() {
        initExpandMap();
    }

    /**
     * Scans linearly and returns the first section whose header URL equals url, or null if none
     * does. If two headers share a URL, only the first ever receives items.
     */
    private AllCloudAccount925Adapter.CloudAccount925Info findInfoByUrl(List<AllCloudAccount925Adapter.CloudAccount925Info> list, String url) {
        for (AllCloudAccount925Adapter.CloudAccount925Info info : list) {
            if (info.headBean.getDesUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Adds one entry for each of the nine URLs that convert925BeanList routes items to.
     */
    private void initExpandMap() {
        expandMap.put("https://help.example/html/help/yunzhuom.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/yunzhuomz.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/wzzh.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/yzmwj.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/tpzm.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/ssh.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/vnc.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/sphy.html", new AllCloudAccount925Adapter.Expand(true));
        expandMap.put("https://help.example/html/help/zhiru.html", new AllCloudAccount925Adapter.Expand(true));
    }

    /**
     * Builds all sections in a first pass and fills them in a second, so an item finds its header
     * wherever the header sits in the input. A null or empty input returns an empty list. Example:
     * [header(yunzhuom), desktop1, siteAccount1] with no wzzh header gives one section holding
     * desktop1, and siteAccount1 is dropped.
     */
    public List<AllCloudAccount925Adapter.CloudAccount925Info> convert925BeanList(boolean addGroupName, List<AbstractCloudAccount> cloudAccountList) {
        List<AllCloudAccount925Adapter.CloudAccount925Info> sorted = new ArrayList<>();
        if (CommonUtils.isListEmpty(cloudAccountList)) {
            cloudAccountList = new ArrayList<>();
        }
        // Sections keep the order in which their headers appear in the input.
        for (AbstractCloudAccount cloudAccount : cloudAccountList) {
            if (cloudAccount instanceof AllCloudHeadBean) {
                AllCloudAccount925Adapter.CloudAccount925Info info = new AllCloudAccount925Adapter.CloudAccount925Info();
                info.expand = expandMap.get(((AllCloudHeadBean) cloudAccount).getDesUrl());
                info.headBean = (AllCloudHeadBean) cloudAccount;
                sorted.add(info);
            }
        }
        // Only the first matching branch applies, so an object that is an instance of several of
        // these types lands in the earliest one listed.
        for (AbstractCloudAccount cloudAccount : cloudAccountList) {
            if (cloudAccount instanceof Desktop) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/yunzhuom.html");
                // An item of a known type whose header is absent is skipped rather than given a
                // new section.
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof DesktopGroup) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/yunzhuomz.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof SiteAccount) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/wzzh.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof DeskFile) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/yzmwj.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof OnLookListBean) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/tpzm.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof SshDesktop) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/ssh.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof VncDesktop) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/vnc.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof VideoMeetingBean) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/sphy.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            } else if (cloudAccount instanceof InjectAppInfo) {
                AllCloudAccount925Adapter.CloudAccount925Info info =
                        findInfoByUrl(sorted, "https://help.example/html/help/zhiru.html");
                if (info == null) {
                    continue;
                }
                info.datas.add(cloudAccount);
            }
        }
        // With addGroupName true, every header section is returned, including empty ones. With
        // false, sections whose datas list is empty are removed; for example, headers for desktops
        // and SSH with items only under desktops return one section.
        if (addGroupName) {
            return sorted;
        } else {
            List<AllCloudAccount925Adapter.CloudAccount925Info> sorted1 = new ArrayList<>();
            for (AllCloudAccount925Adapter.CloudAccount925Info info : sorted) {
                if (CommonUtils.isListEmpty(info.datas)) {
                    continue;
                }
                sorted1.add(info);
            }
            return sorted1;
        }
    }

}
