// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the refresh layout as handed to listeners and headers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();
}
