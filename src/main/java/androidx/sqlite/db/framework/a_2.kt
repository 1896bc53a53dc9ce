/*
 * Supplies SQLite cursors either by binding a support-library query's arguments first or by
 * delegating to a function supplied by the caller.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteQuery

import kotlin.jvm.functions.Function4

/**
 * Cursor factory: [id] 0 binds [target] as a [SupportSQLiteQuery] before making the cursor,
 * any other value hands the call to [target] as a [Function4].
 */
class a_2(
    @JvmField val target: Any,
    @JvmField val id: Int
) : SQLiteDatabase.CursorFactory {
    /**
     * With id 0, the framework query is wrapped in FrameworkSQLiteProgram so the
     * SupportSQLiteQuery can bind its arguments, and a plain SQLiteCursor is returned. Here query
     * must not be null, or !! throws NullPointerException. Any other id passes all four arguments
     * unchanged to the function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newCursor(
        database: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        when (id) {
            0 -> {
                val supportQuery = target as SupportSQLiteQuery
                supportQuery.bindTo(FrameworkSQLiteProgram(query!!))
                return SQLiteCursor(masterQuery, editTable, query)
            }
            else -> {
                val function = target as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>
                return function.invoke(database, masterQuery, editTable, query)
            }
        }
    }
}
