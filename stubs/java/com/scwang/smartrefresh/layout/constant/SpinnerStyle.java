// Stand-in for SmartRefreshLayout 1.0.x's API: how a header moves. FixedBehind: it stays at the top
// behind the content, which slides down to show it (the only style used here).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    FixedBehind
}
