// Stand-in for com.kwad.sdk.api.KsHorizontalFeedPage of the Kuaishou ad SDK (not served here): a
// feed page with no content, shown as an empty fragment; none of its listeners is called.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsHorizontalFeedPage {

    KsHorizontalFeedPage() {
    }

    public void setPageListener(KsContentPage.PageListener listener) {
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
    }

    public void setExternalViewControlListener(KsContentPage.ExternalViewControlListener listener) {
    }

    public Fragment getFragment() {
        return new Fragment();
    }
}
