package zenmeto.cn.xiaohui.upcoming;

import java.io.Serializable;

/**
 * Serializable tab entry with an id, a name, a type, a delete-icon flag and a checked flag. The
 * checked flag is mutable through setChecked and readable through isChecked.
 */
public class UpcomingTabBean implements Serializable {
    private String id;
    private String name;
    private int type;
    private boolean withDeleteIcon;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWithDeleteIcon(boolean withDeleteIcon) {
        this.withDeleteIcon = withDeleteIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
