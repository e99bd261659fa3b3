/*
 * Ad screens extend this class to share load flags and a bidding token; each subclass sets the
 * fields and implements ad loading and the position lookup.
 */
package com.alralin.ylh;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the YLH (GDT) ad screens: the load state they share, the server-to-server bidding token,
 * and the two steps each screen fills in, loading its ad and naming its ad position.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected boolean mIsLoadSuccess;
    protected boolean mIsLoadAndShow;
    protected String mS2sBiddingToken;

    protected abstract void loadAd();

    protected abstract String getPosId();
}
