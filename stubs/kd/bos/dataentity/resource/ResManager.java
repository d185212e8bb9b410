/* Stand-in for the host platform: the multi-language texts. */
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

/**
 * Gives the text in its given language, with {0}-style arguments filled in.
 */
public class ResManager {

    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        return args.length == 0 ? description : MessageFormat.format(description, args);
    }
}
