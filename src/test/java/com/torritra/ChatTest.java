/*
 * Drives the chat screens against a running server. A second Socket.IO client, signed in with the
 * partner account's token, trades typing and message events with the signed-in user. A send is
 * then tried with no network and with an API client that cannot reach the server. Blocking and
 * clearing a conversation go through the options menu and its confirmation dialog. Each test signs
 * in, reaches a single-user chat screen, and after each action checks the message list, the main
 * screen's chat list and the input field.
 */
package com.torritra;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torritra.activity.SingleUserChatActivity;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

import static com.torritra.PeopleSteps.ASHA;
import static com.torritra.PeopleSteps.as;
import static com.torritra.PeopleSteps.profile;
import static com.torritra.PeopleSteps.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {
    /**
     * The partner socket is set up and connected before the app signs in. Its listeners append to
     * a CopyOnWriteArrayList because Socket.IO callbacks run on the client's own event thread
     * while idleUntil conditions read the list from the test thread. The finally block disconnects
     * the socket even when a check fails, so none stays open into the next test.
     */
    @Test
    public void chatOverTheSocket() throws Exception {
        String dana = token("dana@example.com", "dana-pass-4");
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket partner = IO.socket(ServerSettings.SOCKET_URL);
        // The handler is registered before connect() so the first connect event is caught. On
        // connect the partner emits "community" with its access token and event id 1044, the same
        // event the app's user is in.
        partner.on(Socket.EVENT_CONNECT, a -> partner.emit("community", new JSONObject(Map.of("access_token", dana, "event_id", "1044"))));
        // Each payload of this event is stored in string form, so a later check can look for the
        // unique message text inside it.
        partner.on("sendNewMessageSocketResponse", a -> heard.add(a[0].toString()));
        partner.connect();
        try {
            Activity main = signIn("asha@example.com", "asha-pass-1");
            Activity chat = openChatWithDana(main);
            RecyclerView chats = main.findViewById(R.id.rvChatList);
            assertTrue(chat instanceof SingleUserChatActivity);
            RecyclerView messages = chat.findViewById(R.id.recycleChat);
            // The seeded earlier message and the online bar must both be showing before any event
            // is sent. Later checks then start from a fully loaded conversation.
            idleUntil(() -> find(messages, "Sure, after the panel.") != null);
            idleUntil(() -> chat.findViewById(R.id.linearOnline).getVisibility() == View.VISIBLE);

            // The is_typing event from the partner's socket has status YES and targets the
            // signed-in user with the chat and event ids. The typing bar appearing is the screen's
            // reaction to it.
            partner.emit("is_typing", new JSONObject(Map.of("status", "YES", "chat_id", "66e000000000000000000001", "target", ASHA, "event_id", "1044")));
            idleUntil(() -> chat.findViewById(R.id.linearTyping).getVisibility() == View.VISIBLE);
            // System.nanoTime() makes each text unique, so rows or payloads left by earlier runs
            // against the same server cannot satisfy the checks.
            String mine = "See you at noon " + System.nanoTime();
            ((EditText) chat.findViewById(R.id.etSendMessage)).setText(mine);
            chat.findViewById(R.id.ivSendMessage).performClick();
            // The partner's socket hearing this exact text proves the tap sent the message to the
            // other side, not only into the local list.
            idleUntil(() -> heard.stream().anyMatch(m -> m.contains(mine)));
            String reply = "Great " + System.nanoTime();
            // The reply is sent through the server API with the partner's token, so it arrives
            // from outside the app. It must then show both in the open conversation and in the
            // main screen's chat list.
            as(dana, "send_message", "target", ASHA, "info", reply);
            idleUntil(() -> find(messages, reply) != null);
            assertTrue(find(chats, reply) != null);
        } finally {
            partner.disconnect();
        }
    }

    /** Opens the chat list and, from it, Asha's chat with Dana. */
    private Activity openChatWithDana(Activity main) {
        openSection(main, "Chat");
        // rvChatList is looked up again on every check because it may not exist until the Chat
        // section's view has been attached.
        idleUntil(() -> main.findViewById(R.id.rvChatList) != null && find(main.findViewById(R.id.rvChatList), "Dana Lopez") != null);
        tap(main.findViewById(R.id.rvChatList), "Dana Lopez");
        // The screen started by the tap is the single-user chat; callers check its type.
        return next();
    }

    /**
     * The same text is sent three times: with no network, with a failing API client, and normally.
     * The first two sends must add no row and leave the text in the input. The third must reach
     * both lists.
     */
    @Test
    public void aMessageThatCannotGoOutIsTakenBack() throws Exception {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        Activity chat = openChatWithDana(main);
        RecyclerView chats = main.findViewById(R.id.rvChatList);
        RecyclerView messages = chat.findViewById(R.id.recycleChat);
        EditText input = chat.findViewById(R.id.etSendMessage);
        idleUntil(() -> find(messages, "Sure, after the panel.") != null);
        String text = "Lunch at one? " + System.nanoTime();
        // no connection
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Clearing the active NetworkInfo makes the app see no connection. The original is kept in
        // online and put back once the offline send has been checked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        input.setText(text);
        chat.findViewById(R.id.ivSendMessage).performClick();
        // The looper is drained once instead of waited on, because nothing is supposed to happen.
        // A wait on a condition that is already true would prove nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(messages, text));
        assertEquals(text, input.getText().toString());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // the request fails
        Field api = AllApiCalls.class.getDeclaredField("apiInterfaceClass");
        api.setAccessible(true);
        Object kept = api.get(AllApiCalls.singleInstance(chat));
        api.set(AllApiCalls.singleInstance(chat), unreachable().create(APIInterfaceClass.class));
        chat.findViewById(R.id.ivSendMessage).performClick();
        // The text coming back into the input is the sign that the failure path ran and restored
        // what was typed.
        idleUntil(() -> text.equals(input.getText().toString()));
        assertNull(find(messages, text));
        assertNull(find(chats, text));
        // sent again, it goes out and reaches the chat list
        api.set(AllApiCalls.singleInstance(chat), kept);
        chat.findViewById(R.id.ivSendMessage).performClick();
        idleUntil(() -> find(messages, text) != null && find(chats, text) != null);
    }

    /**
     * Opening a chat from a profile with no earlier messages shows the template panel that an
     * empty conversation gets.
     */
    @Test
    public void emptyMessageBlockAndClear() {
        Activity main = signIn("asha@example.com", "asha-pass-1");
        profile(main, "Farid Haddad").findViewById(R.id.btnChat).performClick();
        Activity chat = next();
        RecyclerView messages = chat.findViewById(R.id.recycleChat);
        EditText input = chat.findViewById(R.id.etSendMessage);
        idleUntil(() -> chat.findViewById(R.id.linearChatTemplate).getVisibility() == View.VISIBLE);
        // A text of only spaces must not be sent. The list still has no adapter, and an adapter
        // would have been set if a row had been created.
        input.setText("   ");
        chat.findViewById(R.id.ivSendMessage).performClick();
        assertNull(messages.getAdapter());
        input.setText("Hello Farid");
        chat.findViewById(R.id.ivSendMessage).performClick();
        idleUntil(() -> find(messages, "Hello Farid") != null);

        // Blocking and unblocking open the same confirmation dialog, whose confirm button has the
        // id btnDeletePost. Blocking disables the input and changes its hint; unblocking enables
        // it again.
        shadowOf(chat).clickMenuItem(R.id.block_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeletePost).performClick();
        idleUntil(() -> !input.isEnabled());
        assertEquals("Unblock to send a message", input.getHint().toString());
        shadowOf(chat).clickMenuItem(R.id.block_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeletePost).performClick();
        idleUntil(input::isEnabled);

        // Clearing the chat hides the message list and brings back the template panel, as on a
        // fresh conversation.
        shadowOf(chat).clickMenuItem(R.id.clear_chat);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeletePost).performClick();
        idleUntil(() -> messages.getVisibility() == View.GONE && chat.findViewById(R.id.linearChatTemplate).getVisibility() == View.VISIBLE);
    }
}
