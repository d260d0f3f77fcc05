/*
 * Static helpers for the file system and the media store: they create, copy, append to, read and
 * delete files by path, turn streams into byte arrays or text, and publish an image to the
 * gallery. Most methods catch their own exceptions, print the stack trace and report failure as
 * false or null instead of throwing. Writers call ensureFileExists first, so parent directories
 * exist before a FileOutputStream or RandomAccessFile opens the path. copyFile chains deleteFile
 * and writeStreamToFile. readAllBytes, readBytesSafely and writeStreamToFile close the input
 * stream they are given once it has been read to the end.
 */
package com.sytadex.camera.utils

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.text.TextUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.URLConnection

object FileUtil {
    fun getApkVersionName(absPath: String?, context: Context): String {
        val pm = context.packageManager
        // getPackageArchiveInfo parses the archive at the path without installing it. A null
        // absPath throws here before any parsing, and an archive that cannot be parsed yields
        // null, which ends in an empty string.
        val packageInfo: PackageInfo? =
            pm.getPackageArchiveInfo(absPath!!, PackageManager.GET_ACTIVITIES)
        if (packageInfo != null) {
            val appInfo = packageInfo.applicationInfo!!
            // Both source paths of the parsed info are set to the archive path before versionName
            // is read.
            appInfo.sourceDir = absPath
            appInfo.publicSourceDir = absPath
            return packageInfo.versionName ?: ""
        }
        return ""
    }

    /**
     * Returns false when opening or writing the file throws.
     */
    fun appendBytes(filename: String?, data: ByteArray?, datapos: Int, datalength: Int): Boolean {
        try {
            ensureFileExists(filename)
            // Mode "rw" opens the file for reading and writing without truncating it, and seeking
            // to the current length puts the write after the existing bytes. For example, a
            // 10-byte file with datapos 2 and datalength 4 grows to 14 bytes, ending with
            // data[2..5].
            val file = RandomAccessFile(filename, "rw")
            val len = file.length()
            file.seek(len)
            file.write(data, datapos, datalength)
            file.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
        return true
    }

    /**
     *
     * 复制文件<br></br>
     *
     * @param shouldOverlay
     * 是否覆盖现有文件
     */
    fun copyFile(sourceFile: String?, destFile: String?, shouldOverlay: Boolean): Boolean {
        try {
            if (shouldOverlay) {
                // With overlay on, the destination is deleted before the source is opened, so a
                // missing source returns false and still leaves no destination file.
                deleteFile(destFile)
            } else if (File(destFile).exists()) {
                // With overlay off an existing destination is kept, and nothing is copied.
                return false
            }
            val input = FileInputStream(sourceFile)
            // writeStreamToFile recreates the destination and closes the source stream once
            // copying finishes.
            return writeStreamToFile(destFile, input)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    fun createFile(fullDir: String?): File {
        val file = File(fullDir)
        // Missing parent directories are made first. If createNewFile throws, the exception is
        // only printed and the returned File may not exist, so callers should check exists().
        if (!file.exists()) {
            val dir = File(file.parent)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }

    fun ensureFileExists(filePath: String?): Boolean {
        var file: File? = null
        try {
            file = File(filePath!!)
            if (!file.exists()) {
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                // createNewFile returns false if the file appeared in the meantime. An IOException
                // also gives false, but a null path throws NullPointerException, which this catch
                // does not cover.
                return file.createNewFile()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        // True also covers an existing file, so true does not prove the file is usable.
        return true
    }

    fun deleteDirectory(dir: File?) {
        // This acts only on an existing directory; plain files and null are ignored. Children are
        // emptied depth first because File.delete removes only empty directories. Failures are
        // silent, so dir survives if any child could not be deleted.
        if (dir != null && dir.exists() && dir.isDirectory) {
            val files: Array<File> = dir.listFiles()
            for (file in files) {
                if (file.isFile) {
                    file.delete()
                } else if (file.isDirectory) {
                    deleteDirectory(file)
                }
            }
            dir.delete()
        }
    }

    /**
     * 删除文件或目录<br></br>
     */
    fun deleteRecursively(dir: File): Boolean {
        try {
            // Unlike deleteDirectory, this also deletes a plain file. Child results are ignored,
            // and the returned value is only the outcome of deleting dir itself, which fails while
            // any child remains.
            if (dir.isDirectory()) {
                val children: Array<File> = dir.listFiles()
                for (f in children) {
                    deleteRecursively(f)
                }
            }
            return dir.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 删除文件<br></br>
     */
    fun deleteFile(filePath: String?): Boolean {
        try {
            val file = File(filePath)
            // A missing path returns false, just like a failed delete.
            if (file.exists()) {
                return file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // 判断MimeType
    fun getMimeType(file: File): String? {
        // This looks only at the extension in the file name, using the JDK name map: photo.jpg
        // gives image/jpeg, and an unknown or missing extension gives null.
        return URLConnection.getFileNameMap().getContentTypeFor(
            file.getName()
        )
    }

    fun readText(input: InputStream?): String {
        val br = BufferedReader(InputStreamReader(input))
        val sb = StringBuffer("")
        var str: String? = ""
        try {
            // The lambda assigns the next line and returns it, so the loop stops at end of stream.
            // readLine strips line terminators and they are not added back, so "a\nb" comes back
            // as "ab". The stream is not closed here.
            while ({ str = br.readLine();str }() != null) {
                sb.append(str)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    fun isExistingFile(filePath: String?): Boolean {
        // Null or empty paths are rejected before a File is built. Directories also count as
        // existing, and hasFile below behaves the same way.
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath!!)
        return file.exists()
    }

    fun hasFile(filePath: String?): Boolean {
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath!!)
        return file.exists()
    }

    // 遍历目录文件 替换后缀
    fun replaceFileSuffix(dir: File, oldSuffix: String?, newSuffix: String?) {
        if (dir.isDirectory()) {
            val files: Array<File> = dir.listFiles()
            for (file in files) {
                replaceFileSuffix(file, oldSuffix, newSuffix)
            }
        } else {
            val sourceFileName: String = dir.getPath()
            // String.replace swaps every occurrence of oldSuffix anywhere in the path, not only at
            // its end. For example, /pics.jpg/a.jpg with .jpg to .png targets /pics.png/a.png. The
            // rename result is ignored.
            val newName = sourceFileName.replace(oldSuffix!!, newSuffix!!)
            dir.renameTo(File(newName))
        }
    }

    fun readFileBytes(filePath: String?): ByteArray? {
        try {
            // A path that exists but is a directory passes this check, then fails to open, which
            // gives null through the FileNotFoundException catch.
            if (isExistingFile(filePath)) {
                val fileInputStream = FileInputStream(filePath)
                return readAllBytes(fileInputStream)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    fun readAllBytes(input: InputStream?): ByteArray? {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // 缓冲区不能为空，否则 read 永远返回 0
            val byteArray = ByteArray(input!!.available().coerceAtLeast(1024))
            var len = 0
            while (input.read(byteArray).also({ len = it }) != -1) {
                byteArrayOutputStream.write(byteArray, 0, len)
            }
            val bytes = byteArrayOutputStream.toByteArray()
            // The input is closed here, so the caller must not read from it again.
            input.close()
            byteArrayOutputStream.close()
            return bytes
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun readBytesSafely(input: InputStream?): ByteArray? {
        var outputStream: ByteArrayOutputStream? = null
        try {
            outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int
            // This is the same loop as readAllBytes but with a fixed 1024-byte buffer. The finally
            // block closes the output buffer on every path, while the input is closed only after a
            // complete read.
            while (input!!.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
            }
            input.close()
            return outputStream.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }


    /**
     * 保存图片到相册
     */
    fun saveToGallery(mContext: Context, file: File) {
        // Android 10及以上版本使用MediaStore API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the image is inserted as a new MediaStore row under DCIM and its bytes
            // are copied into that row, and the original file stays where it is. getMimeType may
            // store null for an unknown extension. Below API 29 the other branch only asks the
            // media scanner to index the file at its current path, always declared as image/jpeg.
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file))
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }

            val uri = mContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

            // insert returns null when the provider refuses the row, and then nothing is copied.
            uri?.let {
                try {
                    val outputStream = mContext.contentResolver.openOutputStream(it)
                    val inputStream = FileInputStream(file)
                    // android.os.FileUtils.copy exists only from API 29, which this branch
                    // guarantees.
                    FileUtils.copy(inputStream, outputStream!!)
                    inputStream.close()
                    outputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Android 10以下使用传统方式
            MediaScannerConnection.scanFile(
                mContext.applicationContext,
                arrayOf(file.absolutePath),
                arrayOf("image/jpeg")
            ) { path, uri ->
                // 扫描完成回调
            }
        }
    }

    // 将 InputStream 数据写入到文件
    fun writeStreamToFile(destFilePath: String?, input: InputStream?): Boolean {
        try {
            // ensureFileExists creates missing parent directories. FileOutputStream then truncates
            // any existing content, so the file ends up holding exactly the stream's bytes.
            if (!ensureFileExists(destFilePath)) {
                return false
            }
            val out = FileOutputStream(destFilePath)
            val buffer = ByteArray(1024)
            var count: Int
            // The copy runs in 1024-byte chunks until read returns -1. Flushing and closing both
            // streams happen only after the whole stream is copied.
            while (input!!.read(buffer).also { count = it } != -1) {
                out.write(buffer, 0, count)
            }
            out.flush()
            out.close()
            input.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun writeBytesToFile(destFilePath: String?, data: ByteArray?, startPos: Int, length: Int): Boolean {
        try {
            if (!ensureFileExists(destFilePath)) {
                return false
            }
            // Opening without append mode truncates the file, so it is replaced by data from
            // startPos for length bytes. For example, startPos 4 and length 3 write bytes 4, 5 and
            // 6.
            val out = FileOutputStream(destFilePath)
            out.write(data, startPos, length)
            out.flush()
            out.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * 以 PNG 格式保存 bitmap
     *
     * @param quality 未使用
     */
    fun saveBitmapAsPng(bitmap: Bitmap, destPath: String?, quality: Int) {
        try {
            // The old file is removed and an empty one is created before writing, so the previous
            // image is gone even if compress fails.
            deleteFile(destPath)
            if (ensureFileExists(destPath)) {
                val out = FileOutputStream(destPath)
                // PNG is a lossless format, the compression factor (100) is ignored
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                try {
                    out.flush()
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // 格式化文件大小
    fun formatFileSize(fileSize: Long): String {
        // This always divides by 1024³ and reports gigabytes with two decimals: 1073741824 gives
        // 1.00GB, 536870912 gives 0.50GB and 1048576 gives 0.00GB. The decimal separator follows
        // the default locale.
        return String.format("%.2f", fileSize / (1024.0 * 1024.0 * 1024.0)) + "GB"
    }

    fun stringToStream(str: String): InputStream {
        // The string is encoded as UTF-8 bytes into an in-memory stream, and closing that stream
        // has no effect.
        return ByteArrayInputStream(str.toByteArray(charset("UTF-8")))
    }
}
