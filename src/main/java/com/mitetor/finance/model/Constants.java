package com.mitetor.finance.model;

import android.graphics.Color;
import android.os.Environment;

import java.text.DecimalFormat;

public class Constants {
    public static final int COLOR_CYAN = Color.rgb(84, 252, 252);
    public static final int COLOR_MAGENTA = Color.rgb(255, 0, 255);

    /**
     * Built once at class load from the external storage path. It ends with a slash, so file names
     * can be appended directly.
     */
    public static final String DATA_DIR = Environment.getExternalStorageDirectory() + "/119gold/";

    /**
     * Shared formatters. DecimalFormat is not synchronized, so use each one from a single thread
     * at a time.
     */
    public static final DecimalFormat DECIMAL_4 = new DecimalFormat("0.0000");
    public static final DecimalFormat DECIMAL_3 = new DecimalFormat("0.000");
    public static final DecimalFormat DECIMAL_2 = new DecimalFormat("0.00");
    public static final DecimalFormat DECIMAL_1 = new DecimalFormat("0.0");
    public static final DecimalFormat DECIMAL_0 = new DecimalFormat("0");
}
