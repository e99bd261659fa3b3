/*
 * Carries one page of a paged result: the total, size, page number and that page's items, all
 * passed to the constructor.
 */
package com.calrolix.lib_core.base.activity.refresh;

import java.util.List;

public class ListResp<T> {

    int total;
    int size;
    int page;

    List<T> data;

    public ListResp(int total, int size, int page, List<T> data) {
        this.total = total;
        this.size = size;
        this.page = page;
        this.data = data;
    }
}
