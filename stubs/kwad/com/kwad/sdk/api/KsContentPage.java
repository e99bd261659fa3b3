// Stand-in for com.kwad.sdk.api.KsContentPage of the Kuaishou ad SDK (not served here): a video
// content page with no content, so no page is entered, no video plays and none of its listeners
// is called.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsContentPage {

    public static class ContentItem {
        public int materialType;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int loadType);

        void onLoadFinish(KsContentPage page, int validCount);

        void onLoadError(KsContentPage page, String msg);
    }

    public interface KsVideoBtnClickListener {
        void onClickLikeBtn(int position, boolean liked);

        void onCommentsClick(int position);

        void onAvatarClick(int position);
    }

    public interface KsEcBtnClickListener {
        void onOpenKwaiBtnClick();

        void onGoShoppingBtnClick(String url);

        void onCurrentGoodCardClick(String url);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareInfo);
    }

    public interface ExternalViewControlListener {
        void addView(ViewGroup view);

        void removeView(ViewGroup view);
    }

    public interface SubShowItem {
        int getItemViewType();

        View instantiateItem();
    }

    KsContentPage() {
    }

    public void setPageListener(PageListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
    }

    public void setVideoBtnClickListener(KsVideoBtnClickListener listener) {
    }

    public void setEcBtnClickListener(KsEcBtnClickListener listener) {
    }

    public void setShareListener(KsShareListener listener) {
    }

    public void addSubItem(List<SubShowItem> items) {
    }

    public void tryToRefresh() {
    }
}
