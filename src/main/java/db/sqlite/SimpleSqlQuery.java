/*
 * Pairs a SQL string with optional positional arguments and binds them onto a SqlProgram. bindTo
 * delegates to the static bind, which walks the array in order and maps each value's Java type to
 * one of the program's five bind methods. A null array binds nothing, while a null element binds
 * SQL NULL.
 */
package db.sqlite;

public final class SimpleSqlQuery implements SqlQuery {

    private final String sql;
    private final Object[] bindArgs;

    public SimpleSqlQuery(String query) {
        this(query, null);
    }

    public SimpleSqlQuery(String query, Object[] bindArgs) {
        this.sql = query;
        this.bindArgs = bindArgs;
    }

    /**
     * Floats and doubles go to bindDouble; integer types and Boolean widen to long, with Boolean
     * as 1 or 0. For example, {"a", 3, true} binds string "a" at 1, long 3 at 2 and long 1 at 3.
     */
    private static void bindArgument(SqlProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else if (value instanceof Float) {
            program.bindDouble(index, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            program.bindDouble(index, ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            program.bindLong(index, ((Long) value).longValue());
        } else if (value instanceof Integer) {
            program.bindLong(index, ((Integer) value).intValue());
        } else if (value instanceof Short) {
            program.bindLong(index, ((Short) value).shortValue());
        } else if (value instanceof Byte) {
            program.bindLong(index, ((Byte) value).byteValue());
        } else if (value instanceof String) {
            program.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            program.bindLong(index, ((Boolean) value).booleanValue() ? 1 : 0);
        } else {
            // Values before the unsupported one are already bound when this throws; Character is
            // among the rejected types.
            throw new IllegalArgumentException("Cannot bind " + value + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }

    public static void bind(SqlProgram program, Object[] bindArgs) {
        if (bindArgs == null) {
            return;
        }
        int length = bindArgs.length;
        int i = 0;
        while (i < length) {
            // Bind indexes are 1-based
            int index = i + 1;
            bindArgument(program, index, bindArgs[i]);
            i = index;
        }
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bindTo(SqlProgram program) {
        bind(program, this.bindArgs);
    }
}
