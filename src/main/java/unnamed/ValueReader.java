/*
 * A one-method interface, so any reader of a scaled value can be passed as a lambda.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one value of type T from a JSON stream, scaled by the given factor.
 */
public interface ValueReader<T> {
    T read(JsonReader in, float scale) throws IOException;
}
