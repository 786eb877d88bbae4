/*
 * Creates and upgrades the SQLite database that caches user profiles in the user_info table.
 * onCreate runs each statement in CREATE_STATEMENTS. onUpgrade drops user_info and then runs the
 * same statements, so every cached row is lost when the version changes.
 */
package me.zenderel.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on an existing
     * database the next time it is opened.
     */
    private static final int DATABASE_VERSION = 6;


    /**
     * Column names here must match the COLUMN_ constants in UserInfoStore, which builds its
     * queries and ContentValues from them.
     */
    final String[] CREATE_STATEMENTS = {
            "CREATE TABLE user_info (user_id integer primary key, name text,photo text,gender text," +
                    "client_type integer,location integer,renqi integer,introduction text," +
                    "is_bookmarked integer)"
    };

    private Context context;


    public UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < CREATE_STATEMENTS.length; i++) {
            db.execSQL(CREATE_STATEMENTS[i]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and recreates it on any version change
        db.execSQL("DROP TABLE IF EXISTS user_info ;");
        // Reuses onCreate's statements, so an upgraded table has the same shape as a fresh
        // install.
        for (int i = 0; i < CREATE_STATEMENTS.length; i++) {
            db.execSQL(CREATE_STATEMENTS[i]);
        }
    }
}
