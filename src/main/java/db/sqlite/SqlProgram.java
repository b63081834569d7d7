/*
 * Program with index-based parameter binding for blob, double, long, null and string values.
 */
package db.sqlite;

import java.io.Closeable;

public interface SqlProgram extends Closeable {

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}
