/* Stand-in for the host platform: the fields that op plug-ins ask to load. */
package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The field keys to load; the stand-in loads every field anyway.
 */
public class PreparePropertysEventArgs {

    private final List<String> fieldKeys = new ArrayList<>();

    public List<String> getFieldKeys() {
        return fieldKeys;
    }
}
