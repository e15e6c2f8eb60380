/*
 * Builds the JSON envelope that goes with an outgoing text message. It holds creation timestamps,
 * a type and data-type pair chosen from the message type and the payload's own type field, any
 * caller extras, and the payload itself under data. getMessageExtras is the string form of
 * getMessageExtrasJson. getMessageExtrasPlus repeats the same steps with fewer type branches and
 * also flags messages aimed at the current user's IM robot.
 */
package zenmeto.cn.xiaohui.im.smack;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONException;
import org.json.JSONObject;

public class TextExtendDataParser {
    private static String logTag = TextExtendDataParser.class.getSimpleName();
    private static TextExtendDataParser instance = new TextExtendDataParser();

    public static TextExtendDataParser getInstance() {
        return instance;
    }
    /**
     * Serialises the object built by getMessageExtrasJson with JSONObject.toString, so the same
     * inputs and rules apply.
     */
    public String getMessageExtras(Long time, MessageType messageType, Map<String, Serializable> additionalMap, JSONObject textData) {
        return getMessageExtrasJson(time,messageType,additionalMap,textData).toString();
    }


    public JSONObject getMessageExtrasJson(Long time, MessageType messageType, Map<String, Serializable> additionalMap, JSONObject textData) {
        JSONObject jsonObject = new JSONObject();
        try {
            // create_time and mobile_create_time both take the caller's time, while
            // client_create_time is the device clock at the moment the envelope is built.
            jsonObject.put("create_time", time);
            jsonObject.put("mobile_create_time", time);
            jsonObject.put("client_create_time", System.currentTimeMillis());
            if (textData != null) {
                Object type = textData.opt("type");
                // A tip message type wins over any payload type, so a tip whose payload says
                // backlog still gets tip for both keys. With a null payload no type keys are
                // written at all.
                if (MessageType.tip.equals(messageType)) {
                    jsonObject.put("type", "tip");
                    jsonObject.put("data-type", "tip");
                } else if (type instanceof Number) {
                    jsonObject.put("data-type", "chatlet/cloudaccount");
                    jsonObject.put("type", "chatlet/cloudaccount");
                } else if (type != null && type.equals("chatlet/third-party")) {
                    jsonObject.put("data-type", "chatlet/third-party");
                } else if (type != null && type.equals("backlog")) {
                    jsonObject.put("data-type", "backlog");
                }else if (type != null && type.equals("pending-task")) {
                    jsonObject.put("data-type", "pending-task");
                }else if(type != null&& type.equals("richText")){
                    jsonObject.put("data-type","richText");
                }else if(type !=null && type.equals("request")){
                    jsonObject.put("data-type","request");
                }else if (type != null && type.equals("pwd_cloud")) {
                    jsonObject.put("type", "pwd_cloud");
                    jsonObject.put("data-type", "pwd_cloud");
                } else {
                    jsonObject.put("type", "text");
                    jsonObject.put("data-type", "text");
                }
            }
            // Extras are written after the type keys, so a map entry named type, data-type or
            // create_time replaces the value set above.
            if (additionalMap != null && !additionalMap.isEmpty()) {
                for (String abstractIMMessageContentKey : additionalMap.keySet()) {
                    jsonObject.put(abstractIMMessageContentKey, additionalMap.get(abstractIMMessageContentKey));
                }
            }
            // Written last, so the payload overrides any data entry from additionalMap. org.json
            // removes the key when textData is null.
            jsonObject.put("data", textData);
        } catch (JSONException e) {
            Log.e(logTag, e.getMessage(), e);
        }

        return jsonObject;
    }

    public String getMessageExtrasPlus(TextExtendVarsData textExtendVarsData, Map<String, Serializable> additionalMap, JSONObject textData){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("create_time", textExtendVarsData.getTime());
            jsonObject.put("client_create_time", System.currentTimeMillis());
            jsonObject.put("mobile_create_time", textExtendVarsData.getTime());
            if (textData != null) {
                Object type = textData.opt("type");
                // Same precedence as getMessageExtrasJson, but richText, request and pwd_cloud
                // have no branch here and fall through to text.
                if (MessageType.tip.equals(textExtendVarsData.getMessageType())) {
                    jsonObject.put("type", "tip");
                    jsonObject.put("data-type", "tip");
                } else if (type instanceof Number) {
                    jsonObject.put("data-type", "chatlet/cloudaccount");
                    jsonObject.put("type", "chatlet/cloudaccount");
                } else if (type != null && type.equals("chatlet/third-party")) {
                    jsonObject.put("data-type", "chatlet/third-party");
                } else if (type != null && type.equals("backlog")) {
                    jsonObject.put("data-type", "backlog");
                }else if (type != null && type.equals("pending-task")) {
                    jsonObject.put("data-type", "pending-task");
                }else{
                    jsonObject.put("type", "text");
                    jsonObject.put("data-type", "text");
                }
            }
            if (additionalMap != null && !additionalMap.isEmpty()) {
                for (String abstractIMMessageContentKey : additionalMap.keySet()) {
                    jsonObject.put(abstractIMMessageContentKey, additionalMap.get(abstractIMMessageContentKey));
                }
            }
            jsonObject.put("data", textData);
            // is_robot is added only when the current user has a robot name and the target starts
            // with it. For example, robot name r1 and target r1@im gives is_robot true.
            String imRobotName = UserService.getInstance().getCurrentUser().getImRobotName();
            if (imRobotName!=null){
                if (textExtendVarsData.getTargetAtDomain().startsWith(imRobotName)){
                    jsonObject.put("is_robot",true);
                }
            }
        } catch (JSONException e) {
            Log.e(logTag, e.getMessage(), e);
        }
        return jsonObject.toString();
    }

}
