/* Stand-in for the host platform: logs through java.util.logging. */
package kd.bos.logging;

import java.util.logging.Logger;

/**
 * Gives the log of a class.
 */
public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return Logger.getLogger(clazz.getName())::info;
    }
}
