/*
 * Database handle contract covering transactions, raw and SqlQuery-based queries, SQL execution,
 * statement compilation and state checks, closable through Closeable.
 */
package db.sqlite;

import android.database.Cursor;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {

    void beginTransaction();

    void endTransaction();

    List<Pair<String, String>> getAttachedDbs();

    String getPath();

    boolean isOpen();

    boolean isReadOnly();

    Cursor rawQuery(String sql);

    Cursor query(SqlQuery query);

    void setTransactionSuccessful();

    void execSql(String sql);

    SqlStatement compileStatement(String sql);
}
