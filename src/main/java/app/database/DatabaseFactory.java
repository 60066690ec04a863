/*
 * Produces a DatabaseHelper from an a2_2 configuration.
 */
package app.database;

import app.coroutine.a2_2;

public interface DatabaseFactory {

    // 打开一个数据库实例
    DatabaseHelper open(a2_2 config);
}
