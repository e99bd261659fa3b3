// Stand-in for com.tb.mob.config.TbH5GameConfig of the Tb ad SDK (not served here): the ad
// position of an H5 game page and the player shown in it.
package com.tb.mob.config;

public class TbH5GameConfig {
    private final String mCodeId;
    private final String mUid;
    private final String mNick;
    private final String mAvatarUrl;
    private final int mSex;

    public TbH5GameConfig(String codeId, String uid, String nick, String avatarUrl, int sex) {
        mCodeId = codeId;
        mUid = uid;
        mNick = nick;
        mAvatarUrl = avatarUrl;
        mSex = sex;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public String getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public int getSex() {
        return mSex;
    }
}
