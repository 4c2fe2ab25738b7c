// Stand-in for the persistence library's database configuration (DatabaseConfiguration): what a generated database needs to make its open helper.
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class DatabaseConfiguration {

    /** Makes the open helper. */
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final Context context;
    /** Database file name. */
    public final String name;

    DatabaseConfiguration(SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory, Context context, String name) {
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
    }
}
