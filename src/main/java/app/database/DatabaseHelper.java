/*
 * Keeps one static SQLiteDatabase for the process, opened from AppGlobals.packageDataDir plus
 * dbName and reopened whenever it is null or closed. It also copies a prebuilt database out of the
 * app assets. The SQLiteOpenHelper callbacks are empty, so the tables come from the copied file
 * and not from onCreate.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.notify.AppGlobals;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String dbName = "sandy.sqlite";
    public final Context context;
    /**
     * Shared by every openDatabase caller. A caller that closes it, as BeaconStore does, makes the
     * next openDatabase open a new one.
     */
    public static SQLiteDatabase database = null;

    /**
     * Opens the shared handle when it is not open. An open one is handed out as it is, so a caller
     * still using it, such as getSavedAds while getAdStores opens it, keeps it open.
     */
    public static SQLiteDatabase openDatabase() {
        try {
            if (database == null) {
                database = SQLiteDatabase.openDatabase(AppGlobals.packageDataDir + dbName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            } else if (!database.isOpen()) {
                database = SQLiteDatabase.openDatabase(AppGlobals.packageDataDir + dbName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            }
        } catch (Exception e) {
            // On failure the method still returns the field, which may be null or a closed handle.
            e.printStackTrace();
        }
        return database;
    }

    public DatabaseHelper(Context context) {
        super(context, dbName, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void copyDatabaseFromAssets() throws IOException {
        InputStream input = this.context.getAssets().open(dbName);
        FileOutputStream output = new FileOutputStream(AppGlobals.packageDataDir + AppGlobals.databaseName);
        byte[] buffer = new byte[2048];
        while (true) {
            int read = input.read(buffer);
            // A read of -1 marks the end of the asset, and the streams are closed only on that
            // path.
            if (read > 0) {
                output.write(buffer, 0, read);
            } else {
                output.flush();
                output.close();
                input.close();
                return;
            }
        }
    }
}
