/*
 * Builds the lists of image effects the app offers as FilterInfo entries: masks, colour blends,
 * adjustment tools, 3D effects, light leaks, lookup-table filters, gradients and dust. Some lists
 * have FilterHeaderInfo section markers mixed in among the entries. The companion's factories
 * write into the shared lists in FilterStore. Most fill a list only while it is empty and hand
 * back that same instance later, while the light-leak and lookup builders clear and refill theirs
 * on every call, and the two group builders return newly allocated FilterGroup lists. Lock state
 * is decided during the build from ActivityUtil.isPro: for non-pro users, entries past a
 * per-section threshold get LOCK_WATCHADVIDEO.
 */
package unnamed

import android.graphics.Color

import com.nowfilter.kodacam.saying.greatall.retroeditor.R

import java.util.ArrayList

import galdevio.camera.com.commonlib.BaseApplication

/**
 * Holds no state of its own. All work happens in the companion object and the nested FilterStore,
 * so callers reach the factories and lists through the class name and never need an instance.
 */
class FilterCatalog {

    /**
     * Every factory reads pro status through ActivityUtil.isPro(BaseApplication.instance), so
     * BaseApplication.instance must be set before any factory runs. The mask, colour blend, tool,
     * 3D, gradient and dust lists keep whatever lock state they got on their first build, because
     * the early return skips the locking code. The light-leak and lookup builders, and both group
     * builders, read the status again on every call.
     */
    companion object FilterFactory {

        fun createMaskFilters(): ArrayList<FilterInfo> {
            var maskFilterInfo: MaskFilterInfo
            // Pro status is read before the cache check, but it is used only on the first build,
            // when the list is still empty.
            val isFree = !ActivityUtil.isPro(BaseApplication.instance)
            // A non-empty list means an earlier call already built it. The same ArrayList instance
            // comes back, so every caller shares one set of entry objects, and any change a caller
            // makes to an entry or to the list is seen by all later callers.
            if (FilterStore.maskFilters.size > 0) {
                return FilterStore.maskFilters
            }
            // Index 0 is an ORI entry with an empty value, the generic origin icon and no asset
            // path. It comes before the first section header, so it stays at the top of the list
            // whatever sections follow.
            maskFilterInfo = MaskFilterInfo()
            with(maskFilterInfo) {
                value = ""
                iconRes = R.drawable.lorigin
                title = "ORI"
                filterType = FilterType.MASKILTER
            }
            FilterStore.maskFilters.add(maskFilterInfo)
            // Header entries sit in the same list as the masks, so any position in maskFilters
            // counts headers too. ORI is index 0, the Dark header index 1, Dk 1 to Dk 11 indices 2
            // to 12, the Light header index 13, and Lt 1 to Lt 10 indices 14 to 23.
            var filterHeader = FilterHeaderInfo()
            filterHeader.curString = "Dark"
            FilterStore.maskFilters.add(filterHeader)
            for (i in 1..11) {
                maskFilterInfo = MaskFilterInfo()
                with(maskFilterInfo) {
                    title = "Dk $i"
                    // filterId is built from the title just set, for example "Dk 3" gives "Dk 3
                    // filterId". The order of these two assignments inside the block therefore
                    // matters, and renaming a title changes its id too.
                    filterId = "$title filterId"
                    intensity = 1.0f
                    value = "lomo/mask_dark$i.webp"
                    assetPath = "file:///android_asset/$value"
                    // For non-pro users Dk 7 to Dk 11, five entries, are locked. For pro users
                    // lockType keeps whatever default MaskFilterInfo gives it.
                    if (i > 6 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.maskFilters.add(maskFilterInfo)
            }
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "Light"
            FilterStore.maskFilters.add(filterHeader)
            // Ten light masks, Lt 1 to Lt 10, follow the same pattern as the dark ones, with files
            // named mask_lightN.webp. The threshold i > 6 locks Lt 7 to Lt 10, four entries, for
            // non-pro users.
            run {
                var i = 1
                while (i <= 10) {
                    maskFilterInfo = MaskFilterInfo()
                    with(maskFilterInfo) {
                        title = "Lt $i"
                        filterId = "$title filterId"
                        intensity = 1.0f
                        value = "lomo/mask_light$i.webp"
                        assetPath = "file:///android_asset/$value"
                        if (i > 6 && isFree) {
                            lockType = LockType.LOCK_WATCHADVIDEO
                        }
                    }
                    FilterStore.maskFilters.add(maskFilterInfo)
                    i += 1
                }
            }
            // A first build returns 24 items: ORI, the Dark header, 11 dark masks, the Light
            // header and 10 light masks. Nine of these are locked for non-pro users.
            return FilterStore.maskFilters
        }

        /**
         * Builds the colour-blend palette in two passes. The first pass appends solid colours and
         * section headers in display order. The second pass walks the finished list to number
         * titles and ids, pick a background colour resource for each section, and lock entries
         * near the end. Both later steps depend on list positions, so adding or removing an entry
         * or header shifts which items are locked and which background they get.
         */
        fun createColorBlendFilters(): ArrayList<FilterInfo> {
            // This header object is created before the cache check. On a first build it becomes
            // the header at index 1, right after the white entry.
            var filterHeader = FilterHeaderInfo()
            if (FilterStore.colorBlendFilters.size > 0) {
                return FilterStore.colorBlendFilters
            }
            // Index 0 is white, and it is the only entry whose value is set, to true. The second
            // pass skips it when picking colorRes, so it gets no section background.
            var colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.WHITE
            colorBlendFilterInfo.value = true
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            // Header labels are stored in curString exactly as written. The same label is used for
            // several sections, so a label alone does not identify a section.
            filterHeader.curString = "2"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            // Color.rgb packs the channels into an ARGB int with alpha fixed at 0xff. The first
            // section holds seven colours, at list indices 2 to 8.
            colorBlendFilterInfo.color = Color.rgb(0x00, 0x00, 0x00)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xfd, 0xd7, 0xcf)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xf6, 0xab, 0xa1)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xe9, 0x5e, 0x67)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xc7, 0x36, 0x4a)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xc9, 0x20, 0x2d)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xf9, 0x16, 0x28)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            // Second section: five colours at indices 10 to 14, after the header at index 9.
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "2"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xff, 0xf0, 0xce)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xfb, 0xe1, 0x80)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xf0, 0xae, 0x67)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xf8, 0x7f, 0x4e)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xe9, 0x43, 0x2d)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            // Third section: nine colours at indices 16 to 24, after the header at index 15. Some
            // colour values in it repeat; each entry still gets its own level-based title and id
            // in the second pass.
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "3"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xff, 0xf1, 0xf2)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xfd, 0xe1, 0xe3)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xfb, 0xa6, 0xba)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xfb, 0x6c, 0x9f)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xf6, 0x37, 0x7b)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xe7, 0xd5, 0xe6)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xfb, 0xa6, 0xba)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xfb, 0x6c, 0x9f)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xf6, 0x37, 0x7b)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            // Fourth section: four colours at indices 26 to 29, after the header at index 25.
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "2"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xe7, 0xd5, 0xe6)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xb7, 0x6a, 0xac)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xa1, 0x41, 0x8c)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x63, 0x2c, 0x89)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            // From here each section holds five colours, except the last, which holds six. Headers
            // fall at indices 30, 36, 42, 48 and 54.
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "4"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x9c, 0xd3, 0xf5)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x85, 0xaf, 0xe6)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x2f, 0x65, 0xa4)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x15, 0x34, 0x85)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x18, 0x23, 0x7e)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "2"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xa9, 0xe7, 0xf5)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x83, 0xe3, 0xfa)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x2a, 0xb1, 0xcd)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x22, 0x8d, 0xbc)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x13, 0x47, 0x7b)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "2"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xde, 0xef, 0xe9)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xb4, 0xd0, 0xc4)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x55, 0xae, 0x9e)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x2d, 0x88, 0x7b)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x1b, 0x65, 0x4f)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "2"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xd3, 0xe3, 0xac)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xac, 0xcc, 0x8d)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xa4, 0xad, 0x4a)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x6e, 0x80, 0x36)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x38, 0x60, 0x35)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            filterHeader = FilterHeaderInfo()
            filterHeader.curString = "2"
            FilterStore.colorBlendFilters.add(filterHeader)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xe4, 0xd8, 0xc2)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xd4, 0xc2, 0x97)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0xa1, 0x81, 0x5f)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x71, 0x46, 0x33)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            colorBlendFilterInfo.color = Color.rgb(0x3e, 0x31, 0x2b)
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)
            colorBlendFilterInfo = ColorBlendFilterInfo()
            // Unlike the others, this colour is given as a raw signed ARGB int instead of through
            // Color.rgb. It is the last item, at index 60, and the lock rule below applies to it.
            colorBlendFilterInfo.color = -0x73d70e
            FilterStore.colorBlendFilters.add(colorBlendFilterInfo)

            // level counts colour entries only and skips headers. White becomes Color 0, and the
            // last colour becomes Color 51, so 52 of the 61 list items get numbers.
            var level = 0
            // counts the section headers passed; the first section gets index 0
            var number = -1
            val isFree = !ActivityUtil.isPro(BaseApplication.instance)
            // The loop runs over every item, headers included, so i is the raw list index that the
            // lock test below compares against.
            for (i in 0 until FilterStore.colorBlendFilters.size) {
                val filterInfo = FilterStore.colorBlendFilters[i]
                if (filterInfo is ColorBlendFilterInfo) {
                    // Both id and title come from level. For example, the black entry at index 2
                    // gets "color filter 1" and "Color 1".
                    filterInfo.filterId =
                        "color filter $level"
                    filterInfo.title = "Color $level"
                    // Index 0 is reached while number is still -1. Skipping it keeps the remainder
                    // -1 % 4, which is -1 in Kotlin, out of the when.
                    if (i != 0) {
                        // Sections cycle through four background resources by header count.
                        // Colours after the first header (number 0) get salmon, then skyblue,
                        // tomato and blue_l. The fifth section, number 4, starts over at salmon,
                        // and so on through the ninth.
                        when (number % 4) {
                            0 -> {
                                filterInfo.colorRes = R.color.bgcolor_salmon
                            }
                            1 -> {
                                filterInfo.colorRes = R.color.bgcolor_skyblue
                            }
                            2 -> {
                                filterInfo.colorRes = R.color.bgcolor_tomato
                            }
                            3 -> {
                                filterInfo.colorRes = R.color.bgcolor_blue_l
                            }
                            else -> {
                            }
                        }
                    }
                    // With 61 items the threshold is 61 - 33 = 28, so indices 29 to 60 qualify.
                    // Headers in that range are skipped by the type check, leaving 27 colour
                    // entries locked for non-pro users: the last colour of the fourth section and
                    // everything after it. The lock covers a fixed number of items counted from
                    // the end of the list, not a set of named colours.
                    if (i > FilterStore.colorBlendFilters.size - 33) {
                        if (isFree) {
                            filterInfo.lockType =
                                LockType.LOCK_WATCHADVIDEO
                        }
                    }
                    // level moves on only for colour entries, so numbering runs without gaps
                    // across headers.
                    level++
                } else {
                    // Each header moves to the next section number, so every colour up to the next
                    // header shares one colorRes.
                    number++
                }
            }
            return FilterStore.colorBlendFilters
        }

        /**
         * Eight adjustment tools with an icon, a title and a filter type, but no asset path, no
         * headers and no locks. The list is built once and then cached in FilterStore.toolFilters.
         */
        fun createToolFilters() : ArrayList<FilterInfo> {
            if (FilterStore.toolFilters.size > 0) {
                return FilterStore.toolFilters
            }

            var toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_vignette
                title = "Vignette"
                filterType = FilterType.VIGNETTE
            }
            FilterStore.toolFilters.add(toolFilterInfo)

            toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_contrast
                title = "Contrast"
                filterType = FilterType.CONTRAST
            }
            FilterStore.toolFilters.add(toolFilterInfo)

            toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_saturation
                title = "Saturation"
                filterType = FilterType.SATURATION
            }
            FilterStore.toolFilters.add(toolFilterInfo)

            toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_warmth
                title = "ColorTemp"
                filterType = FilterType.Whitebalance_Temp
            }
            FilterStore.toolFilters.add(toolFilterInfo)

            toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_sharpen
                title = "Sharpen"
                filterType = FilterType.SHARPEN
            }
            FilterStore.toolFilters.add(toolFilterInfo)

            toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_grain
                // Title, icon and filter type are set separately and do not always match by name.
                // For example, "Level" is paired with BRIGHTNESS, and "HUE" uses the highlight
                // icon. Code that acts on a chosen tool should read filterType, not the title.
                title = "Level"
                filterType = FilterType.BRIGHTNESS
            }
            FilterStore.toolFilters.add(toolFilterInfo)

            toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_highlight
                title = "HUE"
                filterType = FilterType.HUE
            }
            FilterStore.toolFilters.add(toolFilterInfo)

            toolFilterInfo = ToolFilterInfo()
            with(toolFilterInfo) {
                iconRes = R.drawable.tool_btn_color
                title = "Exposure"
                filterType = FilterType.EXPOSURE
            }
            FilterStore.toolFilters.add(toolFilterInfo)
            return FilterStore.toolFilters
        }

        /**
         * Builds nine LutFilterGroup objects, one per lookup-table family, each holding
         * LookupFilterInfo entries whose value is a .jpg under lookup/. Nothing is cached: every
         * call makes new groups and entries, so lock state follows the current pro status. The
         * result shares no objects with FilterStore.lookupFilters, even though the ids and values
         * equal those made by buildLookupFilters.
         */
        fun createLutFilterGroups(): ArrayList<FilterGroup> {
            var alist = ArrayList<FilterGroup>()
            var filterInfo: LookupFilterInfo
            val isFree = !ActivityUtil.isPro(BaseApplication.instance)

            var lutFilterGroup = LutFilterGroup()
            lutFilterGroup.groupType = FilterType.FILTER_LOOKUP
            lutFilterGroup.title = "PRO"
            lutFilterGroup.bigImagePath =
                "kodacam/bigimage_pro.jpg"
            lutFilterGroup.source = FilterSource.ASSET
            var i = 1
            // FILM entries 1 to 15 use lookup_proN.jpg and ids of the form lookup_PRO_N. These are
            // the same strings the flat lookup list produces, so one id stands for the same table
            // in both.
            while (i <= 15) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookup_PRO_$i"
                    value = "lookup/lookup_pro$i.jpg"
                    assetPath = ""
                    title = "FILM $i"
                    iconRes = R.drawable.icon_origin_pro
                    filterType = FilterType.FILTER_LOOKUP
                    // Grouped entries copy curString from their filter type; the flat lookup list
                    // below does not set it.
                    curString = FilterType.FILTER_LOOKUP.curString

                    // Non-pro users get FILM 9 to FILM 15 locked, seven entries.
                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            // cachedItems comes from the second entry, listArray[1], cast to FilterGroupBase. Each
            // group therefore needs at least two entries, or the index throws
            // IndexOutOfBoundsException. The cast throws ClassCastException if that entry is not a
            // FilterGroupBase.
            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            // The group itself is marked LOCK_WATCHADVIDEO and new whatever the pro status; only
            // the locks on single entries depend on isFree.
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //fuji
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "FUJI"
                bigImagePath =
                    "kodacam/bigimage_fuji.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // FUJI has 13 entries with ids lookup_fuji_N. i > 8 locks FUJI 9 to 13, five entries,
            // for non-pro users.
            while (i <= 13) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookup_fuji_$i"
                    value = "lookup/lookup_fuji$i.jpg"
                    assetPath = ""
                    title = "FUJI $i"
                    iconRes = R.drawable.icon_origin_fuji
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString

                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //mood
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "MOOD"
                bigImagePath =
                    "kodacam/bigimage_mood.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // MOOD has 10 entries. i > 6 locks MOOD 7 to 10, four entries. Ids use the mixed-case
            // prefix lookup_Mood_, the same as the flat list, and ids are matched case-sensitively
            // as strings.
            while (i <= 10) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookup_Mood_$i"
                    value = "lookup/lookup_mood$i.jpg"
                    assetPath = ""
                    title = "MOOD $i"
                    iconRes = R.drawable.icon_origin_mood
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString

                    if (i > 6 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //kodak
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "KODAK"
                bigImagePath =
                    "kodacam/bigimage_kodak.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // KODAK has only 9 entries. i > 6 locks KODAK 7 to 9, three entries.
            while (i <= 9) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookup_kodak_$i"
                    value = "lookup/lookup_kodak$i.jpg"
                    assetPath = ""
                    title = "KODAK $i"
                    iconRes = R.drawable.icon_origin_kodak
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString
                    if (i > 6 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //normal
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "NORMAL"
                bigImagePath =
                    "kodacam/bigimage_normal.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // NORMAL has 13 entries, and its ids switch to the lookupfilter_ prefix, as do those
            // of every later family. i > 8 locks NORMAL 9 to 13, five entries.
            while (i <= 13) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookupfilter_normal_$i"
                    value = "lookup/lookup_normal$i.jpg"
                    assetPath = ""
                    title = "NORMAL $i"
                    iconRes = R.drawable.icon_origin_normal
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString

                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //cube
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "CUBE"
                bigImagePath =
                    "kodacam/bigimage_cube.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // CUBE has 10 entries, and the threshold drops to i > 5, locking CUBE 6 to 10. RETRO,
            // DUOTONE and PALETTE below use the same count and threshold, five locked entries
            // each.
            while (i <= 10) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookupfilter_cube_$i"
                    value = "lookup/lookup_cube$i.jpg"
                    assetPath = ""
                    title = "CUBE $i"
                    iconRes = R.drawable.icon_origin_cube
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString

                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //retro
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "RETRO"
                bigImagePath =
                    "kodacam/bigimage_retro.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // RETRO: ten entries, RETRO 6 to 10 locked for non-pro users.
            while (i <= 10) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookupfilter_retro_$i"
                    value = "lookup/lookup_retro$i.jpg"
                    assetPath = ""
                    title = "RETRO $i"
                    iconRes = R.drawable.icon_origin_retro
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //duotone
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "DUOTONE"
                bigImagePath =
                    "kodacam/bigimage_duotone.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // DUOTONE: ten entries, DUOTONE 6 to 10 locked for non-pro users.
            while (i <= 10) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookupfilter_duotone_$i"
                    value = "lookup/lookup_duotone$i.jpg"
                    assetPath = ""
                    title = "DUOTONE $i"
                    iconRes = R.drawable.icon_origin_duotone
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString

                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            alist.add(lutFilterGroup)

            //palette
            lutFilterGroup = LutFilterGroup()
            with(lutFilterGroup) {
                groupType = FilterType.FILTER_LOOKUP
                title = "PALETTE"
                bigImagePath =
                    "kodacam/bigimage_palette.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // PALETTE: ten entries, PALETTE 6 to 10 locked for non-pro users.
            while (i <= 10) {
                filterInfo = LookupFilterInfo()
                with(filterInfo) {
                    filterId = "lookupfilter_palette_$i"
                    value = "lookup/lookup_palette$i.jpg"
                    iconRes = R.drawable.icon_origin_palette
                    assetPath = ""
                    title = "PALETTE $i"
                    filterType = FilterType.FILTER_LOOKUP
                    curString = FilterType.FILTER_LOOKUP.curString
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                lutFilterGroup.listArray.add(filterInfo)
                i += 1
            }

            lutFilterGroup.cachedItems = (lutFilterGroup.listArray[1] as FilterGroupBase).cachedItems()
            lutFilterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            lutFilterGroup.isNew = true
            // The PALETTE group's cachedItems are passed to FilterCacheManager once the group is
            // fully filled. The other eight groups only keep theirs in cachedItems.
            FilterCacheManager.getInstance()
                .cache(lutFilterGroup.cachedItems)
            alist.add(lutFilterGroup)
            // Groups come back in the order PRO, FUJI, MOOD, KODAK, NORMAL, CUBE, RETRO, DUOTONE,
            // PALETTE, holding 100 entries in all, 44 of them locked for non-pro users.
            return alist
        }

        fun createLightLeakFilterGroups(): ArrayList<FilterGroup> {
            val isFree = !ActivityUtil.isPro(BaseApplication.instance)
            var alist = ArrayList<FilterGroup>()
            var filterInfo: LightLeakFilterInfo
            var dustFilterInfo: DustFilterInfo

            //normal
            var filterGroup = LutFilterGroup()
            with(filterGroup) {
                groupType = FilterType.LightLeak
                title = "LIGHT LEAK(NORMAL)"
                bigImagePath =
                    "kodacam/bigimage_lightleak_normal.jpg"
                source = FilterSource.ASSET
            }
            var i = 1
            // NORMAL has 11 leaks titled N 1 to N 11. i > 8 locks N 9 to N 11, three entries, for
            // non-pro users.
            while (i <= 11) {
                filterInfo = LightLeakFilterInfo()
                with(filterInfo) {
                    filterId = "lightleaknormalfilter_$i"
                    value = "lightleak/lightleak_normal$i.jpg"
                    assetPath = "file:///android_asset/lightleak/lightleak_normal$i.jpg"
                    title = "N $i"
                    filterType = FilterType.LightLeak
                    curString = FilterType.LightLeak.curString
                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                filterGroup.listArray.add(filterInfo)
                i += 1
            }

            filterGroup.cachedItems = (filterGroup.listArray[1] as FilterGroupBase).cachedItems()
            filterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            filterGroup.isNew = true
            alist.add(filterGroup)

            //new
            filterGroup = LutFilterGroup()
            with(filterGroup) {
                groupType = FilterType.LightLeak
                title = "LIGHT LEAK(NEW)"
                bigImagePath =
                    "kodacam/bigimage_lightleak_new.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // NEW has 10 leaks. Their titles also run N 1 to N 10, the same as in NORMAL, so only
            // filterId tells the two groups apart. i > 5 locks entries 6 to 10.
            while (i <= 10) {
                filterInfo = LightLeakFilterInfo()
                with(filterInfo) {
                    filterId = "lightleaknewfilter_$i"
                    value = "lightleak/lightleak_new$i.jpg"
                    assetPath = "file:///android_asset/lightleak/lightleak_new$i.jpg"
                    title = "N $i"
                    filterType = FilterType.LightLeak
                    curString = FilterType.LightLeak.curString
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                filterGroup.listArray.add(filterInfo)
                i += 1
            }

            filterGroup.cachedItems = (filterGroup.listArray[1] as FilterGroupBase).cachedItems()
            filterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            filterGroup.isNew = true
            alist.add(filterGroup)

            //model
            filterGroup = LutFilterGroup()
            with(filterGroup) {
                groupType = FilterType.LightLeak
                title = "LIGHT LEAK(MODEL)"
                bigImagePath =
                    "kodacam/bigimage_lightleak_model.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // MODEL has 13 leaks titled M 1 to M 13. i > 5 locks M 6 to M 13, eight entries.
            while (i <= 13) {
                filterInfo = LightLeakFilterInfo()
                with(filterInfo) {
                    filterId = "lightleakmodelfilter_$i"
                    value = "lightleak/lightleak_model$i.jpg"
                    assetPath = "file:///android_asset/lightleak/lightleak_model$i.jpg"
                    title = "M $i"
                    filterType = FilterType.LightLeak
                    curString = FilterType.LightLeak.curString
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                filterGroup.listArray.add(filterInfo)
                i += 1
            }

            filterGroup.cachedItems = (filterGroup.listArray[1] as FilterGroupBase).cachedItems()
            filterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            filterGroup.isNew = true
            alist.add(filterGroup)

            //side
            filterGroup = LutFilterGroup()
            with(filterGroup) {
                groupType = FilterType.LightLeak
                title = "LIGHT LEAK(SIDE)"
                bigImagePath =
                    "kodacam/bigimage_lightleak_side.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            // SIDE has 10 leaks titled S 1 to S 10. i > 5 locks S 6 to S 10.
            while (i <= 10) {
                filterInfo = LightLeakFilterInfo()
                with(filterInfo) {
                    filterId = "lightleaksidefilter_$i"
                    value = "lightleak/lightleak_side$i.jpg"
                    assetPath = "file:///android_asset/lightleak/lightleak_side$i.jpg"
                    title = "S $i"
                    filterType = FilterType.LightLeak
                    curString = FilterType.LightLeak.curString
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                filterGroup.listArray.add(filterInfo)
                i += 1
            }

            filterGroup.cachedItems = (filterGroup.listArray[1] as FilterGroupBase).cachedItems()
            filterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            filterGroup.isNew = true
            alist.add(filterGroup)
            // The SIDE group's cachedItems are passed to FilterCacheManager after the group is
            // added to the result. The NORMAL, NEW and MODEL groups only keep theirs.
            FilterCacheManager.getInstance()
                .cache(filterGroup.cachedItems)

            //dust
            filterGroup = LutFilterGroup()
            with(filterGroup) {
                // The dust group uses the Grain filter type and DustFilterInfo entries instead of
                // LightLeak ones.
                groupType = FilterType.Grain
                title = "DUST"
                bigImagePath =
                    "kodacam/bigimage_lightleak_dust.jpg"
                source = FilterSource.ASSET
            }
            i = 1
            while (i <= 21) {
                dustFilterInfo = DustFilterInfo()
                with(dustFilterInfo) {
                    filterId = "dustfilter_$i"
                    value = "dust/dust_$i.jpg"
                    assetPath = "file:///android_asset/dust/dust_$i.jpg"
                    title = "D $i"
                    filterType = FilterType.Grain
                    curString = FilterType.Grain.curString
                }
                filterGroup.listArray.add(dustFilterInfo)
                // The lock is set after the entry is added. The list holds the same object, so the
                // stored entry still picks up the change. Non-pro users get D 16 to D 21 locked,
                // six entries. createDustFilters below starts its lock range at D 11, so the same
                // dust file can be locked in one view and open in the other.
                if (i > 15 && isFree) {
                    dustFilterInfo.lockType = LockType.LOCK_WATCHADVIDEO
                }
                i += 1
            }

            filterGroup.cachedItems = (filterGroup.listArray[1] as FilterGroupBase).cachedItems()
            filterGroup.lockType = LockType.LOCK_WATCHADVIDEO
            filterGroup.isNew = true
            alist.add(filterGroup)
            FilterCacheManager.getInstance()
                .cache(filterGroup.cachedItems)
            // Returns five groups in the order NORMAL, NEW, MODEL, SIDE, DUST. The SIDE and DUST
            // groups' cachedItems were also handed to FilterCacheManager.
            return alist
        }

        /**
         * Builds twelve 3D effects with value 0 to 11, no ORI entry and no headers, so each
         * entry's list index equals its value. A non-empty list is returned as it is.
         */
        fun createThreeDFilters() : ArrayList<FilterInfo> {
            if (FilterStore.threeDFilters.size > 0) {
                return FilterStore.threeDFilters
            }
            // The store's list is replaced by a new instance before filling. A caller still
            // holding the earlier empty instance will not see the new entries.
            FilterStore.threeDFilters = ArrayList()
            var threeDFilterInfo = ThreeDFilterInfo()
            for (i in 0..11) {
                threeDFilterInfo = ThreeDFilterInfo()
                with(threeDFilterInfo) {
                    title = "3D $i"
                    filterId = "3D filter $i"
                    value = i
                    filterType = FilterType.ThreeD_Effect
                    iconRes = R.drawable.icon_origin_threed
                }
                FilterStore.threeDFilters.add(threeDFilterInfo)
            }
            val isFree = !ActivityUtil.isPro(BaseApplication.instance)
            // Lock positions are listed by index, and index equals value here. Non-pro users
            // therefore get 3D 3, 5, 7, 10 and 11 locked, five of twelve. The bounds check skips
            // any listed position that is not below the list size.
            val lockIndexArr = intArrayOf(3, 5, 7, 10, 11)
            for (i in 0..4) {
                val index: Int = lockIndexArr[i]
                if (index < FilterStore.threeDFilters.size) {
                    val threeDFilter = FilterStore.threeDFilters[index] as FilterInfo
                    if (isFree) {
                        threeDFilter.lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
            }
            return FilterStore.threeDFilters
        }

        /**
         * Builds the light-leak list with section headers included.
         */
        fun createLightLeakFilters(): ArrayList<FilterInfo> {
            return buildLightLeakFilters(true)
        }

        /**
         * Rebuilds FilterStore.lightLeakFilters in place on every call. clear() keeps the same
         * list instance, so references from earlier calls see the new contents, and lock state
         * always follows the current pro status. With headers the list has 49 items: ORI, four
         * headers and 44 leaks. Without headers it has 45.
         */
        fun buildLightLeakFilters(showHeader: Boolean): ArrayList<FilterInfo> {
            var headerFilterInfo: FilterHeaderInfo
            var lightLeakFilterInfo: LightLeakFilterInfo
            FilterStore.lightLeakFilters.clear()
            val isPro = ActivityUtil.isPro(BaseApplication.instance)
            var i: Int
            val isFree = !isPro
            // The ORI entry at index 0 has an empty value and the origin icon, and it has no
            // filterId.
            lightLeakFilterInfo = LightLeakFilterInfo()
            lightLeakFilterInfo.value = ""
            lightLeakFilterInfo.iconRes = R.drawable.lorigin
            lightLeakFilterInfo.title = "ORI"
            lightLeakFilterInfo.filterType = FilterType.LightLeak
            FilterStore.lightLeakFilters.add(lightLeakFilterInfo)
            headerFilterInfo = FilterHeaderInfo()
            // Headers go in only when showHeader is true. With false, every leak moves down:
            // Normal 1 sits at index 1 instead of 2.
            if (showHeader) {
                headerFilterInfo.curString = "Normal"
                FilterStore.lightLeakFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 11) {
                lightLeakFilterInfo = LightLeakFilterInfo()
                with(lightLeakFilterInfo) {
                    filterId = "lightleaknormalfilter_$i"
                    value = "lightleak/lightleak_normal$i.webp"
                    assetPath = "file:///android_asset/lightleak/lightleak_normal$i.webp"
                    title = "Normal $i"
                    filterType = FilterType.LightLeak
                    // Normal 9 to 11 are locked for non-pro users, three entries.
                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lightLeakFilters.add(lightLeakFilterInfo)
                i += 1
            }
            if (showHeader) {
                headerFilterInfo = FilterHeaderInfo()
                headerFilterInfo.curString = "New"
                FilterStore.lightLeakFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 10) {
                lightLeakFilterInfo = LightLeakFilterInfo()
                with(lightLeakFilterInfo) {
                    filterId = "lightleaknewfilter_$i"
                    value = "lightleak/lightleak_new$i.webp"
                    assetPath = "file:///android_asset/lightleak/lightleak_new$i.webp"
                    title = "New $i"
                    filterType = FilterType.LightLeak
                    // New 6 to 10 are locked, five entries.
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lightLeakFilters.add(lightLeakFilterInfo)
                i += 1
            }
            if (showHeader) {
                headerFilterInfo = FilterHeaderInfo()
                headerFilterInfo.curString = "Model"
                FilterStore.lightLeakFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 13) {
                lightLeakFilterInfo = LightLeakFilterInfo()
                with(lightLeakFilterInfo) {
                    filterId = "lightleakmodelfilter_$i"
                    value =
                        "lightleak/lightleak_model$i.webp"
                    assetPath =
                        "file:///android_asset/lightleak/lightleak_model$i.webp"
                    title = "Model $i"
                    filterType = FilterType.LightLeak
                    // Model 6 to 13 are locked, eight entries.
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lightLeakFilters.add(lightLeakFilterInfo)
                i += 1
            }
            if (showHeader) {
                headerFilterInfo = FilterHeaderInfo()
                headerFilterInfo.curString = "Side"
                FilterStore.lightLeakFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 10) {
                lightLeakFilterInfo = LightLeakFilterInfo()
                with(lightLeakFilterInfo) {
                    filterId = "lightleaksidefilter_$i"
                    value =
                        "lightleak/lightleak_side$i.webp"
                    assetPath =
                        "file:///android_asset/lightleak/lightleak_side$i.webp"
                    title = "Side $i"
                    filterType = FilterType.LightLeak
                    // Side 6 to 10 are locked, five entries, making 21 locked leaks in all for
                    // non-pro users. Ids match the grouped light leaks, but these values point to
                    // .webp files, not .jpg.
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lightLeakFilters.add(lightLeakFilterInfo)
                i += 1
            }
            return FilterStore.lightLeakFilters
        }

        /**
         * Builds the flat lookup list with section headers included.
         */
        fun createLookupFilters(): ArrayList<FilterInfo> {
            return buildLookupFilters(true)
        }

        /**
         * Rebuilds FilterStore.lookupFilters and FilterStore.filterHeaders in place on each call,
         * so lock state follows the current pro status. The lookup list holds ORI and then nine
         * families with 100 tables in all. With showHeader true there are 110 items, otherwise
         * 101. filterHeaders always ends up with nine headers, FILM through PALETTE; when headers
         * are shown, the same objects also appear in lookupFilters.
         */
        fun buildLookupFilters(showHeader: Boolean): ArrayList<FilterInfo> {
            var headerFilterInfo: FilterHeaderInfo
            var lookupFilterInfo: LookupFilterInfo
            FilterStore.lookupFilters.clear()
            FilterStore.filterHeaders.clear()
            val isPro = ActivityUtil.isPro(BaseApplication.instance)
            var i: Int
            val isFree = !isPro
            // The ORI entry reuses the FILM icon and has an empty value and no filterId. It stays
            // at index 0 in both layouts.
            lookupFilterInfo = LookupFilterInfo()
            lookupFilterInfo.value = ""
            lookupFilterInfo.iconRes = R.drawable.icon_origin_pro
            lookupFilterInfo.title = "ORI"
            lookupFilterInfo.filterType = FilterType.FILTER_LOOKUP
            FilterStore.lookupFilters.add(lookupFilterInfo)
            // section headers are always collected, but only shown in the list when requested
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "FILM"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 15) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookup_PRO_$i"
                    value = "lookup/lookup_pro$i.jpg"
                    assetPath = ""
                    title = "FILM $i"
                    iconRes = R.drawable.icon_origin_pro
                    filterType = FilterType.FILTER_LOOKUP
                    // FILM 9 to 15 are locked for non-pro users, seven entries. Unlike the grouped
                    // entries, flat entries leave curString unset.
                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "FUJI"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 13) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookup_fuji_$i"
                    value = "lookup/lookup_fuji$i.jpg"
                    assetPath = ""
                    title = "FUJI $i"
                    iconRes = R.drawable.icon_origin_fuji
                    filterType = FilterType.FILTER_LOOKUP
                    // FUJI 9 to 13 are locked, five entries.
                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "MOOD"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 10) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookup_Mood_$i"
                    value = "lookup/lookup_mood$i.jpg"
                    assetPath = ""
                    title = "MOOD $i"
                    iconRes = R.drawable.icon_origin_mood
                    filterType = FilterType.FILTER_LOOKUP
                    // MOOD 7 to 10 are locked, four entries.
                    if (i > 6 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "KODAK"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 9) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookup_kodak_$i"
                    value = "lookup/lookup_kodak$i.jpg"
                    assetPath = ""
                    title = "KODAK $i"
                    iconRes = R.drawable.icon_origin_kodak
                    filterType = FilterType.FILTER_LOOKUP
                    // KODAK 7 to 9 are locked, three entries.
                    if (i > 6 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "NORMAL"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 13) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookupfilter_normal_$i"
                    value = "lookup/lookup_normal$i.jpg"
                    assetPath = ""
                    title = "NORMAL $i"
                    iconRes = R.drawable.icon_origin_normal
                    filterType = FilterType.FILTER_LOOKUP
                    // NORMAL 9 to 13 are locked, five entries.
                    if (i > 8 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "CUBE"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 10) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookupfilter_cube_$i"
                    value = "lookup/lookup_cube$i.jpg"
                    assetPath = ""
                    title = "CUBE $i"
                    iconRes = R.drawable.icon_origin_cube
                    filterType = FilterType.FILTER_LOOKUP
                    // From CUBE on, each family of ten locks entries 6 to 10, five per family.
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "RETRO"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 10) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookupfilter_retro_$i"
                    value = "lookup/lookup_retro$i.jpg"
                    assetPath = ""
                    title = "RETRO $i"
                    iconRes = R.drawable.icon_origin_retro
                    filterType = FilterType.FILTER_LOOKUP
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "DUOTONE"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 10) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookupfilter_duotone_$i"
                    value = "lookup/lookup_duotone$i.jpg"
                    assetPath = ""
                    title = "DUOTONE $i"
                    iconRes = R.drawable.icon_origin_duotone
                    filterType = FilterType.FILTER_LOOKUP
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            headerFilterInfo = FilterHeaderInfo()
            headerFilterInfo.curString = "PALETTE"
            FilterStore.filterHeaders.add(headerFilterInfo)
            if (showHeader) {
                FilterStore.lookupFilters.add(headerFilterInfo)
            }
            i = 1
            while (i <= 10) {
                lookupFilterInfo = LookupFilterInfo()
                with(lookupFilterInfo) {
                    filterId = "lookupfilter_palette_$i"
                    value = "lookup/lookup_palette$i.jpg"
                    iconRes = R.drawable.icon_origin_palette
                    assetPath = ""
                    title = "PALETTE $i"
                    filterType = FilterType.FILTER_LOOKUP
                    if (i > 5 && isFree) {
                        lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                FilterStore.lookupFilters.add(lookupFilterInfo)
                i += 1
            }
            // For non-pro users, 44 of the 100 tables are locked: 7 FILM, 5 FUJI, 4 MOOD, 3 KODAK,
            // 5 NORMAL, and 5 each for CUBE, RETRO, DUOTONE and PALETTE.
            return FilterStore.lookupFilters
        }

        /**
         * Builds ORI plus 23 PNG gradients, gradient0 to gradient22, and caches them after the
         * first build. Numbering starts at 0 here, so titles run from G 0 to G 22 and ids from
         * "GRADIENT filter 0".
         */
        fun createGradientFilters() : ArrayList<FilterInfo> {
            if (FilterStore.gradientFilters.size > 0) {
                return FilterStore.gradientFilters
            }
            var gradientFilterInfo = GradientFilterInfo()
            gradientFilterInfo.iconRes = R.drawable.lorigin
            gradientFilterInfo.title = "ORI"
            gradientFilterInfo.value = ""
            gradientFilterInfo.filterType = FilterType.Gradient
            FilterStore.gradientFilters.add(gradientFilterInfo)
            for (i in 0..22) {
                gradientFilterInfo =
                    GradientFilterInfo()
                with(gradientFilterInfo) {
                    assetPath = "file:///android_asset/gradient/gradient$i.png"
                    title = "G $i"
                    filterId = "GRADIENT filter $i"
                    value = "gradient/gradient$i.png"
                    filterType = FilterType.Gradient
                }
                FilterStore.gradientFilters.add(gradientFilterInfo)
            }

            // the last 11 entries are locked for non-pro users
            val isFree = !ActivityUtil.isPro(BaseApplication.instance)
            // With 24 items, start is 24 - 10 - 1 = 13 and the loop ends at index 23, so G 12 to G
            // 22 are locked. Because start is counted from the end, adding gradients moves the
            // locked range with them.
            val start = FilterStore.gradientFilters.size - 10 - 1
            for (i in start..FilterStore.gradientFilters.size - 1) {
                val gradientFilter = FilterStore.gradientFilters[i] as FilterInfo
                if (isFree) {
                    gradientFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }

            return FilterStore.gradientFilters
        }

        /**
         * Builds ORI plus 21 .webp dust textures and caches them after the first build. As with
         * the 3D list, the store's list is replaced by a new instance before filling.
         */
        fun createDustFilters() : ArrayList<FilterInfo> {
            if (FilterStore.dustFilters.size > 0) {
                return FilterStore.dustFilters
            }
            FilterStore.dustFilters = ArrayList()

            var dustFilterInfo = DustFilterInfo()
            with(dustFilterInfo) {
                value = ""
                iconRes = R.drawable.lorigin
                title = "ORI"
                filterType = FilterType.Grain
            }
            FilterStore.dustFilters.add(dustFilterInfo)
            for (i in 1..21) {
                dustFilterInfo = DustFilterInfo()
                with(dustFilterInfo) {
                    filterId = "dustfilter_$i"
                    value = "dust/dust_" + i + ".webp"
                    assetPath = "file:///android_asset/dust/dust_" + i + ".webp"
                    title = "D $i"
                    filterType = FilterType.Grain
                }
                FilterStore.dustFilters.add(dustFilterInfo)
            }

            // the last 11 entries are locked for non-pro users
            val isFree = !ActivityUtil.isPro(BaseApplication.instance)
            // With 22 items, start is 22 - 10 - 1 = 11, and indices 11 to 21 hold D 11 to D 21, so
            // eleven entries are locked. This differs from the dust group built with the light
            // leaks, which locks from D 16.
            var i = FilterStore.dustFilters.size - 10 - 1
            while (i <= FilterStore.dustFilters.size - 1) {
                val dustFilter = FilterStore.dustFilters[i] as FilterInfo
                if (isFree) {
                    dustFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                i++
            }

            return FilterStore.dustFilters
        }
    }

    /**
     * Holds the built lists for the whole process, shared by every caller. The lists are mutable
     * and declared var, so the factories both fill them in place and, for 3D and dust, swap in new
     * instances. The cached builders test only for emptiness, so clearing one of those lists makes
     * the next call rebuild it and read the pro status again.
     */
    object FilterStore {
        /**
         * maskFilters, colorBlendFilters, toolFilters, threeDFilters, gradientFilters and
         * dustFilters are built once and then returned as they are.
         */
        var maskFilters = ArrayList<FilterInfo>()
        var colorBlendFilters = ArrayList<FilterInfo>()
        var toolFilters = ArrayList<FilterInfo>()
        var threeDFilters = ArrayList<FilterInfo>()
        /**
         * Holds only the lookup section headers written by buildLookupFilters, which clears it
         * first; no other builder here touches it.
         */
        var filterHeaders = ArrayList<FilterHeaderInfo>()
        /**
         * lightLeakFilters is cleared and refilled on every call to buildLightLeakFilters, so it
         * always matches the latest call's showHeader choice.
         */
        var lightLeakFilters = ArrayList<FilterInfo>()
        var gradientFilters = ArrayList<FilterInfo>()
        var dustFilters = ArrayList<FilterInfo>()

        /**
         * Cleared and refilled on every call to buildLookupFilters, so its layout matches the
         * latest showHeader choice.
         */
        var lookupFilters = ArrayList<FilterInfo>()
    }
}
