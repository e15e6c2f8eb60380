/*
 * Plain holder for a contact's name and mobile number; ContactListItemAdapter shows both and
 * returns the mobile when a row is chosen.
 */
package zenmeto.cn.xiaohui.common;

public class Contact {
        private String name;
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }
}
