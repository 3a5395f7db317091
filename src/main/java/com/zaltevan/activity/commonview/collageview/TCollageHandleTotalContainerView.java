package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.FilterInfo;
import unnamed.MenuType;
import unnamed.TieZhiItem;

/** Container of the collage editor's content panels; the sticker panel reports through its listener. */
public class TCollageHandleTotalContainerView extends FrameLayout {

    public interface ContainerListener {
        void onMenuTypeSelected(MenuType type);

        /** A sticker was chosen; null closes the sticker panel. */
        void onStickerSelected(TieZhiItem item, int index);

        void onStickerCleared(FilterInfo filterInfo);
    }

    public TCollageHandleTotalContainerView(Context context) {
        super(context);
    }
}
