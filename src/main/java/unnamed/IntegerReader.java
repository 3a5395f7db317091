/*
 * Reads a JSON number through JsonUtils.readFloat, scales it and rounds it, so 1.3 at scale 2
 * gives 3.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public class IntegerReader implements ValueReader<Integer>{
    public static final IntegerReader INSTANCE = new IntegerReader();
    @Override
    public Integer read(JsonReader in, float scale) throws IOException {
        return Math.round(JsonUtils.readFloat(in) * scale);
    }
}
