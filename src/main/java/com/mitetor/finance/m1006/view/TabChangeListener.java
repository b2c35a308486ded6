/*
 * Rebuilds the event list from the data already held when the tab changes, posting a refresh
 * message only when a network is available; nothing is fetched again.
 */
package com.mitetor.finance.m1006.view;

import android.widget.RadioGroup;

import com.mitetor.finance.util.NetworkUtils;

/**更换日历事件列表*/
class TabChangeListener implements RadioGroup.OnCheckedChangeListener {

    final M1006FA activity;

    TabChangeListener(M1006FA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //切换分类tab时在有网络的情况下刷新列表
        if (NetworkUtils.isNetworkAvailable(activity))
            activity.postMessage(M1006FA.HANDLE_REFRESH_LIST);
    }
}
