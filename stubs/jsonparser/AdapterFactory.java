// Stands in for Gson's TypeAdapterFactory under a renamed name.
package jsonparser;

import com.google.gson.TypeAdapterFactory;

public interface AdapterFactory extends TypeAdapterFactory {
}
