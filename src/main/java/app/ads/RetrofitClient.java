package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jsonparser.AdapterFactory;
import jsonparser.JsonMapper;
import jsonparser.NamingPolicy;
import jsonparser.NumberPolicy;
import jsonparser.SerializationPolicy;
import jsonsql.SqlTypeSupport;
import jsonsupport.FieldExcluder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds a shared JSON mapper and HTTP client builder. retrofit is null and is never assigned in
 * this class.
 */
public class RetrofitClient {
    public static Retrofit retrofit = null;
    public static JsonMapper jsonParser;
    public static OkHttpClient.Builder httpClientBuilder = null;

    static {
        FieldExcluder excluder = FieldExcluder.DEFAULT;
        SerializationPolicy serializationPolicy = SerializationPolicy.DEFAULT;
        NamingPolicy namingPolicy = NamingPolicy.IDENTITY;
        HashMap typeMap = new HashMap<>();
        List<AdapterFactory> factories = new ArrayList<>();
        List extraFactories = new ArrayList<>();
        NumberPolicy objectNumberPolicy = NumberPolicy.DOUBLE;
        NumberPolicy numberPolicy = NumberPolicy.LAZILY_PARSED_NUMBER;
        // Both factory lists start empty, so capacity is 0 + 0 + 3 = 3 and the combined list stays
        // empty.
        int size = factories.size();
        int capacity = extraFactories.size() + size + 3;
        ArrayList combinedFactories = new ArrayList<>(capacity);
        combinedFactories.addAll(factories);
        // Reversing puts the most recently added factories ahead of earlier ones in the combined
        // list.
        Collections.reverse(combinedFactories);
        ArrayList reversedExtras = new ArrayList<>(extraFactories);
        Collections.reverse(reversedExtras);
        combinedFactories.addAll(reversedExtras);
        boolean sqlSupported = SqlTypeSupport.supported;
        jsonParser = new JsonMapper(excluder, namingPolicy, typeMap, false, false, false, true, false, true, false,
                serializationPolicy, null, 2, 2, factories, extraFactories, combinedFactories,
                objectNumberPolicy, numberPolicy);

        httpClientBuilder = new OkHttpClient.Builder();
    }

    // The mapper's Gson, for GsonConverterFactory. Declared after the static block, which builds it.
    public static com.google.gson.Gson gson = jsonParser.gson;
}
