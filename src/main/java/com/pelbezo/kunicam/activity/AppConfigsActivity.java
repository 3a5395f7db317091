package com.pelbezo.kunicam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The settings screen: a plain screen with its title. */
public class AppConfigsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
