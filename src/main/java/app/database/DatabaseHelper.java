package app.database;

import java.io.Closeable;

/**
 * Gives access to the underlying database; close() comes from Closeable.
 */
public interface DatabaseHelper extends Closeable {

    // 获取底层数据库
    v5.b_2 getDatabase();

    // 设置是否启用 WAL 模式（Write-Ahead Logging）
    void setWriteAheadLoggingEnabled(boolean enabled);
}
