/*
 * Parses mail address text of the form "Name <user@host>": it pulls out the bare address, a
 * display name, or a list of entries split from a comma-separated header value.
 */
package zenmeto.cn.powerbabe.mail.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EmailUtils {

    public static String getEmail(String s){
        if (TextUtils.isEmpty(s)){
            return "";
        }
        if (!TextUtils.isEmpty(s)&&s.contains("<")&&s.contains(">")){
            int index = s.indexOf("<");
            int last = s.lastIndexOf(">");
            return  s.substring(index+1,last);
        }

        return s;
    }

    public static String getEmailName(String email){
        if (TextUtils.isEmpty(email)) {
            return "";
        }

        String emailName ;
        if (email.contains("<")){
            if (email.startsWith("<")){
                int endIndex = email.indexOf("@");
                emailName = email.substring(1,endIndex<1?email.length():endIndex);
            }else{
                emailName = email.substring(0,email.indexOf("<"));
            }
        }else{
            int endIndex = email.indexOf("@");
            emailName = email.substring(0,endIndex<0?email.length():endIndex);
        }

        return emailName;
    }

    public static List<Person> getMails(String s){
        List<Person> data = new ArrayList<>();
        if (!TextUtils.isEmpty(s)){
            // Splits on commas outside double quotes only. Empty pieces are skipped, but whitespace pieces and spaces
            // around addresses are kept.
            for (String entry : s.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")){
                if (!TextUtils.isEmpty(entry)){
                    if (entry.contains("<")&&entry.contains(">")){
                        int index = entry.indexOf("<");
                        int last = entry.lastIndexOf(">");
                        String address = entry.substring(index+1,last);
                        data.add(new Person(address,address));
                    }else{
                        data.add(new Person(entry,entry));
                    }

                }

            }
        }
        return data;
    }
}
