/*
 * Writes a one-hour calendar event with an alert reminder through the calendar content provider
 * and reports the result through the two callbacks. The event goes to whichever calendar the
 * provider lists first. The id taken from the event's insert URI links the reminder to that event.
 * Any exception thrown on the way ends in onFail.
 */
package reminder

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Adds a calendar event with a reminder to the device's first calendar. onSuccess runs when the
 * event was written, onFail when there is no calendar or the provider refuses.
 */
object ReminderScheduler {

    @JvmStatic
    fun addReminder(
        context: Context,
        title: String,
        description: String,
        startMillis: Long,
        minutesBefore: Int,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        try {
            val resolver = context.contentResolver
            // Takes the _ID of the first row the provider returns; use closes the cursor, and a
            // null cursor or an empty result gives null.
            val calendarId = resolver.query(
                CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
                null, null, null
            )?.use { if (it.moveToFirst()) it.getLong(0) else null }
            if (calendarId == null) {
                onFail()
                return
            }
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.DTSTART, startMillis)
                // The end is always one hour after the start: 60 * 60 * 1000 = 3,600,000 ms, so a
                // start of 0 ends at 3,600,000.
                put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000L)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event)
            // The new event's id is the last path segment of the returned URI; a null URI or a
            // non-numeric segment gives null and leads to onFail.
            val eventId = eventUri?.lastPathSegment?.toLongOrNull()
            if (eventId == null) {
                onFail()
                return
            }
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, minutesBefore)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // onSuccess follows this insert whenever it throws nothing; the URI it returns is not
            // read.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            onSuccess()
        } catch (e: Exception) {
            onFail()
        }
    }
}
