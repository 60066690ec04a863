/*
 * Named callback that is handed a v5.b_2 database through setDatabase.
 */
package app.database;

public interface DatabaseCallback {

    String getName();

    void setDatabase(v5.b_2 database);
}
