/* Stand-in for the host platform: the options of an operation. */
package kd.bos.dataentity;

import java.util.HashMap;
import java.util.Map;

/**
 * The variables that the caller of an operation hands on to its plug-ins.
 */
public class OperateOption {

    private final Map<String, String> variables = new HashMap<>();

    public Map<String, String> getVariables() {
        return variables;
    }
}
