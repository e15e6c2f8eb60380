// Stand-in for Tencent WCDB (its served AAR needs an Android-only native library): a row too big for a cursor window.
package com.tencent.wcdb.database;

public class SQLiteBlobTooBigException extends com.tencent.wcdb.SQLException {
    public SQLiteBlobTooBigException(String message, Throwable cause) {
        super(message, cause);
    }
}
