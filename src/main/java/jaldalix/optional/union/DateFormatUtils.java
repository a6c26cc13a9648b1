package jaldalix.optional.union;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the time of a saved account's last login for the accounts list.
 */
public class DateFormatUtils {

    /** The time in milliseconds as year-month-day hour:minute, in the given locale. */
    public static String format(Context context, long time, Locale locale) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", locale).format(new Date(time));
    }
}
