package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegerReaderTest {
    private static JsonStream json(String text) {
        return new JsonStream(new StringReader(text));
    }

    @Test
    public void scalesBeforeRounding() throws IOException {
        assertEquals(Integer.valueOf(3), IntegerReader.INSTANCE.read(json("1.3"), 2f));
    }

    @Test
    public void anArrayGivesItsFirstNumberAndIsConsumed() throws IOException {
        JsonStream in = json(" [ -2.6, 7, 1e3 ] ");
        assertEquals(Integer.valueOf(-5), IntegerReader.INSTANCE.read(in, 2f));
        assertEquals(JsonStream.Token.END_DOCUMENT, in.peek());
    }

    @Test(expected = IOException.class)
    public void aNonNumberThrows() throws IOException {
        IntegerReader.INSTANCE.read(json("\"12\""), 1f);
    }
}
