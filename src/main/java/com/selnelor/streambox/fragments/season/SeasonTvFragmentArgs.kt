/*
 * Carries the seven navigation arguments of a season screen and converts them both ways between a
 * typed object and the two key-value containers Android navigation uses, a Bundle and a
 * SavedStateHandle. The to-methods write every property under a key equal to its property name,
 * and the companion from-methods read those same keys back, so the key strings must stay identical
 * in both directions. Reading requires every key to be present, since none has a default, and
 * requires non-null values for tvShowId, tvShowTitle and seasonId, throwing
 * IllegalArgumentException otherwise. The poster, banner and season title keys must exist but may
 * hold null.
 */
package com.selnelor.streambox.fragments.season

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, two instances holding the same seven values are equal; tvShowPoster,
 * tvShowBanner and seasonTitle are the only nullable properties.
 */
data class SeasonTvFragmentArgs(
        val tvShowId: String,
        val tvShowTitle: String,
        val tvShowPoster: String?,
        val tvShowBanner: String?,
        val seasonId: String,
        val seasonNumber: Int,
        val seasonTitle: String?
) : NavArgs {
    /**
     * Each nullable string is still written, so its key is present even when the value is null;
     * fromBundle relies on that because it checks containsKey, not the value, for those three
     * fields.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tvShowId", this.tvShowId)
        result.putString("tvShowTitle", this.tvShowTitle)
        result.putString("tvShowPoster", this.tvShowPoster)
        result.putString("tvShowBanner", this.tvShowBanner)
        result.putString("seasonId", this.seasonId)
        // Stored with putInt, so fromBundle must read it with getInt under the same key.
        result.putInt("seasonNumber", this.seasonNumber)
        result.putString("seasonTitle", this.seasonTitle)
        return result
    }

    /**
     * Mirrors toBundle for a SavedStateHandle; seasonNumber goes in boxed, which
     * fromSavedStateHandle reads back as Int? and null-checks.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tvShowId", this.tvShowId)
        result.set("tvShowTitle", this.tvShowTitle)
        result.set("tvShowPoster", this.tvShowPoster)
        result.set("tvShowBanner", this.tvShowBanner)
        result.set("seasonId", this.seasonId)
        result.set("seasonNumber", this.seasonNumber)
        result.set("seasonTitle", this.seasonTitle)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeasonTvFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read,
            // since the bundle uses it when unparcelling its contents.
            bundle.classLoader = SeasonTvFragmentArgs::class.java.classLoader
            val __tvShowId : String?
            if (bundle.containsKey("tvShowId")) {
                // getString returns null both for a stored null and for a value of another type
                // under this key, so either case reaches the throw below.
                __tvShowId = bundle.getString("tvShowId")
                if (__tvShowId == null) {
                    throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
            }
            val __tvShowTitle : String?
            if (bundle.containsKey("tvShowTitle")) {
                __tvShowTitle = bundle.getString("tvShowTitle")
                if (__tvShowTitle == null) {
                    throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
            }
            val __tvShowPoster : String?
            if (bundle.containsKey("tvShowPoster")) {
                // The key must exist, but a null value is accepted as it is.
                __tvShowPoster = bundle.getString("tvShowPoster")
            } else {
                throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
            }
            val __tvShowBanner : String?
            if (bundle.containsKey("tvShowBanner")) {
                __tvShowBanner = bundle.getString("tvShowBanner")
            } else {
                throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
            }
            val __seasonId : String?
            if (bundle.containsKey("seasonId")) {
                __seasonId = bundle.getString("seasonId")
                if (__seasonId == null) {
                    throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
            }
            val __seasonNumber : Int
            if (bundle.containsKey("seasonNumber")) {
                // getInt returns 0 when the key holds a non-int value, so a value stored under
                // this key with another type becomes season 0 instead of failing.
                __seasonNumber = bundle.getInt("seasonNumber")
            } else {
                throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
            }
            val __seasonTitle : String?
            if (bundle.containsKey("seasonTitle")) {
                __seasonTitle = bundle.getString("seasonTitle")
            } else {
                throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
            }
            // The null branches above all throw, so the non-null fields are smart-cast to String
            // here; argument order must match the constructor.
            return SeasonTvFragmentArgs(__tvShowId, __tvShowTitle, __tvShowPoster, __tvShowBanner, __seasonId, __seasonNumber, __seasonTitle)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SeasonTvFragmentArgs {
            // Applies the same presence and null rules as fromBundle, reading values through the
            // handle's typed get.
            val __tvShowId : String?
            if (savedStateHandle.contains("tvShowId")) {
                __tvShowId = savedStateHandle["tvShowId"]
                if (__tvShowId == null) {
                    throw IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
            }
            val __tvShowTitle : String?
            if (savedStateHandle.contains("tvShowTitle")) {
                __tvShowTitle = savedStateHandle["tvShowTitle"]
                if (__tvShowTitle == null) {
                    throw IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue")
            }
            val __tvShowPoster : String?
            if (savedStateHandle.contains("tvShowPoster")) {
                __tvShowPoster = savedStateHandle["tvShowPoster"]
            } else {
                throw IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue")
            }
            val __tvShowBanner : String?
            if (savedStateHandle.contains("tvShowBanner")) {
                __tvShowBanner = savedStateHandle["tvShowBanner"]
            } else {
                throw IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue")
            }
            val __seasonId : String?
            if (savedStateHandle.contains("seasonId")) {
                __seasonId = savedStateHandle["seasonId"]
                if (__seasonId == null) {
                    throw IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
            }
            val __seasonNumber : Int?
            if (savedStateHandle.contains("seasonNumber")) {
                // Unlike the bundle path, the handle can return null for an Int key, so a null
                // here throws instead of turning into 0.
                __seasonNumber = savedStateHandle["seasonNumber"]
                if (__seasonNumber == null) {
                    throw IllegalArgumentException("Argument \"seasonNumber\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue")
            }
            val __seasonTitle : String?
            if (savedStateHandle.contains("seasonTitle")) {
                __seasonTitle = savedStateHandle["seasonTitle"]
            } else {
                throw IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue")
            }
            // __seasonNumber is smart-cast from Int? to Int because the null case threw above.
            return SeasonTvFragmentArgs(__tvShowId, __tvShowTitle, __tvShowPoster, __tvShowBanner, __seasonId, __seasonNumber, __seasonTitle)
        }
    }
}
