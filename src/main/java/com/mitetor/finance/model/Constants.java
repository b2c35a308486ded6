package com.mitetor.finance.model;

import android.graphics.Color;
import android.os.Environment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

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
     * at a time. They write a decimal point whatever the device's locale, since their output is
     * parsed back as a number.
     */
    public static final DecimalFormat DECIMAL_4 = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
    public static final DecimalFormat DECIMAL_3 = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
    public static final DecimalFormat DECIMAL_2 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    public static final DecimalFormat DECIMAL_1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    public static final DecimalFormat DECIMAL_0 = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
}
