/* Stand-in for the host platform: HR object utilities. */
package kd.hr.hbp.common.util;

/**
 * Object utilities.
 */
public class HRObjectUtils {

    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value);
    }
}
