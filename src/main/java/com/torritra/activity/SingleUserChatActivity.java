/*
 * Runs a one-to-one chat screen: it reads the partner and chat identity from the launching Intent,
 * loads the message history page by page through AllApiCalls, and shows it in a RecyclerView
 * backed by chatListMain. Sending adds a local item to the list at once and then calls the
 * send_message API. Socket events reach the screen through three static interface fields: new
 * messages, online status and typing state. Block, unblock and clear-chat actions go through
 * dialogs and API calls. Every change to the list or the block state is reported back to the chat
 * list through chatListUpdateInterface.
 */
package com.torritra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.adapter.SingleChatListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.application.ChatApplication;
import com.torritra.fragment.ChatFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.ChatListUpdateInterface;
import com.torritra.interfaces.SendChatDataOverSocketInterface;
import com.torritra.interfaces.SendOnlineStatusOverSocket;
import com.torritra.interfaces.SendTypingDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Chat;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.LastSender;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Participant;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.Sender;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the send button, the template bubbles, the load-more
 * text and the toolbar. It is also the receiver for the three socket callback interfaces. Callers
 * of those callbacks identify themselves through the cameFrom strings that each callback checks.
 */
public class SingleUserChatActivity extends AppCompatActivity implements View.OnClickListener, SendChatDataOverSocketInterface, SendOnlineStatusOverSocket, SendTypingDataOverSocketInterface {

    /**
     * Holds the full thumbnail URL built in initView from profileImg. It stays empty when
     * profileImg is empty, and this full URL, not the bare file name, is what the profile screen
     * receives.
     */
    String profileImg2 = "";
    //Declaration Section :
    private Socket socket;
    private Toolbar toolbar;
    /**
     * Colour string read from preferences and passed straight to Color.parseColor in many places,
     * so it must be a format parseColor accepts, such as "#RRGGBB", or those calls throw
     * IllegalArgumentException.
     */
    private String EventColor;
    private TextView toolbar_title, tvLoadMore, tvTemplate1, tvTemplate2, tvTemplate3;
    private ProgressBar progressBarChar;
    private CircularImageView toolbar_image;
    private Context context;
    private LinearLayout linearOnline, linearTemplate1, linearTemplate2, linearTemplate3;
    private LinearLayoutManager layoutManager;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private boolean loading;
    private RecyclerView recycleChat;
    private ImageView ivSendMessage;
    private EditText etSendMessage;
    private LinearLayout linearChatTemplate, linearTyping;
    private RelativeLayout rootLayoutChat;
    /**
     * Filled from Intent extras in onCreate, and empty when an extra is absent. is_blocked and
     * can_send_message hold "YES"/"NO" style strings compared case-insensitively. chat_id_intent
     * is later overwritten by chat ids returned from the server, and it decides whether requests
     * go by chat_id or by target.
     */
    private String cameFrom = "", notificationType = "", targetId = "", attendeName = "", placeholder = "", profileImg = "", profileImgOriginal = "",
            designation = "", organisation = "", chat_id_intent = "", firstname = "", lastname = "", is_blocked = "NO", can_send_message = "YES",
            can_send_message_title = "";
    /**
     * Row index of this chat in the calling list, passed back unchanged in every chatListUpdate
     * call. It stays -1 when the launcher supplied no "position" extra.
     */
    private int position = -1;

    private SingleChatListAdapter singleChatListAdapter;
    /**
     * Messages in display order, oldest at index 0 and newest at the end. Sent and received
     * messages are appended, and older pages from getChatListApi are inserted at index 0. The
     * adapter is told of each change through notifyDataSetChanged.
     */
    private List<com.torritra.reponsemodels.List> chatListMain = new ArrayList<>();
    /**
     * pagenumber is the page the next history request asks for. It starts at 0 and is advanced
     * only in the getChatListApi success path. totalPages comes from the server's total_pages
     * data.
     */
    private int pagenumber = 0, totalPages = 0, visibleThreshold = 5;
    /**
     * Set to true once a history response arrives while pagenumber already equals totalPages. It
     * hides the load-more text in the scroll listener.
     */
    private boolean last_page = false;
    private ChatApplication app;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * Grows by 100 on every history response after the adapter exists, and sets where the list
     * scrolls after older messages are prepended.
     */
    private int scrollPos = 0;
    private String messageUniqueId = "";
    private Activity activity;
    private ChatListUpdateInterface chatListUpdateInterface;
    private boolean keyboardListenersAttached = false;
    private ViewGroup rootLayout;
    /**
     * is_message_list_call_ongoing starts true, so a send tap before the first history response is
     * only recorded in is_send_btn_clicked and replayed later. isProblemInInternetConnection is
     * set when the first page fails, and turns the send button into a retry for that page.
     */
    private boolean isTypingVisible = true, is_message_list_call_ongoing = true, isProblemInInternetConnection = false, is_send_btn_clicked = false;
    private LinearLayout linearTyping1, linearTyping2, linearTyping3;
    private NestedScrollView nestedScrollChat;
    private Thread typingAnimationThread;

    //Socket callback interfaces
    public static SendChatDataOverSocketInterface sendChatDataOverSocketInterface;
    public static SendOnlineStatusOverSocket sendOnlineStatusOverSocket;
    public static SendTypingDataOverSocketInterface sendTypingDataOverSocketInterface;

    /**
     * Treats the keyboard as open when the root view is more than 100 px taller than the visible
     * window frame. For example, a 1920 px root with a frame from 0 to 1100 gives 820, which
     * counts as open. It only logs the result.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();

            rootLayoutChat.getWindowVisibleDisplayFrame(r);
            int heightDiff = rootLayoutChat.getRootView().getHeight() - (r.bottom - r.top);
            if (heightDiff > 100) {
                System.out.println("keyboard open ");
            } else {
                System.out.println("keyboard close ");
            }
        }
    };

    /**
     * Sets up the shared socket and helpers, registers this instance as the socket callback
     * target, styles the status bar, copies Intent extras into fields and then builds the views.
     * initView must run last because it reads the fields filled here and starts the first history
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activity = this;
        context = getApplicationContext();
        app = (ChatApplication) getApplication();
        // The socket instance is owned by ChatApplication and shared with the rest of the app.
        // This screen only adds listeners to it and emits on it.
        socket = app.getSocket();

        allApiCalls = AllApiCalls.singleInstance(SingleUserChatActivity.this);

        // Read once from ChatFragment's static field at creation time. It may be null, so every
        // use below checks it first.
        chatListUpdateInterface = ChatFragment.chatListUpdateInterface;

        //Interface object initialized
        sendChatDataOverSocketInterface = this;
        sendOnlineStatusOverSocket = this;
        sendTypingDataOverSocketInterface = this;

        generalHelper = new GeneralHelper(getApplicationContext());

        //get the selected theme
        EventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        //Status bar styling
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(EventColor));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // The first group of keys is checked with containsKey only. A key present with a null
        // value therefore stores null into a field that other code calls equalsIgnoreCase on.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("cameFrom")) {
                cameFrom = getIntent().getExtras().getString("cameFrom");
            }

            if (getIntent().getExtras().containsKey("type")) {
                notificationType = getIntent().getExtras().getString("type");
            }

            if (getIntent().getExtras().containsKey("targetId")) {
                targetId = getIntent().getExtras().getString("targetId");
            }

            if (getIntent().getExtras().containsKey("name")) {
                attendeName = getIntent().getExtras().getString("name");
            }

            if (getIntent().getExtras().containsKey("firstname")) {
                firstname = getIntent().getExtras().getString("firstname");
            }

            if (getIntent().getExtras().containsKey("lastname")) {
                lastname = getIntent().getExtras().getString("lastname");
            }

            if (getIntent().getExtras().containsKey("designation")) {
                designation = getIntent().getExtras().getString("designation");
            }

            if (getIntent().getExtras().containsKey("organisation")) {
                organisation = getIntent().getExtras().getString("organisation");
            }

            if (getIntent().getExtras().containsKey("profileImg")) {
                profileImg = getIntent().getExtras().getString("profileImg");
            }

            if (getIntent().getExtras().containsKey("profileImgOriginal")) {
                profileImgOriginal = getIntent().getExtras().getString("profileImgOriginal");
            }

            if (getIntent().getExtras().containsKey("position")) {
                position = getIntent().getExtras().getInt("position");
            }

            if (getIntent().getExtras().containsKey("chat_id")) {
                chat_id_intent = getIntent().getExtras().getString("chat_id");
            }

            if (getIntent().getExtras().containsKey("is_blocked")) {
                is_blocked = getIntent().getExtras().getString("is_blocked");
            }


            // A second set of key names, id, firstName, lastName and thumb, is read after the
            // first. Where both sets are present these win. They are only read when the value is
            // non-null.
            if (getIntent().getExtras() != null && getIntent().getExtras().get("id") != null) {
                if (getIntent().getExtras().containsKey("id")) {
                    chat_id_intent = getIntent().getExtras().getString("id");
                }
            }

            if (getIntent().getExtras() != null && getIntent().getExtras().get("firstName") != null) {
                if (getIntent().getExtras().containsKey("firstName")) {
                    firstname = getIntent().getExtras().getString("firstName");
                    attendeName = firstname;
                }
            }

            // The display name is rebuilt from these keys. firstName "Ann" then lastName "Lee"
            // gives attendeName "Ann Lee". lastName alone appends to whatever attendeName already
            // held.
            if (getIntent().getExtras() != null && getIntent().getExtras().get("lastName") != null) {
                if (getIntent().getExtras().containsKey("lastName")) {
                    lastname = getIntent().getExtras().getString("lastName");
                    attendeName = attendeName + " " + lastname;
                }
            }

            if (getIntent().getExtras() != null && getIntent().getExtras().get("thumb") != null) {
                if (getIntent().getExtras().containsKey("thumb")) {
                    profileImg = getIntent().getExtras().getString("thumb");
                }
            }

            // Only when the type extra is "5" does this screen connect the socket itself, and only
            // if the user is logged in per preferences. It then attaches the application's message
            // and online listeners. For other types the existing socket setup is left unchanged.
            if (notificationType.equalsIgnoreCase("5")) {
                if (!socket.connected()) {
                    System.out.println("Came here to connect socket - ");
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        socket.on(Socket.EVENT_DISCONNECT, app.onDisconnect);
                        socket.on(Socket.EVENT_CONNECT, app.onConnect);
                        socket.connect();
                    }
                }
                socket.off("sendNewMessageSocketResponse", app.messageReceiveResponse);
                socket.on("sendNewMessageSocketResponse", app.messageReceiveResponse);         //Only receive messages
                socket.off("isOnline", app.isOnline);
                socket.on("isOnline", app.isOnline);         //Online
            }

        }

        // Marks this chat as open in the shared AllApiCalls instance and records its id there. The
        // back and toolbar-up paths undo both.
        allApiCalls.setIsSingleChatOpen(true);
        allApiCalls.setChat_id(chat_id_intent);

        // Sets up the toolbar, the input and the message list, wires all listeners, applies the
        // block state and starts the first history request for page 0.
        initView();
    }

    private void initView() {

        toolbar = findViewById(R.id.toolbar_chat);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_image = toolbar.findViewById(R.id.toolbar_image);
        toolbar_image.setVisibility(View.VISIBLE);
        linearOnline = toolbar.findViewById(R.id.linearOnline);
        linearOnline.setVisibility(View.GONE);
        toolbar_image.setBorderColor(getResources().getColor(R.color.speaker_agenda_border_color));
        toolbar_image.setBorderWidth((int) getResources().getDimension(R.dimen._1dp));

        toolbar_title.setText(attendeName);

        // Builds a letter-avatar URL. If GeneralHelper.checkForFirstLetter accepts the first
        // character of attendeName, that character is upper-cased ("ann" gives "A") and passed
        // with true. Otherwise, including for an empty name, an empty letter is passed with false.
        String imageurl = "";
        if (!attendeName.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + attendeName.charAt(0))) {
                imageurl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + attendeName.charAt(0)).toUpperCase(), true);
            } else {
                imageurl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            imageurl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // The thumbnail path is prefixed onto a base URL only when a file name was supplied, so
        // profileImg2 stays empty for users without a picture.
        if (!profileImg.isEmpty()) {
            profileImg2 = ServerSettings.MEDIA_URL + "profile/thumb/" + profileImg;
        }

        // The profile picture is loaded as a bitmap, and the letter avatar from above is attached
        // as Glide's thumbnail request. This gives the toolbar image an avatar built from the name
        // alongside the real picture.
        Glide.with(SingleUserChatActivity.this)
                .asBitmap()
                .load(profileImg2)
                .thumbnail(Glide.with(SingleUserChatActivity.this).asBitmap().load(imageurl))
                .into(toolbar_image);

        toolbar.setBackgroundColor(Color.parseColor(EventColor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //ToolBar - Finish the activity
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

                if (chatListUpdateInterface != null) {
                    chatListUpdateInterface.chatListUpdate("unread_count", position, chat_id_intent, null, is_blocked, "NO");
                }

                allApiCalls.setIsSingleChatOpen(false);
                allApiCalls.setChat_id("");
                overridePendingTransition(0, R.anim.slide_close);

            }
        });

        recycleChat = findViewById(R.id.recycleChat);
        ivSendMessage = findViewById(R.id.ivSendMessage);
        etSendMessage = findViewById(R.id.etSendMessage);

        // Tints the text cursor with the event colour through GeneralHelper.
        generalHelper.setCursorDrawableColor(etSendMessage, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // On touch-down the field takes focus and the keyboard is requested. If the newest message
        // is fully in view, the list is scrolled to the bottom 350 ms later, giving the keyboard
        // time to resize the layout before the last message is shown.
        etSendMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSendMessage.requestFocus();
                    showKeyboard(SingleUserChatActivity.this);

                    if (singleChatListAdapter != null) {
                        // The delayed scroll is only scheduled when the last item is already the
                        // last visible one, so a user reading older messages keeps their position.
                        if (layoutManager.findLastVisibleItemPosition() == singleChatListAdapter.getItemCount() - 1) {
                            recycleChat.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recycleChat.scrollToPosition(singleChatListAdapter.getItemCount() - 1);
                                }
                            }, 350);
                        }
                    }
                }
                // Returning false lets EditText run its own touch handling, so cursor placement
                // and selection still work.
                return false;
            }
        });

        // Keeps the send button in step with the input. Whitespace-only text counts as empty, so "
        // " leaves the button disabled and grey.
        etSendMessage.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().isEmpty()) {

                    ivSendMessage.setColorFilter(getResources().getColor(R.color.textLight1));
                    isTypingVisible = true;
                    ivSendMessage.setClickable(false);
                    ivSendMessage.setEnabled(false);
                    isTypingEmitter("NO");
                } else {
                    isTypingEmitter("YES");

                    ivSendMessage.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    ivSendMessage.setClickable(true);
                    ivSendMessage.setEnabled(true);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // A single-span CustomGridLayoutManager stored in a LinearLayoutManager field, so the list
        // is one column. The scroll and touch code uses its findFirst/LastVisibleItemPosition.
        layoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        recycleChat.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);

        tvLoadMore = findViewById(R.id.tvLoadMore);
        progressBarChar = findViewById(R.id.progressBarChar);
        rootLayoutChat = findViewById(R.id.rootLayoutChat);
        // The progress spinner under load-more is tinted with the event colour using SRC_IN, so
        // only its drawn pixels take the colour.
        progressBarChar.getIndeterminateDrawable().setColorFilter(android.graphics.Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                android.graphics.PorterDuff.Mode.SRC_IN);

        linearTemplate1 = findViewById(R.id.linearTemplate1);
        linearTemplate2 = findViewById(R.id.linearTemplate2);
        linearTemplate3 = findViewById(R.id.linearTemplate3);
        linearChatTemplate = findViewById(R.id.linearChatTemplate);

        tvTemplate1 = findViewById(R.id.tvTemplate1);
        tvTemplate2 = findViewById(R.id.tvTemplate2);
        tvTemplate3 = findViewById(R.id.tvTemplate3);

        // The three quick-reply texts shown when the chat has no messages. The first one includes
        // the partner's display name.
        tvTemplate1.setText("Hey, "+attendeName);
        tvTemplate2.setText("Hey, Can we connect?");
        tvTemplate3.setText("What's Up?");

        linearTyping = findViewById(R.id.linearTyping);

        // One fade-in animation instance is shared by all three typing dots.
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        // Starts a background thread that cycles the three typing-indicator dots for as long as it
        // runs. It only sleeps off the main thread and posts every view change back through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Cycles the typing indicator dots endlessly
                Thread background = new Thread() {
                    public void run() {
                        try {
                            final int[] dotCycleTime = {0};
                            while (true) {
                                // Each pass sleeps 50 ms but adds 100 to dotCycleTime. Dot one is
                                // highlighted for values 0 to 1900, about 20 passes or 1 s. Dot
                                // two is highlighted for 2000 to 3900, and dot three from 4000
                                // onward.
                                sleep(50);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if(dotCycleTime[0]<2000){
                                            linearTyping1.setAlpha((float) 0.24);
                                            linearTyping2.setAlpha((float) 0.05);
                                            linearTyping3.setAlpha((float) 0.05);

                                            linearTyping1.setAnimation(animation);

                                        }else  if(dotCycleTime[0]>=2000 && dotCycleTime[0]<4000){
                                            linearTyping2.setAlpha((float) 0.24);
                                            linearTyping1.setAlpha((float) 0.05);
                                            linearTyping3.setAlpha((float) 0.05);

                                            linearTyping2.setAnimation(animation);


                                        }else  if(dotCycleTime[0]>=4000){
                                            linearTyping3.setAlpha((float) 0.25);
                                            linearTyping2.setAlpha((float) 0.05);
                                            linearTyping1.setAlpha((float) 0.05);

                                            linearTyping3.setAnimation(animation);

                                            // In the dot-three phase every pass also schedules a
                                            // reset of dotCycleTime to 0 one second later. The count
                                            // keeps rising until the first of those resets runs,
                                            // and then the cycle starts again from dot one.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dotCycleTime[0]=0;
                                                }
                                            }, 1000);

                                        }
                                    }
                                });
                                dotCycleTime[0] += 100;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        }
                    }
                };
                background.start();
                typingAnimationThread = background;
            }
        });


        // These views are found after the thread above starts. Its first UI update is posted from
        // the background thread after a 50 ms sleep and only runs once the main thread finishes
        // initView, by which time these fields are set.
        linearTyping1 = findViewById(R.id.linearTyping1);
        linearTyping2 = findViewById(R.id.linearTyping2);
        linearTyping3 = findViewById(R.id.linearTyping3);
        nestedScrollChat = findViewById(R.id.nestedScrollChat);


        linearTemplate1.setOnClickListener(this);
        linearTemplate2.setOnClickListener(this);
        linearTemplate3.setOnClickListener(this);

        ivSendMessage.setOnClickListener(this);
        tvLoadMore.setOnClickListener(this);
        toolbar_image.setOnClickListener(this);
        toolbar_title.setOnClickListener(this);

        tvLoadMore.setVisibility(View.GONE);
        progressBarChar.setVisibility(View.GONE);

        // Whenever scrolling settles or changes state, the load-more text is shown only when the
        // very first item is visible, there is more than one page and last_page is false.
        // Otherwise it is hidden. The spinner is always hidden here.
        recycleChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int first_position = layoutManager.findFirstVisibleItemPosition();

                progressBarChar.setVisibility(View.GONE);

                if (first_position == 0) {

                    if (totalPages == 1) {
                        tvLoadMore.setVisibility(View.GONE);
                    } else {
                        if (!last_page) {

                            tvLoadMore.setVisibility(View.VISIBLE);
                        } else {
                            tvLoadMore.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvLoadMore.setVisibility(View.GONE);
                }
            }
        });


        // Starting block state from the Intent. When blocked, the input and send button are
        // disabled and greyed. Otherwise they are enabled with the normal hint. The same block is
        // applied again in getChatListApi and blockUserAPI once the server state is known.
        if (is_blocked.equalsIgnoreCase("YES")) {
            etSendMessage.setHint("Unblock to send a message");
            ivSendMessage.setClickable(false);
            ivSendMessage.setColorFilter(getResources().getColor(R.color.grey_disabled_chat), PorterDuff.Mode.SRC_IN);
            ivSendMessage.setEnabled(false);
            etSendMessage.setEnabled(false);
            etSendMessage.setClickable(false);
        } else {
            etSendMessage.setHint("Send a message...");
            ivSendMessage.setClickable(true);
            ivSendMessage.setEnabled(true);
            etSendMessage.setEnabled(true);
            etSendMessage.setClickable(true);
            ivSendMessage.setColorFilter(getResources().getColor(R.color.textLight1));
        }


        tvLoadMore.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // Rebuilds the options menu so the block item can show "Unblock" when the chat opened
        // already blocked.
        if (is_blocked.equalsIgnoreCase("YES")) {
            invalidateOptionsMenu();
        }

        // First history request. pagenumber is still 0 here, which makes getChatListApi show the
        // loader and reset the connection flags.
        getChatListApi(pagenumber, targetId, chat_id_intent);

    }

    /**
     * Asks the input method to show the soft keyboard for whatever view currently has focus.
     * Callers request focus on etSendMessage first so the keyboard attaches to it.
     */
    private void showKeyboard(Activity mContext) {
        View view = mContext.getCurrentFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Emits an "is_typing" socket event with the given status, this chat's id, the stored event id
     * and the partner's target id. A JSONException during building is logged, and whatever fields
     * were added are still emitted.
     */
    private void isTypingEmitter(String status) {

        System.out.println("Something with socket connected -- " + socket.connected());

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("status", status);
            jsonObject.put("chat_id", chat_id_intent);
            jsonObject.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
            jsonObject.put("target", targetId);

        } catch (JSONException e) {
            System.out.println("Exception - " + e.toString());
            e.printStackTrace();
        }
        System.out.println("Something with is_typing socket emit -- " + jsonObject);
        socket.emit("is_typing", jsonObject);
    }

    /**
     * Back press runs the default finish first, then reports the chat for an "unread_count" list
     * update. It also marks no chat as open in AllApiCalls and plays the slide-close animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        isTypingVisible = true;
        if (chatListUpdateInterface != null) {
            chatListUpdateInterface.chatListUpdate("unread_count", position, chat_id_intent, null, is_blocked, "NO");
        }
        allApiCalls.setIsSingleChatOpen(false);
        allApiCalls.setChat_id("");

        overridePendingTransition(0, R.anim.slide_close);
    }

    /**
     * The block item's title follows is_blocked in both branches. The clear-chat item is only
     * hidden when there is no chat id yet and the list is empty. invalidateOptionsMenu is called
     * after list and id changes elsewhere so this runs again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);

        MenuItem blockUser = menu.findItem(R.id.block_user);

        if (!chat_id_intent.equalsIgnoreCase("")) {

            if (is_blocked.equalsIgnoreCase("YES")) {
                blockUser.setTitle("Unblock");
            } else {
                blockUser.setTitle("Block");
            }
        } else {

            if (chatListMain.size() == 0) {
                menu.findItem(R.id.clear_chat).setVisible(false);
            } else {
                menu.findItem(R.id.clear_chat).setVisible(true);
            }

            if (is_blocked.equalsIgnoreCase("YES")) {
                blockUser.setTitle("Unblock");
            } else {
                blockUser.setTitle("Block");
            }
        }


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both menu actions open a full-screen, transparent, untitled Dialog built from the same alert
     * layout. Only the confirm button starts the API call, and cancel just dismisses.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.block_user:

                //Alert Dialog
                final Dialog dialogBlock = new Dialog(SingleUserChatActivity.this);
                dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogBlock.setContentView(R.layout.alert_delete_post);
                dialogBlock.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBlock.show();

                final TextView tvTitleBlock = dialogBlock.findViewById(R.id.tvAlertTitle);
                final TextView tvInfoBlock = dialogBlock.findViewById(R.id.tvAlertInfo);
                final Button btnCancelBlock = dialogBlock.findViewById(R.id.btnCancelDelete);
                final Button btnUnBlockTxt = dialogBlock.findViewById(R.id.btnDeletePost);

                btnUnBlockTxt.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancelBlock.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                // Dialog wording follows the current block state. When blocked it offers UNBLOCK,
                // otherwise BLOCK, and the partner's first name appears in the title and text.
                if (is_blocked.equalsIgnoreCase("YES")) {
                    tvTitleBlock.setText("Unblock " + firstname + " ?");
                    tvInfoBlock.setText(firstname + " will now be able to send you messages.");
                    btnUnBlockTxt.setText("UNBLOCK");
                } else {
                    tvTitleBlock.setText("Block " + firstname + " ?");
                    tvInfoBlock.setText(firstname + " will no longer be able to send you messages.");
                    btnUnBlockTxt.setText("BLOCK");
                }


                btnUnBlockTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBlock.dismiss();
                        // The dialog is dismissed before the request starts. The MenuItem is
                        // passed along so its title can be flipped when the server confirms.
                        blockUserAPI(targetId, is_blocked, item);
                    }
                });

                btnCancelBlock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBlock.dismiss();
                    }
                });

                break;
            // Clear chat asks for confirmation and, on CLEAR, calls clearChatAPI with the current
            // chat_id_intent.
            case R.id.clear_chat:

                //Alert Dialog
                final Dialog dialogClearChat = new Dialog(SingleUserChatActivity.this);
                dialogClearChat.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogClearChat.setContentView(R.layout.alert_delete_post);
                dialogClearChat.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogClearChat.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogClearChat.show();

                final TextView tvTitle = dialogClearChat.findViewById(R.id.tvAlertTitle);
                final TextView tvInfo = dialogClearChat.findViewById(R.id.tvAlertInfo);
                final Button btnCancel = dialogClearChat.findViewById(R.id.btnCancelDelete);
                final Button btnClearChat = dialogClearChat.findViewById(R.id.btnDeletePost);

                btnClearChat.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                tvTitle.setText("Clear chat with " + firstname + " ?");
                tvInfo.setText("Chats will be cleared and this cannot be undone.");
                btnClearChat.setText("CLEAR");

                btnClearChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogClearChat.dismiss();
                        clearChatAPI(chat_id_intent);
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogClearChat.dismiss();
                    }
                });

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Central click handler for the send button, load-more, the three template bubbles and the
     * toolbar avatar or title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSendMessage:

                // If the first history page failed, tapping send retries that page instead of
                // sending, provided no list call is running and pagenumber is still 0. The typed
                // text stays in the field.
                if (isProblemInInternetConnection) {
                    if (!is_message_list_call_ongoing) {

                        if (pagenumber == 0) {
                            pagenumber = 0;
                            getChatListApi(pagenumber, targetId, chat_id_intent);
                        }
                    }
                } else {
                    // While the first history call is still running the tap is only remembered.
                    // getChatListApi replays it with performClick after a successful page-0
                    // response, if the field still has text.
                    if (is_message_list_call_ongoing) {
                        is_send_btn_clicked = true;
                    } else {

                        is_send_btn_clicked = false;

                        if (!etSendMessage.getText().toString().trim().equalsIgnoreCase("")) {

                            // The send button is disabled straight away. The later setColorFilter
                            // call replaces the grey one just before it. The TextWatcher enables
                            // the button again once the field has text.
                            ivSendMessage.setClickable(false);
                            ivSendMessage.setColorFilter(getResources().getColor(R.color.grey_disabled_chat), PorterDuff.Mode.SRC_IN);
                            ivSendMessage.setEnabled(false);
                            ivSendMessage.setColorFilter(getResources().getColor(R.color.textLight1));

                            // One timestamp from GeneralHelper serves as the item's local creation
                            // time, the chat's last-message time and the message_unique_id sent to
                            // the server.
                            final String uniqueTime = String.valueOf(generalHelper.getCurrentTimeInTimeZone());

                            final com.torritra.reponsemodels.List list = new com.torritra.reponsemodels.List();

                            // The local Chat uses the current chat_id_intent, which is empty for a
                            // first message until sendMessageAPI's response writes the real id
                            // into this same object.
                            Chat chat = new Chat();
                            chat.setId(chat_id_intent);
                            chat.setEventId(generalHelper.loadPreferences(Utility.EVENT_ID));
                            chat.setMessage(etSendMessage.getText().toString().trim());
                            chat.setLastMessageAt(uniqueTime);
                            chat.setIsGroup("NO");
                            chat.setGroupAvatar("");


                            /*setting sender model class*/
                            Sender sender = new Sender();
                            LastSender lastSender = new LastSender();
                            ProfilePictures senderProfilePics = new ProfilePictures();


                            /*Setting Data to Sender model class*/
                            sender.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            sender.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                            sender.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));

                            senderProfilePics.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                            senderProfilePics.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));

                            sender.setProfilePictures(senderProfilePics);


                            lastSender.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            lastSender.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                            lastSender.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));

                            senderProfilePics.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                            senderProfilePics.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));

                            lastSender.setProfilePictures(senderProfilePics);


                            // The partner is the only participant, built from the Intent fields,
                            // including the raw profileImg file name rather than profileImg2.
                            Participant participant = new Participant();
                            ProfilePictures participantsProfilePics = new ProfilePictures();

                            participant.setId(targetId);
                            participant.setFirstName(firstname);
                            participant.setLastName(lastname);

                            participantsProfilePics.setThumb(profileImg);
                            participantsProfilePics.setOrignal(profileImgOriginal);

                            participant.setProfilePictures(participantsProfilePics);

                            List<Participant> participantList = new ArrayList<>();

                            participantList.add(participant);

                            chat.setLastSender(lastSender);
                            chat.setParticipants(participantList);

                            list.setChat(chat);
                            list.setIsRead("YES");
                            list.setIs_blocked("NO");
                            list.setUnRead("0");

                            list.setSender(sender);
                            list.setInfo(etSendMessage.getText().toString().trim());
                            list.setLocalCreatedAt(uniqueTime);

                            list.setMessageType("text");

                            list.setLastMessageAt(uniqueTime);

                            // The new message is appended at the end, the newest position. The
                            // adapter is created on first use, otherwise notified, and the list is
                            // scrolled to the last item either way.
                            chatListMain.add(list);
                            if (singleChatListAdapter == null) {

                                singleChatListAdapter = new SingleChatListAdapter(SingleUserChatActivity.this, chatListMain);
                                recycleChat.setAdapter(singleChatListAdapter);
                                recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                                loading = false;
                                linearTyping.setVisibility(View.GONE);
                            } else {
                                singleChatListAdapter.notifyDataSetChanged();
                                recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                                loading = false;
                                linearTyping.setVisibility(View.GONE);
                            }

                            // After the first send the empty-chat templates and the nested
                            // placeholder scroll view are hidden and the list is shown.
                            tvLoadMore.setVisibility(View.GONE);
                            progressBarChar.setVisibility(View.GONE);
                            linearChatTemplate.setVisibility(View.GONE);
                            recycleChat.setVisibility(View.VISIBLE);
                            nestedScrollChat.setVisibility(View.GONE);

                            // Clearing the field fires the TextWatcher, which turns the send
                            // button grey and disables it again. It is cleared before the send, so
                            // a send that fails can put the text back.
                            etSendMessage.setText("");

                            sendMessageAPI(targetId, chat_id_intent, list.getInfo(), uniqueTime, chat, list);
                        }
                    }
                }
                break;
            // Load-more requests the page in pagenumber, which the last successful history
            // response already advanced, and shows the spinner while it runs.
            case R.id.tvLoadMore:
                progressBarChar.setVisibility(View.VISIBLE);
                tvLoadMore.setVisibility(View.GONE);
                getChatListApi(pagenumber, targetId, chat_id_intent);
                break;
            // The template bubble only acts when the user is not blocked and messaging is allowed.
            // It highlights itself, resets the other two backgrounds, copies its text into the
            // input with the cursor at the end and shows the keyboard. Otherwise it shows a toast,
            // using the server's can_send_message_title for the not-allowed case.
            case R.id.linearTemplate1:

                if (is_blocked.equalsIgnoreCase("NO")) {
                    if (can_send_message.equalsIgnoreCase("YES")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            linearTemplate1.setBackground(getResources().getDrawable(R.drawable.chat_template2));
                            linearTemplate2.setBackground(getResources().getDrawable(R.drawable.chat_template1));
                            linearTemplate3.setBackground(getResources().getDrawable(R.drawable.chat_template1));
                        }

                        etSendMessage.setText(tvTemplate1.getText().toString());
                        etSendMessage.requestFocus();
                        etSendMessage.setSelection(etSendMessage.getText().length());

                        showKeyboard(SingleUserChatActivity.this);
                    } else {
                        generalHelper.showToastMessage(null, can_send_message_title);
                    }

                } else {
                    generalHelper.showToastMessage(null, "You have blocked this user");
                }
                break;

            // Same flow as the first template, with the second bubble highlighted and its fixed
            // text copied into the input.
            case R.id.linearTemplate2:

                if (is_blocked.equalsIgnoreCase("NO")) {

                    if (can_send_message.equalsIgnoreCase("YES")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            linearTemplate2.setBackground(getResources().getDrawable(R.drawable.chat_template2));
                            linearTemplate1.setBackground(getResources().getDrawable(R.drawable.chat_template1));
                            linearTemplate3.setBackground(getResources().getDrawable(R.drawable.chat_template1));
                        }

                        etSendMessage.setText(tvTemplate2.getText().toString());
                        etSendMessage.requestFocus();
                        etSendMessage.setSelection(etSendMessage.getText().length());

                        showKeyboard(SingleUserChatActivity.this);
                    } else {
                        generalHelper.showToastMessage(null, can_send_message_title);
                    }


                } else {
                    generalHelper.showToastMessage(null, "You have blocked this user");
                }
                break;

            // Same flow again for the third bubble and its text.
            case R.id.linearTemplate3:

                if (is_blocked.equalsIgnoreCase("NO")) {

                    if (can_send_message.equalsIgnoreCase("YES")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            linearTemplate3.setBackground(getResources().getDrawable(R.drawable.chat_template2));
                            linearTemplate2.setBackground(getResources().getDrawable(R.drawable.chat_template1));
                            linearTemplate1.setBackground(getResources().getDrawable(R.drawable.chat_template1));
                        }

                        etSendMessage.setText(tvTemplate3.getText().toString());

                        etSendMessage.requestFocus();
                        etSendMessage.setSelection(etSendMessage.getText().length());

                        showKeyboard(SingleUserChatActivity.this);

                    } else {
                        generalHelper.showToastMessage(null, can_send_message_title);
                    }


                } else {
                    generalHelper.showToastMessage(null, "You have blocked this user");
                }
                break;

            // Tapping the avatar or the name opens AttendeeProfileActivity with the partner's
            // details. It passes the full thumbnail URL in profileImg2 and the same list position.
            case R.id.toolbar_image:
            case R.id.toolbar_title:

                Intent attendeeProfile = new Intent(SingleUserChatActivity.this, AttendeeProfileActivity.class);

                attendeeProfile.putExtra("cameFrom", "chatScreen");
                attendeeProfile.putExtra("name", attendeName);
                attendeeProfile.putExtra("designation", designation);
                attendeeProfile.putExtra("organisation", organisation);
                attendeeProfile.putExtra("profileImg", profileImg2);
                attendeeProfile.putExtra("targetId", targetId);
                attendeeProfile.putExtra("position", position);

                startActivity(attendeeProfile);
                break;
        }
    }

    /**
     * Loads one page of message history. The chat is looked up by target when cameFrom is
     * "startChatList" or when no chat id is known, and by chat_id otherwise. Page 0 shows a
     * blocking loader and resets the connection flags that the send button consults. When there is
     * no connection it only updates those flags and shows a toast.
     */
    private void getChatListApi(final int page, String target, String chat_id) {

        if (InternetReachability.hasConnection(SingleUserChatActivity.this)) {
            final LoaderDialog loaderDialog = new LoaderDialog(SingleUserChatActivity.this, false);
            loaderDialog.setCancelable(false);

            if (page == 0) {
                loaderDialog.show();
            }

            if (page == 0) {
                isProblemInInternetConnection = false;
                is_message_list_call_ongoing = true;
            }

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.current_page = String.valueOf(page);

            bpc.isPaginate = "1";
            if (cameFrom.equalsIgnoreCase("startChatList")) {
                bpc.target = target;
            } else {
                //if chat_id blank then send target
                if (chat_id.equalsIgnoreCase("")) {
                    bpc.target = target;
                } else {
                    bpc.chat_id = chat_id;
                }
            }


            // The success callback handles every status. Only 200 updates the list, block state,
            // messaging permission and paging. 401 goes to GeneralHelper.statusCodeResponse, and
            // other codes show the server message as a toast.
            allApiCalls.mainResonseApiCall(SingleUserChatActivity.this, "message_list", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    recycleChat.setVisibility(View.VISIBLE);
                    nestedScrollChat.setVisibility(View.GONE);

                    // A page-0 response replaces the whole list, so a reload after a failure or
                    // retry never duplicates messages.
                    if (page == 0) {
                        if (chatListMain != null) {
                            chatListMain.clear();
                        }
                    }
                    // Removes the adapter's loading footer row, if one was added, before new items
                    // are inserted.
                    if (singleChatListAdapter != null) {
                        if (singleChatListAdapter.isLoadingAdded) {
                            singleChatListAdapter.removeLoadingFooter();
                        }
                    }


                    is_message_list_call_ongoing = false;
                    isProblemInInternetConnection = false;

                    if (mainResponse != null) {

                        if (mainResponse.getStatus() == 200) {

                            if (mainResponse.getData() != null) {

                                Data data = mainResponse.getData();

                                if (data != null) {

                                    // The server's block flag overrides the Intent value when
                                    // present, and the input state is reapplied to match it.
                                    if (data.getIs_blocked() != null) {
                                        is_blocked = data.getIs_blocked();
                                    }

                                    if (is_blocked.equalsIgnoreCase("YES")) {
                                        etSendMessage.setHint("Unblock to send a message");
                                        ivSendMessage.setClickable(false);
                                        ivSendMessage.setColorFilter(getResources().getColor(R.color.grey_disabled_chat), PorterDuff.Mode.SRC_IN);
                                        ivSendMessage.setEnabled(false);
                                        etSendMessage.setEnabled(false);
                                        etSendMessage.setClickable(false);
                                    } else {
                                        etSendMessage.setHint("Send a message...");
                                        ivSendMessage.setClickable(true);
                                        ivSendMessage.setEnabled(true);
                                        etSendMessage.setEnabled(true);
                                        etSendMessage.setClickable(true);
                                        ivSendMessage.setColorFilter(getResources().getColor(R.color.textLight1));
                                    }


                                    // The chat id is taken from the response data and then, if
                                    // present, from the first message's chat. The message id wins
                                    // when both exist, and later requests use it.
                                    if (data.getChat_id() != null) {
                                        chat_id_intent = data.getChat_id();
                                    }

                                    if (data.getList() != null && data.getList().size() > 0) {

                                        if (data.getList().get(0).getChat() != null) {

                                            if (data.getList().get(0).getChat().getId() != null) {
                                                chat_id_intent = data.getList().get(0).getChat().getId();

                                            }
                                        }

                                        // The page is reversed and inserted at index 0, so older
                                        // messages go above those already shown. For example, a
                                        // page received as [m5, m4, m3] becomes [m3, m4, m5] in
                                        // front of the existing items.
                                        Collections.reverse(data.getList());
                                        chatListMain.addAll(0, data.getList());

                                        invalidateOptionsMenu();

                                        // On the first page the adapter is created and the list
                                        // jumps to the newest message.
                                        if (singleChatListAdapter == null) {

                                            singleChatListAdapter = new SingleChatListAdapter(SingleUserChatActivity.this, chatListMain);
                                            recycleChat.setAdapter(singleChatListAdapter);
                                            recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                                            loading = false;
                                            linearTyping.setVisibility(View.GONE);
                                        } else {
                                            singleChatListAdapter.notifyDataSetChanged();
                                            // On later pages the position is based on the
                                            // accumulated scrollPos. With 250 items after the
                                            // first load-more, scrollPos becomes 100 and the list
                                            // scrolls to index 150.
                                            scrollPos = scrollPos + 100;
                                            recycleChat.scrollToPosition(chatListMain.size() - scrollPos);
                                            linearTyping.setVisibility(View.GONE);
                                            loading = false;
                                        }
                                    }

                                    // Only page 0 decides whether messaging is allowed. A missing
                                    // or "YES" can_message enables sending and replays a deferred
                                    // send. Any other value clears the input, shows the server
                                    // message as the hint and toast text, and disables both input
                                    // and button.
                                    if (page == 0) {
                                        if (mainResponse.getData().getCanMessage() != null) {
                                            if (mainResponse.getData().getCanMessage().equalsIgnoreCase("YES")) {
                                                can_send_message = "YES";

                                                if (is_send_btn_clicked) {
                                                    if (!etSendMessage.getText().toString().trim().equalsIgnoreCase("")) {
                                                        ivSendMessage.performClick();
                                                    }
                                                }
                                            } else {
                                                can_send_message = mainResponse.getData().getCanMessage();
                                                etSendMessage.setText("");
                                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equalsIgnoreCase("")) {

                                                    // Newlines in the server message become <br> so
                                                    // Html.fromHtml keeps the line breaks.
                                                    // can_send_message_title stores the plain string
                                                    // form for later toasts.
                                                    etSendMessage.setHint(Html.fromHtml(mainResponse.getMessage().trim().replace("\n", "<br>")));
                                                    can_send_message_title = Html.fromHtml(mainResponse.getMessage().trim().replace("\n", "<br>")) + "";
                                                } else {
                                                    can_send_message_title = "You can't send message to this user !";
                                                    etSendMessage.setHint("You can't send message to this user !");
                                                }

                                                ivSendMessage.setClickable(false);
                                                ivSendMessage.setColorFilter(getResources().getColor(R.color.grey_disabled_chat), PorterDuff.Mode.SRC_IN);
                                                ivSendMessage.setEnabled(false);
                                                etSendMessage.setEnabled(false);
                                                etSendMessage.setClickable(false);
                                            }
                                        } else {
                                            can_send_message = "YES";

                                            if (is_send_btn_clicked) {
                                                if (!etSendMessage.getText().toString().trim().equalsIgnoreCase("")) {
                                                    ivSendMessage.performClick();
                                                }
                                            }
                                        }
                                    }

                                    // Paging uses the pagenumber field, not the page argument.
                                    // With totalPages 3, successful loads advance it 0 to 1, 1 to
                                    // 2 and 2 to 3. The next response then finds pagenumber equal
                                    // to totalPages and sets last_page, with no further advance.
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    if (totalPages == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else if (mainResponse.getStatus() != null && mainResponse.getStatus() == 401) {
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), mainResponse.getMessage());
                        } else {
                            generalHelper.showToastMessage(null, mainResponse.getMessage());
                        }

                        tvLoadMore.setVisibility(View.GONE);
                        progressBarChar.setVisibility(View.GONE);

                        // An empty list after any response shows the quick-reply templates instead
                        // of the RecyclerView. Either way the menu is rebuilt so clear-chat
                        // visibility follows the list size.
                        if (chatListMain == null || chatListMain.size() == 0) {
                            //New Chat LIST EMPTY TEMPLATE CALL
                            linearChatTemplate.setVisibility(View.VISIBLE);
                            recycleChat.setVisibility(View.GONE);
                            nestedScrollChat.setVisibility(View.GONE);
                            invalidateOptionsMenu();
                        } else {
                            nestedScrollChat.setVisibility(View.GONE);
                            recycleChat.setVisibility(View.VISIBLE);
                            linearChatTemplate.setVisibility(View.GONE);
                            invalidateOptionsMenu();
                        }
                    }

                    // Dismissal is wrapped because the dialog may belong to a window that is
                    // already gone when the response arrives.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                // Only a failed first page flips the screen into retry mode, where the send button
                // reloads history. Failed later pages just close the loader.
                @Override
                public void onError(String msg) {
                    if (page == 0) {
                        isProblemInInternetConnection = true;
                        is_message_list_call_ongoing = false;
                    }
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (page == 0) {
                isProblemInInternetConnection = true;
                is_message_list_call_ongoing = false;
            }
            generalHelper.showToastMessage(null, "No internet connection");
        }
    }

    //Send Message - Api call
    private void sendMessageAPI(String target, final String chat_id, String info, final String message_unique_id, final Chat chat, final com.torritra.reponsemodels.List list) {
        // Sends one message. message_unique_id carries the same timestamp used for the local item,
        // and chat_unique_id is added when the template view is visible or the list holds only
        // this new message. With no connection, or when the request fails, the message is taken
        // back through messageNotSent.
        if (InternetReachability.hasConnection(SingleUserChatActivity.this)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);

            bpc.info = info;
            bpc.message_unique_id = message_unique_id;

            if (linearChatTemplate.getVisibility() == View.VISIBLE || chatListMain.size() <= 1) {
                bpc.chat_unique_id = message_unique_id;
            }

            // For chats started from the start-chat list the partner is addressed by target,
            // otherwise by chat_id.
            if (cameFrom.equalsIgnoreCase("startChatList")) {
                bpc.target = target;
            } else {
                bpc.chat_id = chat_id;
            }

            allApiCalls.mainResonseApiCall(SingleUserChatActivity.this, "send_message", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    // The chat list is sent the new item as a "singleChat" update for this
                    // position once the server has answered.
                    if (chatListUpdateInterface != null) {
                        chatListUpdateInterface.chatListUpdate("singleChat", position, chat_id, list, "NO", "NO");
                    }

                    if (mainResponse != null && mainResponse.getStatus() != null) {

                        if (mainResponse.getStatus() == 200) {
                            //fetch chat id

                            if (mainResponse.getData() != null && mainResponse.getData().getChat_id() != null) {
                                // A 200 response may carry the chat id. It is stored for later
                                // requests, used to rebuild the menu and written into the Chat
                                // object shared with the local list item.
                                chat_id_intent = mainResponse.getData().getChat_id();
                            }

                            chat.setId(chat_id_intent);


                            invalidateOptionsMenu();

                        } else {
                            generalHelper.showToastMessage(null, mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    messageNotSent(list);
                }
            });
        } else {
            messageNotSent(list);
        }
    }

    /** Takes back a message the server never got: it leaves the list and its text goes back into the field. */
    private void messageNotSent(com.torritra.reponsemodels.List list) {
        chatListMain.remove(list);
        singleChatListAdapter.notifyDataSetChanged();
        etSendMessage.setText(list.getInfo());
        generalHelper.showToastMessage(null, "Message not sent");
    }

    /**
     * Flips the block state on the server for the partner. The requested is_block value comes from
     * the field this.is_blocked, not the parameter of the same name. A current "YES" sends "NO"
     * and anything else sends "YES". It does nothing when there is no connection.
     */
    private void blockUserAPI(String target, String is_blocked, final MenuItem item) {

        if (InternetReachability.hasConnection(SingleUserChatActivity.this)) {

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.target = target;

            if (this.is_blocked.equalsIgnoreCase("YES")) {
                bpc.is_block = "NO";
            } else {
                bpc.is_block = "YES";
            }

            allApiCalls.mainResonseApiCall(SingleUserChatActivity.this, "block_user", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    if (mainResponse != null && mainResponse.getStatus() != null) {

                        if (mainResponse.getStatus() == 200) {

                            ViewGroup coordinatorLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

                            generalHelper.showToastMessage(null, mainResponse.getMessage());

                            // The local flag is flipped only after a 200 response. The menu title,
                            // the input state and the chat list are then updated from the new
                            // value.
                            if (SingleUserChatActivity.this.is_blocked.equalsIgnoreCase("YES")) {
                                SingleUserChatActivity.this.is_blocked = "NO";
                            } else {
                                SingleUserChatActivity.this.is_blocked = "YES";
                            }

                            if (SingleUserChatActivity.this.is_blocked.equalsIgnoreCase("YES")) {
                                item.setTitle("Unblock");
                            } else {
                                item.setTitle("Block");
                            }

                            if (SingleUserChatActivity.this.is_blocked.equalsIgnoreCase("YES")) {
                                etSendMessage.setHint("Unblock to send a message");
                                ivSendMessage.setClickable(false);
                                ivSendMessage.setColorFilter(getResources().getColor(R.color.grey_disabled_chat), PorterDuff.Mode.SRC_IN);
                                ivSendMessage.setEnabled(false);
                                etSendMessage.setEnabled(false);
                                etSendMessage.setClickable(false);
                            } else {
                                etSendMessage.setHint("Send a message...");
                                ivSendMessage.setClickable(true);
                                ivSendMessage.setEnabled(true);
                                etSendMessage.setEnabled(true);
                                etSendMessage.setClickable(true);
                                ivSendMessage.setColorFilter(getResources().getColor(R.color.textLight1));
                            }

                            // Tells the chat list the new block state for this position and chat
                            // through a "block" update.
                            if (chatListUpdateInterface != null) {
                                chatListUpdateInterface.chatListUpdate("block", position, chat_id_intent, null, SingleUserChatActivity.this.is_blocked, "NO");
                            }
                        } else {

                            generalHelper.showToastMessage(null, mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /**
     * Clears the whole conversation on the server. Template highlights are reset before the
     * request, and on success the local list is emptied and the empty-chat templates are shown. It
     * does nothing when there is no connection.
     */
    private void clearChatAPI(final String chat_id) {

        if (InternetReachability.hasConnection(SingleUserChatActivity.this)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.chat_id = chat_id;

            final String uniqueTime = String.valueOf(generalHelper.getCurrentTimeInTimeZone());

            linearTemplate1.setBackground(getResources().getDrawable(R.drawable.chat_template1));
            linearTemplate2.setBackground(getResources().getDrawable(R.drawable.chat_template1));
            linearTemplate3.setBackground(getResources().getDrawable(R.drawable.chat_template1));

            allApiCalls.mainResonseApiCall(SingleUserChatActivity.this, "clear_chat", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    if (mainResponse != null && mainResponse.getStatus() != null) {

                        if (mainResponse.getStatus() == 200) {
                            //Chat clear
                            com.torritra.reponsemodels.List list = new com.torritra.reponsemodels.List();

                            Chat chat = new Chat();
                            // The returned chat id is preferred when it is non-null and non-empty.
                            // Otherwise the id the request was made with is kept.
                            if (mainResponse.getData() != null) {
                                if (mainResponse.getData().getChat_id() != null && !mainResponse.getData().getChat_id().isEmpty()) {
                                    chat.setId(mainResponse.getData().getChat_id());
                                } else {
                                    chat.setId(chat_id);
                                }
                            } else {
                                chat.setId(chat_id);
                            }


                            // Builds an item with an empty message and the current time, so the
                            // chat list has a latest-message entry for the cleared chat. It is
                            // only passed to the listener and never added to chatListMain.
                            chat.setEventId(generalHelper.loadPreferences(Utility.EVENT_ID));
                            chat.setMessage("");
                            chat.setLastMessageAt(uniqueTime);
                            chat.setIsGroup("NO");
                            chat.setGroupAvatar("");


                            /*setting sender model class*/
                            Sender sender = new Sender();
                            LastSender lastSender = new LastSender();
                            ProfilePictures senderProfilePics = new ProfilePictures();


                            /*Setting Data to Sender model class*/
                            sender.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            sender.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                            sender.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));

                            senderProfilePics.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                            senderProfilePics.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));

                            sender.setProfilePictures(senderProfilePics);


                            lastSender.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            lastSender.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                            lastSender.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));

                            senderProfilePics.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                            senderProfilePics.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));

                            lastSender.setProfilePictures(senderProfilePics);


                            Participant participant = new Participant();
                            ProfilePictures participantsProfilePics = new ProfilePictures();

                            participant.setId(targetId);
                            participant.setFirstName(firstname);
                            participant.setLastName(lastname);

                            participantsProfilePics.setThumb(profileImg);
                            participantsProfilePics.setOrignal(profileImgOriginal);

                            participant.setProfilePictures(participantsProfilePics);

                            List<Participant> participantList = new ArrayList<>();

                            participantList.add(participant);

                            chat.setLastSender(lastSender);
                            chat.setParticipants(participantList);

                            list.setChat(chat);
                            list.setIsRead("YES");
                            list.setIs_blocked("NO");
                            list.setUnRead("0");

                            list.setSender(sender);
                            list.setInfo("");
                            list.setLocalCreatedAt(uniqueTime);

                            list.setMessageType("text");

                            list.setLastMessageAt(uniqueTime);

                            // The list is emptied and the same views as an empty history response
                            // are shown. The adapter is not notified here because the RecyclerView
                            // is hidden.
                            chatListMain.clear();
                            tvLoadMore.setVisibility(View.GONE);
                            progressBarChar.setVisibility(View.GONE);

                            linearChatTemplate.setVisibility(View.VISIBLE);
                            recycleChat.setVisibility(View.GONE);
                            nestedScrollChat.setVisibility(View.GONE);

                            linearTyping.setVisibility(View.GONE);
                            invalidateOptionsMenu();

                            // Reported with type "clearChat" and a final "YES" flag, which the
                            // other callers pass as "NO".
                            if (chatListUpdateInterface != null) {

                                chatListUpdateInterface.chatListUpdate("clearChat", position, chat_id, list, "NO", "YES");
                            }
                        } else {
                            generalHelper.showToastMessage(null, mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /**
     * Receives a new-message payload when cameFrom is "applicationClass". It reads the chat id
     * from either response.chat._id or a top-level chat string. It builds a list item and appends
     * it only if the message belongs to this conversation. A JSONException part-way through leaves
     * the remaining fields at their empty defaults.
     */
    @Override
    public void sendChatData(String cameFrom, JSONObject jsonObject) {

        if (cameFrom.equalsIgnoreCase("applicationClass")) {

            String chatId = "", senderId = "", info = "", messageUniqueId = "", localCreatedAt = "";
            if (jsonObject != null) {
                try {
                    // Two payload shapes are accepted. A wrapped "response" object holding a chat
                    // object, or a flat payload where "chat" is the id string itself.
                    if (jsonObject.has("response")) {
                        JSONObject responseObject = jsonObject.getJSONObject("response");

                        if (responseObject.has("chat")) {
                            JSONObject chatObject = responseObject.getJSONObject("chat");

                            if (chatObject != null) {

                                if (chatObject.has("_id")) {
                                    chatId = chatObject.getString("_id");
                                    allApiCalls.setChat_id(chat_id_intent);
                                }
                            }
                        }
                    } else {
                        if (jsonObject.has("chat")) {

                            chatId = jsonObject.getString("chat");
                            allApiCalls.setChat_id(chat_id_intent);

                        }
                    }

                    if (jsonObject.has("sender")) {

                        JSONObject senderObject = jsonObject.getJSONObject("sender");

                        if (senderObject != null) {

                            if (senderObject.has("_id")) {
                                senderId = senderObject.getString("_id");
                            }
                        }
                    }


                    if (jsonObject.has("info")) {
                        info = jsonObject.getString("info");
                    }

                    // The unique id is kept on the item so the duplicate check below can compare
                    // against the last message.
                    if (jsonObject.has("message_unique_id")) {

                        messageUniqueId = jsonObject.getString("message_unique_id");
                    }

                    if (jsonObject.has("localCreatedAt")) {
                        localCreatedAt = jsonObject.getString("localCreatedAt");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Builds a list item in the same shape as a locally sent one. The chat's last-message
            // time comes from the payload's localCreatedAt, while the item's own times use the
            // current time.
            final com.torritra.reponsemodels.List list = new com.torritra.reponsemodels.List();

            Chat chat = new Chat();
            chat.setId(chatId);
            chat.setEventId(generalHelper.loadPreferences(Utility.EVENT_ID));
            chat.setMessage(info);
            chat.setLastMessageAt(localCreatedAt);
            chat.setIsGroup("NO");
            chat.setGroupAvatar("");


            /*setting sender model class*/
            Sender sender = new Sender();
            LastSender lastSender = new LastSender();
            ProfilePictures senderProfilePics = new ProfilePictures();


            /*Setting Data to Sender model class*/
            if (senderId != null) {
                sender.setId(senderId);
            } else {
                sender.setId("");
            }
            if (sender.getFirstName() != null) {
                sender.setFirstName(sender.getFirstName());
            } else {
                sender.setFirstName("");
            }
            if (sender.getLastName() != null) {
                sender.setLastName(sender.getLastName());
            } else {
                sender.setLastName("");
            }

            if (sender.getProfilePictures() != null) {
                if (sender.getProfilePictures().getThumb() != null) {
                    senderProfilePics.setThumb(sender.getProfilePictures().getThumb());
                } else {
                    senderProfilePics.setThumb("");
                }
                if (sender.getProfilePictures().getOrignal() != null) {
                    senderProfilePics.setOrignal(sender.getProfilePictures().getOrignal());
                } else {
                    senderProfilePics.setOrignal("");
                }
            }
            sender.setProfilePictures(senderProfilePics);

            if (lastSender.getId() != null) {
                lastSender.setId(lastSender.getId());
            } else {
                lastSender.setId("");
            }

            if (lastSender.getFirstName() != null) {
                lastSender.setFirstName(lastSender.getFirstName());
            } else {
                lastSender.setFirstName("");
            }

            if (lastSender.getLastName() != null) {
                lastSender.setLastName(lastSender.getLastName());
            } else {
                lastSender.setLastName("");
            }

            if (lastSender.getProfilePictures() != null) {
                if (lastSender.getProfilePictures().getThumb() != null) {
                    senderProfilePics.setThumb(lastSender.getProfilePictures().getThumb());
                } else {
                    senderProfilePics.setThumb("");
                }
                if (lastSender.getProfilePictures().getOrignal() != null) {
                    senderProfilePics.setOrignal(lastSender.getProfilePictures().getOrignal());
                } else {
                    senderProfilePics.setOrignal("");
                }
            }


            lastSender.setProfilePictures(senderProfilePics);

            Participant participant = new Participant();
            ProfilePictures participantsProfilePics = new ProfilePictures();

            participant.setId(targetId);
            participant.setFirstName(firstname);
            participant.setLastName(lastname);

            participantsProfilePics.setThumb(profileImg);
            participantsProfilePics.setOrignal(profileImgOriginal);

            participant.setProfilePictures(participantsProfilePics);

            List<Participant> participantList = new ArrayList<>();

            participantList.add(participant);

            chat.setLastSender(lastSender);
            chat.setParticipants(participantList);

            list.setChat(chat);
            list.setIsRead("YES");
            list.setIs_blocked("NO");
            list.setUnRead("0");

            list.setSender(sender);
            list.setInfo(info);
            list.setLocalCreatedAt(String.valueOf(generalHelper.getCurrentTimeInTimeZone()));

            list.setMessageType("text");

            list.setLastMessageAt(String.valueOf(generalHelper.getCurrentTimeInTimeZone()));

            list.setMessageUniqueId(messageUniqueId);


            /* Current Chat OPPOSITE USER MESSAGE - CONDITION*/
            if (senderId.equalsIgnoreCase(targetId) || chatId.equalsIgnoreCase(chat_id_intent)) {

                final String receivedUniqueId = messageUniqueId;

                // List, adapter and visibility changes are posted to the main thread, since the
                // adapter's list and views may only be touched there. On first use the adapter is
                // created, and the list always jumps to the newest item.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only for screens opened with type "5" is a message skipped when its unique id
                        // equals that of the last item. For example, the same "abc" arriving twice is
                        // added once. Earlier items are not checked, and other types always append.
                        if (notificationType.equalsIgnoreCase("5")) {

                            if (chatListMain.size() > 0) {

                                boolean addResponse = true;

                                if (chatListMain.get(chatListMain.size() - 1) != null) {
                                    if (chatListMain.get(chatListMain.size() - 1).getMessageUniqueId() != null) {
                                        if (chatListMain.get(chatListMain.size() - 1).getMessageUniqueId().equalsIgnoreCase(receivedUniqueId)) {
                                            addResponse = false;
                                        }
                                    }
                                }

                                if (addResponse) {
                                    chatListMain.add(list);
                                }
                            } else {
                                chatListMain.add(list);
                            }
                        } else {
                            chatListMain.add(list);
                        }

                        invalidateOptionsMenu();

                        if (singleChatListAdapter == null) {

                            singleChatListAdapter = new SingleChatListAdapter(SingleUserChatActivity.this, chatListMain);
                            recycleChat.setAdapter(singleChatListAdapter);
                            recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                            loading = false;
                            linearTyping.setVisibility(View.GONE);
                            nestedScrollChat.setVisibility(View.GONE);
                            recycleChat.setVisibility(View.VISIBLE);
                            linearChatTemplate.setVisibility(View.GONE);
                        } else {
                            singleChatListAdapter.notifyDataSetChanged();
                            recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                            loading = false;
                            linearTyping.setVisibility(View.GONE);
                            nestedScrollChat.setVisibility(View.GONE);
                            recycleChat.setVisibility(View.VISIBLE);
                            linearChatTemplate.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }
    }

    /**
     * Shows the online indicator in the toolbar when a payload from "applicationClassOnline" has
     * status "YES", and hides it for any other status. A payload without status changes nothing.
     */
    @Override
    public void sendChatOnlineData(String cameFrom, final JSONObject jsonObject) {

        if (cameFrom.equalsIgnoreCase("applicationClassOnline")) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (jsonObject.has("status")) {
                        try {
                            if (jsonObject.getString("status").equalsIgnoreCase("YES")) {
                                linearOnline.setVisibility(View.VISIBLE);
                            } else {
                                linearOnline.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the typing row only for a "YES" status from "applicationClassTyping" whose chat_id
     * matches the current chat or whose target matches the partner. Every other case hides it.
     * Matching events also scroll to the newest item.
     */
    @Override
    public void sendTypingData(final String cameFrom, final JSONObject jsonObject) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (cameFrom.equalsIgnoreCase("applicationClassTyping")) {

                    try {
                        if (jsonObject != null) {

                            if (jsonObject.has("status")) {

                                if (jsonObject.getString("status").equalsIgnoreCase("YES")) {

                                    // With neither key present the event cannot be matched, so the
                                    // row is hidden. When only one key is present and the chat id
                                    // does not match, getString on the missing key throws, and the
                                    // catch below leaves the row as it was.
                                    if (!jsonObject.has("chat_id") && !jsonObject.has("target")) {
                                        linearTyping.setVisibility(View.GONE);
                                        isTypingVisible = true;
                                    } else {

                                        if (chat_id_intent.equalsIgnoreCase(jsonObject.getString("chat_id")) || targetId.equalsIgnoreCase(jsonObject.getString("target"))) {
                                            linearTyping.setVisibility(View.VISIBLE);
                                            isTypingVisible = false;
                                            if (recycleChat.getAdapter() != null) {
                                                recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                                            }
                                        } else {
                                            linearTyping.setVisibility(View.GONE);
                                            isTypingVisible = true;
                                        }
                                    }
                                } else {

                                    if (!jsonObject.has("chat_id") && !jsonObject.has("target")) {
                                        linearTyping.setVisibility(View.GONE);
                                        isTypingVisible = true;
                                    } else {

                                        if (chat_id_intent.equalsIgnoreCase(jsonObject.getString("chat_id")) || targetId.equalsIgnoreCase(jsonObject.getString("target"))) {
                                            linearTyping.setVisibility(View.GONE);
                                            isTypingVisible = true;
                                            if (recycleChat.getAdapter() != null) {
                                                recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                                            }
                                        } else {
                                            linearTyping.setVisibility(View.GONE);
                                            isTypingVisible = true;
                                        }
                                    }
                                }
                            } else {
                                // A payload with no status is treated like a stop event. The row
                                // is hidden, with the same key matching and scrolling.
                                if (!jsonObject.has("chat_id") && !jsonObject.has("target")) {
                                    linearTyping.setVisibility(View.GONE);
                                    isTypingVisible = true;
                                } else {
                                    if (chat_id_intent.equalsIgnoreCase(jsonObject.getString("chat_id")) || targetId.equalsIgnoreCase(jsonObject.getString("target"))) {
                                        linearTyping.setVisibility(View.GONE);
                                        isTypingVisible = true;
                                        if (recycleChat.getAdapter() != null) {
                                            recycleChat.scrollToPosition(recycleChat.getAdapter().getItemCount() - 1);
                                        }
                                    } else {
                                        linearTyping.setVisibility(View.GONE);
                                        isTypingVisible = true;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Releases the socket callback targets held by this instance and stops the typing animation
     * thread.
     */
    @Override
    protected void onDestroy() {
        if (sendChatDataOverSocketInterface == this) {
            sendChatDataOverSocketInterface = null;
        }
        if (sendOnlineStatusOverSocket == this) {
            sendOnlineStatusOverSocket = null;
        }
        if (sendTypingDataOverSocketInterface == this) {
            sendTypingDataOverSocketInterface = null;
        }
        if (typingAnimationThread != null) {
            typingAnimationThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Adds keyboardLayoutListener to the chat root view at most once. The
     * keyboardListenersAttached flag makes repeated calls return early.
     */
    protected void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        rootLayout = (ViewGroup) findViewById(R.id.rootLayoutChat);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

}
