package com.zaltevan.activity.commonview.collageview;

/**
 * Holds the kinds of effect the effects panels report.
 */
public final class TCollageHandleEffectsView {

    /** What a slider changes; Effect_None closes the panel. */
    public enum EffectType {
        Effect_None, Effect_Corner, Effect_Edge, Effect_Space
    }

    private TCollageHandleEffectsView() {
    }
}
