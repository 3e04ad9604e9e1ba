/*
 * Stores one beacon sighting as a row of tblUserBeaconsData. It uses the shared handle from
 * DatabaseHelper.openDatabase and closes it when done, so the next openDatabase call reopens it.
 */
package ads.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.database.DatabaseHelper;

public class BeaconStore {
    public void saveBeacon(String major, String minor, String time) {
        // String literals are interned, so any code in the process that locks on "Lock" shares
        // this monitor with the insert.
        synchronized ("Lock") {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDatabase();
                SQLiteStatement statement = database.compileStatement("INSERT INTO tblUserBeaconsData(Time,Major,Minor) VALUES(?,?,?)");
                // A null major or minor skips the insert without raising an error.
                if (!(major == null || minor == null)) {
                    statement.bindString(1, time);
                    statement.bindString(2, major);
                    statement.bindString(3, minor);
                    statement.executeInsert();
                }
                statement.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }
}
