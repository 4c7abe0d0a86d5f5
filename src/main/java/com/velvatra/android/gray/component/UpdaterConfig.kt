/*
 * Serializable holder for one update's settings, whose private constructor means it is created
 * only through the nested Builder. The Builder makes a single instance in its init block, and each
 * setter writes to that instance and returns the Builder for chaining. build hands back that same
 * instance, so Builder calls made after build still change the returned config. UpdateDialog
 * receives the config through fragment arguments, reads its text and file fields, and changes
 * roaming and notification visibility before a download.
 */
package com.velvatra.android.gray.component

import android.app.DownloadManager
import android.content.Context

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService

import java.io.Serializable

/**
 * 更新配置对象.
 *
 */
class UpdaterConfig private constructor() : Serializable {

    var fileUrl: String? = null
    var filename: String? = null
    var title: String? = null
    var description: String? = null
    var updateVersion: String? = null
    var isMustUpdate: Boolean = false
    var popupContentId: String? = null
    /**
     * Defaults to visible. startDownload replaces it with visible-and-notify-completed before
     * downloading.
     */
    var isNotificationVisibility: Int = DownloadManager.Request.VISIBILITY_VISIBLE
    /**
     * No Builder method sets this. startDownload sets it to true.
     */
    var isAllowedOverRoaming = false
    var isShowDownloadUI = true
    var isCanMediaScanner: Boolean = false
    var allowedNetworkTypes = -1

    /**
     * Same effect as assigning the property directly. startDownload calls it through run on the
     * config.
     */
    fun setIsNotificationVisibility(isNotificationVisibility: Int) {
        this.isNotificationVisibility = isNotificationVisibility
    }

    class Builder {
        val config: UpdaterConfig

        init {
            AppMethodBeat.i(15080)
            config = UpdaterConfig()
            AppMethodBeat.o(15080)
        }

        fun title(title: String?): Builder {
            AppMethodBeat.i(15067)
            config.title = title
            AppMethodBeat.o(15067)
            return this
        }

        fun description(description: String?): Builder {
            AppMethodBeat.i(15068)
            config.description = description
            AppMethodBeat.o(15068)
            return this
        }

        fun filename(filename: String?): Builder {
            AppMethodBeat.i(15069)
            config.filename = filename
            AppMethodBeat.o(15069)
            return this
        }

        fun fileUrl(url: String?): Builder {
            AppMethodBeat.i(15070)
            config.fileUrl = url
            AppMethodBeat.o(15070)
            return this
        }

        fun updateVersion(updateVersion: String?): Builder {
            AppMethodBeat.i(15071)
            config.updateVersion = updateVersion
            AppMethodBeat.o(15071)
            return this
        }

        fun mustUpdate(isMustUpdate: Boolean): Builder {
            AppMethodBeat.i(15073)
            config.isMustUpdate = isMustUpdate
            AppMethodBeat.o(15073)
            return this
        }

        fun notificationVisibility(notificationVisibility: Int): Builder {
            AppMethodBeat.i(15074)
            config.isNotificationVisibility = notificationVisibility
            AppMethodBeat.o(15074)
            return this
        }

        fun canMediaScanner(canMediaScanner: Boolean): Builder {
            AppMethodBeat.i(15076)
            config.isCanMediaScanner = canMediaScanner
            AppMethodBeat.o(15076)
            return this
        }

        /**
         * Returns the Builder's own instance, not a copy, so one Builder always yields the same
         * object.
         */
        fun build(): UpdaterConfig {
            return config
        }
    }

    /**
     * Fetched from EnvironmentService on each call rather than kept in a field, so no Context is
     * part of the serialized state.
     */
    fun getContext(): Context {
        AppMethodBeat.i(15081)
        val context = EnvironmentService.getInstance().context
        AppMethodBeat.o(15081)
        return context
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after the fields above and assigns the same values they already hold.
     */
    init {
        AppMethodBeat.i(15082)
        isShowDownloadUI = true
        allowedNetworkTypes = -1
        AppMethodBeat.o(15082)
    }
}
