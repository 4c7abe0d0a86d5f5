/*
 * Binds the comment header row of a chat detail list: a reply count label and, only in detail
 * mode, a sort label whose taps are reported to the listener. bindComment reads the count and the
 * sort flag from the item's message. A null item or message counts as no replies and newest-first.
 * In detail mode, CommentSortClickSource turns clicks on the sort label into an observable, which
 * is throttled and subscribed so each tap that passes sends a "sortComment" event.
 */
package chat.detail

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.delegate.ItemDelegate
import app.adapter.QuickViewHolder
import app.listener.OnItemEventListener
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer
import ui.util.setVisibleFlag

/**
 * isDetail defaults to false, which hides the sort group and builds no click subscription.
 */
class CommentItemDelegate(
    val listener: OnItemEventListener?,
    private val isDetail: Boolean = false
) : ItemDelegate<ChatDetailItem?> {

    override fun getLayoutResId(): Int {
        return LayoutRes2.layoutComment
    }

    override fun bind(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16896)
        bindComment(holder, item, position)
        AppMethodBeat.o(16896)
    }

    fun bindComment(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16895)
        // The safe calls let a null item or message flow through as a null count and a null sort
        // flag.
        val push = item?.message
        val commentCount = push?.replyCount

        val commentText = holder.getView<TextView>(IdResources.tvCommentAllCount)
        val sortText = holder.getView<TextView>(IdResources.tvCommentSort)
        val sortTag = holder.getView<Group>(IdResources.tvCommentSortGroup)

        // Counts above 99 show as "99+", so 150 gives "99+" and 42 gives "42". A null, zero or
        // negative count clears the text.
        if (commentCount != null && commentCount > 0) {
            commentText.text = if (commentCount > 99) "99+" else commentCount.toString()
        } else {
            commentText.text = ""
        }

        if (isDetail) {
            // Only a true flag shows "最早" (earliest); false or null shows "最新" (newest).
            if (push?.sort == true) {
                sortText.text = "最早"
            } else {
                sortText.text = "最新"
            }
            sortTag.setVisibleFlag(true)
            // A subscription is built on every bind. Clicks within 2 seconds after one that passed
            // are dropped, and delivery is on the main thread.
            Observable.create(CommentSortClickSource(sortText)).throttleFirst(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<View> {
                override fun accept(view: View) {
                    AppMethodBeat.i(16890)
                    onSortClick(view)
                    AppMethodBeat.o(16890)
                }

                fun onSortClick(view: View) {
                    AppMethodBeat.i(16891)
                    // The event carries only its name; both extra arguments are null.
                    listener?.onEvent("sortComment", null, null)
                    AppMethodBeat.o(16891)
                }
            })
        } else {
            sortTag.setVisibleFlag(false)
        }
        AppMethodBeat.o(16895)
    }

    class CommentSortClickSource(private val view: TextView) : ObservableOnSubscribe<View> {

        override fun subscribe(emitter: ObservableEmitter<View>) {
            AppMethodBeat.i(16886)
            // The listener is installed only when the label has none. A rebound label therefore
            // keeps feeding the emitter of its first subscription, and emitters from later binds
            // receive no clicks from it.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(CommentSortClickListener(emitter))
            }
            AppMethodBeat.o(16886)
        }

        class CommentSortClickListener(private val emitter: ObservableEmitter<View>) : View.OnClickListener {

            @TrackerDataInstrumented
            override fun onClick(v: View?) {
                AppMethodBeat.i(16885)
                // v is asserted non-null. The click is emitted to the stream first, then passed to
                // AutoTrackerHelper.
                emitter.onNext(v!!)
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(16885)
            }
        }
    }
}
