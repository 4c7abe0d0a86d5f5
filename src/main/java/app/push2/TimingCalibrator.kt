package app.push2

import app.api.ChatRepository
import app.badge.BadgeUtil
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.container.model.TimingCalibrationInfoDTO
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Keeps the launcher badge in step with the server's unread count
 * (/community/chat/timingCalibration/unReadCount): startCalibrationTimer asks at once and then
 * every minute; while cancelled (setCancelled(true)) the ticks ask nothing, setCancelled(false)
 * arms it again, clearDisposables stops it.
 */
class TimingCalibrator {

    private val disposables = CompositeDisposable()

    @Volatile
    private var cancelled = false

    fun startCalibrationTimer() {
        disposables.clear()
        disposables.add(Flowable.interval(0L, 60L, TimeUnit.SECONDS).subscribe {
            if (!cancelled) {
                requestUnreadCount()
            }
        })
    }

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    fun clearDisposables() {
        disposables.clear()
    }

    private fun requestUnreadCount() {
        val subscriber = object : ResultSubscriber<TimingCalibrationInfoDTO?>(false) {
            override fun onSuccesses(model: TimingCalibrationInfoDTO?) {
                BadgeUtil.setBadgeCount(model?.unReadCount ?: 0)
            }
        }
        ChatRepository.getTimingCalibration().subscribe(subscriber)
        disposables.add(subscriber)
    }
}
