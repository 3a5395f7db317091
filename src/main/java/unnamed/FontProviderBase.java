/*
 * Declares the typeface-building operations and hands out one shared implementation chosen by API
 * level. Callers get it only through getInstance and must handle null, which every call returns
 * below API 29. From API 29 on, the first call creates the instance and later calls reuse it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.InputStream;

/**
 * Builds typefaces from font resources, font files reached through content URIs and streams.
 * getInstance() picks the implementation for the running system.
 */
public abstract class FontProviderBase {

    /**
     * Created lazily, and stays null on systems below API 29.
     */
    private static FontProviderBase instance;

    /**
     * The provider for this system: ApiFontProvider on API 29 and later. Earlier systems have
     * none and get null.
     */
    public static synchronized FontProviderBase getInstance() {
        // The method is synchronized on the class, so two threads never create two instances.
        // Below Q this check fails on every call, and null is returned each time.
        if (instance == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            instance = new ApiFontProvider();
        }
        return instance;
    }

    /** The entry closest to the requested style. */
    public abstract FontsContractCompat.FontInfo findBestFont(
            FontsContractCompat.FontInfo[] fonts, int style);

    public abstract Typeface createFromInputStream(Context context, InputStream is);

    /** A family from the resource fonts of a font family spec, or null when none loads. */
    public abstract Typeface createFromFontFamilyFilesResourceEntry(Context context,
            FontResourcesParserCompat.FontFamilyFilesResourceEntry request, Resources res, int style);

    /** A typeface from one font resource, or null when it cannot be read. */
    public abstract Typeface createFromResources(Context context, Resources res,
            int dataResourceId, String path, int style);

    /** A family from font files opened through their content URIs, or null when none opens. */
    public abstract Typeface createFromFileDescriptors(Context context, CancellationSignal signal,
            FontsContractCompat.FontInfo[] entries, int style);
}
