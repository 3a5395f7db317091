/*
 * Builds platform Typeface objects from font resources or from font files opened through a
 * ContentResolver, using the Font, FontFamily and CustomFallbackBuilder APIs. Each building method
 * turns its entries into Font objects, collects them into one FontFamily, and returns null when no
 * font could be read. The requested Typeface style bits become a FontStyle on the
 * CustomFallbackBuilder, which picks the closest font in the family. The two lookup methods
 * inherited from FontProviderBase always throw, so callers must not use them here.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.IOException;
import java.io.InputStream;

public class ApiFontProvider extends FontProviderBase {

    /**
     * Do not use this function in API 29 or later.
     */
    @Override
    public FontsContractCompat.FontInfo findBestFont(
            FontsContractCompat.FontInfo[] fonts, int style) {
        // Throws for every input. On this path the family is handed whole to
        // CustomFallbackBuilder, which does the style matching, so no single best FontInfo is
        // picked.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Do not use this function in API 29 or later.
     */
    @Override
    public Typeface createFromInputStream(Context context, InputStream is){
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontFamilyFilesResourceEntry(Context context,
            FontResourcesParserCompat.FontFamilyFilesResourceEntry request,
            Resources res, int style) {
        // Stays null until the first font builds, because FontFamily.Builder needs an initial font
        // in its constructor. Later fonts are then added to it.
        FontFamily.Builder familyBuilder = null;
        for (FontResourcesParserCompat.FontFileResourceEntry file : request.getEntries()) {
            // The IOException is caught inside the loop, so one unreadable resource is skipped and
            // the remaining entries are still tried.
            try {
                final Font font = new Font.Builder(res, file.getResourceId())
                        .setWeight(file.getWeight())
                        .setSlant(file.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(file.getTtcIndex())
                        .setFontVariationSettings(file.getVariationSettings())
                        .build();
                if (familyBuilder == null) {
                    familyBuilder = new FontFamily.Builder(font);
                } else {
                    // FontFamily.Builder.addFont throws IllegalArgumentException when the family
                    // already holds a font with the same weight and slant. That exception is not
                    // an IOException, so it leaves this method.
                    familyBuilder.addFont(font);
                }
            } catch (IOException e) {
                // Skip a font that is not available.
            }
        }
        // Reached with null when the entry list is empty or when every entry failed to load.
        if (familyBuilder == null) {
            return null;
        }
        // Maps the Typeface style bits to a FontStyle. For example, Typeface.BOLD_ITALIC sets both
        // bits, giving weight 700 with an italic slant, while Typeface.NORMAL gives 400 upright.
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        int italic = (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                : FontStyle.FONT_SLANT_UPRIGHT;
        FontStyle fontStyle = new FontStyle(weight, italic);
        return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                .setStyle(fontStyle)
                .build();
    }

    @Override
    public Typeface createFromResources(Context context, Resources res, int dataResourceId,
            String path, int style) {
        // Builds a family of one font from the resource ID alone; path is not read. Weight and
        // slant are not set on the Font, only on the fallback builder. A failed read returns null.
        FontFamily family;
        FontStyle fontStyle;
        try {
            Font font = new Font.Builder(res, dataResourceId).build();
            family = new FontFamily.Builder(font).build();
            int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
            int italic = (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                    : FontStyle.FONT_SLANT_UPRIGHT;
            fontStyle = new FontStyle(weight, italic);
        } catch (IOException e) {
            return null;
        }
        return new Typeface.CustomFallbackBuilder(family)
                .setStyle(fontStyle)
                .build();
    }

    @Override
    public Typeface createFromFileDescriptors(Context context, CancellationSignal signal,
            FontsContractCompat.FontInfo[] entries, int style) {
        ContentResolver resolver = context.getContentResolver();
        FontFamily.Builder familyBuilder = null;
        for (FontsContractCompat.FontInfo entry : entries) {
            try {
                // Opens the entry's URI read-only. The cancellation signal is passed through, so a
                // cancelled request can end the open early.
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(entry.getUri(), "r",
                    signal);
                if (pfd == null) {
                    if (pfd != null) {
                        pfd.close();
                    }
                    continue;
                }
                // Closes the descriptor on any failure while building the font. An error thrown by
                // close is attached to the original as suppressed, and the original is rethrown.
                // An IOException is then caught by the outer handler and the entry is skipped; any
                // other throwable leaves the method.
                try {
                    final Font font = new Font.Builder(pfd)
                            .setWeight(entry.getWeight())
                            .setSlant(entry.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.getTtcIndex())
                            .build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(font);
                    } else {
                        familyBuilder.addFont(font);
                    }
                } catch (Throwable e) {
                    if (pfd != null) {
                        try {
                            pfd.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    throw e;
                }
                // On success the descriptor is closed once the Font has been built from it.
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException e) {
                // Skip if the font file can't be read.
            }
        }
        if (familyBuilder == null) {
            return null;
        }
        // Uses the same style mapping as the resource path: the BOLD bit gives 700, otherwise 400,
        // and the ITALIC bit picks the slant.
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        int italic = (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC
                : FontStyle.FONT_SLANT_UPRIGHT;
        FontStyle fontStyle = new FontStyle(weight, italic);
        return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                .setStyle(fontStyle)
                .build();
    }

}
