/*
 * Holds one grade level's display data, parsed from JSON: level number, name, icon URL, text and
 * background colors, and a size code. getImageSize turns the size code into a dp value. The two
 * color getters add a leading "#" when the stored value lacks one.
 */
package zenmeto.cn.xiaohui.im.groupchat.grade;

import java.io.Serializable;

/**
 * json对象数据解析
 * JSON_DATA
 * 注意:
 * 1.尺寸值为2时, 显示30dp; 为3时, 显示36dp
 * 2.其他尺寸值, 显示24dp
 */
public class GroupGradeInfo implements Serializable {
    private int grade;//等级
    private String name;//等级名称
    private String imageUrl;//等级icon的图标URL
    /**
     * 后台返回数据
     */
    private String textColor;//等级名称文字Color
    private String textBackColor;//等级名称文字背景Color

    /**
     * Raw size code, not a dp value; read it through getImageSize.
     */
    private int imageSize; //2-中,3-大,其他-小
    //2-中,3-大,其他-小
    private static final int MINI_ICON_SIZE = 24;
    private static final int BIG_ICON_SIZE = 36;
    private static final  int MEDIUM_ICON_SIZE = 30;
    public GroupGradeInfo(int grade, String name, String imageUrl, String textColor, String textBackColor, int imageSize) {
        this.grade = grade;
        this.name = name;
        this.imageUrl = imageUrl;
        this.textColor = textColor;
        this.textBackColor = textBackColor;
        this.imageSize = imageSize;
    }

    public int getGrade() {
        return grade;
    }
    //2-中,3-大,其他-小
    public int getImageSize() {
        // For example, imageSize 2 gives 30, 3 gives 36, and 0, 1 or 5 all give 24.
        switch (imageSize){
            case 2:
                return MEDIUM_ICON_SIZE;
            case 3:
                return BIG_ICON_SIZE;
            default:
                return MINI_ICON_SIZE;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getTextBackColor() {
        // For example, "FF0000" comes back as "#FF0000" and "#FF0000" is returned unchanged. A
        // null value throws NullPointerException here.
        if (!textBackColor.startsWith("#")) {
            return "#" + textBackColor;
        }
        return textBackColor;
    }

    public String getTextColor() {
        // Same prefix rule as the background color, including the NullPointerException on null.
        if (!textColor.startsWith("#")) {
            return "#" + textColor;
        }
        return textColor;
    }


    public void setGrade(int grade) {
        this.grade = grade;
    }


    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setTextBackColor(String textBackColor) {
        this.textBackColor = textBackColor;
    }


    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String toString() {
        // Prints only grade, name and imageUrl; the colors and size code are left out.
        return (new StringBuilder()).append("GroupGradeInfo{grade=").append(this.grade).append(", name=\'").append(this.name).append('\'').append(", imageUrl=\'").append(this.imageUrl).append('\'').append('}').toString();
    }
}
