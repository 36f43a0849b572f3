/*
 * Shows the user's chat list, loaded page by page from the "chat_list" API, with pull-to-refresh,
 * loading of the next page near the end of the list, and live updates pushed in from outside.
 * chatListMain is the single backing list: API pages are appended to it, ChatListAdapter is built
 * over that same list, and every change is followed by notifyDataSetChanged. Two static fields
 * hold this fragment while its view exists, so other components can call chatListUpdate (move,
 * block, clear or reset unread) or sendChatData (incoming socket message). The fields pagenumber,
 * totalPages, last_page and loading keep at most one page request running from scrolling. After
 * each change the code recomputes whether the list or the empty start-chat panel is shown.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SelectAttendeeGenericActivity;
import com.torritra.adapter.ChatListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.ChatListUpdateInterface;
import com.torritra.interfaces.SendChatDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Chat;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.LastSender;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Participant;
import com.torritra.reponsemodels.ProfilePictures;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the two update callbacks so that the static fields below can point at the live
 * instance; as a click listener it handles the start-chat button and the side-bar icon.
 */
public class ChatFragment extends Fragment implements View.OnClickListener, ChatListUpdateInterface, SendChatDataOverSocketInterface {

    private View rootView;
    private Context context; // Context.
    private Activity activity; // Activity.
    private GeneralHelper generalHelper;
    private String EVENT_COLOR;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView ivSideBar;
    private Typeface typefaceRegular;
    private Button btnStartChat;
    private ScrollView scrollStartChat;
    /**
     * Shared by reference with ChatListAdapter, so items added, removed or edited here appear
     * after the adapter is notified. It is cleared only when a page-0 response succeeds.
     */
    private List<com.torritra.reponsemodels.List> chatListMain = new ArrayList<>();
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;
    private RecyclerView rvChatList;
    private SwipeRefreshLayout swipeChatList;
    private String title = "";
    private FrameLayout frameOpenChat;
    private FrameLayout frameNewGroup;
    private FrameLayout linearGroupChat;
    private Button btnNext;
    /**
     * Refreshed from the layout manager on each scroll-state change and compared against the last
     * visible position plus visibleThreshold.
     */
    private int  totalItemCount;
    /**
     * Zero-based index of the next page to request. It advances only after a successful response
     * that reports more pages, and it is reset to 0 on pull-to-refresh.
     */
    private int pagenumber = 0;
    /**
     * Loading starts when the last visible row is within this many rows of the end of the list.
     */
    private int visibleThreshold = 5;
    /**
     * Set to true once the server's total page count is reached, or when the count is 0; while
     * true, scrolling requests nothing.
     */
    private boolean last_page = false;
    /**
     * Set to true while a page request is running, so the scroll listener does not send a
     * duplicate; every response path (success, error, offline) sets it back to false.
     */
    private boolean loading;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllApiCalls allApiCalls;
    private ChatListAdapter chatListAdapter;
    /**
     * Page count reported by the server; it is reset to 0 for a page-0 response so that a response
     * without a count ends paging.
     */
    private int totalPages = 0;
    /**
     * Registered in onCreateView and cleared in onDestroyView, so outside callers reach only a
     * fragment whose views exist; it is null when no chat view is alive.
     */
    public static ChatListUpdateInterface chatListUpdateInterface;
    public static SendChatDataOverSocketInterface sendChatDataOverSocketInterface;



    /**
     * Puts the title in the arguments Bundle, so it survives when the system recreates the
     * fragment; onCreateView reads it back with "" as the default.
     */
    public static ChatFragment newInstance(String title) {
        ChatFragment myFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        myFragment.setArguments(args);
        return myFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context and activity are captured first because GeneralHelper and the views built later
        // depend on them.
        context = getContext();
        activity = getActivity();
        // Both static callbacks now point at this instance; any fragment registered earlier is
        // replaced.
        chatListUpdateInterface = this;
        sendChatDataOverSocketInterface = this;
        generalHelper = new GeneralHelper(context);
        // The saved event color is later passed to Color.parseColor, which throws
        // IllegalArgumentException unless the string is a valid color such as "#RRGGBB".
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        // Without this call onCreateOptionsMenu is never invoked, and the new-chat menu item would
        // not appear.
        setHasOptionsMenu(true);
        // getArguments() is non-null only when the fragment was created through newInstance.
        title = getArguments().getString("title", "");
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compares by identity, so a newer instance that registered after this one is not
        // unregistered when this view is destroyed.
        if (chatListUpdateInterface == this) {
            chatListUpdateInterface = null;
        }
        if (sendChatDataOverSocketInterface == this) {
            sendChatDataOverSocketInterface = null;
        }
    }

    /**
     * Wires the toolbar, the list, refresh, the scroll listener and the click handlers, then
     * starts loading page 0. It must run after EVENT_COLOR and typefaceRegular are set in
     * onCreateView.
     */
    private void initView(View rootView) {
        allApiCalls = AllApiCalls.singleInstance(context);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar_title = rootView.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        ivSideBar = rootView.findViewById(R.id.ivSideBar);
        lin_no_search_result_found = rootView.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = rootView.findViewById(R.id.imgEmpty);

        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The hamburger icon toggles the activity's static left drawer: it closes the drawer if
        // open and opens it otherwise.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)){
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                }
                else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        linearGroupChat = rootView.findViewById(R.id.linearGroupChat);
        scrollStartChat = rootView.findViewById(R.id.scrollStartChat);

        // The scroll listener reuses this manager to read the item count and the last visible
        // position.
        linearLayoutManager = new WrapContentLinearLayoutManager(activity);

        scrollStartChat = rootView.findViewById(R.id.scrollStartChat);
        rvChatList = (RecyclerView) rootView.findViewById(R.id.rvChatList);
        swipeChatList = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeChatList);
        rvChatList.setLayoutManager(linearLayoutManager);

        btnStartChat = rootView.findViewById(R.id.btnStartChat);
        // The button's background must be a shape drawable for this cast to work; it is then
        // tinted with the event color.
        GradientDrawable drawableStart = (GradientDrawable)btnStartChat.getBackground();
        drawableStart.setColor(Color.parseColor(EVENT_COLOR));
        int colorPrimary = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeChatList.setColorSchemeColors(colorPrimary);

        linearGroupChat.setOnClickListener(this);
        ivSideBar.setOnClickListener(this);
        btnStartChat.setOnClickListener(this);


        // First load; pagenumber is 0 for a new view, so the loader dialog is shown unless a
        // refresh is already in progress.
        getChatListApi(pagenumber);
        swipeChatList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is removed before the adapter is dropped below, so no stale loading
                // row stays in the list.
                if (chatListAdapter != null && chatListAdapter.isLoadingAdded) {
                    chatListAdapter.removeLoadingFooter();
                }

                // The paging state is reset to start over. Setting loading to true stops the
                // scroll listener from firing its own request while the refresh runs.
                pagenumber = 0;
                totalPages =0;
                last_page = false;
                loading = true;

                // Cancelling the pending call keeps a late response for an old page from appending
                // to the list after the reset.
                allApiCalls.cancelMainResponseCall();

                // With the adapter cleared, the next successful page-0 response builds a new
                // adapter over the list it has just cleared.
                chatListAdapter = null;
                // The first child of the activity's content view is used as the anchor view for
                // the syncing message.
                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                //then we will get the root view
                ViewGroup rootView = (ViewGroup) viewGroup.getChildAt(0);
                generalHelper.showToastMessage(rootView, "" + context.getResources().getString(R.string.syncing));
                getChatListApi(pagenumber);
            }
        });

        // The end-of-list check runs when the scroll state changes, not on every pixel scrolled.
        // For example, with 20 items and the last visible position at 15, 20 <= 15 + 5 holds, so
        // page pagenumber is requested.
        rvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                if (!last_page && !loading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    // isLoadingAdded guards against adding a second footer when the adapter
                    // already shows one.
                    if (chatListAdapter != null && !chatListAdapter.isLoadingAdded) {
                        chatListAdapter.addLoadingFooter();
                    }
                    getChatListApi(pagenumber);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items added by the host activity or by other fragments are cleared first, so only the
        // chat menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_main_chat, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The new-chat item opens the attendee picker and marks the caller as "chat" through the
        // cameFrom extra.
        if (id == R.id.new_chat) {
            Intent intent = new Intent(activity, SelectAttendeeGenericActivity.class);
            intent.putExtra("cameFrom","chat");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The start-chat button opens the same picker as the menu item. The side-bar icon only
        // opens the drawer; unlike the toolbar icon, it never closes it.
        switch (view.getId()) {
            case R.id.btnStartChat: {

                    Intent intent = new Intent(activity, SelectAttendeeGenericActivity.class);
                    intent.putExtra("cameFrom","chat");
                    startActivity(intent);


        }
        break;
        case R.id.ivSideBar:
            MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
            break;
        default:
            break;
    }
    }

    /**
     * Requests one page of chats and applies the result to chatListMain, the paging fields and the
     * view visibility. Each of the success, error and offline paths clears the refreshing spinner,
     * the loading flag and the footer.
     */
    private void getChatListApi(int page) {

        // The requested page is kept in a final local because the callbacks run later and must not
        // depend on the mutable pagenumber.
        final int currentPage = page;

        if (InternetReachability.hasConnection(context)) {
            // The dialog cannot be cancelled by the user. It is shown only for page 0 when no
            // pull-to-refresh spinner is active, so refreshes and load-more requests do not block
            // the screen.
            final LoaderDialog loaderDialog = new LoaderDialog(context, false);
            loaderDialog.setCancelable(false);
            if (page == 0 && !swipeChatList.isRefreshing()) {
                loaderDialog.show();
            }

            // The request body marks the request as not a group (is_group "NO"), sends the
            // zero-based page as a string and asks for a paginated result.
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.is_group ="NO";
            bpc.current_page = String.valueOf(page);
            bpc.isPaginate ="1";
            allApiCalls.mainResonseApiCall(activity, "chat_list", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    rvChatList.setVisibility(View.VISIBLE);
                    swipeChatList.setVisibility(View.GONE);
                    // A page-0 result replaces the list rather than adding to it, so a refresh
                    // does not produce duplicate rows.
                    if (currentPage == 0) {
                        if (chatListMain != null) {
                            chatListMain.clear();
                        }
                    }
                    // The footer is removed before new items are added, so it does not end up in
                    // the middle of the list.
                    if (chatListAdapter != null && chatListAdapter.isLoadingAdded) {
                        chatListAdapter.removeLoadingFooter();
                    }

                    swipeChatList.setRefreshing(false);
                    loading = false;

                    if (response != null) {
                        if (response.getStatus() == 200) {
                            //status code 200.
                            if (response.getData() != null) {
                                Data data = response.getData();
                                if (data != null) {

                                    //chat list.
                                    if(data.getList() != null && data.getList().size()>0)
                                    {
                                        // The adapter is created on the first non-empty page and
                                        // only notified after that; an empty page leaves the list
                                        // unchanged.
                                        chatListMain.addAll(data.getList());

                                        if (chatListAdapter == null) {

                                            chatListAdapter = new ChatListAdapter(context, chatListMain);
                                            rvChatList.setAdapter(chatListAdapter);
                                            loading = false;
                                        } else {
                                            chatListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    // The last_page decision below compares against the field
                                    // pagenumber, not currentPage. For example, with totalPages 3:
                                    // after page 0, 3-1 != 0, so pagenumber becomes 1; after page
                                    // 2, 3-1 == 2, so last_page becomes true. A count of 0 or a
                                    // missing count ends paging at once.
                                    if(currentPage==0) {
                                        totalPages = 0;
                                    }
                                    //total pages.
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber = pagenumber+1;

                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {

                            // For any status other than 200, the status code and message are
                            // passed to the shared helper, and the list is left as it is.
                            String msg = "" + response.getMessage();
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), msg);
                        }

                        // The start-chat panel is shown only when nothing has been loaded;
                        // otherwise the list and the refresh layout are shown.
                        if (chatListMain == null || chatListMain.size()==0) {
                            rvChatList.setVisibility(View.GONE);
                            swipeChatList.setVisibility(View.GONE);
                            scrollStartChat.setVisibility(View.VISIBLE);



                        } else {
                            rvChatList.setVisibility(View.VISIBLE);
                            swipeChatList.setVisibility(View.VISIBLE);
                            scrollStartChat.setVisibility(View.GONE);


                        }
                    }

                    // The dismiss is wrapped in try because the dialog's window may already be
                    // detached when the response arrives; the exception is only logged.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    swipeChatList.setRefreshing(false);
                    loading = false;
                    if (chatListAdapter != null && chatListAdapter.isLoadingAdded) {
                        chatListAdapter.removeLoadingFooter();
                    }



                    // Rows loaded earlier stay visible after an error; the start-chat panel
                    // appears only if the list is empty.
                    if (chatListMain == null || chatListMain.size()==0) {
                        rvChatList.setVisibility(View.GONE);
                        swipeChatList.setVisibility(View.GONE);
                        scrollStartChat.setVisibility(View.VISIBLE);



                    } else {
                        rvChatList.setVisibility(View.VISIBLE);
                        swipeChatList.setVisibility(View.VISIBLE);
                        scrollStartChat.setVisibility(View.GONE);



                    }

                }
            });
        } else {
            // With no connection no request is sent. The loading flag and the footer are reset so
            // that a later scroll can try again.
            swipeChatList.setRefreshing(false);
            loading = false;
            if (chatListAdapter != null && chatListAdapter.isLoadingAdded) {
                chatListAdapter.removeLoadingFooter();
            }
            // Only a first-page attempt replaces the screen with the no-internet panel; if a later
            // page fails offline, the rows already loaded stay visible.
            if (page == 0) {
                rvChatList.setVisibility(View.GONE);
                swipeChatList.setVisibility(View.GONE);
                scrollStartChat.setVisibility(View.GONE);


                lin_no_search_result_found.setVisibility(View.VISIBLE);
                imgEmpty.setImageResource(R.drawable.internet);
            }
        }

    }


    /**
     * Applies an update pushed from elsewhere, selected by action, to the matching row. For
     * "block", "clearChat" and "unread_count" the row at index must still hold chat_id; if it does
     * not, nothing changes. clearChat blanks the message, unread_count sets the count to "0", and
     * block stores the given is_blocked value. The adapter is created if it does not exist yet.
     */
    @Override
    public void chatListUpdate(String action, int index, String chat_id, com.torritra.reponsemodels.List chatListElement, String is_blocked, String clearChatTolist) {

        if (action.equalsIgnoreCase("singleChat")) {
            //remove and insert in 0 th position or just update values where chat_id is present.

            if (!chat_id.isEmpty()) {
                // An index of -1 means the caller does not know the position, so the row is found
                // by comparing ids without regard to case.
                if (index == -1) {
                    for (int i = 0; i < chatListMain.size(); i++) {
                        if (chatListMain.get(i).getChat().getId().equalsIgnoreCase(chat_id)) {
                            // The old row is removed and the new element goes to the top. For
                            // example, a match at index 3 becomes index 0, and the rows that were
                            // at 0 to 2 move down to 1 to 3.
                            chatListMain.remove(i);
                            //insert into first position
                            chatListMain.add(0, chatListElement);

                            if (chatListAdapter != null) {
                                chatListAdapter.notifyDataSetChanged();
                            } else {
                                chatListAdapter = new ChatListAdapter(context, chatListMain);
                                rvChatList.setAdapter(chatListAdapter);
                            }

                            // Stops after the first match, so only one row moves and the loop does
                            // not continue over the list it has just changed.
                            break;
                        }
                    }
                } else {
                    if (chatListMain != null && !chatListMain.isEmpty()) {
                        // The known index is used only if that position still holds the same chat
                        // id, because the list may have shifted since the caller read it.
                        if (chatListMain.size() > index && chatListMain.get(index) != null && chatListMain.get(index).getChat().getId().equalsIgnoreCase(chat_id)) {
                            chatListMain.remove(index);
                            chatListMain.add(0, chatListElement);

                            if (chatListAdapter != null)
                                chatListAdapter.notifyDataSetChanged();
                            else {
                                chatListAdapter = new ChatListAdapter(context, chatListMain);
                                rvChatList.setAdapter(chatListAdapter);
                            }

                        }
                    }
                }
            } else {
                // An empty chat_id means a chat not yet in the list, so the element is added at
                // the top without any duplicate check.
                chatListMain.add(0, chatListElement);
                if (chatListAdapter != null)
                    chatListAdapter.notifyDataSetChanged();
                else {
                    chatListAdapter = new ChatListAdapter(context, chatListMain);
                    rvChatList.setAdapter(chatListAdapter);
                }
            }
        } else if (action.equalsIgnoreCase("block")) {
            if (!chat_id.isEmpty() && index != -1) {
                if (chatListMain != null && !chatListMain.isEmpty()) {
                    if (chatListMain.size() > index && chatListMain.get(index) != null && chatListMain.get(index).getChat().getId().equalsIgnoreCase(chat_id)) {
                        chatListMain.get(index).setIs_blocked(is_blocked);

                        if (chatListAdapter != null)
                            chatListAdapter.notifyDataSetChanged();
                        else {
                            chatListAdapter = new ChatListAdapter(context, chatListMain);
                            rvChatList.setAdapter(chatListAdapter);
                        }
                    }
                }
            }
        } else if (action.equalsIgnoreCase("clearChat")) {
            if (!chat_id.isEmpty() && index != -1) {
                if (chatListMain != null && !chatListMain.isEmpty()) {
                    if (chatListMain.size() > index && chatListMain.get(index) != null && chatListMain.get(index).getChat().getId().equalsIgnoreCase(chat_id)) {
                        //set blank message.
                        chatListMain.get(index).getChat().setMessage("");

                        if (chatListAdapter != null)
                            chatListAdapter.notifyDataSetChanged();
                        else {
                            chatListAdapter = new ChatListAdapter(context, chatListMain);
                            rvChatList.setAdapter(chatListAdapter);
                        }
                    }
                }
            }
        }else if (action.equalsIgnoreCase("unread_count")) {
            if (!chat_id.isEmpty() && index != -1) {
                if (chatListMain != null && !chatListMain.isEmpty()) {
                    if (chatListMain.size() > index && chatListMain.get(index) != null && chatListMain.get(index).getChat().getId().equalsIgnoreCase(chat_id)) {
                        chatListMain.get(index).setUnRead("0");

                        if (chatListAdapter != null)
                            chatListAdapter.notifyDataSetChanged();
                        else {
                            chatListAdapter = new ChatListAdapter(context, chatListMain);
                            rvChatList.setAdapter(chatListAdapter);
                        }
                    }
                }
            }
        }

        // Visibility is recomputed after every action, because a move or an insert can change
        // whether the list is empty.
        if (chatListMain == null || chatListMain.size()==0) {
            rvChatList.setVisibility(View.GONE);
            swipeChatList.setVisibility(View.GONE);
            scrollStartChat.setVisibility(View.VISIBLE);



        } else {
            rvChatList.setVisibility(View.VISIBLE);
            swipeChatList.setVisibility(View.VISIBLE);
            scrollStartChat.setVisibility(View.GONE);

        }
    }
    @Override
    public void sendChatData(final String message, JSONObject arguments) {
        // Calls from a background thread are re-posted to the UI thread and return at once. The
        // arguments are copied to a final local so the anonymous Runnable can capture them.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final JSONObject args = arguments;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendChatData(message, args);
                }
            });
            return;
        }
        //add message in first position of list if it is not present else move it to first.
        if(message.equalsIgnoreCase("applicationClass")){
            // One timestamp from the helper is used for every time field of the row written below.
            String last_message_at = String.valueOf(generalHelper.getCurrentTimeInTimeZone());
            String chat_id = "";
            String first_name = "";
            String last_name = "";
            String thumb = "";
            String original = "";
            String msg = "";
            String last_sender_id = "";

            // The chat id is taken from response.chat._id, or else from the "chat" string. Sender
            // fields and the "info" text are read when present, and missing keys leave "". A
            // JSONException stops parsing at that point but keeps the values read before it.
            if(arguments!=null){
                try {
                    if(arguments.has("response")){
                        JSONObject response = arguments.getJSONObject("response");
                        if(response.has("chat")) {

                            JSONObject chatObject = response.getJSONObject("chat");
                            if(chatObject.has("_id")){

                                chat_id = chatObject.getString("_id");
                            }
                        }

                    } else if(arguments.has("chat")) {

                        chat_id = arguments.getString("chat");

                    }

                    if(arguments.has("sender")){
                        JSONObject last_sender = arguments.getJSONObject("sender");
                        if(last_sender.has("_id")){

                            last_sender_id = last_sender.getString("_id");
                        }
                        if(last_sender.has("firstName")){
                            first_name = last_sender.getString("firstName");

                        }
                        if(last_sender.has("lastName")){
                            last_name = last_sender.getString("lastName");

                        }
                        if(last_sender.has("profilePictures")){
                            JSONObject profilePictures = last_sender.getJSONObject("profilePictures");
                            if(profilePictures.has("thumb")){
                                thumb = profilePictures.getString("thumb");
                            }

                            if(profilePictures.has("orignal")){
                                original = profilePictures.getString("orignal");
                            }
                        }
                    }

                    if(arguments.has("info")){
                        msg = arguments.getString("info");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            //chat.
            boolean foundChat = true;
            // Both flags start true and are set to false only when an existing row with this chat
            // id is found, so either one left true means a new row is added below.
            boolean insert = true;
            if(!chatListMain.isEmpty()) {
                for (int i = 0; i < chatListMain.size(); i++) {
                    // An existing row is rebuilt as a new object instead of being edited in place.
                    // Its ids and is_blocked are copied, the new message and timestamp are
                    // written, and the unread count goes up by one.
                    if (chatListMain.get(i).getChat().getId().equalsIgnoreCase(chat_id)) {
                        insert = false;
                        foundChat = false;
                        com.torritra.reponsemodels.List userTemp = new com.torritra.reponsemodels.List();
                        Chat chat = new Chat();
                        LastSender lastSender = new LastSender();
                        Participant participant = new Participant();
                        if (chatListMain.get(i).getChat().getId() != null) {
                            chat.setId(chatListMain.get(i).getChat().getId());
                        } else {
                            chat.setId("");
                        }

                        if (chatListMain.get(i).getChat().getEventId() != null) {
                            chat.setEventId(chatListMain.get(i).getChat().getEventId());
                        } else {
                            chat.setEventId("");
                        }
                        // The new message and timestamp are written only when the old row had a
                        // value for that field; a null on the old row becomes "".
                        if (chatListMain.get(i).getChat().getMessage() != null) {
                            chat.setMessage(msg);
                        } else {
                            chat.setMessage("");
                        }
                        if (chatListMain.get(i).getChat().getLastMessageAt() != null) {
                            chat.setLastMessageAt(last_message_at);
                        } else {
                            chat.setLastMessageAt("");
                        }

                        if (chatListMain.get(i).getChat().getLocalCreatedAt() != null) {
                            chat.setLocalCreatedAt(last_message_at);
                        } else {
                            chat.setLocalCreatedAt("");
                        }


                        // Only the first participant of the old row is carried into the rebuilt
                        // row's participant list.
                        if(chatListMain.get(i).getChat().getParticipants().get(0) != null){
                            if(chatListMain.get(i).getChat().getParticipants().get(0).getId() != null){
                                participant.setId(chatListMain.get(i).getChat().getParticipants().get(0).getId());
                            }else{
                                participant.setId("");
                            }
                            if(chatListMain.get(i).getChat().getParticipants().get(0).getFirstName() != null){
                                participant.setFirstName(chatListMain.get(i).getChat().getParticipants().get(0).getFirstName());
                            }else{
                                participant.setFirstName("");
                            }
                            if(chatListMain.get(i).getChat().getParticipants().get(0).getLastName() != null){
                                participant.setLastName(chatListMain.get(i).getChat().getParticipants().get(0).getLastName());
                            }else{
                                participant.setLastName("");
                            }
                            ProfilePictures profilePictures = new ProfilePictures();
                            if(chatListMain.get(i).getChat().getParticipants().get(0).getProfilePictures().getThumb() != null){
                                profilePictures.setThumb(chatListMain.get(i).getChat().getParticipants().get(0).getProfilePictures().getThumb());
                            }else{
                                profilePictures.setThumb("");
                            }
                            if(chatListMain.get(i).getChat().getParticipants().get(0).getProfilePictures().getOrignal() != null){
                                profilePictures.setOrignal(chatListMain.get(i).getChat().getParticipants().get(0).getProfilePictures().getOrignal());
                            }else{
                                profilePictures.setOrignal("");
                            }

                            participant.setProfilePictures(profilePictures);
                        }

                        if(chatListMain.get(i).getUser() != null){
                            userTemp.setUser(chatListMain.get(i).getUser());
                        }else{
                            userTemp.setUser("");
                        }

                        if(chatListMain.get(i).getUnRead() != null){
                            // The stored unread count must be a numeric string, or
                            // Integer.parseInt throws NumberFormatException. For example, "2"
                            // becomes "3", and a null count becomes "1".
                            userTemp.setUnRead(String.valueOf(Integer.parseInt(chatListMain.get(i).getUnRead())+1));
                        }else{
                            userTemp.setUnRead("1");
                        }

                        if(chatListMain.get(i).getIsRead() != null){
                            userTemp.setIsRead("NO");
                        }else{
                            userTemp.setIsRead("NO");
                        }


                        if(chatListMain.get(i).getIs_blocked() != null){
                            userTemp.setIs_blocked(chatListMain.get(i).getIs_blocked());
                        }else{
                            userTemp.setIs_blocked("NO");
                        }
                        ArrayList<Participant> list = new ArrayList<>();
                        list.add(participant);

                        chat.setParticipants(list);
                        userTemp.setChat(chat);

                        userTemp.setLastMessageAt(last_message_at);

                        // The old row is replaced by the rebuilt one at position 0, and the loop
                        // ends right after.
                        chatListMain.remove(i);
                        chatListMain.add(0, userTemp);

                        break;
                    }
                }

            }
            // No matching row (including when the list is empty): a new row is built from the
            // parsed sender, message and timestamp, with the event id from preferences, unread
            // count "0" and both flags "NO".
            if(foundChat || insert) {
                com.torritra.reponsemodels.List userTemp = new com.torritra.reponsemodels.List();
                Chat chat = new Chat();
                LastSender lastSender = new LastSender();
                Participant participant = new Participant();
                chat.setId(chat_id);

                // If parsing found no chat id, the row is still added with an empty id.
                chat.setEventId(generalHelper.loadPreferences(Utility.EVENT_ID));
                chat.setMessage(msg);
                chat.setLastMessageAt(last_message_at);
                chat.setLocalCreatedAt(last_message_at);

                participant.setId(last_sender_id);
                participant.setFirstName(first_name);
                participant.setLastName(last_name);

                ProfilePictures profilePictures = new ProfilePictures();
                profilePictures.setOrignal(original);
                profilePictures.setThumb(thumb);
                participant.setProfilePictures(profilePictures);

                participant.setId(last_sender_id);
                userTemp.setUser(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));


                userTemp.setUser("0");
                userTemp.setIsRead("NO");
                userTemp.setIs_blocked("NO");
                userTemp.setUnRead("0");

                ArrayList<Participant> list = new ArrayList<>();
                list.add(participant);

                chat.setParticipants(list);
                userTemp.setChat(chat);

                userTemp.setLastMessageAt(last_message_at);


                // New conversations appear at the top, the same position that moved rows take.
                chatListMain.add(0, userTemp);

            }


            // Socket callbacks are posted to the UI thread at the start of this method, so the
            // list, the adapter and the views are all changed there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is created over chatListMain if no page has loaded yet;
                    // otherwise it is notified of the whole changed list.
                    if (chatListAdapter != null)
                        chatListAdapter.notifyDataSetChanged();
                    else {
                        chatListAdapter = new ChatListAdapter(context, chatListMain);
                        rvChatList.setAdapter(chatListAdapter);
                    }

                    // After the insert the list cannot be empty, so this check normally shows the
                    // list and hides the start-chat panel.
                    if (chatListMain == null || chatListMain.size()==0) {
                        rvChatList.setVisibility(View.GONE);
                        swipeChatList.setVisibility(View.GONE);
                        scrollStartChat.setVisibility(View.VISIBLE);

                    } else {
                        rvChatList.setVisibility(View.VISIBLE);
                        swipeChatList.setVisibility(View.VISIBLE);
                        scrollStartChat.setVisibility(View.GONE);

                    }
                }
            });

        }
    }

}
