package com.zaltevan.activity.commonview.collageview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

/**
 * The tool bar of the collage screen: one button per tool, each sending its tool word. The first
 * button switches mode: it offers Collage in original mode and Original in collage mode.
 */
public class TCollageBottomButtonSingleView extends HorizontalScrollView {

    public interface OnToolClickListener {
        void onToolSelected(String tool);
    }

    private static final int[] TOOLS = {R.string.ratio, R.string.layout, R.string.background,
            R.string.effects, R.string.crop, R.string.circleFocus, R.string.filter,
            R.string.sticker, R.string.text, R.string.draw};

    private OnToolClickListener listener;
    private final Button modeButton;

    public TCollageBottomButtonSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row);
        modeButton = addButton(row, context.getString(R.string.collage));
        for (int tool : TOOLS) {
            addButton(row, context.getString(tool));
        }
    }

    public void setListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    public void setIsOriginView(boolean originView) {
        modeButton.setText(getContext().getString(originView ? R.string.collage : R.string.original));
    }

    private Button addButton(LinearLayout row, String word) {
        final Button button = new Button(getContext());
        button.setText(word);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onToolSelected(button.getText().toString());
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
        return button;
    }
}
