/*
 * Produces epoch milliseconds as strings. nowMillisString gives the current time. toMillisString
 * parses "yyyy-MM-dd HH:mm:ss" in the default time zone and falls back to the current time when
 * parsing fails or the input is null.
 */
package jaldalix.optional.union;

import java.text.SimpleDateFormat;
import java.util.Date;

@ObfuscationKeep
public class TimeUtils {

    public static String nowMillisString(){
        String result = "exception";
        try{
            result = String.valueOf(new Date().getTime());
        }catch (Throwable e){
        }
        return result;
    }

    public static String toMillisString(String dateStr){
        String result = "";
        try{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                result = String.valueOf(sdf.parse(dateStr).getTime());
        }catch (Throwable t){
            result = nowMillisString();
        }
        return result;
    }
}
