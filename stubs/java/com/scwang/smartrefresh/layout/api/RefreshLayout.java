// Replacement written from the app's calls: the pull-to-refresh layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public interface RefreshLayout {
    void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    void setEnableLoadmore(boolean enable);

    void finishRefresh();

    void finishLoadmore();
}
