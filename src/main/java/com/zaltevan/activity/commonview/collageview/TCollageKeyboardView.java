package com.zaltevan.activity.commonview.collageview;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

import unnamed.DialogHelper;

/**
 * The text input of the text tool, shown in a dialog of its own. While it is up the listener gets
 * the typed text as a hint (and a hide when it goes). Done sends the text for the current text
 * sticker; Add new sends it for a new text sticker.
 */
public class TCollageKeyboardView extends LinearLayout {

    public interface KeyboardListener {
        /** Done: the text for the current text sticker. */
        void onTextInputFinished(String text);

        /** Add new: the text for a new text sticker. */
        void onTextChanged(String text);

        /** The hint to show above the keyboard (true) or to hide (false). */
        void onTextStateChanged(String text, boolean isShow);
    }

    private final EditText input;
    private KeyboardListener listener;
    private Dialog dialog;

    public TCollageKeyboardView(Context context) {
        super(context);
        PanelStyle.applyPanel(this);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setTextColor(0xFFFFFFFF);
        input.setHint(R.string.collage2_type_hint);
        input.setHintTextColor(0xFFAAAAAA);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dialog != null && listener != null) {
                    listener.onTextStateChanged(hintFor(s.toString()), true);
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = PanelStyle.row(context);
        TextView add = PanelStyle.button(context, context.getString(R.string.collage2_add_text));
        add.setOnClickListener(v -> {
            String text = getText();
            dismiss();
            if (listener != null && !TextUtils.isEmpty(text)) {
                listener.onTextChanged(text);
            }
        });
        buttons.addView(add, PanelStyle.gap(context));
        TextView done = PanelStyle.button(context, context.getString(R.string.collage2_done));
        done.setOnClickListener(v -> {
            String text = getText();
            dismiss();
            if (listener != null) {
                listener.onTextInputFinished(text);
            }
        });
        buttons.addView(done, PanelStyle.gap(context));
        addView(buttons);
    }

    public void setCurrentText(String text) {
        input.setText(text);
        input.selectAll();
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private String getText() {
        return input.getText().toString();
    }

    /** Opens this view in a dialog with the field focused, and shows the hint. */
    public void show() {
        dialog = new DialogHelper.Builder(getContext())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setShowNavigation(false)
                .setContentView(this)
                .show();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onTextStateChanged(getText(), false);
            }
        });
        input.requestFocus();
        if (listener != null) {
            listener.onTextStateChanged(hintFor(getText()), true);
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private String hintFor(String text) {
        return TextUtils.isEmpty(text) ? getContext().getString(R.string.collage2_type_hint) : text;
    }
}
