package com.zaltevan.activity.activity.store;

import com.pelbezo.kunicam.activity.TitleScreenActivity;

/** The material store: a plain screen with its title. */
public class StoreActivity extends TitleScreenActivity {
}
