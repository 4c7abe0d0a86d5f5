package com.velvatra.refresh.layout.constant;

/**
 * States of a refresh layout.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    Loading,
    LoadFinish
}
