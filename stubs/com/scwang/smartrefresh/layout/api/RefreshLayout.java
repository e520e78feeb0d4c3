// Replacement of SmartRefreshLayout's RefreshLayout (SmartRefreshLayout 1.x is not served): the
// layout as the refresh listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
