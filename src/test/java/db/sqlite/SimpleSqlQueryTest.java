/*
 * Checks that a query built from SQL text and an argument array binds each argument to a real
 * SQLite statement through the matching typed bind call. It also checks that an argument of an
 * unsupported type is refused with an error naming its position. The programOf adapter forwards
 * every bind to an SQLiteStatement, so the stored values can be read back through a cursor and
 * compared.
 */
package db.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleSqlQueryTest {

    /** Lets a real SQLite statement receive the query's arguments. */
    private static SqlProgram programOf(SQLiteStatement statement) {
        return new SqlProgram() {
            @Override public void bindBlob(int index, byte[] value) { statement.bindBlob(index, value); }
            @Override public void bindDouble(int index, double value) { statement.bindDouble(index, value); }
            @Override public void bindLong(int index, long value) { statement.bindLong(index, value); }
            @Override public void bindNull(int index) { statement.bindNull(index); }
            @Override public void bindString(int index, String value) { statement.bindString(index, value); }
            @Override public void close() { statement.close(); }
        };
    }

    @Test
    public void bindsEveryTypeAtOneBasedIndexes() {
        // create(null) opens an in-memory database, so each test starts empty and leaves nothing
        // on disk.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The columns have no declared type, so each value keeps the storage class it was bound
        // with.
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f, g, h, i, j)");
        SqlQuery query = new SimpleSqlQuery("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                null, new byte[]{1, 2}, 0.5f, 2.25d, 1L << 40, 7, (short) 8, (byte) 9, "text", true});
        SQLiteStatement statement = db.compileStatement(query.getSql());
        query.bindTo(programOf(statement));
        statement.executeInsert();

        Cursor c = db.rawQuery("SELECT * FROM t", null);
        assertTrue(c.moveToFirst());
        assertTrue(c.isNull(0));
        assertArrayEquals(new byte[]{1, 2}, c.getBlob(1));
        // The float 0.5f is exactly representable as a double, so it reads back as 0.5 with zero
        // tolerance.
        assertEquals(0.5, c.getDouble(2), 0);
        assertEquals(2.25, c.getDouble(3), 0);
        assertEquals(1L << 40, c.getLong(4));
        // The int 7, the short 8 and the byte 9 all read back as whole numbers, as integer binds
        // would store them.
        assertEquals(7, c.getLong(5));
        assertEquals(8, c.getLong(6));
        assertEquals(9, c.getLong(7));
        assertEquals("text", c.getString(8));
        // The boolean true is expected to be stored as the integer 1.
        assertEquals(1, c.getLong(9));
        c.close();
        db.close();
    }

    @Test
    public void rejectsAnUnsupportedType() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        SQLiteStatement statement = db.compileStatement("SELECT ?");
        SqlQuery query = new SimpleSqlQuery("SELECT ?", new Object[]{new Object()});
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> query.bindTo(programOf(statement)));
        // The only argument sits at SQL position 1, so the message must name that one-based index.
        assertTrue(e.getMessage().contains("at index 1"));
        db.close();
    }
}
