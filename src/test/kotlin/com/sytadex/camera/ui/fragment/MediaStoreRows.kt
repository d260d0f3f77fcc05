package com.sytadex.camera.ui.fragment

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import java.io.File

/**
 * The device's media store for the tests (Robolectric has none): images and videos as the media
 * scanner records them; deleting a row deletes its file, as on a device.
 */
class MediaStoreRows : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // An in-memory database that is lost together with the provider.
        db = SQLiteDatabase.create(null)
        db.execSQL("create table files(_id integer primary key autoincrement, _data text, _display_name text, bucket_display_name text, kind text)")
        return true
    }

    /**
     * The second path segment keeps images and videos apart within one table.
     */
    private fun kind(uri: Uri) = uri.pathSegments[1]

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copies the values so the caller's are left untouched, and adds the kind taken from the
        // URI.
        val row = ContentValues(values).apply { put("kind", kind(uri)) }
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }

    /**
     * The kind filter always applies; the caller's selection is parenthesised so its "or" cannot
     * escape the "and", e.g. "a = ? or b = ?" becomes "kind = ? and (a = ? or b = ?)", with the
     * kind argument first.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query("files", projection, "kind = ?" + (selection?.let { " and ($it)" } ?: ""),
            arrayOf(kind(uri)) + (selectionArgs ?: emptyArray()), null, null, sortOrder).also { cursors += it }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val id = ContentUris.parseId(uri).toString()
        // The files are deleted first, while their paths can still be read from the rows.
        db.query("files", arrayOf("_data"), "_id = ?", arrayOf(id), null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("files", "_id = ?", arrayOf(id))
    }

    /**
     * Rows are never changed, so this always reports 0.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null

    companion object {
        /** The cursors handed out, to check that the app closes them. */
        val cursors = mutableListOf<Cursor>()
    }
}
