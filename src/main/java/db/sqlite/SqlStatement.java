/*
 * Bindable statement that runs as an insert or an update/delete.
 */
package db.sqlite;

public interface SqlStatement extends SqlProgram {

    long executeInsert();

    int executeUpdateDelete();
}
