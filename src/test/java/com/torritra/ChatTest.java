package com.torritra;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torritra.activity.SingleUserChatActivity;
import com.torritra.api.ServerSettings;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

import static com.torritra.BusinessCardsTest.as;
import static com.torritra.BusinessCardsTest.token;
import static org.junit.Assert.assertTrue;

public class ChatTest extends AppTest {
    static final String ASHA = "65f0a1c2e4b0a1b2c3d4e501";

    @Test
    public void chatOverTheSocket() throws Exception {
        String dana = token("dana@example.com", "dana-pass-4");
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket partner = IO.socket(ServerSettings.SOCKET_URL);
        partner.on(Socket.EVENT_CONNECT, a -> partner.emit("community", new JSONObject(Map.of("access_token", dana, "event_id", "1044"))));
        partner.on("sendNewMessageSocketResponse", a -> heard.add(a[0].toString()));
        partner.connect();
        try {
            Activity main = signIn("asha@example.com", "asha-pass-1");
            openSection(main, "Chat");
            idleUntil(() -> main.findViewById(R.id.rvChatList) != null && find(main.findViewById(R.id.rvChatList), "Dana Lopez") != null);
            RecyclerView chats = main.findViewById(R.id.rvChatList);
            tap(chats, "Dana Lopez");
            Activity chat = next();
            assertTrue(chat instanceof SingleUserChatActivity);
            RecyclerView messages = chat.findViewById(R.id.recycleChat);
            idleUntil(() -> find(messages, "Sure, after the panel.") != null);
            idleUntil(() -> chat.findViewById(R.id.linearOnline).getVisibility() == View.VISIBLE);

            partner.emit("is_typing", new JSONObject(Map.of("status", "YES", "target", ASHA, "event_id", "1044")));
            idleUntil(() -> chat.findViewById(R.id.linearTyping).getVisibility() == View.VISIBLE);
            String mine = "See you at noon " + System.nanoTime();
            ((EditText) chat.findViewById(R.id.etSendMessage)).setText(mine);
            chat.findViewById(R.id.ivSendMessage).performClick();
            idleUntil(() -> heard.stream().anyMatch(m -> m.contains(mine)));
            String reply = "Great " + System.nanoTime();
            as(dana, "send_message", "target", ASHA, "message", reply);
            idleUntil(() -> find(messages, reply) != null);
            assertTrue(find(chats, mine) != null || find(chats, reply) != null);
        } finally {
            partner.disconnect();
        }
    }
}
