/*
 * Reply holding an integer data field and a list of entries, each entry with a file type and a
 * list of file paths. Every field is private and read-only here, with no setters.
 */
package zenmeto.cn.xiaohui.cof.ben;

import java.util.List;

public class NoticeBoardUserImagePojo {
    private int data;
    private List<ValueBean> value;

    public int getData() {
        return data;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private int fileType;
        private List<String> filePath;

        public int getFileType() {
            return fileType;
        }

        public List<String> getFilePath() {
            return filePath;
        }
    }
}
