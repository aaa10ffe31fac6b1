// Stand-in for SmartRefreshLayout 1.0.x's API: what a refresh/load-more listener may call on its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadmore();

    void finishLoadmore(int delayed);
}
