package com.bytedance.sdk.dp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The stand-in factory behind DPSdk.factory(): no drama content comes from anywhere, so every
 * query answers, on the main thread, with an empty list; widgets are plain views.
 */
class DPWidgetFactory implements IDPWidgetFactory {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new DPWidget(1);
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new DPWidget(params.index);
    }

    @Override
    public void requestDrama(List<Long> dramaIds, DramaCallback callback) {
        answerEmpty(callback);
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, DramaCallback callback) {
        answerEmpty(callback);
    }

    @Override
    public void requestAllDrama(int page, int count, boolean desc, DramaCallback callback) {
        answerEmpty(callback);
    }

    @Override
    public void requestDramaCategoryList(DramaCategoryCallback callback) {
        main.post(() -> callback.onSuccess(new ArrayList<>()));
    }

    /**
     * onError is never called here, where the real factory reports failed requests through it;
     * query arguments are ignored.
     */
    private void answerEmpty(DramaCallback callback) {
        main.post(() -> callback.onSuccess(new ArrayList<>(), new HashMap<>()));
    }
}
