/*
 * Starts a face verification by opening the given url in another app through an ACTION_VIEW
 * intent. It then returns the result stream that AlipayFaceVerifier registers for the same url.
 */
package app.alipay

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.elralix.verification.VerifyResult
import io.reactivex.Flowable
import app.util4.DeviceUtils
import app.util8.resultFlow
import app.log.Logger2

object AlipayLauncher {

    fun isAlipayInstalled(context: Context): Boolean {
        return DeviceUtils.isPackageInstalled(context, "com.eg.android.AlipayGphone")
    }

    fun launchAlipayUrl(context: Context, url: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // This flag is needed because starting an activity from a context that is not an
            // Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
            Logger2.d("launch alipay url: $url")
        } catch (e: Exception) {
            Logger2.d("launch alipay url: $url + failed: ${e.message}")
        }
    }

    fun startVerify(activity: FragmentActivity, url: String?): Flowable<VerifyResult> {
        if (url.isNullOrBlank()) {
            return resultFlow(-1)
        }

        launchAlipayUrl(activity, url)
        // After the blank check, url is smart-cast to a non-null String.
        return AlipayFaceVerifier(activity).verify(url)
    }
}
