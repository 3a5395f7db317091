/*
 * Reads one JSON value as a float. It accepts a bare number or an array whose first element is
 * taken.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * Helpers for reading values from a JsonReader.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Reads a number, or an array of numbers and gives its first one (the rest of the array is
     * consumed). Anything else throws IOException.
     */
    public static float readFloat(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NUMBER:
                return (float) in.nextDouble();
            case BEGIN_ARRAY:
                in.beginArray();
                // An empty array fails here, because the next token is the array's end rather than
                // a number.
                float value = (float) in.nextDouble();
                // Drains the remaining numbers so the reader ends past the array. For example,
                // [1.5, 2, 3] gives 1.5 and leaves the reader after the ].
                while (in.hasNext()) {
                    in.nextDouble();
                }
                in.endArray();
                return value;
            default:
                throw new IOException("Expected a number or an array, found " + token);
        }
    }
}
