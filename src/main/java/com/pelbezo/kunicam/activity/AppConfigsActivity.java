package com.pelbezo.kunicam.activity;

/** The settings screen: a plain screen with its title. */
public class AppConfigsActivity extends TitleScreenActivity {
}
