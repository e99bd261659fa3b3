package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The stand-in player widget: a fragment showing a plain empty view, as no drama video is had;
 * it stays on the episode it was opened at.
 */
class DPWidget implements IDPWidget {

    private final Fragment fragment = new PlainFragment();
    private final int index;

    DPWidget(int index) {
        this.index = index;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public int getCurrentDramaIndex() {
        return index;
    }

    /**
     * seekTo and destroy do nothing here; the real widget moves playback and releases its player.
     */
    @Override
    public void seekTo(long millis) {
    }

    @Override
    public void destroy() {
    }

    public static class PlainFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
