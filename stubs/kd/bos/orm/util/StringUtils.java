/* Stand-in for the host platform: string checks. */
package kd.bos.orm.util;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
