/*
 * Gson-mapped data holding an invite code and a drama id, with a helper that turns the string id
 * into a number.
 */
package com.alralin.model.bean;

import com.google.gson.annotations.SerializedName;
import com.alralin.model.BaseBean;

/**
 * 一方下发数据类
 */
public class OneInstallBean extends BaseBean {

    /**
     * 固定参数
     */
    @SerializedName("inviteCode")
    public String inviteCode;
    /**
     * 固定参数
     */
    @SerializedName("drama_id")
    public String dramaId;

    public long getDramaIdToLong() {
        // Stays 0 when dramaId is null, empty or not a plain long such as "12a", since any parse
        // exception is swallowed.
        long dramaId = 0;
        try {
            dramaId = Long.parseLong(this.dramaId);
        } catch (Exception err) {
        }
        return dramaId;
    }

    @Override
    public String toString() {
        return "OneInstallBean{" +
                "inviteCode='" + inviteCode + '\'' +
                ", dramaId='" + dramaId + '\'' +
                '}';
    }
}
