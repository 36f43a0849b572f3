package com.torritra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritra.activity.ChangeMapActivity;
import com.torritra.activity.InteractiveMapActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SpeakerProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VenueMapTest extends AppTest {
    /** The ground floor plan the stand-in serves (stubs/server/data/media/interactive_map/): plain grey. */
    static final int GREY = Color.rgb(200, 200, 200);

    /** The map with its locations drawn on it (the top layer), once the picture has come. */
    static Bitmap drawnMap(View map) {
        ImageView top = map.findViewById(R.id.topImage);
        idleUntil(() -> top.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) top.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) top.getDrawable()).getBitmap().getPixel(220, 180) != GREY);
        return ((BitmapDrawable) top.getDrawable()).getBitmap();
    }

    /** A finger tap on the map at a point of the picture; returns the location sheet it opens. */
    static View tapMap(Activity owner, View map, float x, float y) {
        ImageView top = map.findViewById(R.id.topImage);
        float[] p = {x, y};
        top.getImageMatrix().mapPoints(p);
        View zoom = map.findViewById(R.id.ivZoomVIew);
        long t = SystemClock.uptimeMillis();
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] + top.getPaddingLeft(), p[1] + top.getPaddingTop(), 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, p[0] + top.getPaddingLeft(), p[1] + top.getPaddingTop(), 0));
        return sheet(owner);
    }

    /** The location sheet showing over the owner's map. */
    static View sheet(Activity owner) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().getOwnerActivity() == owner);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void venueMap() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();
        View map = ContentSectionsTest.open(main, "Venue Map");
        TextView name = map.findViewById(R.id.tvMapName);
        idleUntil(() -> "Ground floor".equals(name.getText().toString()));

        // the locations are drawn over the picture: Hall A in its own colour, Hall B in the event's
        Bitmap drawn = drawnMap(map);
        assertNotEquals(drawn.getPixel(220, 180), drawn.getPixel(590, 180));
        assertNotEquals(GREY, drawn.getPixel(590, 180));
        assertEquals(GREY, drawn.getPixel(400, 350));

        // a tap on Hall A: its sheet lists the sessions and the exhibitor placed there; the exhibitor opens
        View hallA = tapMap(main, map, 220, 180);
        Dialog hallASheet = ShadowDialog.getLatestDialog();
        idleUntil(() -> find(hallA, "Contoso Robotics") != null);
        assertNotNull(find(hallA, "Hall A"));
        assertNotNull(find(hallA, "Opening keynote: Robots on the shop floor"));
        assertNotNull(find(hallA, "Panel: Sensors everywhere"));
        assertTrue(tap(hallA, "Contoso Robotics"));
        assertTrue(next() instanceof SpeakerProfileActivity);
        hallASheet.dismiss();

        // change map: the lab building and its own location
        assertEquals(View.VISIBLE, map.findViewById(R.id.tvChangeMap).getVisibility());
        map.findViewById(R.id.tvChangeMap).performClick();
        Activity change = next();
        assertTrue(change instanceof ChangeMapActivity);
        RecyclerView maps = change.findViewById(R.id.rvFilterList);
        assertTrue(tap(maps, "Lab building"));
        idleUntil(() -> ((CompoundButton) ((View) find(maps, "Lab building").getParent()).findViewById(R.id.rbFilterName)).isChecked());
        change.findViewById(R.id.btnDoneAdvanceFilter).performClick();
        idleUntil(() -> "Lab building".equals(name.getText().toString()));
        drawnMap(map);
        View lab = tapMap(main, map, 200, 150);
        idleUntil(() -> find(lab, "Workshop: Prototyping with the lab") != null);
        assertNotNull(find(lab, "Tinkering lab"));
    }

    @Test
    public void aSessionsRoomOpensTheMapAtIt() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        MainScreenTest.settle();
        View map = ContentSectionsTest.open(main, "Venue Map");
        drawnMap(map);
        View hallA = tapMap(main, map, 220, 180);
        idleUntil(() -> find(hallA, "Panel: Sensors everywhere") != null);
        assertTrue(tap(hallA, "Panel: Sensors everywhere"));
        Activity session = next();
        assertTrue(session instanceof ScheduleInfoActivity);
        MainScreenTest.settle();

        // the session's room: its map by the location's id, with that location's sheet open and no other map offered
        session.findViewById(R.id.tvLocation).performClick();
        Activity room = next();
        assertTrue(room instanceof InteractiveMapActivity);
        View roomMap = room.findViewById(R.id.ivZoomVIew).getRootView();
        idleUntil(() -> "Ground floor".equals(((TextView) roomMap.findViewById(R.id.tvMapName)).getText().toString()));
        drawnMap(roomMap);
        View sheet = sheet(room);
        idleUntil(() -> find(sheet, "Contoso Robotics") != null);
        assertNotNull(find(sheet, "Hall A"));
        assertEquals(View.GONE, roomMap.findViewById(R.id.tvChangeMap).getVisibility());

        // offline, the map says so instead of showing an empty screen
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = launch(room.getIntent());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.lin_no_search_result_found).getVisibility());
    }
}
