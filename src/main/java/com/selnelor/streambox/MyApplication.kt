/*
 * Runs process-wide setup before any activity starts. A ProcessPhoenix restart process only loads
 * preferences and clears the switched-RP flag, then returns. A normal launch also starts Firebase,
 * hands the application context to the three providers, clears both restart flags, opens the
 * database and applies the stored-preference steps. UserPreferences.setup runs before any
 * preference is read in both paths.
 */
package com.selnelor.streambox

import android.app.Application
import com.google.firebase.FirebaseApp
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.providers.KProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.utils.UserPreferences
import com.jakewharton.processphoenix.ProcessPhoenix

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The early return skips Firebase, the providers and the database in the restart process.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            UserPreferences.setup(this)
            resetIsSwitchedRP()
            return
        }

        FirebaseApp.initializeApp(this)

        XProvider.applicationContext = this
        KProvider.applicationContext = this
        AppProvider.applicationContext = this

        UserPreferences.setup(this)
        // Both restart flags are reset on every normal start; the Phoenix branch leaves them as
        // they are.
        UserPreferences.hasRestartedForUnknownHost = false
        UserPreferences.hasRestartedForNetworkError = false

        AppDatabase.setup(this)

        setAgencyCode()
        updateNewVersion()
        resetIsSwitchedRP()
    }

    private fun setAgencyCode() {
        // Null and empty both count as unset and become "1"; any other stored value is kept.
        if (UserPreferences.agencyCode.isNullOrEmpty()) {
            UserPreferences.agencyCode = "1"
        }
    }

    private fun setDefaultQualityHeight() {
        if (UserPreferences.qualityHeight == null || UserPreferences.qualityHeight!! < 1080) {
            UserPreferences.qualityHeight = 1080
        }
    }

    private fun setDefaultAppLayout() {
        if (UserPreferences.appLayout == null) {
            UserPreferences.appLayout = UserPreferences.AppLayout.TV
        }
    }

    private fun updateNewVersion() {
        // One-time reset of the stored edge type.
        if (UserPreferences.updateNewVersion) {
            UserPreferences.updateNewVersion = false
            UserPreferences.resetEdgeType()
        }
    }

    private fun resetIsSwitchedRP() {
        // Comparing with true treats a null isGetRPIndependent as false, so isSwitchedRP is
        // cleared only when that preference is explicitly true.
        if (true == UserPreferences.isGetRPIndependent) {
            if (UserPreferences.isSwitchedRP) {
                UserPreferences.isSwitchedRP = false
            }
        }
    }

}
