/*
 * Lazy singleton SQLite helper for the database file psychology.db at schema version 1, holding
 * only the conversation-list table. onCreate builds the table from the entity class. onUpgrade
 * drops and rebuilds it, so raising the version discards all stored conversations.
 */
package psychology.utan.com.data.db;

import android.database.sqlite.SQLiteDatabase;

import com.mivelor.unity_base_dev_helper.comn_helper.AppHelper;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import psychology.utan.com.data.net.response.realdata.ConvertListResInfoWithUserIdentity;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static DataBaseHelper ins;

    private DataBaseHelper() {
        // The null argument selects the default cursor factory. Raising the version number 1 is
        // what triggers onUpgrade.
        super(AppHelper.getInstance().getAppContext(), "psychology.db", null, 1);
    }

    public static DataBaseHelper getDataBaseHelper() {
        if (null == ins) {
            synchronized (DataBaseHelper.class) {
                if (null == ins) {
                    ins = new DataBaseHelper();
                }
            }
        }
        return ins;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ConvertListResInfoWithUserIdentity.class);
        } catch (SQLException e) {
            // A failed table creation is only printed and the exception does not propagate.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true ignores errors, so a missing table does not stop the rebuild.
            TableUtils.dropTable(connectionSource, ConvertListResInfoWithUserIdentity.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
