/*
 * Connects a caller to face-verification results through a headless VerifyFragment attached to the
 * given activity. The constructor finds that fragment by tag or adds a new one. verify then looks
 * up or registers a PublishSubject for the url on the fragment and returns it as a Flowable, so
 * whatever is emitted into that subject reaches subscribers.
 */
package app.alipay

import androidx.fragment.app.FragmentActivity
import com.elralix.verification.VerifyResult
import com.elralix.verification.face.alipay.VerifyFragment
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import app.log.Logger2
import io.reactivex.subjects.PublishSubject

class AlipayFaceVerifier(activity: FragmentActivity) {

    private val fragmentTag = "YPP_AliPayFaceVerify"

    /**
     * Resolved once at construction, so every verify call on this instance registers against the
     * same fragment.
     */
    private val verifyFragment = findOrAddFragment(activity)

    private fun findOrAddFragment(activity: FragmentActivity): VerifyFragment {
        val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentTag)

        // If a fragment is already found under the tag, it is reused rather than a second one
        // being added.
        if (fragment is VerifyFragment) return fragment

        val newFragment = VerifyFragment()
        val transaction = activity.supportFragmentManager.beginTransaction()
        // The fragment is added without a container view, so it has no UI. commit() is
        // asynchronous, so the fragment cannot be found by tag until the transaction executes.
        transaction.add(newFragment, fragmentTag)
        transaction.commit()

        Logger2.i("add alipay face verify fragment")

        return newFragment
    }

    fun verify(url: String): Flowable<VerifyResult> {
        Logger2.i("start alipay face verify")

        // Reuse the subject already registered for this url, otherwise register a new one
        var emitter = verifyFragment.findSubject(url)
        if (emitter == null) {
            emitter = PublishSubject.create()
            verifyFragment.registerSubject(url, emitter)
        }
        // A PublishSubject replays nothing, so only values emitted after subscription reach the
        // caller. LATEST keeps just the newest value when the subscriber lags.
        return emitter.toFlowable(BackpressureStrategy.LATEST)
    }
}
