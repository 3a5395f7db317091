/*
 * Checks that IntegerReader.INSTANCE.read scales a JSON number by the factor before rounding,
 * takes an array's first number while consuming the rest of the array, and throws IOException for
 * a string.
 */
package unnamed;

import static org.junit.Assert.*;

import android.util.JsonReader;
import android.util.JsonToken;
import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegerReaderTest {
    private static JsonReader json(String text) {
        JsonReader in = new JsonReader(new StringReader(text));
        // Android's JsonReader refuses a bare top-level number such as 1.3 unless it is lenient.
        in.setLenient(true);
        return in;
    }

    @Test
    public void scalesBeforeRounding() throws IOException {
        // 1.3 x 2 = 2.6 rounds to 3; rounding first would give 1 x 2 = 2.
        assertEquals(Integer.valueOf(3), IntegerReader.INSTANCE.read(json("1.3"), 2f));
    }

    @Test
    public void anArrayGivesItsFirstNumberAndIsConsumed() throws IOException {
        JsonReader in = json(" [ -2.6, 7, 1e3 ] ");
        // -2.6 x 2 = -5.2 rounds to -5, and the 7 and 1e3 are read past, leaving the reader at
        // END_DOCUMENT.
        assertEquals(Integer.valueOf(-5), IntegerReader.INSTANCE.read(in, 2f));
        assertEquals(JsonToken.END_DOCUMENT, in.peek());
    }

    @Test(expected = IOException.class)
    public void aNonNumberThrows() throws IOException {
        IntegerReader.INSTANCE.read(json("\"12\""), 1f);
    }
}
