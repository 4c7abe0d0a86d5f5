/*
 * Holds verification result subjects keyed by URL, which callers register and look up, and keeps
 * this fragment's instance across configuration changes. On destroy it sends VerifyResult(true) to
 * each pending subject, completes it and empties the map. Destroying only the view clears the
 * optional faceCache.
 */
package com.elralix.verification.face.alipay

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elralix.verification.VerifyResult
import log.Logger2
import io.reactivex.subjects.PublishSubject

class VerifyFragment : Fragment() {

    private val faceSubjects: HashMap<String, PublishSubject<VerifyResult>> = HashMap()

    var faceCache: HashMap<Any?, Any?>? = null

    fun registerSubject(url: String, subject: PublishSubject<VerifyResult>) {
        // A repeated url replaces the earlier subject, which then gets no destroy-time result.
        faceSubjects[url] = subject
    }

    fun findSubject(url: String): PublishSubject<VerifyResult>? {
        return faceSubjects[url]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emit a result to every pending subject and complete it before the fragment goes away
        faceSubjects.entries.forEach {
            it.value.onNext(VerifyResult(true))
            Logger2.i("emmit alipay face result")
            it.value.onComplete()
        }
        faceSubjects.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFaceCache()
    }

    fun clearFaceCache() {
        faceCache?.clear()
    }

}
