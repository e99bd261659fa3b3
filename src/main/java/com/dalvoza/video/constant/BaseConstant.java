/*
 * Default paging values: page numbering starts at 1, ten items per page.
 */
package com.dalvoza.video.constant;

public interface BaseConstant {

    static final int pageNum = 1;

    static final int pageSize = 10;

}
