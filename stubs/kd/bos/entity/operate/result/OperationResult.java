/* Stand-in for the host platform: the result of an operation. */
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.validate.ErrorLevel;

/**
 * The messages that the validators added, by level. Errors fail the operation; warnings do not.
 */
public class OperationResult {

    private final Map<ErrorLevel, List<String>> messages = new EnumMap<>(ErrorLevel.class);

    public void addMessage(ErrorLevel level, String message) {
        messages.computeIfAbsent(level, l -> new ArrayList<>()).add(message);
    }

    public List<String> getMessages(ErrorLevel level) {
        return messages.getOrDefault(level, List.of());
    }

    public boolean isSuccess() {
        return getMessages(ErrorLevel.Error).isEmpty();
    }

    @Override
    public String toString() {
        return (isSuccess() ? "success " : "failed ") + messages;
    }
}
