/*
 * Converts text to uppercase pinyin keys and sorts names by them using pinyin4j. getAllLetter maps
 * each Chinese character to its first reading with a tone number plus a separator, keeps letters
 * and some digits, and writes "#" for anything else. getOnePinyinFirstCase yields a single index
 * letter or "#". ocPinYinCompare builds keys with "," as the separator, places "#"-leading keys
 * after all others, then compares the keys segment by segment.
 */
package zenmeto.com.utils;

import java.util.LinkedList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 依赖于pinyin4j 计算拼音的压缩包
 */
public class OcPinYinUtil {


    /**
     * 将中文转化成 拼音
     * @param chinese
     */
    public static String getAllLetter(String chinese,String appendSplit){
        char[] sourceStr;

        // Null input gives an empty array, so the method returns "".
        if(chinese == null){
            sourceStr = new char[0];
        } else {
            sourceStr = chinese.trim().toCharArray();
        }
        String tempPinying="";
        try {
            String[] pinyingStr = null;
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 输出大写字母
            format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);// 带数字声调
            for (int i = 0; i < sourceStr.length; i++) {
                String value = String.valueOf(sourceStr[i]);
                // Matches one character in the CJK range U+2E80 to U+9FFF; only these characters
                // get a separator after them.
                if(value.matches("^[\u2E80-\u9FFF]+$")){
                    // 如果字符是中文,则将中文转为汉语拼音
                    pinyingStr = PinyinHelper.toHanyuPinyinStringArray(sourceStr[i],format);
                    if(pinyingStr == null || pinyingStr.length == 0){
                        tempPinying += "#";
                    }else{
                        tempPinying += pinyingStr[0];
                        tempPinying += appendSplit;
                    }
                } else if((String.valueOf(sourceStr[0])).matches("[0-9]+")&& value.matches("[0-9]+")){
                    tempPinying += "#";
                } else if(!(String.valueOf(sourceStr[0])).matches("[0-9]+")&& value.matches("[0-9]+")){
                    tempPinying += value;
                }else if (value.matches("[a-zA-Z]+")){
                    // 如果字符不是中文,则不转换
                    tempPinying += value;
                    // Uppercases everything built so far, not just the new letter; for example,
                    // "ab" gives "AB".
                    tempPinying = (tempPinying).toUpperCase();
                }else{
                    //特殊字符
                    tempPinying += "#";
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            System.out.println("字符不能转成汉语拼音");
        }

        return tempPinying;
    }
    /**
     * Demo that prints one converted key and a sample list after sorting it with ocPinYinCompare.
     */
    public static void main(String[] args) {
    	//编排错误数据
    	 List<String> list = new LinkedList<>();
    	list.add("034");
    	list.add("031");
    	list.add("011");
    	list.add("022");
    	list.add("12456");
    	list.add("demo12335");
    	list.add("89");
    	list.add("9614示例企业");
    	System.out.println(OcPinYinUtil.getAllLetter("9614示例企业", ","));
    	list.sort((c,d)->sortComparePinyin(c, d));
    	System.out.println(list);
    }
    private static int sortComparePinyin( String friend1, String friend2) {
		return ocPinYinCompare(friend1, friend2);
	}

	/**
	 * 获取一个汉字的拼音首字母。 
	 *  
	 * @param chinese 
	 * @return
	 */  
	public static String getOnePinyinFirstCase(String chinese) {  
		char[] sourceStr;

		// Null or whitespace-only input returns "" via the empty check below.
		if(chinese == null){
			sourceStr = new char[0];
		} else {
			sourceStr = chinese.trim().toCharArray();
		}
		String result = "";  
		// 空字符串没有首字母
		if (sourceStr.length == 0) {
			return result;
		}

		try {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 输出大写字母
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不带声调

			String pyval = String.valueOf(sourceStr[0]);
			if(pyval.matches("^[\u2E80-\u9FFF]+$")){
				// 如果字符是中文,则将中文转为汉语拼音
				String[] pinyingStr = PinyinHelper.toHanyuPinyinStringArray(sourceStr[0], format);
				if(pinyingStr == null || pinyingStr.length == 0){
					result = "#";
				}else{
					// Only the first letter of the first reading is taken, for example "S" from a
					// reading such as "SHI".
					result = pinyingStr[0].substring(0, 1).toUpperCase();
				}

			} else if (pyval.matches("[a-zA-Z]+")){
				// 如果字符不是中文,则不转换
				result = pyval.substring(0, 1).toUpperCase();
			}else{
				//特殊字符
				result = "#";
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {  
			System.out.println("字符不能转成汉语拼音");  
		}  

		return result;  
	}  

	/** 
	 * 拼音排序算法 
	 * @param o1 
	 * @param o2 
	 */  
	public static int ocPinYinCompare(String o1, String o2) {  
		// Each key is split on ","; only Chinese readings add separators, and split drops a
		// trailing empty segment.
		String result1 = OcPinYinUtil.getAllLetter(o1, ",");
		String result2 = OcPinYinUtil.getAllLetter(o2, ",");
		String[] arr1 = result1.split(",");
		String[] arr2 = result2.split(",");
		// Keys starting with "#" (digit-first or symbol-first text) compare equal to each other
		// and after every other key.
		if(result1.startsWith("#") && result2.startsWith("#")) {
			return 0;
		}else if(result1.startsWith("#") && !result2.startsWith("#")) {
			return 1;
		}else if(!result1.startsWith("#") && result2.startsWith("#")) {
			return -1;
		}
		if(arr1.length > arr2.length) {
			for(int i = 0; i < arr2.length; i++) {

				// When arr1 has more segments and all of arr2's segments match, the longer arr1
				// sorts after.
				if(i == arr2.length - 1 && arr1[i].compareTo(arr2[i]) == 0) {
					return 1;
				}
				if(arr1[i].compareTo(arr2[i]) != 0) {
					return arr1[i].compareTo(arr2[i]);
				}
			}
		}else {
			for(int i = 0; i < arr1.length; i++) {
				if(i == arr1.length - 1 && arr1[i].compareTo(arr2[i]) == 0) {
					// An equal prefix with fewer segments in arr1 gives -1, and equal length gives
					// 0; within a segment String.compareTo decides, so "AB" comes before "AB3".
					return arr1.length < arr2.length ? -1 : 0;
				}
				if(arr1[i].compareTo(arr2[i]) != 0) {
					return arr1[i].compareTo(arr2[i]);
				}
			}
		}
		return 0;
	}
}
