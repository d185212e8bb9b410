/* Stand-in for the host platform: HR string utilities. */
package kd.hr.hbp.common.util;

import java.util.Objects;

/**
 * String utilities.
 */
public class HRStringUtils {

    public static boolean equals(String first, String second) {
        return Objects.equals(first, second);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
