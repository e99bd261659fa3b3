/*
 * Checks whether a string parses as JSON and maps JSON onto OneInstallBean through one shared Gson
 * instance.
 */
package com.alralin.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.alralin.model.bean.OneInstallBean;
import com.alralin.utils.StringUtils;

/**
 * Gson 辅助工具
 */
public class GsonHelper {

    private static final String TAG = "GsonHelper";

    private static GsonHelper instance;

    private Gson mGson;

    private GsonHelper() {
        mGson = new Gson();
    }

    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    /**
     * 是否是Json
     */
    public static boolean isJson(String obj) {
        // Null or empty input is rejected here, before any parsing.
        if (StringUtils.isEmpty(obj)) return false;

        try {
            // The parsed tree is discarded. Only whether parsing throws decides the result.
            new JsonParser().parse(obj);
        } catch (JsonParseException e1) {
            return false;
        }
        return true;
    }

    /**
     * 安装/唤醒参数；解析不了时为 null
     */
    public OneInstallBean getOneInstallBeanFromJson(String json) {
        try {
            // Parse failures become a null return instead of an exception.
            return mGson.fromJson(json, OneInstallBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
