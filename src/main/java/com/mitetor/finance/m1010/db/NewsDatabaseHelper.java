/*
 * Creates the local SQLite database newsdb2.db at schema version 1. onCreate builds two tables:
 * newsconfig holds the news categories, each with a name, checked flag and display position, and
 * newskeeped holds saved articles keyed by NewsID. It then fills newsconfig with fifteen
 * categories, all checked. onUpgrade drops both tables and calls onCreate, so any version change
 * discards saved articles and category settings.
 */
package com.mitetor.finance.m1010.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

// 管理数据库的类，负责创建、更新数据库

public class NewsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Version 1 is passed here. Raising it makes SQLiteOpenHelper call onUpgrade on existing
     * installs, which wipes both tables.
     */
    public NewsDatabaseHelper(Context context) {
        // 将数据库名和版本信息传给父类的构造方法，所属的上下文环境是context参数
        super(context, "newsdb2.db", null, 1);//Cursor Factory设置为null,使用默认值
    }

    /**
     * SQLiteOpenHelper calls this when the database file is first created, and onUpgrade below
     * calls it again after dropping the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // 在数据库里创建表，如果数据库已存在，则什么都没做
        db.execSQL("create table newsconfig ("
                + "_id integer primary key AUTOINCREMENT, "
                + "_news_type text not null UNIQUE, "
                + "_name text not null, "
                + "_ischecked integer, "
                + "_position integer); ");
        // NewsID is UNIQUE, so a second row with the same NewsID violates the constraint instead
        // of adding a duplicate saved article.
        db.execSQL("create table newskeeped ("
                + "_id integer primary key AUTOINCREMENT, "
                + "NewsID text not null UNIQUE, "
                + "NewsTitle text not null, "
                + "NewsTime text, "
                + "COLUMN text, "
                + "FirstColImage text); ");

        // A failed seed insert is only printed, and the tables remain with whatever rows got in.
        // The quoted '1' values go into integer columns, where SQLite's type affinity stores them
        // as the integer 1.
        try {
            // 多行 VALUES 插入只在较新的系统上可用，旧系统逐行插入
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // _news_type is UNIQUE, so each category appears once. Running this statement
                // again on a filled table fails as a whole at the first duplicate.
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_YAO_WEN','要闻','1','1'),('NEWS_ZHI_BO','直播','1','2'),('NEWS_WAI_HUI','外汇','1','3'),('NEWS_JIN_YIN','金银','1','4'),('NEWS_SHANG_PIN','商品','1','6'),('NEWS_GU_SHI','股市','1','7'),('NEWS_ZHAI_SHI','债市','1','8'),('NEWS_MEI_LIAN_CHU','美联储','1','9'),('NEWS_YANG_HANG','央行','1','10'),('NEWS_MEI_GUO','美国','1','11'),('NEWS_ZHONG_GUO','中国','1','12'),('NEWS_OU_ZHOU','欧洲','1','13'),('NEWS_MEI_ZHOU','美洲','1','14'),('NEWS_YA_ZHOU','亚洲','1','15'),('NEWS_SHOU_CANG','收藏','1','16');");
            } else {
                // Inserts the same fifteen rows one statement at a time, with the same values and
                // order as the branch above.
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_YAO_WEN','要闻','1','1');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_ZHI_BO','直播','1','2');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_WAI_HUI','外汇','1','3');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_JIN_YIN','金银','1','4');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_SHANG_PIN','商品','1','6');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_GU_SHI','股市','1','7');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_ZHAI_SHI','债市','1','8');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_MEI_LIAN_CHU','美联储','1','9');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_YANG_HANG','央行','1','10');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_MEI_GUO','美国','1','11');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_ZHONG_GUO','中国','1','12');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_OU_ZHOU','欧洲','1','13');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_MEI_ZHOU','美洲','1','14');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_YA_ZHOU','亚洲','1','15');");
                db.execSQL("INSERT INTO newsconfig " + "(_news_type,_name,_ischecked,_position) " +
                        "VALUES " + "('NEWS_SHOU_CANG','收藏','1','16');");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 数据库版本变化时删除旧表并重建
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped first because onCreate uses plain create table, which fails if
        // the table still exists.
        db.execSQL("DROP TABLE IF EXISTS newsconfig");
        db.execSQL("DROP TABLE IF EXISTS newskeeped");
        onCreate(db);
    }
}
