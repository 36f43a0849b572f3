/*
 * Shows the agenda sessions of one track in a list and keeps their rows in step with changes made
 * elsewhere. The track name and a map from track name to session list arrive in the argument
 * bundle, and onCreateView looks up the track's list and hands it to ScheduleListAdapter. When its
 * view is created the fragment stores itself in static fields, so other screens can push
 * registration, favourite or reminder changes through onUpdateSchdeuleData. That method edits list
 * items and refreshes both this list and ScheduleFragment.adapter. Adding a session to the device
 * calendar may first ask for calendar permission, so the request is kept in fields until the
 * answer arrives.
 */
package com.torritra.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torritra.R;
import com.torritra.adapter.ScheduleListAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.interfaces.UpdateScheduleDataInterface;
import com.torritra.reponsemodels.Agenda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ScheduleDataFragment extends Fragment implements UpdateScheduleDataInterface, NoteListEditCallback {

    /**
     * Bundle keys for the track name, the track's session list, the map of all tracks and the list
     * of RecyclerViews, in that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to the calendar
     * permission prompt.
     */
    public static final int CALENDER_PERMISSIONS_REQUEST = 123;
    /**
     * Static handles set in onCreateView. Each new view creation overwrites them, so when several
     * track pages exist, the one created last receives every callback. Any page updates every
     * track, so ScheduleFragment clears updateScheduleDataInterface only when its pages all go.
     */
    public static UpdateScheduleDataInterface updateScheduleDataInterface;
    public static NoteListEditCallback noteListEditCallback;

    private String trackName;
    private List<Agenda> agendaList;
    private RecyclerView rvScheduleData;
    private Activity activity;
    private Context context;
    /**
     * Map from track name to sessions. agendaList is taken from it and passed to the adapter, and
     * updates edit that list's elements before notifying the adapter.
     */
    private HashMap<String, List<Agenda>> listHashMap;
    private ArrayList<RecyclerView> recyclerViewsList;
    private ScheduleListAdapter scheduleListAdapter;
    /**
     * Arguments of the last addAgendaToCalender call, kept so the calendar step can resume in
     * onRequestPermissionsResult after the permission prompt.
     */
    private Agenda agendaData;
    private String addYesOrNo;
    private String reminderStartTime;
    private boolean isFragmentVisible = false;

    public ScheduleDataFragment() {
        // Required empty public constructor
    }

    /**
     * Although this is an instance method, it builds and returns a separate fragment. The
     * agendaList and adapter resets below apply to the instance it is called on, not to the
     * returned one.
     */
    public ScheduleDataFragment newInstance(String param1, List<Agenda> param2,
                                            HashMap<String, List<Agenda>> listHashMap,
                                            ArrayList<RecyclerView> recyclerViewsList) {
        ScheduleDataFragment fragment = new ScheduleDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, (Serializable) param2);
        args.putSerializable(ARG_PARAM3, listHashMap);
        args.putSerializable(ARG_PARAM4, recyclerViewsList);
        fragment.setArguments(args);
        agendaList = new ArrayList<>();
        scheduleListAdapter = null;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trackName = getArguments().getString(ARG_PARAM1);
            // The casts are unchecked, so the bundle must hold values of these types as stored by
            // newInstance. onCreateView needs listHashMap to be non-null.
            listHashMap = (HashMap<String, List<Agenda>>) getArguments().getSerializable(ARG_PARAM3);
            recyclerViewsList = (ArrayList<RecyclerView>) getArguments().getSerializable(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        activity = getActivity();
        context = getContext();
        // Overwrites whichever instance registered earlier, so later callbacks reach this page.
        updateScheduleDataInterface = this;
        noteListEditCallback = this;
        view = inflater.inflate(R.layout.fragment_schedule_data, container, false);
        TextView tvScheduleData = (TextView) view.findViewById(R.id.tvScheduleData);
        tvScheduleData.setText(trackName);
        rvScheduleData = (RecyclerView) view.findViewById(R.id.rvScheduleData);
        rvScheduleData.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        rvScheduleData.setTag(trackName);
        // A track missing from the map yields null. In that case no adapter is set and the list
        // stays empty.
        agendaList = listHashMap.get(trackName);
        System.out.println("Something with agendaList - " + agendaList);
        if (agendaList != null) {
            scheduleListAdapter = new ScheduleListAdapter(context, activity, agendaList, this);
            rvScheduleData.setAdapter(scheduleListAdapter);
        }
        return view;
    }

    /**
     * Applies a change from another screen to the matching session. from picks the case.
     * "register" copies registration fields into the item at pos. "mysession" finds the item whose
     * id equals myAgenda's id and copies its registration and waitlist fields. Any other value
     * finds the item with the same _id as agenda and sets either the favourite flag or the
     * reminder. Every branch refreshes the changed row and then ScheduleFragment.adapter.
     */
    @Override
    public void onUpdateSchdeuleData(String trackName, int pos, String isFavOrDuration, String duration, String from, Agenda agenda, com.torritra.reponsemodels.List myAgenda) {
        // Sessions without a track are filed under "No Track", so the lookup uses that key.
        if (trackName == null) {
            trackName = "No Track";
        }
        // If the track is absent from the map, agendaList keeps what it last held, which is
        // normally this page's own list.
        if (listHashMap.get(trackName) != null) {
            agendaList = listHashMap.get(trackName);
        }
        if (from.equalsIgnoreCase("register")) {
            // pos must be within agendaList; get throws IndexOutOfBoundsException for an
            // out-of-range index before the null check is reached.
            if (agendaList != null && agendaList.get(pos) != null) {
                agendaList.get(pos).setRegistration_status(agenda.getRegistration_status());
                agendaList.get(pos).setIs_registered(agenda.getIs_registered());
                agendaList.get(pos).setRegistration_limit(agenda.getRegistration_limit());
                if (rvScheduleData.getAdapter() != null)
                    rvScheduleData.getAdapter().notifyItemChanged(pos);
                if (ScheduleFragment.adapter != null)
                    ScheduleFragment.adapter.notifyDataSetChanged();
            }
        } else if (from.equalsIgnoreCase("mysession")) {
            if (agendaList != null) {
                for (int i = 0; i < agendaList.size(); i++) {
                    // The ids are compared as text and ignore case. String.valueOf turns
                    // myAgenda's id into a string, so an id of 42 matches an Agenda id of "42".
                    if (String.valueOf(myAgenda.getId()).equalsIgnoreCase(agendaList.get(i).getId())) {
                        //found
                        agendaList.get(i).setRegistration_status(myAgenda.getRegistration_status());
                        agendaList.get(i).setIs_registered(myAgenda.getIs_registred());
                        agendaList.get(i).setRegistration_limit(myAgenda.getRegistration_limit());
                        agendaList.get(i).setIs_attendee_registration(myAgenda.getIs_attendee_registration());
                        agendaList.get(i).setRegistration_start_time_milli(myAgenda.getRegistration_start_time_milli());
                        agendaList.get(i).setRegistration_end_time_milli(myAgenda.getRegistration_end_time_milli());
                        agendaList.get(i).setIs_waitlist_registration(myAgenda.getIs_waitlist_registration());
                        agendaList.get(i).setIs_waitlist_after_limit(myAgenda.getIs_waitlist_after_limit());
                        if (rvScheduleData.getAdapter() != null)
                            rvScheduleData.getAdapter().notifyItemChanged(i);
                        if (ScheduleFragment.adapter != null)
                            ScheduleFragment.adapter.notifyDataSetChanged();
                        // Only the first matching session is updated and refreshed.
                        break;
                    }
                }
            }
        } else {
            if (agendaList != null && agendaList.size() > 0) {
                for (int i = 0; i < agendaList.size(); i++) {
                    // The null checks skip items without an _id. equals demands an exact match,
                    // unlike the case-insensitive id match in the mysession branch.
                    if (agenda.get_id() != null && agendaList.get(i) != null && agendaList.get(i).get_id() != null && agendaList.get(i).get_id().equals(agenda.get_id())) {
                        // An empty duration marks a favourite change, and isFavOrDuration holds
                        // the new favourite value. Otherwise isFavOrDuration is the reminder value
                        // and duration is stored beside it.
                        if (duration.equalsIgnoreCase("")) {
                            agendaList.get(i).setIsFav(isFavOrDuration);
                        } else {
                            agendaList.get(i).setReminder(isFavOrDuration);
                            agendaList.get(i).setDuration(duration);
                        }
                        if (rvScheduleData.getAdapter() != null)
                            rvScheduleData.getAdapter().notifyItemChanged(i);
                        if (ScheduleFragment.adapter != null)
                            ScheduleFragment.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Entry point for adding a session to, or removing it from, the device calendar. The arguments
     * are saved first so they survive the permission round trip. The prompt is shown only when
     * neither WRITE_CALENDAR nor READ_CALENDAR is granted. Otherwise the work runs at once,
     * provided the fragment is still attached.
     */
    public void addAgendaToCalender(Agenda agendaData, String isFavOrReminder, String reminderStartTime) {
        this.agendaData = agendaData;
        this.addYesOrNo = isFavOrReminder;
        this.reminderStartTime = reminderStartTime;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ScheduleDataFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                    CALENDER_PERMISSIONS_REQUEST);
        } else {
            // addEventToCalendar2 calls startActivity and the content resolver, and both need an
            // attached fragment with a live activity.
            if (activity != null && isAdded()) {
                addEventToCalendar2(agendaData, isFavOrReminder, reminderStartTime);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALENDER_PERMISSIONS_REQUEST: {
                // Only the first result decides, which is WRITE_CALENDAR as ordered in the
                // request. On a grant, the arguments saved by addAgendaToCalender are replayed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (activity != null && isAdded()) {
                        addEventToCalendar2(agendaData, addYesOrNo, reminderStartTime);
                    }
                } else {
                    // On denial the user gets a dialog whose positive button opens the system
                    // settings page for this app, where the permission can be granted by hand.
                    new GeneralHelper(activity).openAlertDialog(activity, activity,
                            context.getResources().getString(R.string.permission),
                            context.getResources().getString(R.string.calendar_permission_msg),
                            context.getResources().getString(R.string.settings),
                            context.getResources().getString(R.string.cancel),
                            new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    if (activity != null && isAdded()) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A "package" URI carrying this app's package name tells
                                        // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to
                                        // open.
                                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
                break;
            }
        }
    }

    /**
     * "YES" in any case adds the session; any other value deletes calendar events titled with the
     * session name. Adding does not write to the calendar directly. It opens a calendar app's
     * insert screen prefilled with the session, and the user confirms there.
     */
    private void addEventToCalendar2(Agenda agendaData, String isFavOrReminder, String reminderStartTime) {
        if (isFavOrReminder.equalsIgnoreCase("YES")) {
            try {
                long begin = Long.parseLong(agendaData.getStartTimeMilli());
                long end = Long.parseLong(agendaData.getEndTimeMilli());
                // reminderStartTime is a count of minutes as text. It is converted to milliseconds
                // and subtracted from the start, so the event begins that much earlier. For
                // example, a start of 1000000 ms with "10" gives an offset of 600000 ms and a
                // begin time of 400000 ms. All three values must parse as longs; the catch below
                // covers only a missing calendar app.
                long reminderStartTimemin = TimeUnit.MINUTES.toMillis(Long.parseLong(reminderStartTime));
                long removingMinFromStartTime = begin - reminderStartTimemin;
                System.out.println("Something with reminderStartTimemin - " + reminderStartTimemin);
                System.out.println("Something with begin - " + begin);
                System.out.println("Something with removingMinFromStartTime - " + removingMinFromStartTime);
                if (isAdded() && activity != null) {
                    Intent calIntent = new Intent(Intent.ACTION_INSERT);
                    // The MIME type of a single calendar event, which lets the system route the
                    // insert intent to a calendar app.
                    calIntent.setType("vnd.android.cursor.item/event");
                    calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, removingMinFromStartTime);
                    calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
                    calIntent.putExtra(CalendarContract.Events.TITLE, agendaData.getName().trim());
                    calIntent.putExtra(CalendarContract.Events.DESCRIPTION, agendaData.getDescription() == null ? "" : String.valueOf(Html.fromHtml(agendaData.getDescription().trim())));
                    calIntent.putExtra(CalendarContract.Events._ID, agendaData.getId());
                    calIntent.putExtra(CalendarContract.Events.CALENDAR_ID, 1);
                    calIntent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                    startActivity(calIntent);
                }
            } catch (ActivityNotFoundException ex) {
                // Reached when no installed app handles the insert intent; the user sees a short
                // toast instead of the app crashing.
                Toast.makeText(context, activity.getResources().getString(R.string.error_while_adding_event), Toast.LENGTH_SHORT).show();
            }
        } else {
            String event = agendaData.getName().trim();
            Uri REMINDERS_URI = CalendarContract.Events.CONTENT_URI;
            // Deletion matches the title exactly, so every event with the same name is removed,
            // including ones this code did not create.
            String selection = CalendarContract.Events.TITLE + " = ?";
            String[] selectionAttrgs = {event};
            // Without WRITE_CALENDAR the delete is skipped and nothing is reported.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            activity.getContentResolver().delete(REMINDERS_URI, selection, selectionAttrgs);
        }
    }

    /**
     * Writes to the calendar provider directly instead of going through an intent. It searches for
     * instances in the session's time range that match the session name and inserts only when none
     * is found. Any other flag deletes by title, as in addEventToCalendar2.
     */
    @SuppressWarnings("inline-api")
    private void addEventToCalender(Agenda agendaData, String isFavOrReminder) {
        if (isFavOrReminder.equalsIgnoreCase("YES")) {
            long startMillis = Long.parseLong(agendaData.getStartTimeMilli());
            long endMillis = Long.parseLong(agendaData.getEndTimeMilli());
            String[] proj =
                    new String[]{
                            CalendarContract.Instances._ID,
                            CalendarContract.Instances.BEGIN,
                            CalendarContract.Instances.END,
                            CalendarContract.Instances.EVENT_ID
                    };
            // Instances.query returns instances overlapping startMillis to endMillis that match
            // the given search text. An empty cursor leads to the insert below.
            Cursor test = CalendarContract.Instances.query(activity.getContentResolver(), proj, startMillis, endMillis, agendaData.getName().trim());
            if (test.getCount() <= 0) {
                Calendar beginTime = Calendar.getInstance();
                beginTime.set(2018, 12, 20, 7, 30);
                Calendar endTime = Calendar.getInstance();
                endTime.set(2018, 12, 20, 8, 30);
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
                values.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
                values.put(CalendarContract.Events._ID, agendaData.getId());
                values.put(CalendarContract.Events.CALENDAR_ID, 1);
                // A second put for DTEND replaces the earlier value with the session's own end
                // time.
                values.put(CalendarContract.Events.DTEND, Long.parseLong(agendaData.getEndTimeMilli()));
                values.put(CalendarContract.Events.TITLE, agendaData.getName().trim());
                values.put(CalendarContract.Events.DESCRIPTION, agendaData.getDescription() == null ? "" : String.valueOf(Html.fromHtml(agendaData.getDescription().trim())));
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri uri = CalendarContract.Events.CONTENT_URI;
                // The provider insert needs WRITE_CALENDAR; without it the method returns without
                // writing.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                activity.getContentResolver().insert(uri, values);
            }
        } else {
            String event = agendaData.getName().trim();
            Uri REMINDERS_URI = CalendarContract.Events.CONTENT_URI;
            String selection = CalendarContract.Events.TITLE + " = ?";
            String[] selectionAttrgs = {event};
            activity.getContentResolver().delete(REMINDERS_URI, selection, selectionAttrgs);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (noteListEditCallback == this) {
            noteListEditCallback = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records whether the pager currently shows this page to the user.
        isFragmentVisible = isVisibleToUser;
    }

    @Override
    public void editedNoteList(int pos, String i, String agendaId, String desc) {

    }
}
