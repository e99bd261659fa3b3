package com.bytedance.sdk.dp;

import java.io.Serializable;

/**
 * Stand-in for the drama content SDK's drama record: the fields the app reads and fills.
 */
public class DPDrama implements Serializable {
    public long id;
    public String title;
    public String coverImage;
    public int status;
    public int total;
    /** The episode to play, from 1. */
    public int index;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public long actionTime;
    public long createTime;

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title=" + title + ", index=" + index + "/" + total + "}";
    }
}
