package db.sqlite;

/**
 * A query's SQL text together with the arguments it binds to a program.
 */
public interface SqlQuery {

    String getSql();

    void bindTo(SqlProgram program);
}
