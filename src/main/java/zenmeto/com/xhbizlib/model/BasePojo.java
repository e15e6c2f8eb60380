/*
 * Gson response envelope: a numeric code and a message, each read from either of two JSON keys.
 */
package zenmeto.com.xhbizlib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasePojo implements Serializable {

    @SerializedName(value = "code",alternate = {"resCode"})
    public int code;

    @SerializedName(value = "message",alternate = {"resMsg"})
    public String message;

    /**
     * Counts both 0 and 200 as success; a missing code leaves the int at 0, which also passes.
     */
    public boolean success() {
        return code == 0 || code == 200;
    }

    @Override
    public String toString() {
        return "BasePojo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
