package com.zaltevan.activity.activity.store;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The material store: a plain screen with its title. */
public class StoreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
