/*
 * Gson-mapped model of one entry in the censor response's data list, with nested types for hits
 * and for hit word positions. Each level exposes plain getters and setters, and a toString that
 * prints its nested lists through their own toString.
 */
package zenmeto.cn.xiaohui.im.censor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataBean implements Serializable {
    /**
     * Only the snake_case keys need SerializedName; the remaining fields are matched by their Java
     * names. Absent keys leave numbers at 0 and objects at null.
     */
    @SerializedName("error_code")
    private long errorCode;  // 错误码
    @SerializedName("error_msg")
    private String errorMsg;  // 错误信息
    /**
     * These fields use the same names as in TextCensorResp, so each data entry carries its own
     * conclusion next to the overall one.
     */
    private String conclusion;  // conclusion：审核结论
    private int conclusionType;  // conclusionType：审核结论类型
    private int type;
    private int subType;
    private String msg;
    /**
     * Null when the JSON has no hits key, so callers must check before iterating.
     */
    private List<HitBean> hits;

    public String getConclusion() {
        return conclusion;
    }

    public int getConclusionType() {
        return conclusionType;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<HitBean> getHits() {
        return hits;
    }

    public String getMsg() {
        return msg;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setConclusionType(int conclusionType) {
        this.conclusionType = conclusionType;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHits(List<HitBean> hits) {
        this.hits = hits;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints hits through each HitBean's toString, giving one nested string for logging.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", conclusion='" + conclusion + '\'' +
                ", conclusionType=" + conclusionType +
                ", type=" + type +
                ", subType=" + subType +
                ", msg='" + msg + '\'' +
                ", hits=" + hits +
                '}';
    }

    /**
     * One hit record. The nested static classes also implement Serializable, so a DataBean with
     * hits can be serialized when its lists are.
     */
    public static class HitBean implements Serializable {
        private List<String> words;  // 命中的关键词
        /**
         * Parsed from a JSON array of number arrays, with each inner array becoming one List of
         * Float.
         */
        private List<List<Float>> modelHitPositions;
        private List<HitWord> wordHitPositions;  // 命中词语的 label 和 position
        private String datasetName;
        /**
         * Stays 0.0 if the JSON omits the key.
         */
        private float probability;

        public String getDatasetName() {
            return datasetName;
        }

        public List<List<Float>> getModelHitPositions() {
            return modelHitPositions;
        }

        public float getProbability() {
            return probability;
        }

        public List<HitWord> getWordHitPositions() {
            return wordHitPositions;
        }

        public List<String> getWords() {
            return words;
        }

        public void setDatasetName(String datasetName) {
            this.datasetName = datasetName;
        }

        public void setModelHitPositions(List<List<Float>> modelHitPositions) {
            this.modelHitPositions = modelHitPositions;
        }

        public void setProbability(float probability) {
            this.probability = probability;
        }

        public void setWordHitPositions(List<HitWord> wordHitPositions) {
            this.wordHitPositions = wordHitPositions;
        }

        public void setWords(List<String> words) {
            this.words = words;
        }

        /**
         * The lists print with their default toString, so words and positions appear in bracket
         * form.
         */
        @Override
        public String toString() {
            return "HitBean{" +
                    "probability=" + probability +
                    ", datasetName='" + datasetName + '\'' +
                    ", words=" + words +
                    ", modelHitPositions=" + modelHitPositions +
                    ", wordHitPositions=" + wordHitPositions +
                    '}';
        }
    }

    /**
     * Element type of wordHitPositions, holding one hit word's keyword, label and positions.
     */
    public static class HitWord implements Serializable {
        private String label;
        /**
         * Each inner list is one position entry of integers, parsed from a nested JSON array.
         */
        private List<List<Integer>> positions;
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public String getLabel() {
            return label;
        }

        public List<List<Integer>> getPositions() {
            return positions;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPositions(List<List<Integer>> positions) {
            this.positions = positions;
        }

        /**
         * The output order differs from the field declaration order: keyword first, then
         * positions, then label.
         */
        @Override
        public String toString() {
            return "HitWord{" +
                    "keyword='" + keyword + '\'' +
                    ", positions=" + positions +
                    ", label='" + label + '\'' +
                    '}';
        }
    }
}
