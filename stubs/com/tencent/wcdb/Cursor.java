// Stand-in for Tencent WCDB (its served AAR needs an Android-only native library): the cursor type of its API.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
