/*
 * Turns every sql element of an XML document into an Entry. Each Entry holds the element's from
 * and to versions, its text content and an optional AfterAction.
 */
package zenmeto.cn.xiaohui.im;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  sql 家园， 读取xml中的sql
 */
public class SqlReader {


     /**
     * 从<sql from="1" to="2">  </sql>
     * <sql from="2" to="3">  </sql>
     * xml中识别sql语句
     */
    List<Entry> parseEntries(Document document) {
        NodeList sqlNodes = document.getElementsByTagName("sql");
        List<Entry> entries = new ArrayList<>();
        // Elements are visited in document order, which is the order in which the finder later
        // joins their SQL.
        for (int index = 0; index < sqlNodes.getLength(); index++) {
            Node node = sqlNodes.item(index);
            NamedNodeMap attrs = node.getAttributes();
            Node fromAttr = attrs.getNamedItem("from");
            Node toAttr = attrs.getNamedItem("to");
            // Both from and to must be present and must be decimal integers. A missing attribute
            // or a non-numeric value ends parsing with an exception.
            Entry entry = new Entry(Integer.valueOf(fromAttr.getNodeValue()), Integer.valueOf(toAttr.getNodeValue()), node.getTextContent());
            Node afterActionClzAttr = attrs.getNamedItem("after_action_class");
            Node afterActionAttr = attrs.getNamedItem("after_action");
            // An action is attached only when both attributes are given; either one alone is
            // ignored.
            if(afterActionClzAttr!=null && afterActionAttr!=null){
                entry.afterAction = new AfterAction(afterActionClzAttr.getNodeValue(),afterActionAttr.getNodeValue());
            }
            entries.add(entry);
        }
        return entries;
    }

    /**
     * 由 sql 节点的 after_action_class 与 after_action 属性给出的后续处理
     */
    class AfterAction {
        /**
         * Raw attribute values, stored as text and not resolved here.
         */
        public final String actionClass;
        public final String action;
        private AfterAction(String actionClass,String action){
            this.actionClass = actionClass;
            this.action = action;
        }
    }


    /**
     * One sql element: the version range it upgrades across, its raw text, and an optional
     * follow-up action set after construction.
     */
    class Entry {
        public final int fromVersion;
        public final int toVersion;
        final String sql;
        public AfterAction afterAction;

        private Entry(int fromVersion, int toVersion, String sql) {
            this.fromVersion = fromVersion;
            this.toVersion = toVersion;
            this.sql = sql;
        }
    }


}
