// Stands in for Gson's full constructor under a renamed name. Gson is final and that constructor is
// not public, so the settings are handed on to a GsonBuilder and the built Gson is kept in `gson`.
package jsonparser;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonMapper {
    public final Gson gson;

    public JsonMapper(Excluder excluder, FieldNamingPolicy namingPolicy, Map<Type, Object> instanceCreators,
                      boolean serializeNulls, boolean complexMapKeys, boolean nonExecutableJson, boolean htmlSafe,
                      boolean prettyPrinting, boolean lenient, boolean specialFloats, LongSerializationPolicy longPolicy,
                      String datePattern, int dateStyle, int timeStyle, List<TypeAdapterFactory> factories,
                      List<TypeAdapterFactory> hierarchyFactories, List<TypeAdapterFactory> allFactories,
                      ToNumberPolicy objectNumberPolicy, ToNumberPolicy numberPolicy) {
        // excluder, factories and hierarchyFactories are never read here; Gson's own constructor
        // takes its exclusion rules (versions, modifiers, inner classes, @Expose) from excluder.
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingPolicy(namingPolicy)
                .setLongSerializationPolicy(longPolicy)
                .setDateFormat(dateStyle, timeStyle)
                .setObjectToNumberStrategy(objectNumberPolicy)
                .setNumberToNumberStrategy(numberPolicy);
        if (datePattern != null) builder.setDateFormat(datePattern);
        instanceCreators.forEach(builder::registerTypeAdapter);
        for (TypeAdapterFactory factory : allFactories) builder.registerTypeAdapterFactory(factory);
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeys) builder.enableComplexMapKeySerialization();
        if (nonExecutableJson) builder.generateNonExecutableJson();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setLenient();
        if (specialFloats) builder.serializeSpecialFloatingPointValues();
        gson = builder.create();
    }
}
