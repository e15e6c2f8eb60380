// Stand-in for Tencent WCDB (its served AAR needs an Android-only native library): its SQL error type.
package com.tencent.wcdb;

public class SQLException extends android.database.SQLException {
    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
