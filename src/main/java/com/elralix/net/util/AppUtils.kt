/*
 * Reads metadata about the running app's own package: an MD5 hex fingerprint of its first signing
 * certificate, its version name and its version code. The signature path picks the signing API by
 * platform level, then digests and hex-encodes the first certificate. Each method catches its
 * failures and returns a fallback (null, an empty string or 0) instead of throwing.
 */
package com.elralix.net.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

import com.elralix.net.NetModule

import java.security.MessageDigest
import java.util.Locale

/**
 * <p>desc: app工具类<p>
 */
class AppUtils {
    companion object {

        /**
         * 获取 app signature MD5
         */
        @JvmStatic
        @SuppressLint("PackageManagerGetSignatures")
        fun getAppSignature(application: Application) =
                try {
                    val signatures
                            : Array<android.content.pm.Signature>? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                // From API 28 the signing info is read. With several signers the
                                // current signers are used, otherwise the certificate history;
                                // either way only element 0 is hashed below.
                                application.packageManager.getPackageInfo(application.packageName,
                                        PackageManager.GET_SIGNING_CERTIFICATES)?.signingInfo?.let { signingInfo ->
                                    if (signingInfo.hasMultipleSigners()) {
                                        signingInfo.apkContentsSigners
                                    } else {
                                        signingInfo.signingCertificateHistory
                                    }
                                }
                            } else {
                                application.packageManager.getPackageInfo(application.packageName,
                                        PackageManager.GET_SIGNATURES)?.signatures
                            }
                    // A missing or empty array yields null rather than a digest.
                    if (signatures == null || signatures.isEmpty()) null
                    else
                        StringBuilder().let { builder ->
                            MessageDigest.getInstance("MD5").apply {
                                reset()
                                update(signatures[0].toByteArray())
                            }.let { digest ->
                                for (b in digest.digest()) {
                                    // Each byte is masked to 0..255 and written as two hex digits:
                                    // byte -1 gives 255, "ff"; byte 10 gives "a", padded to "0a";
                                    // so the 16-byte digest becomes 32 characters.
                                    builder.append(if (Integer.toHexString(b.toInt() and 0xFF).length == 1) {
                                        "0" + Integer.toHexString(
                                                b.toInt() and 0xFF
                                        )
                                    } else {
                                        Integer.toHexString(
                                                b.toInt() and 0xFF
                                        )
                                    })
                                }
                                builder.toString().lowercase(Locale.CHINA)
                            }
                        }
                } catch (throwable: Throwable) {
                    // Any failure, including a missing package or digest algorithm, is printed and
                    // turns into null.
                    throwable.printStackTrace()
                    null
                }

        @JvmStatic
        fun getVersionName(): String? =
                try {
                    // Returns an empty string, not null, when the package lookup throws.
                    NetModule.getApplication().packageManager.getPackageInfo(NetModule.getApplication().packageName, 0).versionName
                } catch (e: Exception) {
                    ""
                }

        @JvmStatic
        fun getVersionCode(): Int? =
                try {
                    NetModule.getApplication().packageManager.getPackageInfo(NetModule.getApplication().packageName, 0).versionCode
                } catch (e: Exception) {
                    0
                }

    }
}
