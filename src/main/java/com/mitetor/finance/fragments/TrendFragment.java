/*
 * Loads one of two ETF data feeds into a list, chosen by the "position" argument. Each EtfData
 * point becomes a map row with time, value, previous value and amplitude keys. A pull on the list
 * drives two progress bars through updateProgress, and a full pull sends 903 to updateHandler.
 * onCreateView must choose the address before the download starts and bind the views before the
 * listeners and progress calls use them.
 */
package com.mitetor.finance.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.mitetor.finance.R;
import com.mitetor.finance.model.EtfData;
import com.mitetor.finance.util.DensityUtil;
import com.mitetor.finance.util.NetworkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendFragment extends Fragment {

    ListView listView;
    String url;
    List<EtfData> points;
    List<Map<String, Object>> rows;

    private ETFListAdapter adapter;
    NetworkService requestHelper;
    float startY, startX;
    float lastOffset;
    ProgressBar loadingBar;
    private ProgressBar topBar;
    ProgressBar bottomBar;
    private final String keyTime = "time";
    private final String keyVal = "val";
    private final String keyPreval = "preval";
    private final String keyAmplitude = "amplitude";
    final Handler updateHandler = new DataLoadHandler(this);
    private String[] urls = new String[] {"http://news.example/union/etf/ETFAU.xml",
            "http://news.example/union/etf/ETFAG.xml"};
    boolean scrolling = false;
    boolean autoRefresh = true;

    public TrendFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both bars return to 0 whenever the fragment resumes.
        resetProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_etf, container, false);

        requestHelper = new NetworkService();

        readPosition();
        bindViews(rootView);
        startDownload(url);
        bindListeners();

        return rootView;
    }

    private void readPosition() {
        int position = getArguments().getInt("position");
        // Only positions 0 and 1 choose an address; any other value leaves url null for the
        // download.
        switch (position) {
            case 0:
                url = urls[0];
                break;
            case 1:
                url = urls[1];
                break;
        }
    }

    private void bindViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_etf);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        topBar = (ProgressBar) rootView.findViewById(R.id.pb_top);
        bottomBar = (ProgressBar) rootView.findViewById(R.id.pb_bottom);
    }

    void startDownload(String url) {
        new ETFLoadTask(this).execute(url, null, null);
    }

    public void showRows() {

        // Without fetched points nothing changes. Otherwise a new adapter over freshly built rows
        // replaces the old one.
        if (points != null) {
            rows = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                EtfData pointData = points.get(i);
                map.put(keyTime, pointData.getTime());
                map.put(keyVal, pointData.getVal());
                map.put(keyPreval, pointData.getPreVal());
                map.put(keyAmplitude, pointData.getAmplitude());
                rows.add(map);
            }

            adapter = new ETFListAdapter(this, getActivity(), rows);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        listView.setOnScrollListener(new TrendScrollListener(this));
        listView.setOnTouchListener(new PullRefreshTouchListener(this));
    }

    final void resetProgress() {
        bottomBar.setProgress(0);
        topBar.setProgress(0);
    }

    private void finishProgress() {
        topBar.setProgress(100);
        bottomBar.setProgress(100);
    }

    void updateProgress(float offset) {

        // The pull offset in pixels becomes dp times 1.5. For example, 100 dp of pull gives 150,
        // and each bar shows 150 / 2 = 75.
        float pullProgress = (float) (DensityUtil.pxToDp(getActivity(), offset) * 1.5);

        if (autoRefresh) {

            if (pullProgress >= 200) {
                finishProgress();
            } else {
                // The cast comes before the division, so a value just under 200 gives at most 99.
                // Progress 100 is reached only through the branch above, at 200 or more, which is
                // about 133 dp of pull.
                topBar.setProgress((int) pullProgress / 2);
                bottomBar.setProgress((int) pullProgress / 2);
            }

            // While autoRefresh is true, each call with the pull at full progress sends 903 again.
            if (topBar.getProgress() == 100) {
                finishProgress();
                updateHandler.sendEmptyMessage(903);
            }
        }
    }

}
