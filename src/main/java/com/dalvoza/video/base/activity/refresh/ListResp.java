/*
 * Holds a list of items together with total, size and page values, which the constructor stores
 * unchanged in package-private fields.
 */
package com.dalvoza.video.base.activity.refresh;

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
