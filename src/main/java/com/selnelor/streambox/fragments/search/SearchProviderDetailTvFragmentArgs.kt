/*
 * Carries the two required string arguments, query and providerName, for the provider detail
 * search destination and moves them into and out of a Bundle or a SavedStateHandle. The writers
 * store each field under its own name as key. The readers in the companion look up those same keys
 * and throw IllegalArgumentException when a key is absent or maps to null, so the key strings on
 * both sides must stay identical. For example, ("cats", "X") written by toBundle and read back by
 * fromBundle yields an equal instance.
 */
package com.selnelor.streambox.fragments.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchProviderDetailTvFragmentArgs(
    val query: String,
    val providerName: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("query", this.query)
        result.putString("providerName", this.providerName)
        return result
    }
    
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["query"] = this.query
        result["providerName"] = this.providerName
        return result
    }
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchProviderDetailTvFragmentArgs {
            // Setting the class loader before any read lets parcelled contents be unmarshalled
            // with the loader that loaded this class.
            bundle.classLoader = SearchProviderDetailTvFragmentArgs::class.java.classLoader
            val __query : String?
            if (bundle.containsKey("query")) {
                __query = bundle.getString("query")
                if (__query == null) {
                    throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
            }
            val __providerName : String?
            if (bundle.containsKey("providerName")) {
                __providerName = bundle.getString("providerName")
                if (__providerName == null) {
                    throw IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"providerName\" is missing and does not have an android:defaultValue")
            }
            // Every branch that would leave these variables null has thrown, so they are
            // smart-cast to non-null String here.
            return SearchProviderDetailTvFragmentArgs(__query, __providerName)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SearchProviderDetailTvFragmentArgs {
            val __query : String?
            if (savedStateHandle.contains("query")) {
                // The declared type String? fixes the type parameter of the indexed get.
                __query = savedStateHandle["query"]
                if (__query == null) {
                    throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
            }
            val __providerName : String?
            if (savedStateHandle.contains("providerName")) {
                __providerName = savedStateHandle["providerName"]
                if (__providerName == null) {
                    throw IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"providerName\" is missing and does not have an android:defaultValue")
            }
            return SearchProviderDetailTvFragmentArgs(__query, __providerName)
        }
    }
}
