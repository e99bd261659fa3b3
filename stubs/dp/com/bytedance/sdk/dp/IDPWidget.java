package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for a drama content SDK player widget: the fragment that the app places on screen,
 * the episode it is on, seeking and release.
 */
public interface IDPWidget {
    Fragment getFragment();

    int getCurrentDramaIndex();

    void seekTo(long millis);

    void destroy();
}
