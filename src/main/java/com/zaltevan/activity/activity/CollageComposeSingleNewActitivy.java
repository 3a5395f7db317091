/*
 * Edits one image as a collage-style canvas, then saves and shares the flattened result. The image
 * comes from a path in the launching intent, or from a bitmap handed over through
 * ComposeShared.pendingBitmap, and is decoded on a worker thread before it is added to the puzzle
 * view. Each editing tool is a panel created on first use inside handleContainer. Opening a panel
 * swaps the root layout from collapsedConstraints to expandedConstraints, and collapsing swaps it
 * back. State shared with other screens travels through static fields: defaultLayout,
 * ComposeShared.pendingBitmap, ComposeShared.pendingComposeInfo and AppContext.currentFilterGroup.
 * setupConstraints has to run before any constraint set is applied.
 */
package com.zaltevan.activity.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.collagecommon.view.collageview.TcollageImageFilterContainerView;
import com.zaltevan.activity.commonview.collageview.TCollageBottomButtonSingleView;
import com.zaltevan.activity.commonview.collageview.TCollageDrawView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleBGSingleView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleEffectsSingleView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleEffectsView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleLayoutAndRatioSingleView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleTotalContainerView;
import com.zaltevan.activity.commonview.collageview.TCollageKeyboardView;
import com.zaltevan.activity.commonview.collageview.TCollageStickerView;
import com.zaltevan.activity.commonview.collageview.TCollageTextView;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiComposeView;
import com.raed.drawingview.DrawingView;
import com.xiaopo.flying.puzzle.NormalOriginFitPuzzleView;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.wysaid.nativePort.CGENativeLibrary;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;
import unnamed.ImageSaver;
import unnamed.ImageOptions;
import unnamed.FilterItem;
import unnamed.StatusBarUtils;
import unnamed.DefaultGroup;
import unnamed.PuzzleLayoutInfo;
import unnamed.AdBannerManager;
import unnamed.TieZhiItem;
import unnamed.PuzzlePiece;
import unnamed.StickerGroup;
import unnamed.TextTieZhiInfo;
import unnamed.ComposeCallback;
import unnamed.ComposeShared;
import unnamed.PuzzleLayoutProvider;
import unnamed.AppContext;
import unnamed.ShareHelper;
import unnamed.NavigationHelper;
import unnamed.CacheManager;
import unnamed.EditorCallback;
import unnamed.AppCleaner;
import unnamed.DialogHelper;
import unnamed.FilterType;
import unnamed.DimenUtils;
import unnamed.DisplayUtil;
import unnamed.FilterInfo;
import unnamed.RatioInfo;
import unnamed.BlankPuzzleLayout;
import unnamed.AdManagerRegistry;
import unnamed.TieZhiTextInfo;
import unnamed.LayerInfo;
import unnamed.EffectProcessor;
import unnamed.TieZhiStyle;
import unnamed.LutFilterGroup;
import unnamed.FilterGroup;
import unnamed.CrashReporter;
import unnamed.ViewVisibilityUtil;
import unnamed.ActivityUtil;
import unnamed.MenuType;
import unnamed.ComposeInfo;

import galdevio.camera.com.adslib.AdBaseActivity;

public class CollageComposeSingleNewActitivy extends AdBaseActivity implements TCollageBottomButtonSingleView.OnToolClickListener, TCollageHandleLayoutAndRatioSingleView.OnItemClickListener, TCollageHandleEffectsSingleView.EffectsChangeListener, TCollageHandleBGSingleView.BackgroundChangeListener, ComposeCallback, TCollageTextView.TextChangeListener, TCollageKeyboardView.KeyboardListener, TTieZhiComposeView.ComposeHandleListener, TCollageDrawView.DrawListener, PuzzleView.OnPieceSelectedListener, TCollageHandleTotalContainerView.ContainerListener, EditorCallback  {

    /**
     * Hosts the banner ad. layoutPuzzleCanvas subtracts its height from the space left for the
     * canvas.
     */
    public FrameLayout adContainer;

    /**
     * Path of the image to edit, read from saved state or the intent. A null or empty value means
     * the image is taken from ComposeShared.pendingBitmap instead.
     */
    public String selectedImageUriString = null;
    /**
     * Carries the filter config that applyEffectsToImage runs on the image. It is replaced by
     * ComposeShared.pendingComposeInfo when one is waiting after loading.
     */
    public ComposeInfo composeInfo = new ComposeInfo();
    public ConstraintLayout rootLayout;
    public FrameLayout bottomTipContainer;
    public FrameLayout handleContainer;
    /**
     * The two layouts the root toggles between, both cloned from the inflated XML in
     * setupConstraints. Collapsed is the resting layout; expanded pins handleContainer to the
     * bottom so a tool panel shows.
     */
    public ConstraintSet expandedConstraints = new ConstraintSet();
    public ConstraintSet collapsedConstraints = new ConstraintSet();
    /**
     * True while the expanded set is applied. It blocks the sticker and text panels from opening
     * and makes back collapse instead of leaving.
     */
    public boolean bottomPanelShown = false;

    public NormalOriginFitPuzzleView puzzleView;

    public FrameLayout secondaryContainer;
    public TCollageBottomButtonSingleView bottomButtons;
    public ConstraintLayout canvasContainer;
    public int currentIndex = 0;
    /**
     * Width divided by height chosen in the ratio panel. It is only used when isOriginView is
     * false.
     */
    public float currentRatio = 1;
    /**
     * True while the image is shown alone at its own aspect ratio on a blank layout with touch
     * disabled. False means the collage layout with piece touch enabled.
     */
    public boolean isOriginView = true;
    public TCollageTextView textView;
    public TCollageHandleBGSingleView backgroundHandleView;
    public TCollageHandleLayoutAndRatioSingleView layoutRatioView;
    public TTieZhiComposeView tieZhiView;
    public TcollageImageFilterContainerView filterContainerView;
    public TCollageHandleEffectsSingleView effectsView;
    public TCollageStickerView stickerView;
    public TextView hintTextView;
    public TCollageDrawView paintView;
    public DrawingView drawingView;

    /**
     * The decoded image. It is written on worker threads (loading, filtering) and on the UI thread
     * (activity results), and read by filter, crop and save.
     */
    public Bitmap sourceBitmap = null;
    public PuzzlePiece selectedPiece = null;
    /**
     * Set while a filter thread runs, so applyEffectsToImage starts at most one at a time. The
     * thread clears it when it finishes, whether it succeeded or not.
     */
    public boolean isProcessingEffects = false;
    /**
     * Lets refreshPendingTool auto-open the sticker panel only on its first call. It is cleared
     * after every call.
     */
    public boolean isFirstLaunch = true;



    /**
     * Shows the hint text view with a message; onTextStateChanged drives it while text is edited.
     */
    public final void setHintText(String msg)
    {
        hintTextView.setText(msg);
        ViewVisibilityUtil.show(hintTextView);
    }

    public final void hideHintText()
    {
        ViewVisibilityUtil.hide(hintTextView);
    }


    /**
     * A null item means the sticker panel was dismissed, so the overlay selection is cleared and
     * the layout collapses. The call is ignored until tieZhiView exists.
     */
    @Override
    public void onStickerSelected(TieZhiItem item, int index) {
        if (tieZhiView != null) {
            if(item != null) {
                tieZhiView.addTieZhi(item);
            } else {
                tieZhiView.clearSelection();
                showDefaultLayout();
            }
        }
    }

    @Override
    public void onStickerCleared(FilterInfo filterInfo) {

    }

    public final void shareImage(Uri uri) {
        ShareHelper.share(this, uri);
    }


    /**
     * Sizes and centres canvasContainer in the free area and writes the result into both
     * constraint sets. This keeps the size right whichever set is applied later. Any exception,
     * including one from having no piece yet, is reported and the layout is left as it was.
     */
    public final void layoutPuzzleCanvas() {
        try {
            ArrayList<PuzzlePiece> pieces = puzzleView.getAllPiece();
            Bitmap bitmap = pieces.get(0).getBitmap();

            int margin = DisplayUtil.dpToPx(this, 8);
            int totalHeight = rootLayout.getHeight();

            if (totalHeight == 0) {
                DimenUtils.refreshLayout(this);
            }

            int adHeight = adContainer.getHeight();
            // When the ad is not measured yet, a visible container is assumed to be 50dp tall and
            // a hidden one 0.
            if (adHeight == 0) {
                adHeight = (adContainer.getVisibility() == View.VISIBLE) ? DisplayUtil.dpToPx(this, 50) : 0;
            }

            int bottomHeight = bottomButtons.getHeight();
            // Until the bottom bar is measured, 60dp is assumed.
            if (bottomHeight == 0) {
                bottomHeight = DisplayUtil.dpToPx(this, 60);
            }

            // Free height is the root height minus a fixed 50dp, the top and bottom margins, the
            // bottom bar and the ad. Worked example at density 3: 2000 - 150 - 48 - 180 - 150 =
            // 1472, with canvas width 1080 - 48 = 1032.
            int available = totalHeight - DisplayUtil.dpToPx(this, 50) - margin * 2 - bottomHeight - adHeight;
            int canvasDim = DimenUtils.screenWidth(this) - margin * 2;
            float containerAspect = (float) canvasDim / available;

            // In original mode the bitmap's own ratio is used, for example 3000x4000 gives 0.75.
            // Otherwise the ratio picked in the ratio panel is used.
            float targetRatio = isOriginView ? ((float) bitmap.getWidth() / bitmap.getHeight()) : currentRatio;

            int actualHeight;
            int actualWidth = canvasDim;

            // fit the canvas into the free area: full width when wider, full height otherwise
            if (targetRatio > containerAspect) {
                actualHeight = (int) (canvasDim / targetRatio);
            } else {
                actualWidth = (int) (available * targetRatio);
                actualHeight = available;
            }

            // Centres the canvas vertically in the free area, for example (1472 - 1032) / 2 = 220.
            int baseOffset = (available - actualHeight) / 2;
            collapsedConstraints.constrainWidth(R.id.canvasContainer, actualWidth);
            collapsedConstraints.constrainHeight(R.id.canvasContainer, actualHeight);
            collapsedConstraints.setMargin(R.id.canvasContainer, ConstraintSet.TOP, margin + baseOffset);

            expandedConstraints.constrainWidth(R.id.canvasContainer, actualWidth);
            expandedConstraints.constrainHeight(R.id.canvasContainer, actualHeight);

            // In expanded mode 220dp is kept for the open panel, and the canvas is centred in what
            // is left. A negative result is clamped to 0 so the canvas never moves above its top
            // margin.
            int topOffset = (totalHeight - DisplayUtil.dpToPx(this, 220) - adHeight - margin * 2 - actualHeight) / 2;
            if (topOffset < 0) topOffset = 0;
            expandedConstraints.setMargin(R.id.canvasContainer, ConstraintSet.TOP, margin + topOffset);

            // The layout params are set directly as well, so the new size shows right away even if
            // no set is applied later.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) canvasContainer.getLayoutParams();
            lp.height = actualHeight;
            lp.width = actualWidth;

            // Applies the set matching the current panel state, so recomputing never collapses an
            // open panel or opens a closed one.
            if (bottomPanelShown) {
                expandedConstraints.applyTo(rootLayout);
                lp.topMargin = topOffset;
            } else {
                collapsedConstraints.applyTo(rootLayout);
                lp.topMargin = baseOffset;
            }
            canvasContainer.requestLayout();
        } catch (Throwable t) {
            CrashReporter.report(t);
        }
    }


    /**
     * Every visibility change goes through here so that both constraint sets record it. Applying a
     * set that still held the old visibility would otherwise undo the change.
     */
    public final void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        expandedConstraints.setVisibility(view.getId(),visibility);
        collapsedConstraints.setVisibility(view.getId(),visibility);
    }

    /**
     * Switches between original and collage mode. The canvas is relaid first because its size
     * depends on isOriginView. Original uses a blank layout with no padding and no touch; collage
     * uses defaultLayout with 6dp padding. Corner radius and frame size go back to 0 either way.
     */
    public final void applyPuzzleMode(boolean original, int index) {
        currentIndex = index;
        isOriginView = original;
        layoutPuzzleCanvas();
        puzzleView.setTouchEnable(!original);
        if (original) {
            puzzleView.setPuzzleLayout(new BlankPuzzleLayout(0));
        } else {
            puzzleView.setPuzzleLayout(defaultLayout);
        }
        puzzleView.setPiecePaddingDp(original ? 0f : 6f);
        puzzleView.setPieceRadian(0);
        puzzleView.setFrameSizeDp(0);
        bottomButtons.setIsOriginView(original);
    }

    /**
     * Same pattern as the other show methods: create the panel if needed, hide every other panel,
     * show this one, then expand the layout.
     */
    public final void showBackgroundEditor() {
        ensureBackgroundView();
        hideAllToolViews();
        setViewVisibility(backgroundHandleView, View.VISIBLE);
        backgroundHandleView.updateState(true);
        showHandleOverlay();
    }


    @Override
    public void onTieZhiClosed() {
        if(tieZhiView != null) {
            tieZhiView.clearSelection();
        }
        showDefaultLayout();
    }

    /**
     * The drawing surface sits on the canvas and is brought to the front so strokes draw above the
     * overlay. paintView is its control panel in the handle container.
     */
    public final void showPaintEditor() {
        ensureDrawingView();
        ensurePaintView();
        hideAllToolViews();
        setViewVisibility(drawingView, View.VISIBLE);
        drawingView.setSelected(true);
        drawingView.bringToFront();
        setViewVisibility(paintView, View.VISIBLE);
        showHandleOverlay();
    }

    /**
     * Passes the current values as fractions, using the inverse of the scales in onEffectChanged.
     * For example, 6dp padding / 40 = 0.15 and 12dp frame / 30 = 0.4.
     */
    public final void showEffectsEditor() {
        ensureEffectsView();
        hideAllToolViews();
        setViewVisibility(effectsView, View.VISIBLE);
        effectsView.setValues(puzzleView.getPiecePaddingDp() / 40.0f, puzzleView.getFrameSizeDp() / 30.0f, puzzleView.getPieceRadianDp() / 40.0f);
        showHandleOverlay();
    }

    /**
     * Does nothing while a panel is open; onToolSelected collapses the layout first for this
     * reason. The overlay view is created too, because stickers are added to it.
     */
    public final void showStickerEditor() {
        if(bottomPanelShown) {
            return;
        }
        ensureStickerView();
        ensureTieZhiView();

        hideAllToolViews();
        setViewVisibility(stickerView, View.VISIBLE);
        stickerView.refresh();
        showHandleOverlay();
    }

    /**
     * Like the sticker panel, it refuses to open over another panel and needs tieZhiView for the
     * text it edits.
     */
    public final void showTextPanel() {
        if(bottomPanelShown) {
            return;
        }
        ensureTextView();
        ensureTieZhiView();
        hideAllToolViews();
        setViewVisibility(textView, View.VISIBLE);
        showHandleOverlay();
    }

    @Override
    public ArrayList<ComposeInfo> getComposeHistory() {
        return null;
    }

    @Override
    public void onMenuTypeSelected(MenuType type) {
        switch (type) {
        }
    }

    public void showTipView() {
        setViewVisibility(bottomTipContainer, View.VISIBLE);
    }

    /**
     * Reacts only when a text layer is selected while the text panel is open. It then collapses
     * the layout and, 300 ms later, opens the keyboard with that layer's text.
     */
    @Override
    public void onLayerSelected(final LayerInfo layerInfo, boolean selected) {
        if(selected == false) {
            return;
        }
        if(bottomPanelShown == false) {
            return;
        }
        if(this.textView == null) {
            return;
        }

        if(this.textView.getVisibility() != View.VISIBLE) {
            return;
        }

        if(layerInfo instanceof TextTieZhiInfo == false) {
            return;
        }
        showDefaultLayout();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(((TextTieZhiInfo) layerInfo).getText());
            }
        }, 300);
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public void onTieZhiTextUpdated(TieZhiTextInfo info) {
          tieZhiView.updateTextInfo(info);
    }


    /**
     * If the overlay has no text item yet, a placeholder label is added. The add is posted so it
     * runs after showTextPanel below has had a chance to create textView; updateTextLabel does
     * nothing while textView is null.
     */
    public final void showTextTool() {
        ensureTieZhiView();
        final TextTieZhiInfo info = tieZhiView.getNormalTiezhiTextInfo();
        new Handler(getMainLooper()).post(new Runnable() {
            public void run() {
                if (info == null) {
                    updateTextLabelAction(CollageComposeSingleNewActitivy.this, "TAP TO INPUT");
                }
            }
        });
        showTextPanel();
    }
    public static void updateTextLabelAction(CollageComposeSingleNewActitivy composeSingleNewActitivy, String text) {
        composeSingleNewActitivy.updateTextLabel(text);
    }
    /**
     * Empty input is ignored. Otherwise the text is written into the current item's label info and
     * pushed back to the overlay. The text panel reopens 500 ms later, and only if the layout is
     * collapsed by then.
     */
    @Override
    public void onTextInputFinished(String text) {
        if(TextUtils.isEmpty(text) ) {
            return;
        }

        TextTieZhiInfo info = tieZhiView.getCurrentTextInfo();
        if(info != null) {
            TieZhiTextInfo tieZhiTextInfo = info.getLabelInfo();
            tieZhiTextInfo.text = text;
            tieZhiView.updateTextInfo(tieZhiTextInfo);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTextEditor(CollageComposeSingleNewActitivy.this);
                }
            }, 500);
        }

    }
    public static void showTextEditor(CollageComposeSingleNewActitivy composeSingleNewActitivy) {
        composeSingleNewActitivy.showTextPanel();
    }

    @Override
    public void onTextChanged(String text) {
        updateTextLabel(text);
    }

    /**
     * Shows the given text as a hint while text editing is active and hides it otherwise.
     */
    @Override
    public void onTextStateChanged(String text, boolean isShow) {
        if(isShow) {
            setHintText(text);
        } else {
            hideHintText();
        }
    }

    /**
     * Only acts when a text item is current. It collapses the layout, then opens the keyboard 400
     * ms later with that item's text.
     */
    @Override
    public void onTextEdit(String text) {
        TextTieZhiInfo info = tieZhiView.getCurrentTextInfo();
        if(info != null) {
            showDefaultLayout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(info.getText());
                }
            }, 400);
        }
    }

    /**
     * Closing the draw tool deselects the drawing surface but keeps it and its strokes on the
     * canvas.
     */
    @Override
    public void onDrawingDismissed() {
        if(drawingView!= null) {
            drawingView.setSelected(false);
        }
        showDefaultLayout();
    }

    @Override
    public DrawingView getDrawingView() {
        return drawingView;
    }


    @Override
    public void onTieZhiStyleChanged(TieZhiStyle info) {
        tieZhiView.applyStyle(info);
    }

    /**
     * Builds a keyboard view seeded with the text and this activity as its KeyboardListener, then
     * shows it.
     */
    public void showKeyboard(String text) {
        final TCollageKeyboardView kb = new TCollageKeyboardView(this);
        kb.setCurrentText(text);
        kb.setListener(this);
        DialogHelper.Builder builder = new DialogHelper.Builder(this);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setShowNavigation(false);
        builder.setContentView(kb);
        kb.show();
    }

    public void backBtnClicked(View view) {
        NavigationHelper.goBack(this);
    }

    /**
     * Hides each panel that has been created; null checks are needed because panels are created
     * lazily. It neither collapses the layout nor hides drawingView, so strokes stay visible.
     */
    public final void hideAllToolViews() {
        if (effectsView!= null) {
            setViewVisibility(effectsView, View.GONE);
        }
        if (backgroundHandleView != null) {
            setViewVisibility(backgroundHandleView, View.GONE);
        }
        if (layoutRatioView != null) {
            setViewVisibility(layoutRatioView, View.GONE);
        }
        if (stickerView != null) {
            setViewVisibility(stickerView, View.GONE);
        }
        if (textView != null) {
            setViewVisibility(textView, View.GONE);
        }
        if (paintView != null) {
            setViewVisibility(paintView, View.GONE);
        }
        if (filterContainerView != null) {
            setViewVisibility(filterContainerView, View.GONE);
        }
    }

    /**
     * The type string is passed on as the category the filter panel opens at.
     */
    public final void showFilterPanel(String type) {
        ensureFilterView();
        hideAllToolViews();
        setViewVisibility(filterContainerView, View.VISIBLE);
        filterContainerView.showCategory(type);
        showHandleOverlay();
    }

    /**
     * Must run after setContentView and before any applyTo. Expanded drops handleContainer's top
     * constraint and pins it to the parent bottom. It also pins secondaryContainer's bottom to the
     * parent top, which places it above the visible area.
     */
    public final void setupConstraints() {
        collapsedConstraints.clone(rootLayout);
        expandedConstraints.clone(rootLayout);
        expandedConstraints.clear(R.id.handleContainer, ConstraintSet.TOP);
        expandedConstraints.connect(R.id.handleContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        expandedConstraints.clear(R.id.secondaryContainer, ConstraintSet.TOP);
        expandedConstraints.connect(R.id.secondaryContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
    }

    /**
     * Renders the canvas scaled so its longer side reaches the size from ComposeShared.getMargin.
     * For example, 2048 with a 1000x800 view gives min(2.048, 2.56) = 2.048. The overlay is drawn
     * next at the same scale and strokes last, so strokes end up on top.
     */
    public final void saveAndShare() {
        float frameSize = ComposeShared.getMargin(this);
        float scale = Math.min(frameSize / puzzleView.getWidth(), frameSize / puzzleView.getHeight());
        Bitmap bitmap;
        Canvas canvas;
        try {
            bitmap = puzzleView.createBitmap(scale);
            canvas = new Canvas(bitmap);
            if(tieZhiView != null) {
                tieZhiView.drawOnCanvas(canvas, scale);
            }

            if(drawingView != null) {
                drawingView.drawOnCanvas(canvas);
            }
            // The saved gallery URI goes straight to the share sheet; any failure in rendering,
            // saving or sharing is only reported.
            Uri uri = ImageSaver.saveToGallery(this, bitmap, true, null);
            shareImage(uri);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public void onSettingsChanged(int code){
    }

    /**
     * Opens the panel matching AppContext.currentFilterGroup, a value set elsewhere. Only the
     * TieZhiStyle branch clears it, so the other groups reopen on every resume. With nothing
     * pending, the sticker panel opens only on the first call and only while the layout is
     * collapsed. Runs on every resume and on result 1734.
     */
    public final void refreshPendingTool() {

        FilterGroup pendingGroup = AppContext.currentFilterGroup;
        if(pendingGroup instanceof DefaultGroup) {
            showBackgroundEditor();
        } else if(pendingGroup instanceof  LutFilterGroup) {
            LutFilterGroup filterGroup = (LutFilterGroup)pendingGroup;
            FilterType type = filterGroup.getGroupType();
            if(type == FilterType.FILTER_LOOKUP) {
                showFilterPanel(getResources().getString(R.string.filter));
            } else if(type == FilterType.LightLeak) {
                showFilterPanel(getResources().getString(R.string.lightLeak));
            } else if(type == FilterType.Grain) {
                showFilterPanel(getResources().getString(R.string.grain));
            }
        } else if(pendingGroup instanceof  StickerGroup) {
            showStickerEditor();
        } else if(pendingGroup instanceof TieZhiStyle) {
            hideAllToolViews();
            showTextTool();
            AppContext.currentFilterGroup = null;
        } else {
            if(bottomPanelShown == false) {
                if(isFirstLaunch) {
                    showStickerEditor();
                }
            }
        }
        isFirstLaunch = false;
    }

    /**
     * A null layout closes the panel. A different layout becomes the shared default and is
     * applied; picking the current one again does nothing, so pieces are not reset.
     */
    @Override
    public void onLayoutSelected(PuzzleLayoutInfo layout, int index) {
        if(layout == null) {
            showDefaultLayout();
        } else {
            if(layout != defaultLayout) {
                defaultLayout = layout;
                puzzleView.setPuzzleLayout(layout);
            }
        }
    }

    @Override
    public void onPanelClosed() {
        showDefaultLayout();
    }

    /**
     * For example, a 3:4 entry gives 0.75. The canvas is recomputed straight away, but the ratio
     * only shows in collage mode.
     */
    @Override
    public void onRatioChanged(RatioInfo ratioInfo, int i) {
        currentRatio = (float) ratioInfo.width / ratioInfo.height;
        layoutPuzzleCanvas();
    }

    /**
     * A null item closes the panel. An item that carries a bitmap sets it directly as the puzzle
     * background. Otherwise the piece being handled, or else the first piece, is run through
     * EffectProcessor on a worker thread, and the result becomes the background on the UI thread.
     */
    @Override
    public void onFilterApplied(FilterItem filterItem) {
        if(filterItem == null) {
            showDefaultLayout();
            return;
        }
        Bitmap filteredBitmap = filterItem.getBitmap();
        if(filteredBitmap != null) {
            puzzleView.setBackgroundBitmap(filteredBitmap, filterItem.keepRatio);
        } else {
            PuzzlePiece piece = puzzleView.getHandlingPiece();
            // Falls back to the first piece when none is being handled. When the puzzle has no
            // pieces, nothing happens.
            if(piece == null && puzzleView.getAllPiece().size() > 0) {
                piece = puzzleView.getAllPiece().get(0);
            }

            if(piece != null) {
                final Bitmap pieceBitmap = piece.getBitmap();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = Bitmap.createScaledBitmap(pieceBitmap, 150, 150, false);
                            ImageOptions options = new ImageOptions();
                            // Options ask for quality 40 and take their width and height from a
                            // 150x150 scaled copy of the piece.
                            options.quality = 40;
                            options.width = bitmap.getWidth();
                            options.height = bitmap.getHeight();
                            final Bitmap result = EffectProcessor.apply(CollageComposeSingleNewActitivy.this, pieceBitmap, options);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    puzzleView.setBackgroundBitmap(result, false);
                                }
                            });
                        } catch (Throwable throwable) {
                            CrashReporter.report(throwable);
                        }

                    }
                }).start();
            }
        }
    }

    @Override
    public PuzzleView getPuzzleView() {
        return puzzleView;
    }

    @Override
    public ComposeInfo getComposeState() {
        return composeInfo;
    }


    /**
     * Tool names are compared case-insensitively against string resources. Filter and
     * filterCategory both open the filter panel with the tool name as category. hideAllToolViews
     * does not collapse the panel; sticker and text collapse it first, as their panels do not
     * open over another.
     */
    @Override
    public void onToolSelected(String tool) {
        hideAllToolViews();
        if (tool.equalsIgnoreCase(getResources().getString(R.string.collage))) {
            applyPuzzleMode(false, currentIndex);
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.original))) {
            applyPuzzleMode(true, currentIndex);
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.ratio))) {
            showLayoutPanel(true);
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.layout))) {
            showLayoutPanel(false);
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.background))) {
            showBackgroundEditor();
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.sticker))) {
            showDefaultLayout();
            showStickerEditor();
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.text))) {
            showDefaultLayout();
            showTextTool();
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.filter))) {
            showFilterPanel(tool);
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.draw))) {
            showPaintEditor();
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.effects))) {
            showEffectsEditor();
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.settings))) {
            // Settings forwards code 1299 to onSettingsChanged, which is empty here.
            onSettingsChanged(1299);
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.crop))) {
            cropImage();
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.filterCategory))) {
            showFilterPanel(tool);
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.editImage))) {
            // Edit and adjust only stage sourceBitmap in ComposeShared.pendingBitmap; no screen is
            // started from here.
            ComposeShared.pendingBitmap = sourceBitmap;
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.adjustImage))) {
            ComposeShared.pendingBitmap = sourceBitmap;
        } else if (tool.equalsIgnoreCase(getResources().getString(R.string.circleFocus))) {
            ComposeShared.pendingBitmap = sourceBitmap;
            // The circle-focus screen takes the staged bitmap. Its result comes back under 1599,
            // where the returned bitmap replaces the current piece.
            CircleFocusActionActivity.startForResult(this, 1599);
        }
    }

    /**
     * Does nothing until the text panel exists. Each call adds a new text item with the given text
     * to the overlay, then copies that item's font and label into the panel.
     */
    public final void updateTextLabel(String text) {
        if(this.textView != null) {
            TextTieZhiInfo info = new TextTieZhiInfo();
            info.setText(text);
            tieZhiView.addTextTieZhi(info, true);
            this.textView.setFontInfo(info.getFontInfo());
            this.textView.setLabelInfo(info.getLabelInfo());
        }
    }

    /**
     * One panel serves both tools; true shows the ratio choices and false shows the layouts.
     */
    public final void showLayoutPanel(boolean blankMode) {
        ensureLayoutView();
        hideAllToolViews();
        setViewVisibility(layoutRatioView, View.VISIBLE);
        layoutRatioView.setIsRatioView(blankMode);
        showHandleOverlay();
    }

    /**
     * Brings the handle container above the canvas and applies the expanded set. The delayed
     * transition then animates the bound changes.
     */
    public final void showHandleOverlay() {
        handleContainer.bringToFront();
        expandedConstraints.applyTo(rootLayout);
        bottomPanelShown = true;
        TransitionManager.beginDelayedTransition(rootLayout, new ChangeBounds());
    }

    /**
     * Collapses any open panel without hiding it; the next show call hides the others.
     */
    public final void showDefaultLayout() {
        bottomPanelShown = false;
        collapsedConstraints.applyTo(rootLayout);
        TransitionManager.beginDelayedTransition(rootLayout, new ChangeBounds());
    }

    /**
     * Static so a caller can set it through start2 before this activity exists. onCreate falls
     * back to the first provider layout, onLayoutSelected replaces it, and onDestroy clears it.
     */
    public static PuzzleLayoutInfo defaultLayout;

    /**
     * Created once, wired to this activity, and added full width to the handle container; later
     * calls reuse the same view.
     */
    public final void ensureBackgroundView() {
        if(backgroundHandleView == null) {
            backgroundHandleView = new TCollageHandleBGSingleView(this);
            backgroundHandleView.setListener(this);
            handleContainer.addView(backgroundHandleView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
    }

    /**
     * Unlike the other ensure methods, it refreshes the panel on every call, not only when it is
     * created.
     */
    public final void ensureLayoutView() {
        if(layoutRatioView == null) {
            layoutRatioView = new TCollageHandleLayoutAndRatioSingleView(this);
            layoutRatioView.setOnItemClickListener(this);
            handleContainer.addView(layoutRatioView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
        layoutRatioView.refresh();
    }
    /**
     * Returns true only on the call that created the panel.
     */
    public final boolean ensureTextView() {
        if(this.textView == null) {
            this.textView = new TCollageTextView(this);
            this.textView.setListener(this);
            handleContainer.addView(this.textView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            return true;
        }
        return false;
    }
    /**
     * The overlay is added to canvasContainer filling it, so stickers and text share the canvas
     * bounds. Returns true only when it was created here.
     */
    public final boolean ensureTieZhiView() {
        if(this.tieZhiView == null) {
            this.tieZhiView = new TTieZhiComposeView(this);
            this.tieZhiView.setComposeHandleLisener(this);
            canvasContainer.addView(this.tieZhiView, new ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            return true;
        }
        return false;
    }

    public final void ensureStickerView() {
        if(this.stickerView == null) {
            this.stickerView = new TCollageStickerView(this);
            this.stickerView.setTiezhiItemClickListener(this);
            handleContainer.addView(this.stickerView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
    }

    public final void ensureEffectsView() {
        if(effectsView == null) {
            effectsView = new TCollageHandleEffectsSingleView(this);
            effectsView.setListener(this);
            handleContainer.addView(effectsView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
    }

    public final void ensurePaintView() {
        if(this.paintView == null) {
            this.paintView = new TCollageDrawView(this);
            this.paintView.setListener(this);
            paintView.initView();
            handleContainer.addView(this.paintView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
    }

    /**
     * The drawing surface fills the canvas and starts with a white brush, brush 0, size 0.2 and
     * undo/redo enabled.
     */
    public final void ensureDrawingView() {
        if(this.drawingView == null) {
            this.drawingView = new DrawingView(this);
            this.drawingView.getBrushSettings().setColor(Color.WHITE);
            this.drawingView.getBrushSettings().setSelectedBrush(0);
            this.drawingView.getBrushSettings().setSelectedBrushSize(0.2f);
            this.drawingView.setUndoAndRedoEnable(true);
            canvasContainer.addView(drawingView, new ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }
    }

    /**
     * The render bitmap is handed over only when the panel is created, and only if sourceBitmap is
     * already loaded by then.
     */
    public final void ensureFilterView() {
        if(filterContainerView == null) {
            filterContainerView = new TcollageImageFilterContainerView(this);
            filterContainerView.setListener(this);
            handleContainer.addView(filterContainerView, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
           if(sourceBitmap != null) {
               filterContainerView.setRenderBmp(sourceBitmap);
           }
        }
    }

    /**
     * Order matters here: content view, then the image source check, then the shared layout, then
     * view lookup, then constraint sets, then a posted image load, then ads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.activity = this;
        setContentView(R.layout.activity_compose_single);
        try {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.barColor));
            StatusBarUtils.setNavigationBarColor(this, getResources().getColor(R.color.barColor));
            StatusBarUtils.setLightStatusBar(this, getResources().getBoolean(R.bool.lightStatusBar));
        } catch (Throwable t) {
            CrashReporter.report(t);
        }


        // A saved path takes precedence over the intent extra.
        String selectedImageUriStrings = null;
        if (savedInstanceState != null) {
            selectedImageUriStrings = savedInstanceState.getString("SelectedImageUriStrings");
        } else {
            if (getIntent() != null) {
                selectedImageUriStrings = getIntent().getStringExtra("SelectedImageUriStrings");
            }
        }

        this.selectedImageUriString = selectedImageUriStrings;

        // With neither a path nor a handed-over bitmap there is nothing to edit, so the activity
        // finishes before any view is touched.
        if (selectedImageUriStrings == null) {
            if(ComposeShared.pendingBitmap == null) {
                finish();
                return;
            }
        }

        List<PuzzleLayoutInfo> defaultLayouts = PuzzleLayoutProvider.getLayouts();
        // Keeps a layout already set by start2 or an earlier screen.
        if (defaultLayout == null) {
            defaultLayout = defaultLayouts.get(0);
        }

        rootLayout = findViewById(R.id.rootLayout);
        adContainer = findViewById(R.id.adContainer);
        bottomTipContainer = findViewById(R.id.tipContainer);
        secondaryContainer = findViewById(R.id.secondaryContainer);
        bottomButtons = findViewById(R.id.bottomButtons);
        canvasContainer = findViewById(R.id.canvasContainer);
        handleContainer = findViewById(R.id.handleContainer);
        puzzleView = findViewById(R.id.puzzleView);
        hintTextView = findViewById(R.id.hintText);

        puzzleView.setOnPieceSelectedListener(this);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setLineColor(Color.BLACK);
        puzzleView.setSelectedLineColor(Color.parseColor("#ff487bf9"));
        puzzleView.setHandleBarColor(Color.parseColor("#ff487bf9"));
        puzzleView.setPiecePaddingDp(2);
        puzzleView.setAnimateDuration(300);
        puzzleView.setPuzzleLayout(defaultLayout);

        bottomButtons.setListener(this);

        // Runs after the views are found and before anything applies a set, since both sets are
        // cloned from the root as inflated.
        setupConstraints();

        // Posted to the puzzle view so loading starts once it is attached and laid out;
        // layoutPuzzleCanvas reads measured heights after the load.
        puzzleView.post(new Runnable() {
            @Override
            public void run() {
                String selectedImageUriStrings = getSelectedImageUriString(CollageComposeSingleNewActitivy.this);
                loadSelectedImages(CollageComposeSingleNewActitivy.this, selectedImageUriStrings);
            }
        });

        if (ActivityUtil.shouldHideAds(this)) {
            setViewVisibility(adContainer, View.GONE);
        } else {
            AdBannerManager.getInstance().loadBanner(this, adContainer);
        }
    }

    public static String getSelectedImageUriString(CollageComposeSingleNewActitivy composeSingleNewActitivy) {
        return composeSingleNewActitivy.selectedImageUriString;
    }

    public static void loadSelectedImages(CollageComposeSingleNewActitivy composeSingleNewActitivy, String selectedImageUriStrings) {
        composeSingleNewActitivy.saveAndLoadImage(selectedImageUriStrings);
    }


    /**
     * Shows the tip, clears old pieces, then gets the bitmap on a worker thread, because Glide's
     * blocking get cannot run on the main thread. Back on the UI thread it adds the piece and
     * chooses collage mode only if the background panel is open, otherwise original. It then hides
     * the tip and applies any waiting compose info.
     */
    public final void saveAndLoadImage(final String path) {

        showTipView();
        puzzleView.clearPieces();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(path != null && path.length() > 0) {
                    sourceBitmap = decodeBitmap(CollageComposeSingleNewActitivy.this, path, DecodeFormat.PREFER_ARGB_8888);
                } else {
                    // The handed-over bitmap is consumed and cleared, so a later screen does not
                    // pick it up again.
                    if(ComposeShared.pendingBitmap == null) {
                        finish();
                        return;
                    }
                    sourceBitmap = ComposeShared.pendingBitmap;
                    ComposeShared.pendingBitmap = null;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        puzzleView.addPiece(sourceBitmap);
                        if(backgroundHandleView != null && backgroundHandleView.getVisibility() == View.VISIBLE) {
                            applyPuzzleMode(false, currentIndex);
                        } else {
                            applyPuzzleMode(true, currentIndex);
                        }

                        hideTipView();

                        // Compose info left by another screen becomes this screen's state and is
                        // consumed. Its filter is then applied to the new piece.
                        ComposeInfo composeInfo = ComposeShared.pendingComposeInfo;
                        if(composeInfo != null) {
                            CollageComposeSingleNewActitivy.this.composeInfo = composeInfo;
                            ComposeShared.pendingComposeInfo = null;
                            applyEffectsAsync(CollageComposeSingleNewActitivy.this);
                        }
                    }
                });

            }
        }).start();

    }
    /**
     * Decodes through Glide with the size limited to ComposeShared.getMargin, no disk cache, and
     * locked options. It blocks until the bitmap is ready and returns null after reporting any
     * failure.
     */
    public final Bitmap decodeBitmapWithOptions(String path, DecodeFormat format) {
        int margin = ComposeShared.getMargin(this);
        RequestOptions options = new RequestOptions()
                .format(format)
                .override(margin)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .lock();
        Future<Bitmap> futureTarget = Glide.with(this).asBitmap().load(path).apply(options).submit();
        try {
            return futureTarget.get();
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        return null;
    }

    public static Bitmap decodeBitmap(CollageComposeSingleNewActitivy composeSingleNewActitivy, String path, DecodeFormat format) {
        return composeSingleNewActitivy.decodeBitmapWithOptions(path, format);
    }
    /**
     * For 1599, 1230 and 1499, a bitmap returned through ComposeShared.pendingBitmap becomes
     * sourceBitmap and replaces the current piece, and the filter is re-run. This happens only
     * when both the bitmap and a current piece exist. For the crop result (1230), applyPuzzleMode
     * also runs again because the new bitmap's aspect ratio drives the canvas size.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1734) {
            refreshPendingTool();
        } else if(requestCode == 1599) {
            if(ComposeShared.pendingBitmap != null && puzzleView.getCurrentPiece() != null) {
                sourceBitmap = ComposeShared.pendingBitmap;
                puzzleView.replace(sourceBitmap, puzzleView.getCurrentPiece().getIndex());
                applyEffectsToImage();
                ComposeShared.pendingBitmap = null;
            }
        } else if(requestCode == 1230) {
            if(ComposeShared.pendingBitmap != null && puzzleView.getCurrentPiece() != null) {
                sourceBitmap = ComposeShared.pendingBitmap;
                puzzleView.replace(sourceBitmap, puzzleView.getCurrentPiece().getIndex());
                applyPuzzleMode(isOriginView, currentIndex);
                applyEffectsToImage();
                ComposeShared.pendingBitmap = null;
            }
        } else if(requestCode == 1499) {
            if(ComposeShared.pendingBitmap != null && puzzleView.getCurrentPiece() != null) {
                sourceBitmap = ComposeShared.pendingBitmap;
                puzzleView.replace(sourceBitmap, puzzleView.getCurrentPiece().getIndex());
                applyEffectsToImage();
                ComposeShared.pendingBitmap = null;
            }
        }
    }
    /**
     * Needs a current piece. The whole source bitmap is staged for the crop screen, which starts
     * with no transition animation and returns under 1230.
     */
    public void cropImage() {
        if (puzzleView != null) {
            PuzzlePiece currentPiece = puzzleView.getCurrentPiece();
            if(currentPiece == null) {
                return;
            }
            selectedPiece = puzzleView.getCurrentPiece();
            ComposeShared.pendingBitmap = sourceBitmap;
            Intent intent = new Intent(CollageComposeSingleNewActitivy.this, ImageCropActivity.class);
            startActivityForResult(intent, 1230);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Back first collapses an open panel; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(bottomPanelShown) {
            showDefaultLayout();
        } else {
            backBtnClicked(null);
        }
    }
    /**
     * Releases ad and cache resources and clears the static layout and activity reference, so the
     * next launch starts fresh. Errors during the cleanup after super are ignored.
     */
    @Override
    public void onDestroy() {
        AppCleaner.clear();
        AdManagerRegistry.adManager.release(this);
        super.onDestroy();
        try {
            CacheManager.getInstance().clear();
            if (puzzleView != null) {
                puzzleView.clearPieces();
            }
            defaultLayout = null;
            AppContext.activity = null;

        } catch (Throwable t) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every return to this screen re-checks for a tool requested elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPendingTool();
    }

    @Override
    public void onEffectsToggled(boolean enabled) {
        if(enabled) {
            applyEffectsToImage();
        }
    }


    /**
     * Converts the slider fraction into dp by truncation: corner and space use 40, frame uses 30.
     * For example, 0.5 gives 20dp corner, 15dp frame or 20dp spacing. None closes the panel.
     */
    @Override
    public void onEffectChanged(float val, TCollageHandleEffectsView.EffectType effect) {
        if (effect == TCollageHandleEffectsView.EffectType.Effect_None) {
            showDefaultLayout();
        } else if (effect == TCollageHandleEffectsView.EffectType.Effect_Corner) {
            puzzleView.setPieceRadianDp((int) (val * 40.0f));
        } else if (effect == TCollageHandleEffectsView.EffectType.Effect_Edge) {
            puzzleView.setFrameSizeDp((int) (val * 30.0f));
        } else if (effect == TCollageHandleEffectsView.EffectType.Effect_Space) {
            puzzleView.setPiecePaddingDp((int) (val * 40.0f));
        }
    }

    /**
     * Selecting the already selected piece, or null, clears the selection; any other piece becomes
     * selected.
     */
    @Override
    public void onPieceSelected(PuzzlePiece piece, int index) {
        if(piece != null && this.selectedPiece != piece) {
            this.selectedPiece = piece;
        } else {
            this.selectedPiece = null;
        }
    }

    public void saveShareBtnClicked(View view) {
        saveAndShare();
    }

    public void hideTipView() {
        setViewVisibility(bottomTipContainer, View.GONE);
    }
    /**
     * Filters a mutable copy of sourceBitmap with the composeInfo config at full intensity through
     * CGE, so the source stays unfiltered and later runs start from it. The filtered copy replaces
     * the current piece on the UI thread. If no piece is current, the exception is caught and the
     * flag is still reset at the end.
     */
    public final void applyEffectsToImage() {
        if(isProcessingEffects) {
            return;
        }
        isProcessingEffects = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int index = puzzleView.getCurrentPiece().getIndex();
                    String filePath = CollageComposeSingleNewActitivy.getSelectedImageUriString(CollageComposeSingleNewActitivy.this);
                    String config = getComposeInfo(CollageComposeSingleNewActitivy.this).getFilterConfig();
                    // Decodes again from the path when no source bitmap is held yet.
                    if(getSourceBitmap(CollageComposeSingleNewActitivy.this) == null) {
                        setSourceBitmap(CollageComposeSingleNewActitivy.this, decodeBitmap(CollageComposeSingleNewActitivy.this, filePath, DecodeFormat.PREFER_ARGB_8888));
                    }
                    final Bitmap filtered = getSourceBitmap(CollageComposeSingleNewActitivy.this).copy(Bitmap.Config.ARGB_8888, true);
                    CGENativeLibrary.filterImage_MultipleEffectsWriteBack(filtered, config, 1.0f);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            puzzleView.replace(filtered, index);
                        }
                    });
                } catch (Throwable t) {

                }
                setProcessingEffects(CollageComposeSingleNewActitivy.this, false);
            }
        }).start();
    }
    /**
     * Static accessors over instance fields, used by the inner runnables above.
     */
    public static ComposeInfo getComposeInfo(CollageComposeSingleNewActitivy composeSingleNewActitivy) {
        return composeSingleNewActitivy.composeInfo;
    }
    public static Bitmap getSourceBitmap(CollageComposeSingleNewActitivy composeSingleNewActitivy) {
        return composeSingleNewActitivy.sourceBitmap;
    }
    public static Bitmap setSourceBitmap(CollageComposeSingleNewActitivy composeSingleNewActitivy, Bitmap bitmap) {
        return composeSingleNewActitivy.sourceBitmap = bitmap;
    }
    public static ComposeInfo setComposeInfo(CollageComposeSingleNewActitivy composeSingleNewActitivy, ComposeInfo info) {
        return composeSingleNewActitivy.composeInfo = info;
    }
    public static void applyPuzzleModeNow(CollageComposeSingleNewActitivy composeSingleNewActitivy, boolean original, int index) {
        composeSingleNewActitivy.applyPuzzleMode(original, index);
    }
    public static void applyEffectsAsync(CollageComposeSingleNewActitivy composeSingleNewActitivy) {
        composeSingleNewActitivy.applyEffectsToImage();
    }
    public static boolean setProcessingEffects(CollageComposeSingleNewActitivy composeSingleNewActitivy, boolean processingEffects) {
        return composeSingleNewActitivy.isProcessingEffects = processingEffects;
    }
    /**
     * Stores the layout in the static field before launching, since only the path travels in the
     * intent. A non-activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity.
     */
    public static void start2(Context context, PuzzleLayoutInfo layout, String imagePath) {
        Intent intent = new Intent(context, CollageComposeSingleNewActitivy.class);
        intent.putExtra("SelectedImageUriStrings", imagePath);
        if (layout != null) {
            defaultLayout = layout;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
