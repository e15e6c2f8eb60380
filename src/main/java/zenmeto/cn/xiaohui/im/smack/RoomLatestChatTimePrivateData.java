package zenmeto.cn.xiaohui.im.smack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smackx.iqprivate.packet.PrivateData;

/**
 * Private-data payload mapping room_at_domain to a latest chat time. It is written as item
 * elements under "room" in its own namespace.
 */
public class RoomLatestChatTimePrivateData implements PrivateData {
    /**
     * The name of the element that contains the data.
     */
    public static final String ELEMENT_NAME = "room";

    /**
     * The name of the item element.
     */
    public static final String ITEM_ELEMENT_NAME= "item";

    /**
     * An attribute of the item that represents the name.
     */
    public static final String ATTR_ROOM_AT_DOMAIN= "room_at_domain";

    /**
     * An attribute of the item that represents the value of the item.
     */
    public static final String ATTR_VALUE= "value";

    /**
     * The namespace of the XML sub-document this object represents.
     */
    public static final String NAMESPACE = "http://zenmeto.cn";

    private String elementName;
    private String namespace;
    /**
     * Created on the first setValue; the getters treat null as an empty map.
     */
    private Map<String, Long> values;

    public RoomLatestChatTimePrivateData(){
        this.elementName = ELEMENT_NAME;
        this.namespace = NAMESPACE;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    /**
     * Returns an unmodifiable set of names that are in the map. If the map is empty
     * then an empty {@link Set} will be returned.
     *
     * @return the names contained in the map.
     */
    public synchronized Set<String> getNames() {
        if (values == null) {
            return Collections.emptySet();
        }
        // A read-only view of the live key set, not a copy.
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    /**
     * Returns a property value, which may be null.
     *
     * @param name the name.
     * @return the property value.
     */
    public synchronized Long getValue(String name) {
        if (values == null) {
            return null;
        }
        return values.get(name);
    }

    /**
     * Sets a property value, which may be null.
     *
     * @param name the name.
     * @param value the value.
     */
    public synchronized void setValue(String name, Long value) {
        if (values == null) {
            values = new HashMap<>();
        }
        // Setting a name that is already present replaces its earlier value.
        values.put(name, value);
    }

    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        for (String name : getNames()) {
            Long value = getValue(name);
            buf.append('<').append(ITEM_ELEMENT_NAME).append(" ").append(ATTR_ROOM_AT_DOMAIN).append("=\"")
                    .append(name).append("\" ").append(ATTR_VALUE).append("=\"")
                    .append(value).append("\">");
            buf.append("</").append(ITEM_ELEMENT_NAME).append('>');
        }
        buf.append("</").append(elementName).append('>');
        return buf.toString();
    }
}
