package com.pelbezo.kunicam.activity;

import android.app.Activity;
import android.widget.Toast;

import com.nowfilter.kodacam.saying.greatall.retroeditor.R;

import billing.BillingService;

/** Base of the app's screens: offers the purchase that unlocks everything. */
public class AppBaseActivity extends Activity {
    /**
     * Starts the unlock-all purchase. Once bought, the screen is rebuilt without ads; otherwise the user
     * is told it did not go through.
     */
    public void openUnlockAll() {
        BillingService.purchase(this, new BillingService.PurchaseListener() {
            @Override
            public void onPurchaseResult(boolean purchased) {
                if (purchased) {
                    recreate();
                } else {
                    Toast.makeText(AppBaseActivity.this, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
