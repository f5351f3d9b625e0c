/*
 * Copies a local file into the shared image or video collection through MediaStore and returns the
 * stored file's path. insertMedia first adds a row with name, MIME type and pending flag on the
 * primary external volume. saveMediaFileToPublic then streams the source bytes into that row's
 * file descriptor. If the copy throws, the row is deleted and null returned; otherwise
 * finishPending sets IS_PENDING to 0 and getFilePath reads the DATA column back. The same
 * ContentValues object travels from the insert to the pending update.
 */
@file:JvmName("MediaStoreKt")

package gsdk.impl.main

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.bytedance.ttgame.module.webview.WebViewService
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

// 运行需要API29
@RequiresApi(api = Build.VERSION_CODES.Q)
@Throws(FileNotFoundException::class)
fun saveMediaFileToPublic(context: Context, srcFile: File, mimeType: MimeType, displayName: String, isPending: Boolean): String? {
    // 创建一个新的媒体文件记录   1.先插入数据库再读取Android档案流
    val (contentResolver, values, url) = insertMedia(displayName, mimeType, isPending, context)
    WebViewService.logUtil?.d("saveMediaFileToPublic", "url:$url")
    // Stays null when the insert gave no uri, and the caller receives that null as the result.
    var filePath: String? = null
    if (null != url) {
        var copyFailed = false
        // Mode "w" opens the new entry for writing; use closes the descriptor when the block ends,
        // before the delete or update below.
        contentResolver.openFileDescriptor(url, "w", null).use { fileDescriptor ->
            var inputStream: FileInputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = FileInputStream(srcFile)
                // Copies in 2048-byte chunks until read returns -1, so a 5000-byte file is written
                // as 2048, 2048 and 904 bytes.
                val buffer = ByteArray(2048)
                outputStream = FileOutputStream(fileDescriptor!!.fileDescriptor)
                var check: Int
                while (inputStream.read(buffer).also { check = it } != -1) {
                    outputStream.write(buffer, 0, check)
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()
            } catch (e: Exception) {
                // Copy errors are logged, and the new entry is removed once the descriptor is closed.
                Timber.e("save file failed: $e")
                copyFailed = true
                //截获所有的异常
            } finally {
                // 不论是否发生异常，都能正确的关闭资源
                try {
                    outputStream?.close()
                } catch (e: Exception) {
                    // 忽略关闭异常
                }
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    // 忽略关闭异常
                }
            }
        }
        if (copyFailed) {
            contentResolver.delete(url, null, null)
            return null
        }
        // 将is_pending字段置为0
        finishPending(values, contentResolver, url)
        // Queried only after the pending flag is cleared, and null if the query returns no cursor.
        filePath = getFilePath(url, contentResolver)
        WebViewService.logUtil?.i("saveMediaFileToPublic", "file:$filePath")
    }
    return filePath
}

// 运行需要API29
@RequiresApi(api = Build.VERSION_CODES.Q)
private fun finishPending(values: ContentValues, contentResolver: ContentResolver, uri: Uri) {
    // Still holds the name, MIME type and pending flag from insertMedia; clearing it makes the
    // update change only IS_PENDING.
    values.clear()
    values.put(MediaStore.Video.Media.IS_PENDING, 0)
    contentResolver.update(uri, values, null, null)
}

@TargetApi(Build.VERSION_CODES.Q)
fun insertMedia(displayName: String, mimeType: MimeType, isPending: Boolean, context: Context): AddMediaResult {
    val values = ContentValues()
    values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType.value)
    // With 1 the entry stays hidden from other apps until finishPending sets it to 0.
    values.put(MediaStore.Images.Media.IS_PENDING, if (isPending) 1 else 0)
    val contentResolver: ContentResolver = context.contentResolver
    // The when covers both MimeType values, so images and videos each go to their own collection;
    // insert may still return null.
    val uri: Uri? = contentResolver.insert(when (mimeType) {
        MimeType.MIME_TYPE_IMAGE -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        MimeType.MIME_TYPE_VIDEO -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    },
            values)
    return AddMediaResult(contentResolver, values, uri)
}


// 获取文件路径
fun getFilePath(selectedVideoUri: Uri, contentResolver: ContentResolver): String? {
    var path: String? = null
    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null)
    if (cursor != null) {
        cursor.moveToFirst()
        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        path = cursor.getString(columnIndex)
        cursor.close()
    }
    return path
}
