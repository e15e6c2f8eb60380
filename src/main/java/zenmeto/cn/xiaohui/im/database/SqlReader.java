/*
 * Turns an upgrade XML document into Entry objects, one per sql element. Each entry carries its
 * from and to versions, its SQL text, and an optional after-action naming a class and method to
 * invoke.
 */
package zenmeto.cn.xiaohui.im.database;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SqlReader {


    /**
     * Elements are taken in document order. A missing or non-numeric from or to attribute throws,
     * which aborts the whole parse.
     */
    List<Entry> parseEntries(Document doc) throws Exception {
        NodeList nodeList = doc.getElementsByTagName("sql");
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            NamedNodeMap attributes = node.getAttributes();
            Node fromAttr = attributes.getNamedItem("from");
            Node toAttr = attributes.getNamedItem("to");
            Entry entry  = new Entry(
                    Integer.valueOf(fromAttr.getNodeValue()),
                    Integer.valueOf(toAttr.getNodeValue()),
                    node.getTextContent()
            );
            Node afterActionClazz = attributes.getNamedItem("after_action_class");
            Node afterActionMethod = attributes.getNamedItem("after_action");
            // An after-action is recorded only when both attributes are present; either one alone
            // is ignored.
            if(afterActionClazz != null && afterActionMethod != null){
                entry.afterAction = new AfterAction(afterActionClazz.getNodeValue(),afterActionMethod.getNodeValue());
            }
            entries.add(entry);
        }
        return entries;
    }


    @SuppressWarnings("FieldCanBeLocal")
    static class Entry {
        public AfterAction afterAction;
        public final int fromVersion;
        public final int toVersion;
        final String sql;

        private Entry(int fromVersion, int toVersion, String sql) {
            this.fromVersion = fromVersion;
            this.toVersion = toVersion;
            this.sql = sql;
        }
    }

    static class AfterAction{
        private AfterAction(String className,String methodName){
            this.className = className;
            this.methodName = methodName;
        }
        public final String className;
        public final String methodName;
    }



}
