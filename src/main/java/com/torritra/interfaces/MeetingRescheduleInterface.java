/*
 * Callback carrying a position, type and session id for rescheduling a meeting.
 */
package com.torritra.interfaces;

public interface MeetingRescheduleInterface {
    public void meetingRescheule(int pos,String type,String sessionId);
}
