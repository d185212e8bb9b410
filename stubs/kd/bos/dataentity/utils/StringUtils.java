/* Stand-in for the host platform: string checks. */
package kd.bos.dataentity.utils;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
