package com.zaltevan.activity.commonview.collageview;

import unnamed.FilterInfo;
import unnamed.MenuType;
import unnamed.TieZhiItem;

/** Holds the listener the collage editor's sticker panel reports through. */
public final class TCollageHandleTotalContainerView {

    public interface ContainerListener {
        void onMenuTypeSelected(MenuType type);

        /** A sticker was chosen; null closes the sticker panel. */
        void onStickerSelected(TieZhiItem item, int index);

        void onStickerCleared(FilterInfo filterInfo);
    }

    private TCollageHandleTotalContainerView() {
    }
}
