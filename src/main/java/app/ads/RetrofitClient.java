/*
 * Builds a JsonMapper once, at class load, with Gson-style default policies, and creates an OkHttp
 * client builder. It then exposes the mapper's Gson for a Retrofit converter. The retrofit field
 * starts null, and nothing here assigns it.
 */
package app.ads;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import jsonparser.JsonMapper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitClient {
    /**
     * Stays null until code outside this class assigns it.
     */
    public static Retrofit retrofit = null;
    public static JsonMapper jsonParser;
    public static OkHttpClient.Builder httpClientBuilder = null;

    static {
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy serializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap typeMap = new HashMap<>();
        List<TypeAdapterFactory> factories = new ArrayList<>();
        List extraFactories = new ArrayList<>();
        ToNumberPolicy objectNumberPolicy = ToNumberPolicy.DOUBLE;
        ToNumberPolicy numberPolicy = ToNumberPolicy.LAZILY_PARSED_NUMBER;
        // Both factory lists start empty, so size is 0, capacity is 0 + 0 + 3 = 3, and
        // combinedFactories stays empty after both reversals.
        int size = factories.size();
        int capacity = extraFactories.size() + size + 3;
        ArrayList combinedFactories = new ArrayList<>(capacity);
        combinedFactories.addAll(factories);
        Collections.reverse(combinedFactories);
        ArrayList reversedExtras = new ArrayList<>(extraFactories);
        Collections.reverse(reversedExtras);
        combinedFactories.addAll(reversedExtras);
        // The boolean flags are positional, so their meaning is fixed by JsonMapper's parameter
        // order and changing one needs that signature checked.
        jsonParser = new JsonMapper(excluder, namingPolicy, typeMap, false, false, false, true, false, true, false,
                serializationPolicy, null, DateFormat.DEFAULT, DateFormat.DEFAULT, factories, extraFactories, combinedFactories,
                objectNumberPolicy, numberPolicy);

        // Only the builder is kept, so callers can add interceptors or timeouts before building a
        // client.
        httpClientBuilder = new OkHttpClient.Builder();
    }

    // The mapper's Gson, for GsonConverterFactory. Declared after the static block, which builds it.
    public static com.google.gson.Gson gson = jsonParser.gson;
}
