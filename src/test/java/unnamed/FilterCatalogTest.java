/*
 * Checks the filter lists that FilterCatalog.FilterFactory builds: their sizes, titles, header
 * entries and which entries are locked behind watching an ad video. Most lists live in the
 * FilterStore singleton, and the factory hands back the same list on later calls, so each test
 * first empties those lists, the cache manager's paths and the purchase flag. The purchase flag
 * decides the locks: with it set, entries come out unlocked while groups keep their lock.
 */
package unnamed;

import static org.junit.Assert.*;

import billing.BillingService;
import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterCatalogTest {
    private static final FilterCatalog.FilterFactory F = FilterCatalog.FilterFactory;
    private static final FilterCatalog.FilterStore S = FilterCatalog.FilterStore.INSTANCE;

    @Before
    public void emptyStore() {
        for (List<?> l : Arrays.asList(S.getMaskFilters(), S.getColorBlendFilters(), S.getToolFilters(),
                S.getThreeDFilters(), S.getGradientFilters(), S.getDustFilters())) {
            l.clear();
        }
        FilterCacheManager.getInstance().cachedPaths.clear();
        BillingService.setPurchasedForTest(false);
    }

    @After
    public void unpaid() {
        BillingService.setPurchasedForTest(false);
    }

    /**
     * Titles of the entries locked behind an ad video, in list order, for comparison with expected
     * ranges.
     */
    private static List<String> lockedTitles(List<FilterInfo> list) {
        List<String> out = new ArrayList<>();
        for (FilterInfo f : list) {
            if (f.getLockType() == LockType.LOCK_WATCHADVIDEO) out.add(f.getTitle());
        }
        return out;
    }

    /**
     * Both ends are inclusive: titles("G ", 12, 22) gives G 12 through G 22, eleven titles.
     */
    private static List<String> titles(String prefix, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add(prefix + i);
        return out;
    }

    @Test
    public void maskListIsBuiltOnceWithDarkAndLightLocks() {
        ArrayList<FilterInfo> list = F.createMaskFilters();
        assertEquals(24, list.size());
        // Index 1 is the Dark header and index 2 its first mask; Dk 7–11 and Lt 7–10 give nine
        // locked entries.
        assertEquals("Dark", list.get(1).getCurString());
        assertEquals("lomo/mask_dark1.webp", ((MaskFilterInfo) list.get(2)).getValue());
        List<String> locked = titles("Dk ", 7, 11);
        locked.addAll(titles("Lt ", 7, 10));
        assertEquals(locked, lockedTitles(list));
        // A second call returns the same list object without adding entries again, so its size
        // stays 24.
        assertSame(list, F.createMaskFilters());
        assertEquals(24, list.size());
    }

    @Test
    public void colorBlendNumbersColoursOnlyAndCyclesSwatchesBySection() {
        ArrayList<FilterInfo> list = F.createColorBlendFilters();
        // 61 entries are "Color 0" at index 0, nine section headers and 51 colours.
        assertEquals(61, list.size());
        ColorBlendFilterInfo first = (ColorBlendFilterInfo) list.get(0);
        assertEquals("Color 0", first.getTitle());
        assertTrue(first.getValue());
        assertEquals(0, first.getColorRes());
        int[] cycle = {R.color.bgcolor_salmon, R.color.bgcolor_skyblue, R.color.bgcolor_tomato, R.color.bgcolor_blue_l};
        // The first header raises section from -1 to 0, so after nine headers it is 8; colours in
        // section s use cycle[s % 4], so section 5 uses the skyblue swatch.
        int section = -1;
        int colour = 0;
        for (FilterInfo f : list.subList(1, list.size())) {
            if (f instanceof FilterHeaderInfo) {
                section++;
                continue;
            }
            colour++;
            assertEquals("Color " + colour, f.getTitle());
            assertEquals("color filter " + colour, f.getFilterId());
            assertEquals(cycle[section % 4], ((ColorBlendFilterInfo) f).getColorRes());
        }
        assertEquals(8, section);
        assertEquals(51, colour);
        assertSame(list, F.createColorBlendFilters());
    }

    @Test
    public void colorBlendLocksEveryColourPastIndex28AndNoHeader() {
        ArrayList<FilterInfo> list = F.createColorBlendFilters();
        int locked = 0;
        for (int i = 0; i < list.size(); i++) {
            boolean isLocked = list.get(i).getLockType() == LockType.LOCK_WATCHADVIDEO;
            // Every entry past index 28 except headers is locked; five of the 32 entries from 29
            // to 60 are headers, which leaves 27.
            assertEquals("index " + i, i > 28 && !(list.get(i) instanceof FilterHeaderInfo), isLocked);
            if (isLocked) locked++;
        }
        assertEquals(27, locked);
    }

    @Test
    public void toolsAreEightOpenTools() {
        ArrayList<FilterInfo> list = F.createToolFilters();
        // Eight tools, none locked, and the list is reused on later calls like the others.
        assertEquals(8, list.size());
        assertEquals(FilterType.VIGNETTE, list.get(0).getFilterType());
        assertEquals(R.drawable.tool_btn_color, list.get(7).getIconRes());
        assertEquals(Collections.emptyList(), lockedTitles(list));
        assertSame(list, F.createToolFilters());
    }

    @Test
    public void lutGroupsAreNewEachCallAndCacheOnlyPalette() {
        ArrayList<FilterGroup> groups = F.createLutFilterGroups();
        assertEquals(9, groups.size());
        // Groups are rebuilt on each call, unlike the entry lists.
        assertNotSame(groups.get(0), F.createLutFilterGroups().get(0));
        LutFilterGroup pro = (LutFilterGroup) groups.get(0);
        assertEquals("PRO", pro.getTitle());
        assertEquals(FilterType.FILTER_LOOKUP, pro.getGroupType());
        assertEquals(titles("FILM ", 9, 15), lockedTitles(pro.getListArray()));
        assertEquals(titles("PALETTE ", 6, 10), lockedTitles(groups.get(8).getListArray()));
        // Only the palette group adds a path, and even after two builds the collection holds just
        // that one.
        assertEquals(Arrays.asList("lookup/lookup_palette2.jpg"),
                new ArrayList<>(FilterCacheManager.getInstance().cachedPaths));
    }

    @Test
    public void everyGroupTakesItsCachedItemsFromItsSecondEntry() {
        List<FilterGroup> groups = F.createLutFilterGroups();
        groups.addAll(F.createLightLeakFilterGroups());
        // For every LUT and light-leak group, the group's cached items equal those of its second
        // entry, which must itself be a group base; every group is locked and marked new.
        for (FilterGroup g : groups) {
            LutFilterGroup group = (LutFilterGroup) g;
            assertTrue(group.getListArray().size() >= 2);
            FilterInfo second = group.getListArray().get(1);
            assertTrue(second instanceof FilterGroupBase);
            assertEquals(((FilterGroupBase) second).cachedItems(), group.getCachedItems());
            assertEquals(LockType.LOCK_WATCHADVIDEO, group.getLockType());
            assertTrue(group.isNew());
        }
    }

    @Test
    public void lightLeakGroupsEndWithDustAndCacheSideAndDust() {
        ArrayList<FilterGroup> groups = F.createLightLeakFilterGroups();
        assertEquals(5, groups.size());
        LutFilterGroup dust = (LutFilterGroup) groups.get(4);
        assertEquals("DUST", dust.getTitle());
        assertEquals(FilterType.Grain, dust.getGroupType());
        // DUST locks D 16–21; building the light-leak groups caches the side and dust paths in
        // that order.
        assertEquals(titles("D ", 16, 21), lockedTitles(dust.getListArray()));
        assertEquals(Arrays.asList("lightleak/lightleak_side2.jpg", "dust/dust_2.jpg"),
                new ArrayList<>(FilterCacheManager.getInstance().cachedPaths));
    }

    @Test
    public void threeDLocksFiveListedIndexes() {
        ArrayList<FilterInfo> list = F.createThreeDFilters();
        assertEquals(12, list.size());
        // Each 3D entry's value matches its index, here 11 at index 11; the locked entries are
        // scattered rather than a range.
        assertEquals(11, ((ThreeDFilterInfo) list.get(11)).getValue());
        assertEquals(Arrays.asList("3D 3", "3D 5", "3D 7", "3D 10", "3D 11"), lockedTitles(list));
    }

    @Test
    public void lightLeakListHeaderModesRefillTheSameList() {
        ArrayList<FilterInfo> shown = F.createLightLeakFilters();
        assertEquals(49, shown.size());
        assertEquals("Normal", shown.get(1).getCurString());
        assertEquals("Side", shown.get(38).getCurString());
        // Before purchase, 21 entries are locked.
        assertEquals(3 + 5 + 8 + 5, lockedTitles(shown).size());
        // After purchase, building without headers refills the very list returned before: 49 − 4
        // headers = 45 entries, none locked.
        BillingService.setPurchasedForTest(true);
        ArrayList<FilterInfo> plain = F.buildLightLeakFilters(false);
        assertSame(shown, plain);
        assertEquals(45, plain.size());
        for (FilterInfo f : plain) assertFalse(f instanceof FilterHeaderInfo);
        assertEquals(Collections.emptyList(), lockedTitles(plain));
    }

    @Test
    public void lookupListHeaderModesKeepAllNineHeaders() {
        ArrayList<FilterInfo> shown = F.createLookupFilters();
        assertEquals(110, shown.size());
        assertEquals("ORI", shown.get(0).getTitle());
        assertEquals("FILM", shown.get(1).getCurString());
        // Without headers 110 − 9 = 101 entries remain, so FILM 1 moves to index 1; the store's
        // header list still holds all nine, ending with PALETTE.
        ArrayList<FilterInfo> plain = F.buildLookupFilters(false);
        assertEquals(101, plain.size());
        assertEquals("FILM 1", plain.get(1).getTitle());
        assertEquals(9, S.getFilterHeaders().size());
        assertEquals("PALETTE", S.getFilterHeaders().get(8).getCurString());
    }

    @Test
    public void gradientsLockG12ToG22() {
        ArrayList<FilterInfo> list = F.createGradientFilters();
        assertEquals(24, list.size());
        // G 12 through G 22 are locked.
        assertEquals(titles("G ", 12, 22), lockedTitles(list));
    }

    @Test
    public void dustLocksD11ToD21() {
        ArrayList<FilterInfo> list = F.createDustFilters();
        assertEquals(22, list.size());
        // D 11 through D 21 are locked.
        assertEquals(titles("D ", 11, 21), lockedTitles(list));
    }

    @Test
    public void proUsersGetNoEntryLocksButGroupsKeepTheirs() {
        // With the purchase flag set, no entry in any list or group is locked, yet every group
        // still reports the ad-video lock.
        BillingService.setPurchasedForTest(true);
        List<FilterInfo> all = new ArrayList<>(F.createMaskFilters());
        all.addAll(F.createColorBlendFilters());
        all.addAll(F.createThreeDFilters());
        all.addAll(F.createGradientFilters());
        all.addAll(F.createDustFilters());
        all.addAll(F.createLookupFilters());
        List<FilterGroup> groups = F.createLutFilterGroups();
        groups.addAll(F.createLightLeakFilterGroups());
        for (FilterGroup g : groups) {
            all.addAll(g.getListArray());
            assertEquals(LockType.LOCK_WATCHADVIDEO, g.getLockType());
        }
        assertEquals(Collections.emptyList(), lockedTitles(all));
    }
}
