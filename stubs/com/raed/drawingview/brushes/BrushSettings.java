// Stand-in for the brush settings of the DrawingView library (com.raed.drawingview): keeps the
// colour and the brush size (0..1) that the next stroke is drawn with.
package com.raed.drawingview.brushes;

/** Colour and size for the next stroke. */
public class BrushSettings {
    private int color = 0xFF000000;
    private float selectedBrushSize = 0.5f;

    /** Sets the colour of every brush. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Selects a brush by index; every index draws the same round stroke here. */
    public void setSelectedBrush(int brush) {
    }

    /** Sets the size of the selected brush, 0 (thinnest) to 1 (thickest). */
    public void setSelectedBrushSize(float size) {
        this.selectedBrushSize = Math.max(0f, Math.min(1f, size));
    }

    public int getColor() {
        return color;
    }

    public float getSelectedBrushSize() {
        return selectedBrushSize;
    }
}
