/* Stand-in for the host platform: a query condition, evaluated on records in memory. */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * A condition on one property, with "=", "!=" or "in", and the conditions joined by and().
 * A reference compares by its id.
 */
public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> andFilters = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        andFilters.add(filter);
        return this;
    }

    public boolean test(DynamicObject record) {
        Object actual = key(record.get(property));
        boolean matched;
        switch (cp) {
            case "=":
                matched = Objects.equals(actual, key(value));
                break;
            case "!=":
                matched = !Objects.equals(actual, key(value));
                break;
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                matched = values.stream().anyMatch(v -> Objects.equals(actual, key(v)));
                break;
            // Any other operator throws in this stub, unlike the platform's QFilter, which also
            // takes operators such as ">" and "like".
            default:
                throw new UnsupportedOperationException(cp);
        }
        return matched && andFilters.stream().allMatch(filter -> filter.test(record));
    }

    private static Object key(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }
}
