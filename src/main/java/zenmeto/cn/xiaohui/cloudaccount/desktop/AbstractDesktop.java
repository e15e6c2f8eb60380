/*
 * Base type for a desktop account whose single name serves as both its display name and its
 * display description. It defaults its source id to manual entry and defines shared integer
 * constants for source ids and device modes.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;

/**
 * 抽象桌面对象.
 */
public abstract class AbstractDesktop extends AbstractCloudAccount {

    public static final int DESKTOP_TYPE_CLOUDY_DEVICE = 9;

    /*是否为共享桌面来源-个人自行添加*/
    public static final int SRC_MANUAL = 1;

    /*是否为共享桌面来源-powerview*/
    public static final int SRC_POWERVIEW = 2;

    /*是否为共享桌面来源-共享*/
    public static final int SRC_SHARED = 3;

    /*是否为共享桌面来源-云手机共享*/
    public static final int SRC_PHONE_SHARED = 4;

    /*是否为共享桌面来源-体验*/
    public static final int SRC_TRIAL = 5;
    /*是否为共享桌面来源-villa*/
    public static final int SRC_VILLA = 6;
    /*是否为共享桌面来源-聊天共享*/
    public static final int SRC_CHAT_SHARED = 7;
    /*是否为共享桌面来源-Scale补充p2p*/
    public static final int SRC_SCALE_ADDP2P = 8;
    /* 桌面类型(设备模式):person(个人桌面) */
    public static final int DEVICE_MODE_PERSON = 1;
    /* 桌面类型(设备模式):domain(域内桌面) */
    public static final int DEVICE_MODE_DOMAIN = 2;


    private String name;//桌面名称


    /**
     * The description is the name too, so a list shows the same text in both places.
     */
    @Override
    public String getDisplayDesc() {
        return this.getName();
    }

    @Override
    public String getDisplayName() {
        return this.getName();
    }

    /**
     * A desktop that never sets a source id counts as added by hand (SRC_MANUAL = 1).
     */
    @Override
    protected int getDefaultSrcId() {
        return SRC_MANUAL;
    }

    public AbstractDesktop() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Only the name appears here; fields held by the superclass are left out of this text.
        return "AbstractDesktop{" +
                "name='" + name + '\'' +
                '}';
    }
}
