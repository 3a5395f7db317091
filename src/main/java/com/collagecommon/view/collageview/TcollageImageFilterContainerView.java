package com.collagecommon.view.collageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import com.zaltevan.activity.commonview.collageview.PanelStyle;

import java.util.ArrayList;

import unnamed.ActivityUtil;
import unnamed.ComposeInfo;
import unnamed.DisplayUtil;
import unnamed.DustFilterInfo;
import unnamed.EditorCallback;
import unnamed.FilterCatalog;
import unnamed.FilterHeaderInfo;
import unnamed.FilterInfo;
import unnamed.FilterType;
import unnamed.LightLeakFilterInfo;
import unnamed.LockType;
import unnamed.LookupFilterInfo;

/**
 * The filter panel of the collage editor. It lists the catalogue of one category (lookup filters,
 * light leaks or grain), writes a tapped entry into the editor's ComposeInfo and asks the editor
 * for a filter pass. Entries locked with LOCK_WATCHADVIDEO stay locked for non-pro users.
 */
public class TcollageImageFilterContainerView extends LinearLayout {

    private final TextView titleView;
    private final ImageView previewView;
    private final LinearLayout itemRow;
    private EditorCallback listener;
    private FilterType filterType = FilterType.FILTER_LOOKUP;

    public TcollageImageFilterContainerView(Context context) {
        super(context);
        PanelStyle.applyPanel(this);
        LinearLayout top = PanelStyle.row(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        top.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView close = PanelStyle.button(context, context.getString(R.string.collage2_close));
        close.setOnClickListener(v -> {
            // the editor's back collapses its open panel
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        top.addView(close, PanelStyle.gap(context));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout body = PanelStyle.row(context);
        previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = DisplayUtil.dpToPx(context, 48);
        body.addView(previewView, new LayoutParams(size, size));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        itemRow = PanelStyle.row(context);
        scroll.addView(itemRow);
        body.addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(EditorCallback listener) {
        this.listener = listener;
    }

    /** The photo the filters apply to, shown at the start of the list. */
    public void setRenderBmp(Bitmap bitmap) {
        previewView.setImageBitmap(bitmap);
    }

    /** Lists the category named by the tool: light leak, grain, or else the lookup filters. */
    public void showCategory(String category) {
        ArrayList<FilterInfo> infos;
        if (category.equalsIgnoreCase(getResources().getString(R.string.lightLeak))) {
            filterType = FilterType.LightLeak;
            infos = FilterCatalog.FilterFactory.createLightLeakFilters();
        } else if (category.equalsIgnoreCase(getResources().getString(R.string.grain))) {
            filterType = FilterType.Grain;
            infos = FilterCatalog.FilterFactory.createDustFilters();
        } else {
            filterType = FilterType.FILTER_LOOKUP;
            infos = FilterCatalog.FilterFactory.createLookupFilters();
        }
        titleView.setText(filterType.curString);
        itemRow.removeAllViews();
        String chosen = listener == null ? "" : listener.getComposeState().getFilter(filterType);
        for (final FilterInfo info : new ArrayList<>(infos)) {
            if (info instanceof FilterHeaderInfo) {
                TextView header = new TextView(getContext());
                header.setText(info.getCurString());
                header.setTextColor(Color.LTGRAY);
                itemRow.addView(header, PanelStyle.gap(getContext()));
                continue;
            }
            final String value = valueOf(info);
            TextView item = PanelStyle.button(getContext(), info.getTitle());
            if (isLocked(info)) {
                item.setText(info.getTitle() + " · " + getContext().getString(R.string.collage2_locked));
                item.setBackgroundColor(getResources().getColor(R.color.collage2_locked));
            } else {
                item.setTag(value);
                markChosen(item, chosen);
            }
            item.setOnClickListener(v -> onItemClicked(info, value));
            itemRow.addView(item, PanelStyle.gap(getContext()));
        }
    }

    private boolean isLocked(FilterInfo info) {
        return info.getLockType() == LockType.LOCK_WATCHADVIDEO && !ActivityUtil.isPro(getContext());
    }

    private void onItemClicked(FilterInfo info, String value) {
        if (isLocked(info)) {
            Toast.makeText(getContext(), R.string.collage2_locked_message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener == null) {
            return;
        }
        ComposeInfo composeInfo = listener.getComposeState();
        composeInfo.setFilter(filterType, value);
        listener.onEffectsToggled(true);
        for (int i = 0; i < itemRow.getChildCount(); i++) {
            markChosen(itemRow.getChildAt(i), value);
        }
    }

    /** Colours an open entry as chosen when its image is the chosen one; other views keep their look. */
    private void markChosen(View item, String chosen) {
        if (item.getTag() instanceof String) {
            item.setBackgroundColor(getResources().getColor(item.getTag().equals(chosen)
                    ? R.color.collage2_selected : R.color.collage2_button));
        }
    }

    /** The asset-relative image of an entry; "" for the original. */
    private static String valueOf(FilterInfo info) {
        if (info instanceof LookupFilterInfo) {
            return ((LookupFilterInfo) info).getValue();
        } else if (info instanceof LightLeakFilterInfo) {
            return ((LightLeakFilterInfo) info).getValue();
        } else if (info instanceof DustFilterInfo) {
            return ((DustFilterInfo) info).getValue();
        }
        return "";
    }
}
