/*
 * Keeps the SQLite database of orders, stat records and pay records, with one helper per
 * application context. Its three tables are made once, by onCreate, when the database is first
 * opened. Each insert method fills one row from its arguments and returns the new row id. The
 * schema is at version 1, and onUpgrade changes nothing.
 */
package com.bridetra.platform.single.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridetra.platform.single.model.PayOrder;

public class OrderDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dk_orders.db";
    private static OrderDbHelper instance = null;
    private final Context appContext;

    private OrderDbHelper(Context appContext) {
        super(appContext, DB_NAME, null, 1);
        this.appContext = appContext;
    }

    /**
     * The helper is keyed on the application context, so the activities of one app share it; a
     * different application context makes a fresh helper on the same database file.
     */
    public static synchronized OrderDbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new OrderDbHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every price is kept as TEXT, exactly as the caller passes it, with no check that it is a
        // number.
        db.execSQL("CREATE TABLE orders (_id INTEGER PRIMARY KEY AUTOINCREMENT, order_id TEXT, product_id TEXT,"
                + " product_name TEXT, price TEXT, pay_channel TEXT, user_data TEXT)");
        db.execSQL("CREATE TABLE stat_records (_id INTEGER PRIMARY KEY AUTOINCREMENT, request_id TEXT,"
                + " channel TEXT, price TEXT, uploaded INTEGER)");
        db.execSQL("CREATE TABLE pay_records (_id INTEGER PRIMARY KEY AUTOINCREMENT, request_id TEXT, mnc TEXT,"
                + " channel TEXT, price TEXT, uploaded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // the row id, -1 on failure
    public long insertOrder(PayOrder order) {
        ContentValues values = new ContentValues();
        values.put("order_id", order.orderId);
        values.put("product_id", order.productId);
        values.put("product_name", order.productName);
        values.put("price", order.getPrice());
        values.put("pay_channel", order.payChannel);
        values.put("user_data", order.userData);
        // getWritableDatabase opens the database and runs onCreate the first time it is called.
        return getWritableDatabase().insert("orders", null, values);
    }

    public long insertStatRecord(String requestId, String channel, String price, boolean uploaded) {
        ContentValues values = new ContentValues();
        values.put("request_id", requestId);
        values.put("channel", channel);
        values.put("price", price);
        // SQLite stores the boolean as 1 or 0 in the INTEGER column.
        values.put("uploaded", uploaded);
        return getWritableDatabase().insert("stat_records", null, values);
    }

    public long insertPayRecord(String requestId, String mnc, String channel, String price, boolean uploaded) {
        ContentValues values = new ContentValues();
        values.put("request_id", requestId);
        values.put("mnc", mnc);
        values.put("channel", channel);
        values.put("price", price);
        values.put("uploaded", uploaded);
        return getWritableDatabase().insert("pay_records", null, values);
    }
}
