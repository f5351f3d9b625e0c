/*
 * Two wildcard MIME types, each picking the MediaStore collection in insertMedia.
 */
package gsdk.impl.main

enum class MimeType(val value: String) {
    MIME_TYPE_IMAGE("image/*"),
    MIME_TYPE_VIDEO("video/*")
}
