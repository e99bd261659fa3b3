// Stand-in for com.fm.openinstall.model.AppData of OpenInstall (not served here): the channel and
// custom data of an install or wake-up link.
package com.fm.openinstall.model;

public class AppData {
    private final String mChannel;
    private final String mData;

    public AppData(String channel, String data) {
        mChannel = channel;
        mData = data;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getData() {
        return mData;
    }
}
