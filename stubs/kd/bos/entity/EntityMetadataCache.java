/* Stand-in for the host platform: reads the entity metadata from metadata.properties. */
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;

/**
 * The entity types and the op plug-ins bound to their operations.
 */
public class EntityMetadataCache {

    private static final Properties METADATA = new Properties();

    private static final Map<String, DynamicObjectType> TYPES = new HashMap<>();

    private static final Map<String, Class<?>> FIELD_TYPES = Map.of("date", Date.class, "long", Long.class,
            "int", Integer.class);

    static {
        // This stub builds every entity type from a metadata.properties resource on the classpath,
        // read once when the class loads, and fails there if the resource is absent; the platform
        // instead takes entity types from the entity metadata it keeps.
        try (Reader reader = new InputStreamReader(
                EntityMetadataCache.class.getResourceAsStream("/metadata.properties"), StandardCharsets.UTF_8)) {
            METADATA.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized DynamicObjectType getDataEntityType(String entityName) {
        DynamicObjectType type = TYPES.get(entityName);
        if (type == null) {
            String fields = METADATA.getProperty(entityName + ".fields");
            if (fields == null) {
                throw new IllegalArgumentException("no entity " + entityName);
            }
            type = newType(entityName, fields);
            TYPES.put(entityName, type);
            String entryPrefix = entityName + ".entry.";
            for (String key : METADATA.stringPropertyNames()) {
                if (key.startsWith(entryPrefix)) {
                    String entry = key.substring(entryPrefix.length());
                    type.getProperties().add(new DynamicProperty(entry, DynamicObjectCollection.class,
                            newType(entry, METADATA.getProperty(key))));
                }
            }
        }
        return type;
    }

    /**
     * The class names of the op plug-ins bound to the operation, in their order.
     */
    public static List<String> getOperationPlugIns(String entityName, String operationKey) {
        String plugIns = METADATA.getProperty(entityName + ".op." + operationKey, "");
        return plugIns.isEmpty() ? List.of() : Arrays.asList(plugIns.split(","));
    }

    private static DynamicObjectType newType(String name, String fields) {
        DynamicObjectType type = new DynamicObjectType(name);
        type.getProperties().add(new DynamicProperty("id", Long.class, null));
        for (String field : fields.split(",")) {
            boolean showUsed = field.endsWith("!");
            String[] parts = field.replace("!", "").split(":|>>|>");
            if (field.contains(">>")) {
                DynamicObjectType itemType = new DynamicObjectType(parts[0]);
                itemType.getProperties().add(new BasedataProp("fbasedataid", parts[1], showUsed));
                type.getProperties().add(new MulBasedataProp(parts[0], itemType, showUsed));
            } else if (field.contains(">")) {
                type.getProperties().add(new BasedataProp(parts[0], parts[1], showUsed));
            } else {
                Class<?> fieldType = parts.length > 1 ? FIELD_TYPES.get(parts[1]) : String.class;
                type.getProperties().add(new DynamicProperty(parts[0], fieldType, null));
            }
        }
        return type;
    }
}
