/*
 * This stub declares only six calls, while the SDK's factory also builds other kinds of widget.
 */
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the drama content SDK's factory: player widgets and drama queries.
 */
public interface IDPWidgetFactory {

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    void requestDrama(List<Long> dramaIds, DramaCallback callback);

    void requestDramaByCategory(String category, int page, int count, DramaCallback callback);

    void requestAllDrama(int page, int count, boolean desc, DramaCallback callback);

    void requestDramaCategoryList(DramaCategoryCallback callback);

    interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<DPDrama> dramas, Map<String, Object> extra);
    }

    interface DramaCategoryCallback {
        void onError(int code, String msg);

        void onSuccess(List<String> categories);
    }
}
