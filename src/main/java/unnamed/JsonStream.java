package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Token reader over JSON text from a Reader, for numbers and arrays of numbers. Whitespace and
 * the commas between array elements are skipped; any other value is an error.
 */
public class JsonStream {

    /** The kinds of token this reader knows. */
    public enum Token { BEGIN_ARRAY, END_ARRAY, NUMBER, END_DOCUMENT }

    private final Reader reader;
    /** One character of look-ahead, -2 when none is held. */
    private int pending = -2;

    public JsonStream(Reader reader) {
        this.reader = reader;
    }

    /** The next token, without consuming it. */
    public Token peek() throws IOException {
        int c = peekChar();
        if (c == -1) {
            return Token.END_DOCUMENT;
        } else if (c == '[') {
            return Token.BEGIN_ARRAY;
        } else if (c == ']') {
            return Token.END_ARRAY;
        } else if (c == '-' || (c >= '0' && c <= '9')) {
            return Token.NUMBER;
        }
        throw new IOException("Unexpected character '" + (char) c + "'");
    }

    public void beginArray() throws IOException {
        expect(Token.BEGIN_ARRAY);
        pending = -2;
    }

    public void endArray() throws IOException {
        expect(Token.END_ARRAY);
        pending = -2;
    }

    /** True while the current array has more elements. */
    public boolean hasNext() throws IOException {
        Token token = peek();
        return token != Token.END_ARRAY && token != Token.END_DOCUMENT;
    }

    public double nextDouble() throws IOException {
        expect(Token.NUMBER);
        StringBuilder text = new StringBuilder();
        int c = peekChar();
        while (c == '-' || c == '+' || c == '.' || c == 'e' || c == 'E' || (c >= '0' && c <= '9')) {
            text.append((char) c);
            c = reader.read();
        }
        pending = c;
        try {
            return Double.parseDouble(text.toString());
        } catch (NumberFormatException e) {
            throw new IOException("Malformed number " + text, e);
        }
    }

    private void expect(Token wanted) throws IOException {
        Token token = peek();
        if (token != wanted) {
            throw new IOException("Expected " + wanted + " but was " + token);
        }
    }

    /** The next significant character, held as look-ahead; -1 at the end. */
    private int peekChar() throws IOException {
        int c = pending == -2 ? reader.read() : pending;
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == ',') {
            c = reader.read();
        }
        pending = c;
        return c;
    }
}
