/*
 * Decides whether an outgoing chat text may be sent without further checking. It strips every
 * emoji's Chinese text first, so a message made only of emoji passes at once. Otherwise the
 * trimmed text must contain no @mention and must match an entry of the fixed phrase list exactly.
 */
package zenmeto.cn.xiaohui.im.censor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.EmojiItemBean;
import zenmeto.cn.xiaohui.utils.EmojiItemManager;

public class TextWhiteList {

    /**
     * Tag used for every verbose log line written by check.
     */
    private static final String logTag = "CensorManager-WhiteList";

    // Matches an @mention together with its surrounding whitespace
    private static final String mentionPattern = "\\s*@[\\S]+\\s*";

    /**
     * Fixed-size list searched by a linear contains with exact, case-sensitive matching, so "OK"
     * and "ok" each need their own entry. Repeated entries do not change the result.
     */
    private static final List<String> whiteList = Arrays.asList(
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "收到", "13", "11", "12", "10",
            "已报备", "身体正常", "身体无异常", "好的", "好", "好的","ok",
            "好的，董事长", "好吧", "嗯", "23", "防疫报备1", "14", "15", "16",
            "17", "18", "19", "休假，身体健康，无法定位",
            "21", "22", "20", "，", "67",
            "好的沈姐", "姗", "测试",
            "是的", "android？", "还是不行", "hao","搞定了","不考虑了","不考虑了图来咯来咯里",
            "志强志强了",
            "行", "OK",
            "阿姨明早不做早餐，请周知。",
            "好的，谢谢", "11111", "1111",
            "嗯嗯", "第一个会议", "同意", "这是今天的直播链接", "哈喽",
            "要的", "4B", "4A", "可以", "没问题", "Ok", "全员已完成填报",
            "好的，郑总", "20分钟", "邀请发下", "收到，孙总", "收到，吴部。",
            "收到，孙总。", "24", "已提交21", "好的。", "此为准", "999",
            "是", "？", "没有", "冲", "有", "可以了", "我看看", "对", "唉", "我知道啊",
            "不知道", "没办法", "对啊", "哦哦", "收到，冯厂", "收到，冯厂。", "没收到",
            "了", "在的", "无法定位", "25", "无法定位良好", "收到，谢谢！", "好的，辛苦了",
            "视频会议", "今日已报备", "我", "！", "稍等", "0", "78", "现在可以",
            "收到。", "好的，收到","qq","q","w","ww","qqqq","啥","。","已交1",
            "26","无","没有意见", "好的，可以", "哈哈哈", "辛苦啦","e","f","h","o","x","防疫报备","无意见","嗯好","好嘞","项目部",
            "好了",
            "要",
            "可以了，谢谢",
            "亲",
            "大家可以过来3号会议室了",
            "收到，吴部",
            "收到，吴岚",
            "无误",
            "在吗",
            "没",
            "在",
            "收到，董事长",
            "55",
            "第二个会议",
            "第三个会议",
            "第五个会议",
            "不是",
            "3+5",
            "1516",
            "哈哈",
            "你好",
            "安卓",
            "嗯呢",
            "四号会议室",
            "上班，不能参加",
            "是啊",
            "收到，冯部",
            "……",
            "稍等一下",
            "已填",
            "人员齐", "不用", "怎么了", "谢谢", "收到，董事长。", "收到，陈工。", "人员已齐", "还23", "就是说啊", "离谱", "好啊", "不客气", "收到，郑工。",
            "Q", "I", "哦哦哦", "👍👍👍","在处理","待发。","参加，不用安排入住","孙总：好的","可以啊","share打不开","一样","好我看下",
            "3号会议室","好的，谢谢！","蒋哥，这个是今天的日报","没事","我问问","修家电家具","对的","手机","吗","笑死","蒋哥，今天的工作日报","明天","好。","明白","等下","好的[OK]",
            "发来看看啦","hhh","没关系[笑脸]","第几个会议了","收到谢谢！","产品部个群我有无连发几条","又碰到感叹号事件",
            "我这边还是感叹号","好的谢谢","看到了","辛苦了","3号会议室不见你啊","可以登陆开发云了吗","ddd","hh","晕死","好的收到","验证码",
            "姐卡里没钱了","嗯嗯好的","姐余额不足", "收到了", "进货钱不够了", "余额不足", "嗯呐", "可以报销", "卡里没钱了", "改了", "公司网烂死了",
            "银行卡余额不足请转账", "下班了", "什么时候的订单", "姐，进货卡没钱了", "好的亲", "货款运费已付", "这个月麻烦记一下哈",
            "卫总收到", "褚总，物资申购单，请审批！","大家好"
    );

    /**
     * Returns true either when nothing but emoji text and whitespace remains, or when the
     * remaining text exactly equals a list entry and held no mention. An empty or blank input also
     * returns true.
     */
    public static boolean check(@NonNull String text) {
        // Emoji text is removed before any other test. A listed phrase followed by an emoji's text
        // is therefore reduced to the bare phrase and can still match.
        for (EmojiItemBean beanItem : EmojiItemManager.INSTANCE.getEmojiList()) {
            text = text.replace(beanItem.getChineseText(), "");
        }

        if (TextUtils.isEmpty(text.trim())) {
            LogUtils.v(logTag, "纯emoji表情，允许直接发送");
            return true;
        }

        // Keeps the trimmed text from before mention removal so the return line can tell whether
        // any mention was stripped.
        String original = text.trim();
        text = text.replaceAll(mentionPattern, "").trim();
        LogUtils.v(logTag, "text = " + text);
        // Any mention makes this false even when the rest is listed. For example, "@abc 好的"
        // reduces to "好的", which differs from the original, so it fails, while "  好的  " trims to
        // "好的" on both sides and passes.
        return original.equals(text) && whiteList.contains(text);
    }

}
