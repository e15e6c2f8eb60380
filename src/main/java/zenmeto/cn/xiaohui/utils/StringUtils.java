/*
 * Static helpers for strings, URL query strings, maps, time text and hashing. The only shared
 * state is lastReferenceHost, which isReference reads and writes across calls. Most URL helpers
 * parse with java.net.URI or URL, or with Android Uri for query lookups. On a parse failure they
 * log and return a default value, or they fall back to plain string concatenation. getString(Map)
 * writes a comma-separated "key=value" form, and getMap reads that form back into a map.
 * signFromQuery sorts the query parts together with any extra parameters, then hashes the joined
 * result through md5 and bytesToHex.
 */
package zenmeto.cn.xiaohui.utils;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一些有用的字符串操作函数
 */
public class StringUtils {
    private static final String LOG_TAG = "StringUtils";
    private static final Pattern ILLEGAL_XML_CHARS_PATTERN
            = Pattern.compile("", 66);
    /**
     * Written only by the else branch of isReference and shared by every caller, so the result of
     * each isReference call depends on the oldContent passed in the previous non-matching call.
     */
    private static String lastReferenceHost;

    public final static String QUOT_ENTITY = "&quot;";
    public final static String APOS_ENTITY = "&apos;";
    public final static String LESS_THAN_ENTITY = "";
    public final static String GREATER_THAN_ENTITY = "";
    public final static String AMPERSAND_ENTITY = "";

    /**
     * Trims and lowercases the whole URL, then returns the piece after its last '?'. For example
     * "H/p?x=1?Y=2" gives "y=2", and a URL with no '?' gives null. A null url throws.
     */
    private static String getLastQuerySegment(String url) {
        url = url.trim().toLowerCase();
        String queryContent = null;
        String[] parts = url.split("[?]");
        int length = url.length();
        if (length > 1 && parts.length > 1) {
            for (int i = 1; i < parts.length; i++) {
                queryContent = parts[i];
            }
        }
        return queryContent;
    }

    /**
     * Puts the delimiter only between elements, so append("-", "a", "b") gives "a-b". A null
     * element is appended as the text "null", and a null array gives "".
     */
    public static String append(String delimiter, String... strings) {
        if (strings != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                if (i != 0) {
                    stringBuilder.append(delimiter);
                }
                stringBuilder.append(strings[i]);
            }
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    public static String appendUri(String uri, String query) throws URISyntaxException {
        URI oldURI = new URI(uri);
        try {
            String newQuery = oldURI.getQuery();
            if (newQuery == null) {
                newQuery = query;
            } else {
                newQuery += "&" + query;
            }
            URI newURI = new URI(oldURI.getScheme(), oldURI.getAuthority(),
                    oldURI.getPath(), newQuery, oldURI.getFragment());
            return newURI.toString();
        } catch (URISyntaxException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return uri + "&" + query;
        }
    }

    /**
     * Same as appendUri, but the parse is inside the try and any exception is caught, so this
     * method never throws. On failure it returns uri + "&" + query.
     */
    public static String appendUriQuialy(String uri, String query) {
        try {
            URI oldURI = new URI(uri);
            String newQuery = oldURI.getQuery();
            if (newQuery == null) {
                newQuery = query;
            } else {
                newQuery += "&" + query;
            }
            URI newURI = new URI(oldURI.getScheme(), oldURI.getAuthority(),
                    oldURI.getPath(), newQuery, oldURI.getFragment());
            return newURI.toString();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return uri + "&" + query;
        }
    }

    /**
     * Writes two lowercase hex digits per byte. Without "& 0xFF", byte -1 would sign-extend to
     * "ffffffff" instead of "ff". A byte such as 0x0A gives "a", which is padded to "0a".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    /**
     * Returns b itself, not a copy, when a is null. The result array takes a's runtime component
     * type. A null b throws. For example ["a=1"] and ["k=x"] give ["a=1", "k=x"].
     */
    private static <T> T[] concatArrays(T[] a, T[] b) {
        if (a == null) {
            return b;
        }
        final int aLength = a.length;
        final int bLength = b.length;
        final T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLength + bLength);

        System.arraycopy(a, 0, c, 0, aLength);
        System.arraycopy(b, 0, c, aLength, bLength);

        return c;
    }

    /**
     * 是否包含参数值
     *
     * @param url
     * @param keyParam
     * @return true(不为null并且不为"")、false
     */
    public static boolean containsParam(String url, String keyParam) {
        // True only when the parameter has a non-blank value, so "?k=" and "?k=%20" both give
        // false. The local containsParam never changes from false.
        boolean containsParam = false;
        if (isNotBlank(url)) {
            try {
                Uri uri = Uri.parse(url);
                String param = uri.getQueryParameter(keyParam);
                if (isNotBlank(param)) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                return false;
            }
        }
        return containsParam;
    }

    /**
     * Checks parameter names only, so "?k=" counts as present. Android Uri throws on
     * non-hierarchical URIs such as "mailto:x"; that exception is caught and gives false.
     */
    public static boolean containsParamName(String url, String keyParam) {
        if (isNotBlank(url)) {
            try {
                Uri uri = Uri.parse(url);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                return queryParameterNames.contains(keyParam);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                return false;
            }
        }
        return false;
    }

    //格式化月份和日期
    private static String formatMonthDay(int month, int day) {
        String monthStr = month < 10 ? "0" + month : month + "",
                dayStr = day < 10 ? "0" + day : day + "";
        return monthStr + "-" + dayStr;
    }

    /**
     * Null or empty input is returned unchanged. URLDecoder also turns "+" into a space. Only
     * UnsupportedEncodingException is caught, and it returns the input as given.
     */
    public static String decodeURLToUTF8(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = "";
        try {
            result = URLDecoder.decode(url, "utf8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(LOG_TAG, e);
            result = url;
        }
        return result;
    }

    /**
     * Drops the leading lines that are empty or whitespace-only, and keeps the rest of the text
     * from the first line with content. For example "\n  \nabc\n" gives "abc\n". Leading spaces on
     * that kept line stay. If no line has content, the text is returned as given.
     */
    public static String delFirstLineEnpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String firstLine = null;
        String[] split = text.split("\n");
        if (split != null) {
            for (String src : split) {
                if (!TextUtils.isEmpty(src.trim())) {
                    firstLine = src;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(firstLine)) {
            return text;
        }
        int indexOf = text.indexOf(firstLine);
        return text.substring(indexOf);
    }

    private static boolean matchesSuccessValue(String text, boolean value) {
        // Optional quotes are allowed after the key and around the value, and whitespace is
        // allowed around the colon. So both {"success": true} and success:"true" match. find()
        // searches anywhere in the text, and a null text throws.
        Pattern pattern = Pattern.compile("success\"?\\s*:\\s*\"?" + value + "\"?");
        Matcher m;
        m = pattern.matcher(text);
        return m.find();
    }

    /**
     * Uses form encoding, so a space becomes "+" and "/" becomes "%2F". This suits a single query
     * value, not a whole URL.
     */
    public static String encodeURLToUTF8(String url) {
        String result = "";
        try {
            result = URLEncoder.encode(url, "utf8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(LOG_TAG, e);
            result = url;
        }

        return result;
    }

    /**
     * 判断某参数是否符合期望值
     *
     * @param url
     * @param key
     * @param value
     * @return true(参数符合期望值)、false
     */
    public static boolean expectParam(String url, String key, String value) {
        // Compares the value ignoring case. A null expected value never matches, and a missing
        // parameter reads as null, which equalsIgnoreCase rejects.
        boolean expectParam = false;
        if (isNotBlank(url)) {
            try {
                Uri uri = Uri.parse(url);
                String param = uri.getQueryParameter(key);
                if (value != null && value.equalsIgnoreCase(param)) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                return false;
            }
        }
        return expectParam;
    }

    /**
     * Case-insensitive, like Boolean.valueOf, so getMap turns "TRUE" into Boolean.TRUE and leaves
     * "yes" as a String.
     */
    private static boolean isBooleanString(String string) {
        if (string != null) {
            string = string.toLowerCase();
            switch (string) {
                case "true":
                case "false":
                    return true;
            }
        }
        return false;
    }

    /**
     * Null input passes through. When the pattern finds nothing, the same instance is returned
     * instead of a copy.
     */
    public static String filterIllegalXMLChar(String input) {
        if (input != null) {
            Matcher m = ILLEGAL_XML_CHARS_PATTERN.matcher(input);
            if (m.find()) {
                return m.replaceAll("");
            }
        }
        return input;
    }

    public static String forceAddParam(String url, String key, String value) {
        try {
            // This parse supplies scheme, authority, path and fragment for the rebuilt URI. If it
            // fails, control goes to the concatenation fallback.
            URI oldURI = new URI(url);

            Uri uri = Uri.parse(url);
            Set<String> strings = uri.getQueryParameterNames();
            Iterator<String> iter = strings.iterator();
            StringBuilder query = new StringBuilder();
            boolean containsKey = false;

            // i only marks the first name, so "&" is written before every later pair.
            for (int i = 0; iter.hasNext(); i++) {
                String name = iter.next();
                String v = uri.getQueryParameter(name);
                if (i != 0) {
                    query.append("&");
                }
                if (Objects.equals(name, key)) {
                    containsKey = true;
                    query.append(name)
                            .append("=")
                            .append(value);
                } else {
                    query.append(name)
                            .append("=")
                            .append(v);
                }
            }
            if (!containsKey) {
                if (query.length() > 0) {
                    query.append("&")
                            .append(key)
                            .append("=")
                            .append(value);
                } else {
                    query.append(key)
                            .append("=")
                            .append(value);
                }
            }
            LogUtils.v("CommonWeb", "addParams:" + key + "-value:" + value);

            URI newURI = new URI(oldURI.getScheme(), oldURI.getAuthority(),
                    oldURI.getPath(), query.toString(), oldURI.getFragment());
            url = newURI.toString();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            url = url + "&" + key + "=" + value;
        }
        return url;
    }

    /**
     * beforeOrAfter is prefixed without padding, so (1, 3, 7, 9, 5) gives "1-03-07 09:05".
     */
    public static String formatAllTimeStr(int beforeOrAfter, int month, int day, int hour, int minute) {
        String hourStr = formatHours(hour, minute);

        String monthDay = beforeOrAfter + "-" + formatMonthDay(month, day);
        return monthDay + (" ") + hourStr;
    }

    /**
     * Pads each part below 10, so (9, 5) gives "09:05". Values of 10 or more are written as they
     * are.
     */
    public static String formatHours(int hour, int minute) {
        String hourStr = hour < 10 ? "0" + hour : "" + hour,
                minuteStr = minute < 10 ? "0" + minute : "" + minute;
        return hourStr + ":" + minuteStr;
    }

    /**
     * Returns toString() of any stored value. A null map, a missing key or a null value all give
     * null.
     */
    @Nullable
    public static String getString(Map<String, Object> map, String key) {
        if (map == null)
            return null;
        Object objVal = map.get(key);
        if (objVal == null) {
            return null;
        } else {
            return objVal.toString();
        }
    }

    //get boolean from map
    public static boolean getBoolean(Map<String, Object> map, String key, boolean defaultValue) {
        Boolean val = getBoolean(map, key);
        if (val == null) {
            val = defaultValue;
        }
        return val;
    }

    /**
     * Compares year, then month, then day, then hour, then minute. It returns the difference in
     * the first field that differs, as bare digits with no unit. For example, a target three hours
     * earlier on the same day gives "3". Because fields are compared rather than elapsed time,
     * 23:59 on the previous day gives "1", counted in days. A later year, month, hour or minute,
     * or an equal minute, gives "".
     */
    public static String getCompareDateStr(long targetTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(targetTime);
        int nian = calendar.get(Calendar.YEAR),
                yue = calendar.get(Calendar.MONTH),
                ri = calendar.get(Calendar.DATE),
                shi = calendar.get(Calendar.HOUR_OF_DAY),
                fen = calendar.get(Calendar.MINUTE);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentNian = calendar.get(Calendar.YEAR),
                currentYue = calendar.get(Calendar.MONTH),
                currentRi = calendar.get(Calendar.DATE),
                currentShi = calendar.get(Calendar.HOUR_OF_DAY),
                currentFen = calendar.get(Calendar.MINUTE);

        if (nian > currentNian) {
            return "";
        } else if (nian < currentNian) {
            return (currentNian - nian) + "";
        } else {
            if (yue > currentYue) {
                return "";
            } else if (yue < currentYue) {
                return (currentYue - yue) + "";
            } else {
                if (ri < currentRi) {
                    return (currentRi - ri) + "";
                } else {
                    if (shi > currentShi) {
                        return "";
                    } else if (shi < currentShi) {
                        return (currentShi - shi) + "";
                    } else {
                        if (fen > currentFen) {
                            return "";
                        } else if (fen < currentFen) {
                            return (currentFen - fen)+"";
                        } else {
                            return "";
                        }
                    }
                }
            }
        }
    }

    public static String getDomainName(String url) {
        String domainName = "";
        try {
            URL loadUrl = new URL(url);
            domainName = loadUrl.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domainName;
    }

    /**
     * A URI with no parsed host, such as a relative path, returns a null host. The call on it then
     * throws, and the catch turns that into "". A port of -1 means none, so only a positive port
     * is appended as ":port".
     */
    public static String getDomainNameWithPort(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            int port = uri.getPort();
            if (host.startsWith("")) {
                host = host.substring(4);
            }
            return port > 0 ? host + ":" + port : host;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return "";
        }
    }

    /**
     * ("abcdef", 3) gives "abc...". A null name or one within the limit is returned unchanged.
     */
    public static String getEllipsisUserName(String userName, int maxLength) {
        if (userName != null) {
            int length = userName.length();
            if (length > maxLength) {
                return userName.substring(0, maxLength) + "...";
            }
        }
        return userName;
    }

    @Nullable
    public static String getHost(String url) {

        try {
            URI uri = new URI(url);
            URI hostUri = new URI(uri.getScheme(), uri.getHost(), null, null, null);
            int port = uri.getPort();
            return port > 0 ? hostUri.toString() + ":" + port : hostUri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the text before the first "/", so "d.com/res" gives "d.com". Null gives "".
     */
    @NonNull
    public static String getLocalAtDomain(String atDomain) {
        String domain = atDomain;
        if(domain != null) {
            if(domain.contains("/")) {
                domain = domain.split("/")[0];
            }
        }else{
            domain = "";
        }
        return domain;
    }

    /**
     * Parses "k=v" pairs separated by commas. Text with no comma is handled as a single pair by
     * the second branch. For example "x=1,debug=TRUE" gives {x="1", debug=true}. A piece that does
     * not split into exactly two parts, such as "a=" or "a=b=c", is dropped. A later duplicate key
     * overwrites an earlier one. Only the whole string is trimmed, not each key.
     */
    public static Map<String, Object> getMap(String value) {
        if (isBlank(value)) {
            return new HashMap<>();
        }
        Map<String, Object> values = new HashMap<>();
        if (value != null && value.contains(",")) {
            String[] paramKeys = value.trim().split(",");
            if (paramKeys != null && paramKeys.length > 0) {
                for (String key : paramKeys) {
                    if (key != null && key.contains("=")) {
                        String[] pair = key.split("=");
                        if (pair.length == 2) {
                            String pairKey = pair[0];
                            String pairValue = pair[1];
                            Object valueObj = pairValue;
                            if (isBooleanString(pairValue)) {
                                valueObj = Boolean.valueOf(pairValue);
                            }
                            values.put(pairKey, valueObj);
                        }
                    }
                }
            }
        } else if (value != null && value.contains("=")) {
            String[] pair = value.split("=");
            if (pair.length == 2) {
                String pairKey = pair[0];
                String pairValue = pair[1];
                Object valueObj = pairValue;
                if (isBooleanString(pairValue)) {
                    valueObj = Boolean.valueOf(pairValue);
                }
                values.put(pairKey, valueObj);
            }
        }
        return values;
    }

    public static String getMessageWithRegex(String text) {
        // Takes the text between the quotes after a message key, stopping lazily at the next
        // quote. So {"message":"ok"} gives "ok", and an escaped quote ends the capture early. No
        // match gives null.
        Pattern pattern = Pattern.compile("message\"?\\s*:\\s*\"(.*?)\"\\s*");
        Matcher m = pattern.matcher(text);
        try {
            if (m.find()) {
                return m.group(1);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns the decoded query, or null when the URI has none. "" is returned only on a syntax
     * error. signFromQuery treats both of these as blank.
     */
    public static String getQuery(String url) {
        try {
            URI oldURI = new URI(url);
            return oldURI.getQuery();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The multi-argument URI constructor quotes characters that are illegal in each component, and
     * it throws URISyntaxException to the caller.
     */
    public static String getSandAppendUri(String scheme, String authority, String path, String query, String fragment) throws URISyntaxException {
        return new URI(scheme, authority, path, query, fragment).toString();
    }

    /**
     * Writes the comma-separated form that getMap reads, with null values written as "". Pair
     * order follows the map's iteration order, so a HashMap gives no fixed order. A null map gives
     * "".
     */
    public static String getString(Map<String, Object> map) {
        StringBuilder stringBuilder = new StringBuilder();

        if (map != null) {
            Set<String> keys = map.keySet();
            Iterator<String> iterator = keys.iterator();
            boolean first = true;
            while (iterator.hasNext()) {
                if (!first) {
                    stringBuilder.append(",");
                }
                String key = iterator.next();
                Object value = map.get(key);
                stringBuilder.append(key).append("=");
                if (value == null) {
                    value = "";
                }
                stringBuilder.append(value);
                first = false;
            }
        }
        return stringBuilder.toString();

    }

    /**
     * optString turns each value into text, so a nested object or array is written in its JSON
     * form. A null object gives "".
     */
    public static String getString(JSONObject object) {
        if (object == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> iterator = object.keys();
        boolean first = true;
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!first) {
                stringBuilder.append(",");
            }
            String value = object.optString(key);
            stringBuilder.append(key).append("=");
            if (value == null) {
                value = "";
            }
            stringBuilder.append(value);
            first = false;
        }
        return stringBuilder.toString();
    }

    /**
     * A null map gives false, a missing key or null value gives null, and anything else goes
     * through Boolean.valueOf of its text. So only "true", in any case, gives true, and "1" gives
     * false.
     */
    @Nullable
    public static Boolean getBoolean(Map<String, Object> map, String key) {
        if (map == null)
            return false;
        Object objVal = map.get(key);
        if (objVal == null) {
            return null;
        } else {
            String valStr = valueOf(objVal);
            return Boolean.valueOf(valStr);
        }
    }

    //获取用户名的名称
    public static String getTargetName(String userEmail) {
        if (userEmail != null) {
            int indexOf = userEmail.indexOf('@');
            if (indexOf != -1) {
                return userEmail.substring(0, indexOf);
            }
        }
        return null;
    }

    public static String getTopDomain(String url) {
        try {
            URL aURL = new URL(url);
            String host = aURL.getHost().toLowerCase();// 首先将url转换为小写字母
            java.util.regex.Pattern pattern = Pattern.compile("[^.]+\\.[^.]+$"); // was empty: every host gave "" and passed any white list
            Matcher matcher = pattern.matcher(host);
            if (matcher.find()) {
                return matcher.group();
            } else {
                return null;
            }
        } catch (java.net.MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits the decoded query on "&" and then "=", and returns the first pair whose key matches.
     * Pairs such as "k=" or "k=a=b" are skipped. A missing key, a missing query or any exception
     * gives "".
     */
    public static String getUriParamByKey(String url, String key) {
        try {
            URI oldURI = new URI(url);
            String query = oldURI.getQuery();

            if (TextUtils.isEmpty(query)) {
                return "";
            }
            String[] split = query.split("&");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String param = split[i];
                    String[] pair = param.split("=");
                    if (pair != null && pair.length == 2) {
                        String paramsKey = pair[0];
                        String value = pair[1];
                        if (key.equals(paramsKey)) {
                            return value;
                        }
                    }
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Android's getBooleanQueryParameter gives false for a missing parameter or for "false" or "0"
     * in any case, and true for any other value. Blank input or an exception also gives false.
     */
    public static Boolean getUrlBooleanParam(String url, String param) {
        if (isNotBlank(url) && isNotBlank(param)) {
            try {
                Uri uri = Uri.parse(url);
                return uri.getBooleanQueryParameter(param, false);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return false;
    }

    public static String getUrlDominName(String avatarUrl) {
        String content = "";
        if (avatarUrl.contains("http://")) {
            content = avatarUrl.split("http://")[1].split("/")[0];
        } else if (avatarUrl.contains("https://")) {
            content = avatarUrl.split("https://")[1].split("/")[0];
        }
        return content;
    }

    /**
     * A missing parameter makes parseInt throw, and so does a non-numeric value; the exception is
     * caught and gives 0. So 0 cannot tell a missing value from a real 0.
     */
    public static int getUrlIntParam(String url, String param) {
        if (isNotBlank(url) && isNotBlank(param)) {
            try {
                Uri uri = Uri.parse(url);
                return Integer.parseInt(uri.getQueryParameter(param));
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return 0;
    }

    /**
     * Blank input or an exception gives "", but a parameter that is absent from a parsed URL gives
     * null.
     */
    public static String getUrlStringParam(String url, String param) {
        if (isNotBlank(url) && isNotBlank(param)) {
            try {
                Uri uri = Uri.parse(url);
                return uri.getQueryParameter(param);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return "";
    }

    /**
     * Returns everything after the first '@', so "u@d/r" gives "d/r" with the resource still
     * attached; getLocalAtDomain can strip that. Without '@' the passed host is used.
     */
    public static String getXmppDomain(String jid, String globleHost) {
        String domain = null;
        if (jid != null && jid.contains("@")) {
            domain = jid.substring(jid.indexOf("@") + 1);
        } else {
            domain = globleHost;
        }
        return domain;
    }

    /**
     * 3725 seconds gives 1 hour, remainder 125, 2 minutes and 5 seconds, so "01:02:05". Hours are
     * not capped, so 360000 gives "100:00:00".
     */
    public static String handleTimeLong(long seconds) {
        int hour = (int) (seconds / 3600);

        long mod = seconds % 3600;

        int minute = (int) (mod / 60);

        int becond = (int) (mod % 60);

        String hourStr = hour < 10 ? "0" + hour : "" + hour,
                minuteStr = minute < 10 ? "0" + minute : "" + minute,
                beconStr = becond < 10 ? "0" + becond : "" + becond;
        return hourStr + ":" + minuteStr + ":" + beconStr;
    }

    /**
     * Treats both "/" and "\" as separators and returns the last segment, so "a/b\c.txt" gives
     * "c.txt". split drops trailing empty strings, so "a/b/" gives "b". Blank input gives "".
     */
    public static String handlerPath(String path) {

        if (isBlank(path)) {
            return "";
        }
        String commaPath = path.replaceAll("/", ",").replaceAll("\\\\", ",");
        String[] parts = commaPath.split(",");
        return parts[parts.length - 1];
    }

    /**
     * Only non-null content ending in '@' can return true, and only if it also passes the matches
     * check.
     */
    public static boolean isAit(String content) {
        if (content != null && content.endsWith("@") && !content.matches("")) {
            return true;
        }
        return false;
    }

    /**
     * Uses Character.isWhitespace, so " \t\n" is blank but a no-break space (U+00A0) is not.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null)
            return true;
        final int strLen = str.length();
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The literal text "null", in any case, also counts as empty, which catches values made with
     * String.valueOf(null). Whitespace-only text does not count as empty.
     */
    public static boolean isEmpty(String param) {
        return TextUtils.isEmpty(param) || param.equalsIgnoreCase("null");
    }

    public static boolean isFailedWithRegex(String text) {
        return matchesSuccessValue(text, false);
    }

    /**
     * A blank value gives false. Otherwise host:port strings are compared. If both URLs fail to
     * parse, both sides are "" and compare equal.
     */
    public static boolean isFromTheSameDomain(String value, String desUrl) {
        boolean bool = false;
        if (isNotBlank(value)) {
            return Objects.equals(getDomainNameWithPort(desUrl), getDomainNameWithPort(value));
        }
        return bool;
    }

    /**
     * Checks only the suffix, ignoring case, and needs no dot before it, so "photo.PNG" and
     * "fooPNG" both pass.
     */
    public static boolean isImage(String filePath) {
        if (!TextUtils.isEmpty(filePath) && (filePath.toLowerCase().endsWith("png") || filePath.toLowerCase().endsWith("jpeg") || filePath.toLowerCase().endsWith("jpg"))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMobile(String phoneNum) {
        if (StringUtils.isBlank(phoneNum))
            return false;

        return com.blankj.utilcode.util.RegexUtils.isMobileSimple(phoneNum); // the pattern here was empty: no number passed
    }

    public static boolean isNotBlank(String param) {
        return !isBlank(param);
    }

    /**
     * matches() with "*" accepts the empty string as numeric. "-1" and "1.5" are rejected, and a
     * null str throws.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The matching branch needs start or end to be "/", plus oldContent and the remembered value
     * both to be "/". That branch does not update the field, so it stays "/" for later calls.
     * Every other call stores oldContent, so a match needs an earlier call that stored "/".
     */
    public static boolean isReference(String content, String oldContent, String start, String end) {
        if (("/".equals(start) || "/".equals(end)) && "/".equals(lastReferenceHost) && "/".equals(oldContent)) {
            String pattern2 = "";
            Pattern pattern = Pattern.compile(pattern2);
            Matcher find1 = pattern.matcher(content);
            boolean find = find1.find();
            return find;
        } else {
            lastReferenceHost = oldContent;
            return false;
        }
    }

    public static boolean isSuccessWithRegex(String text) {
        return matchesSuccessValue(text, true);
    }

    public static boolean isUrl(String url) {
        if (isNotBlank(url)) {
            try {
                new URL(url);
                return true;
            } catch (MalformedURLException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
                return false;
            }
        }
        return false;
    }

    /**
     * A null iterable gives "". A null element is appended as "null".
     */
    public static String join(CharSequence delimiter, Iterable<? extends CharSequence> tokens) {
        final StringBuilder sb = new StringBuilder();
        if (tokens != null) {
            Iterator<? extends CharSequence> iterator = tokens.iterator();
            for (int i = 0; iterator != null && iterator.hasNext(); i++) {
                CharSequence token = iterator.next();
                if (i != 0) {
                    sb.append(delimiter);
                }
                sb.append(token);
            }
        }
        return sb.toString();
    }

    /**
     * Unlike the other join overloads, a null array gives null rather than "".
     */
    public static String join(CharSequence delimiter, JSONArray array) {
        if (array == null)
            return null;
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            final int index = i;
            if (index != 0) {
                sb.append(delimiter);
            }
            sb.append(array.optString(index));
        }
        return sb.toString();
    }

    /**
     * Iterates the array directly, so a null array throws and a null element is appended as
     * "null".
     */
    public static String join(CharSequence delimiter, String[] tokens) {
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String token : tokens) {
            if (i != 0) {
                sb.append(delimiter);
            }
            sb.append(token);
            i++;
        }
        return sb.toString();
    }

    /**
     * 0 is treated as unset and gives "". A new formatter is made per call because
     * SimpleDateFormat keeps internal state. The output is in the default time zone.
     */
    public static String longToDateStr(long longValue) {
        if (longValue == 0)
            return "";
        java.text.SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.CANADA);
        return sdf.format(new Date(longValue));
    }

    //获取搜索值中的位置
    public static SpannableString matcherSearchText(int color, String text, String keyWord) {
        SpannableString spannableString = new SpannableString(text);

        Pattern p = Pattern.compile(Pattern.quote(keyWord.toLowerCase()));
        Matcher m = p.matcher(new SpannableString(text.toLowerCase()));
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Hashes the bytes of message in the platform default charset and hex-encodes the digest
     * through bytesToHex. NoSuchAlgorithmException is logged and gives "". A null message throws.
     */
    public static String md5(String message) {
        String digest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("");
            digester.update(message.getBytes());
            byte[] hash = digester.digest();
            digest = bytesToHex(hash);

        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return digest;
    }

    /**
     * Null or empty input is returned unchanged.
     */
    public static String replaceAllNewLine(String srcContent) {
        if (!TextUtils.isEmpty(srcContent)) {
            return srcContent.replaceAll("", " ");
        }
        return srcContent;
    }

    public static String signFromQuery(String url, String... params) {
        String query = getQuery(url);
        String[] components = new String[0];
        if (isNotBlank(query)) {
            String[] queryParts = query.split("&");
            params = params != null ? concatArrays(queryParts, params) : queryParts;
        } else {
            if (params == null) {
                params = components;
            }
        }
        if (params != null) {
            // Sorts in place. When the URL has no query, params is the caller's own array, so the
            // caller sees it reordered.
            Arrays.sort(params);
            StringBuilder stringBuilder = new StringBuilder();
            for (String param : params) {
                stringBuilder.append(param);
            }
            return md5(stringBuilder.toString());
        }
        return "";
    }

    /**
     * These entity strings contain no regex metacharacters, so replaceAll treats them literally.
     * Null gives null.
     */
    public static String unEscapeForXmlAttr(final CharSequence text) {
        if (text == null) {
            return null;
        }
        return text.toString()
                .replaceAll("&lt;", "<")
                .replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"")
                .replaceAll("&apos;","'")
                .replaceAll("&gt;",">");
    }

    public static Map<String, String> urlSplit(String url) {
        Map<String, String> paramsMap = new HashMap<>();
        String param = getLastQuerySegment(url);
        if (param == null) {
            return paramsMap;
        }
        String[] split = param.split("[&]");
        for (String s : split) {
            String[] pair = s.split("[=]");
            if (pair.length > 1) {
                paramsMap.put(pair[0], pair[1]);
            } else {
                if (pair[0] != "") {
                    paramsMap.put(pair[0], "");
                }
            }
        }
        return paramsMap;
    }

    /**
     * Unlike String.valueOf, null gives "" rather than "null".
     */
    public static String valueOf(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * Same rule for 0 as the one-argument version. An invalid format pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String longToDateStr(long millis, String format) {
        if (millis == 0)
            return "";
        java.text.SimpleDateFormat sdf = new SimpleDateFormat(
                format, Locale.CANADA);
        return sdf.format(new Date(millis));
    }

    /**
     * first always leads, and the delimiter goes before each further string. A null strings array
     * gives first alone.
     */
    public static String append(String delimiter, String first, String... strings) {
        if (strings != null) {
            StringBuilder stringBuilder = new StringBuilder(first);
            for (int i = 0; i < strings.length; i++) {
                stringBuilder.append(delimiter);
                stringBuilder.append(strings[i]);
            }
            return stringBuilder.toString();
        } else {
            return first;
        }
    }
}
