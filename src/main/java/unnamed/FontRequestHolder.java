package unnamed;

/**
 * A font family declared in resources: its font files, each a font resource.
 */
public final class FontRequestHolder {

    private FontRequestHolder() {
    }

    /**
     * The font files that make one family.
     */
    public static class FontFamilySpec {
        private final FontFileSpec[] entries;

        public FontFamilySpec(FontFileSpec[] entries) {
            this.entries = entries;
        }

        public FontFileSpec[] getEntries() {
            return entries;
        }
    }

    /**
     * One font resource with its weight, slant, collection index and variation settings (null
     * for none).
     */
    public static class FontFileSpec {
        private final int resourceId;
        private final int weight;
        private final boolean italic;
        private final int ttcIndex;
        private final String variationSettings;

        public FontFileSpec(int resourceId, int weight, boolean italic, int ttcIndex,
                String variationSettings) {
            this.resourceId = resourceId;
            this.weight = weight;
            this.italic = italic;
            this.ttcIndex = ttcIndex;
            this.variationSettings = variationSettings;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public String getVariationSettings() {
            return variationSettings;
        }
    }
}
