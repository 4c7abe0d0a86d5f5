/*
 * Saves an image for a web page. handleEvent reads base64 data, a link and a quality from the
 * event, picks a timestamped .png path in a cache directory, and requests storage permission with
 * SaveImageTask and PermissionDeniedTask. SaveImageTask writes the data or calls saveImageByLink,
 * which downloads through Glide and hands the file to savePic. Failures end in a toast.
 */
package com.velvatra.android.h5container.plugin

import android.annotation.SuppressLint
import android.text.TextUtils

import com.velvatra.android.h5container.core.H5Event

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import com.bumptech.glide.Glide

import java.io.File

import h5.factory.AlriLix

import io.reactivex.functions.Consumer

import app.rx.SchedulerUtil

import app.util6.ReportUtils

import app.permission4.StoragePermissionHelper

import storage.StorageManager

import app.h5bridge.H5BridgeBase

import app.webview2.TagCollector

class ImageSaveToAlbumPlugin : AlriLix() {

    companion object {
        const val ACTION = "image_saveToAlbum"
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        if (h5Event?.action != ACTION) {
            return
        }
        val params = h5Event.params
        // Each value becomes the text "null" when its key is missing, which later checks treat as
        // absent.
        val data = params?.let { it["data"].toString() }
        val link = params?.let { it["link"].toString() }
        val quality = params?.let { it["quality"].toString() }
        val storageDirectory = StorageManager.getInstance().cacheDir(2, "BxBase", "h5Container")
        // The file is only named here; nothing is written until SaveImageTask runs.
        val path = storageDirectory.path() + File.separator + System.currentTimeMillis() + ".png"
        val file = File(path)
        // Saving needs storage permission; without it the user is told the save failed
        bridgeContext?.activity?.let {
            StoragePermissionHelper.requestPermissionWithOptions(it, SaveImageTask(it, this, data, file, quality, link), PermissionDeniedTask)
        }
    }

    internal fun saveImageByLink(h5Link: String?) {
        // Without a usable link there is no fallback left, so the save ends silently.
        if (TextUtils.isEmpty(h5Link) || "null" == h5Link) {
            return
        }
        downLoadImage(h5Link, Consumer<File> {
            savePic(it)
        }, SaveErrorConsumer)
    }

    private fun savePic(file: File) {
        // The call is wrapped in a Flowable composed with SchedulerUtil.io(), and its result goes
        // to SaveSubscriber, which shows the toast.
        Flowable.fromCallable { ReportUtils.uploadFile(h5Context.activity, file) }
                .compose(SchedulerUtil.io())
                .subscribe(SaveSubscriber())
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    fun downLoadImage(url: String?, onNext: Consumer<File>, onError: Consumer<Throwable>) {
        Observable.create(ObservableOnSubscribe<File> { subscriber ->
            try {
                // get() blocks until Glide has the file or fails; any exception goes to onError
                // and from there to the onError consumer.
                if (!subscriber.isDisposed) {
                    // Loads the image at its original size
                    val loadFile = Glide.with(h5Context.activity)
                            .asFile()
                            .load(url)
                            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                            .get()
                    subscriber.onNext(loadFile)
                    subscriber.onComplete()
                }
            } catch (e1: Exception) {
                subscriber.onError(e1)
            }

        }).compose(SchedulerUtil.resultTransformer()).subscribe(onNext, onError)
    }
}
