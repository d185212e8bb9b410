/* Stand-in for the host platform: HR date utilities. */
package kd.hr.hbp.common.util;

import java.time.ZoneId;
import java.util.Date;

/**
 * Date utilities, in the machine's time zone.
 */
public class HRDateTimeUtils {

    /**
     * The day of the date, at midnight.
     */
    public static Date dateFormatDate(Date date) {
        ZoneId zone = ZoneId.systemDefault();
        return Date.from(date.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant());
    }

    public static Date getNowDate() {
        return dateFormatDate(new Date());
    }
}
