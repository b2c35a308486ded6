/*
 * Volley error callback for the profile change request. It hides the activity's progress bar and
 * shows a short toast saying the change failed because of a network error.
 */
package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class DataModificationErrorListener implements ErrorListener {

    final DataModification dataModification;

    DataModificationErrorListener(DataModification dataModification) {
        this.dataModification = dataModification;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.dataModification.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.dataModification, "网络异常，修改操作失败", Toast.LENGTH_SHORT).show();
    }
}
