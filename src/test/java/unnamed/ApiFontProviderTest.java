/*
 * Checks the ways ApiFontProvider builds a Typeface: from one font resource, from a family of font
 * files, from content URIs opened through the resolver, and as the instance
 * FontProviderBase.getInstance picks. The nested FontFiles provider, registered under the
 * fonts.test authority, serves a copy of the app's mono font for the URIs that entry builds.
 * family and entry make the parser and contract records that the provider methods take. Each check
 * reads getStyle, which here reports only the weight.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;
import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Under Robolectric's default graphics the built Typeface records only the requested weight
 * (getStyle() answers it); slant and the per-font parameters are not observable.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiFontProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiFontProvider provider = new ApiFontProvider();

    /** Serves the app's mono font for any path except "missing". */
    public static class FontFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each open copies the raw font to a new temp file and opens that read-only; a path
         * containing "missing" returns null, so tests can check that unopenable entries are
         * skipped.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (uri.getPath().contains("missing")) return null;
            try (InputStream in = getContext().getResources().openRawResource(R.font.dejavu_sans_mono)) {
                File f = File.createTempFile("font", ".ttf");
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // I/O failures are reported as FileNotFoundException, the only checked exception
                // openFile declares.
                throw new FileNotFoundException(e.toString());
            }
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Entry i gets weight 400 + 300 × i, so two files weigh 400 and 700; none is italic.
     */
    private static FontFamilyFilesResourceEntry family(int... resIds) {
        FontFileResourceEntry[] files = new FontFileResourceEntry[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            files[i] = new FontFileResourceEntry(null, 400 + 300 * i, false, null, 0, resIds[i]);
        }
        return new FontFamilyFilesResourceEntry(files);
    }

    private static FontInfo entry(String path) {
        // Every entry asks for weight 700, italic, at ttc index 0; only the path differs.
        return new FontInfo(Uri.parse("content://fonts.test/" + path), 0, 700, true, 0);
    }

    @Test
    public void aFontResourceGivesATypefaceWeightedByStyle() {
        // BOLD_ITALIC gives weight 700 and ITALIC gives 400, so the bold bit alone picks the
        // weight.
        Typeface bold = provider.createFromResources(context, context.getResources(), R.font.dejavu_sans_mono, null, Typeface.BOLD_ITALIC);
        Typeface plain = provider.createFromResources(context, context.getResources(), R.font.dejavu_sans_mono, null, Typeface.ITALIC);
        assertEquals(700, bold.getStyle());
        assertEquals(400, plain.getStyle());
    }

    @Test
    public void anUnreadableResourceGivesNull() {
        // A drawable is not a font, so building fails and the provider returns null rather than
        // throwing.
        assertNull(provider.createFromResources(context, context.getResources(), R.drawable.lorigin, null, Typeface.NORMAL));
    }

    @Test
    public void severalFontFilesMakeOneFamily() {
        // BOLD picks the 700-weight second file of the family.
        Typeface t = provider.createFromFontFamilyFilesResourceEntry(context, family(R.font.dejavu_sans_mono, R.font.dejavu_sans_mono_bold),
                context.getResources(), Typeface.BOLD);
        assertEquals(700, t.getStyle());
    }

    @Test
    public void unreadableFamilyFilesAreSkippedAndNoneGivesNull() {
        // One readable file is enough for a family; when every file is unreadable the result is
        // null.
        assertNotNull(provider.createFromFontFamilyFilesResourceEntry(context, family(R.drawable.lorigin, R.font.dejavu_sans_mono_bold),
                context.getResources(), Typeface.NORMAL));
        assertNull(provider.createFromFontFamilyFilesResourceEntry(context, family(R.drawable.lorigin), context.getResources(), Typeface.NORMAL));
    }

    @Test
    public void contentUrisAreOpenedThroughTheResolver() {
        // Registers FontFiles so the resolver can open fonts.test URIs.
        Robolectric.setupContentProvider(FontFiles.class, "fonts.test");
        // The first entry fails to open and is skipped, and the second supplies the typeface.
        Typeface t = provider.createFromFileDescriptors(context, new CancellationSignal(),
                new FontInfo[] {entry("missing.ttf"), entry("mono.ttf")}, Typeface.BOLD);
        assertEquals(700, t.getStyle());
        // A null cancellation signal is accepted, and with no openable entry the result is null.
        assertNull(provider.createFromFileDescriptors(context, null,
                new FontInfo[] {entry("missing.ttf")}, Typeface.BOLD));
    }

    @Test
    public void theProviderIsPickedOnApi29AndItsStreamPathsThrow() {
        // Under this runner's SDK the base class hands out an ApiFontProvider, and its
        // findBestFont and createFromInputStream both throw.
        assertTrue(FontProviderBase.getInstance() instanceof ApiFontProvider);
        assertThrows(RuntimeException.class, () -> provider.findBestFont(new FontInfo[0], 0));
        assertThrows(RuntimeException.class, () -> provider.createFromInputStream(context, null));
    }
}
