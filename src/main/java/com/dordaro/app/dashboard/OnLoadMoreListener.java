/*
 * Interface with one callback, called when more items should be loaded.
 */
package com.dordaro.app.dashboard;

public interface OnLoadMoreListener{
    void onLoadMore();
}
