/*
 * Carries the resolver, the inserted values and the new media uri, which is null if no entry was
 * created.
 */
package gsdk.impl.main

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

data class AddMediaResult(
        val contentResolver: ContentResolver,
        val contentValues: ContentValues,
        val uri: Uri?
)
