/*
 * Runs once permission is granted: it decodes the base64 data into a bitmap and writes it to the
 * prepared file, or calls the plugin's link download instead.
 */
package com.velvatra.android.h5container.plugin

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import java.io.File

import app.util6.FileUtils2

/**
 * Saves the image passed as data; falls back to downloading it from the link.
 */
class SaveImageTask(private val activity: FragmentActivity, private val plugin: ImageSaveToAlbumPlugin, private val data: String?, private val file: File, private val quality: String?, private val link: String?) : Runnable {
    override fun run() {
        // data holds the text "null" when the key was missing, so that counts as empty.
        if ("null" == data || TextUtils.isEmpty(data)) {
            plugin.saveImageByLink(link)
        } else {
            try {
                val bitmap = FileUtils2.decodeBase64Bitmap(data!!)
                // Quality defaults to 100 when missing; a non-numeric value throws
                // NumberFormatException and lands in the catch, so the link is tried.
                FileUtils2.saveBitmap(activity, file.absolutePath, bitmap, quality?.takeIf { it != "null" }?.toInt()
                        ?: 100)
            } catch (e: Exception) {
                plugin.saveImageByLink(link)
                e.printStackTrace()
            }
        }
    }
}
