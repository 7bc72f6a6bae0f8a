// Stands in for Gson's full constructor under a renamed name. Gson is final and that constructor is
// not public, so the settings are handed on to a GsonBuilder and the built Gson is kept in `gson`.
package jsonparser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import jsonsupport.FieldExcluder;

public class JsonMapper {
    public final Gson gson;

    public JsonMapper(FieldExcluder excluder, NamingPolicy namingPolicy, Map<Type, Object> instanceCreators,
                      boolean serializeNulls, boolean complexMapKeys, boolean nonExecutableJson, boolean htmlSafe,
                      boolean prettyPrinting, boolean lenient, boolean specialFloats, SerializationPolicy longPolicy,
                      String datePattern, int dateStyle, int timeStyle, List<AdapterFactory> factories,
                      List<AdapterFactory> hierarchyFactories, List<AdapterFactory> allFactories,
                      NumberPolicy objectNumberPolicy, NumberPolicy numberPolicy) {
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingPolicy(namingPolicy.policy)
                .setLongSerializationPolicy(longPolicy.policy)
                .setDateFormat(dateStyle, timeStyle)
                .setObjectToNumberStrategy(objectNumberPolicy.policy)
                .setNumberToNumberStrategy(numberPolicy.policy);
        if (datePattern != null) builder.setDateFormat(datePattern);
        instanceCreators.forEach(builder::registerTypeAdapter);
        for (AdapterFactory factory : allFactories) builder.registerTypeAdapterFactory(factory);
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
