/*
 * Serializable record of three strings, place, label and url, with plain getters and setters and a
 * toString that quotes each value. MappableEventBean keeps a list of these. Nothing is validated,
 * so any field may be null or empty.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;

public class ContentCallbackBean implements Serializable {
    private String place;
    private String label;
    private String url;

    public String getLabel() {
        return label;
    }

    public String getPlace() {
        return place;
    }

    public String getUrl() {
        return url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ContentCallbackBean{" +
                "place='" + place + '\'' +
                ", label='" + label + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
