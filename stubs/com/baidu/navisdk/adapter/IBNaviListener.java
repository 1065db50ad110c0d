// Stand-in for the Baidu Navigation SDK (no registry here serves it): only what this project calls.
package com.baidu.navisdk.adapter;

public interface IBNaviListener {

    enum DayNightMode {
        DAY, NIGHT
    }
}
