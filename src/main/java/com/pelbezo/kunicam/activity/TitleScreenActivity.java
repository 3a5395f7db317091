package com.pelbezo.kunicam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** A plain screen that shows only its title (its label in the manifest). */
public class TitleScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
