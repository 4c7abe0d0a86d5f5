/*
 * Gives one read interface over either a readable File or an asset path, for sequential reads,
 * skipping and feeding a MediaExtractor. An asset source opens both a file descriptor and a
 * streaming input in its constructor. A file source is only checked there, and its
 * RandomAccessFile exists only after startRandomRead. Until then, read returns -1 and skip does
 * nothing for a file. closeRandomRead closes the read stream, while close releases only asset
 * handles.
 */
package com.tencent.qgame.animplayer

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.MediaExtractor

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

class FileContainer {
    private var file: File? = null

    private var randomAccessFile: RandomAccessFile? = null

    private var isAssets = false

    private var assetFd: AssetFileDescriptor? = null
    private var assetsInputStream: AssetManager.AssetInputStream? = null

    constructor(file: File) {
        isAssets = false
        this.file = file
        // Fails at construction if the path is missing, is a directory or is unreadable.
        if (!file.exists() || !file.isFile || !file.canRead()) {
            throw FileNotFoundException("Unable to read $file")
        }
    }

    @Throws(IOException::class)
    constructor(assetManager: AssetManager, assetsPath: String) {
        isAssets = true
        assetFd = assetManager.openFd(assetsPath)
        assetsInputStream = assetManager.open(assetsPath, AssetManager.ACCESS_STREAMING) as AssetManager.AssetInputStream
    }

    fun close() {
        if (isAssets) {
            assetFd?.close()
            assetsInputStream?.close()
        }
    }

    @Throws(IOException::class)
    fun closeRandomRead() {
        if (isAssets) assetsInputStream?.close() else randomAccessFile?.close()
    }

    @Throws(IOException::class)
    fun read(b: ByteArray, off: Int, len: Int): Int {
        // Stays -1 when the needed stream is null, as for a file source before startRandomRead, so
        // callers see the same value as end of stream.
        var size = -1
        if (isAssets) {
            assetsInputStream?.let {
                size = it.read(b, off, len)
            }
        } else {
            randomAccessFile?.let {
                size = it.read(b, off, len)
            }
        }
        return size
    }

    @Throws(IOException::class)
    fun setDataSource(extractor: MediaExtractor) {
        if (isAssets) {
            val fd = assetFd ?: return
            // A negative declaredLength means the length is unknown, so the whole descriptor is
            // passed instead of an offset and size range.
            if (fd.declaredLength < 0) {
                //fd    file descriptor: FileDescriptor to read from.
                extractor.setDataSource(fd.fileDescriptor)
            } else {
                //fd    file descriptor: FileDescriptor to read from.
                //offset    offset into the file where the data to be extracted starts, in bytes
                //size    size of the data to be extracted, in bytes
                extractor.setDataSource(fd.fileDescriptor, fd.startOffset, fd.declaredLength)
            }
        } else {
            val uri = file ?: return
            extractor.setDataSource(uri.toString())
        }
    }

    @Throws(IOException::class)
    fun skip(pos: Long) {
        if (isAssets) {
            assetsInputStream?.skip(pos)
        } else {
            // skipBytes takes an Int, so pos is narrowed with toInt. Neither branch checks how
            // many bytes were actually skipped.
            randomAccessFile?.skipBytes(pos.toInt())
        }
    }

    @Throws(FileNotFoundException::class)
    fun startRandomRead() {
        // Asset sources read from the stream opened in the constructor, so only a file source
        // opens a read-only RandomAccessFile here.
        if (isAssets) return else file?.let {
            randomAccessFile = RandomAccessFile(it, "r")
        }
    }
}
