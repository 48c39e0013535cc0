package json;

import com.google.gson.Gson;

/**
 * Serializes maps and plain objects (by their fields) to JSON text with Gson.
 */
public class JsonBuilder {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
