/*
 * Works through CalendarContract. calendarId finds or creates the app's own local calendar by
 * account name, addCalendarEventRemind inserts an event and then a reminder row pointing at it,
 * and deleteCalendarEventRemind removes events by exact match. Results go to an optional listener
 * as success or one of three failure codes; any exception, such as a missing calendar permission,
 * is reported as _EVENT_ERROR.
 */
package com.alralin.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

/** Reminders in the system calendar (sign-in and pre-sale start), in a local calendar of the app. */
object CalendarUtils {
    /**
     * calendarId looks calendars up by this name, so a different value makes it create a new
     * calendar beside the old one.
     */
    private const val ACCOUNT_NAME = "ylde"
    private const val CALENDAR_NAME = "ylde"

    interface onCalendarRemindListener {
        enum class Status { _CALENDAR_ERROR, _EVENT_ERROR, _REMIND_ERROR }

        fun onFailed(error_code: Status)
        fun onSuccess()
    }

    /** The time in ms of the given local date and time; [month] is 1–12. */
    fun remindTimeCalculator(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
        val calendar = Calendar.getInstance()
        // Calendar months start at 0, so month 3 becomes 2; seconds are set to 0, and the default
        // time zone applies.
        calendar.set(year, month - 1, day, hour, minute, 0)
        // set() keeps the milliseconds of the current time, so they are cleared here to give an
        // exact minute.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /** Adds an event from [start] to [end] with a reminder [previousMinutes] before it. */
    fun addCalendarEventRemind(
        context: Context, title: String?, description: String?, start: Long, end: Long,
        previousMinutes: Int, listener: onCalendarRemindListener?
    ) {
        try {
            val calendarId = calendarId(context)
            // calendarId returns -1 when the calendar could be neither found nor created.
            if (calendarId < 0) {
                listener?.onFailed(onCalendarRemindListener.Status._CALENDAR_ERROR)
                return
            }
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DTEND, end)
                put(CalendarContract.Events.HAS_ALARM, 1)
                // The provider requires a time zone on every inserted event; the device's current
                // zone is used.
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val eventUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
            if (eventUri == null) {
                listener?.onFailed(onCalendarRemindListener.Status._EVENT_ERROR)
                return
            }
            val remind = ContentValues().apply {
                // The new event's id is the last path segment of the URI that the insert returned.
                put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment?.toLong())
                put(CalendarContract.Reminders.MINUTES, previousMinutes)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // If this insert fails, the event already added stays in the calendar without its
            // reminder.
            if (context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, remind) == null) {
                listener?.onFailed(onCalendarRemindListener.Status._REMIND_ERROR)
                return
            }
            listener?.onSuccess()
        } catch (e: Exception) {
            listener?.onFailed(onCalendarRemindListener.Status._EVENT_ERROR)
        }
    }

    /** Deletes the events that have this title, description and start time. */
    fun deleteCalendarEventRemind(
        context: Context, title: String?, description: String?, start: Long,
        listener: onCalendarRemindListener?
    ) {
        try {
            // All three columns must match exactly, and start must be the same millisecond value
            // used when the event was added; events in any calendar can match.
            val deleted = context.contentResolver.delete(
                CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events.TITLE}=? AND ${CalendarContract.Events.DESCRIPTION}=? AND ${CalendarContract.Events.DTSTART}=?",
                arrayOf(title ?: "", description ?: "", start.toString())
            )
            // Matching nothing counts as a failure.
            if (deleted > 0) listener?.onSuccess() else listener?.onFailed(onCalendarRemindListener.Status._EVENT_ERROR)
        } catch (e: Exception) {
            listener?.onFailed(onCalendarRemindListener.Status._EVENT_ERROR)
        }
    }

    /** The id of the app's local calendar, made on first use; -1 when there is none. */
    private fun calendarId(context: Context): Long {
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME}=?", arrayOf(ACCOUNT_NAME), null
        )?.use { if (it.moveToFirst()) return it.getLong(0) }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // Creating a calendar needs the sync-adapter flag, with the account name and type in the
        // URI; the new calendar is local to the device.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // A null insert result yields -1.
        return context.contentResolver.insert(uri, values)?.lastPathSegment?.toLong() ?: -1
    }
}
