package unnamed;

import android.net.Uri;

/**
 * Font files answered for a font request by a font provider.
 */
public final class FontRequestResolver {

    private FontRequestResolver() {
    }

    /**
     * One font file behind a content URI, with its weight, slant and index in a collection.
     */
    public static class FontRequestEntry {
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;

        public FontRequestEntry(Uri uri, int ttcIndex, int weight, boolean italic) {
            this.uri = uri;
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
        }

        public Uri getUri() {
            return uri;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }
}
