/*
 * Holds a header row for the cloud account list: a lazily resolved icon path, a display-name
 * resource id, an empty flag and a description URL. The name and description text required by the
 * base type are both null.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import java.io.Serializable;

public class AllCloudHeadBean extends AbstractCloudAccount {

    private FilePathCallBack filePathCallBack;
    private int disPlayNameId;
    private boolean isEmpty;
    private String desUrl;

    public String getIconPath() {
       // Asks the callback on every read, so the path can change after construction. Both
       // constructors take the callback.
       return filePathCallBack.getPath();
    }


    public String getDesUrl() {
        return desUrl;
    }

    public int getDisPlayNameId() {
        return disPlayNameId;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public void setDisPlayNameId(int disPlayNameId) {
        this.disPlayNameId = disPlayNameId;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public AllCloudHeadBean(FilePathCallBack filePathCallBack, int disPlayNameId, boolean isEmpty, String desUrl) {
        this.filePathCallBack = filePathCallBack;
        this.disPlayNameId = disPlayNameId;
        this.isEmpty = isEmpty;
        this.desUrl = desUrl;
    }


    /**
     * Extends Serializable so that an implementation can itself be serialized.
     */
    public interface  FilePathCallBack extends Serializable{
        String getPath();
    }

    @Override
    protected int getDefaultSrcId() {
        return 0;
    }

    /**
     * Leaves isEmpty false and desUrl null.
     */
    public AllCloudHeadBean(FilePathCallBack filePathCallBack, int disPlayNameId) {
        this.filePathCallBack = filePathCallBack;
        this.disPlayNameId = disPlayNameId;
    }

    @Override
    public String getDisplayName() {
        // The label comes from disPlayNameId instead of this text.
        return null;
    }

    @Override
    public String getDisplayDesc() {
        return null;
    }

}
