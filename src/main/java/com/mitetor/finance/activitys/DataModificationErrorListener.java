package com.mitetor.finance.activitys;

import android.view.View;
import android.widget.Toast;

import com.a.a.aa;
import com.a.a.u;

class DataModificationErrorListener implements u {

    final DataModification dataModification;

    DataModificationErrorListener(DataModification dataModification) {
        this.dataModification = dataModification;
    }

    @Override
    public void a(aa error) {
        this.dataModification.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.dataModification, "网络异常，修改操作失败", Toast.LENGTH_SHORT).show();
    }
}
