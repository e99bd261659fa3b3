/*
 * Shared paging defaults: ten items per page, page number 1.
 */
package com.calrolix.lib_core.constant;

public interface BaseConstant {
    int pageSize = 10;
    int pageNum = 1;
}
