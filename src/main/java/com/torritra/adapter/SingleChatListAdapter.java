/*
 * Feeds a RecyclerView with one-to-one chat messages held in a caller-owned list, and draws each
 * entry as an outgoing or incoming bubble, with an optional loading row at the end. The side is
 * chosen by comparing the message's sender id with the logged-in user id that GeneralHelper reads
 * from preferences. The bubble shape depends on the following entry, and the date header depends
 * on the preceding one. GeneralHelper and the typefaces are outer fields that the view holder
 * constructor sets, so binding relies on a holder having been created first. While the loading
 * flag is set, the last index is treated as the loader, so the placeholder must stay at the end of
 * the list until removeLoadingFooter runs.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.List;

public class SingleChatListAdapter extends RecyclerView.Adapter<SingleChatListAdapter.MyViewHolder> {

    /**
     * Changed by the footer methods. While it is true, the final list element is a blank
     * placeholder, and both getItemViewType and the last-item check in onBindViewHolder leave it
     * out. It is public, so outside code can change it, but the flag and the placeholder must be
     * changed together for positions to line up.
     */
    public boolean isLoadingAdded = false;
    /**
     * View type codes. getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Assigned in each MyViewHolder constructor rather than in the adapter constructor, so it
     * stays null until the first holder is built. Every bind uses it to read preferences and
     * format dates.
     */
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    private Context context;
    /**
     * This is the caller's list itself, not a copy, so footer insertions and removals are visible
     * to the caller. Elements are the app's response model named List, which is why java.util.List
     * is written out in full.
     */
    private java.util.List<List> chatList;


    /**
     * Stores both references as given. The helper and typefaces are set up later, when view
     * holders are created.
     */
    public SingleChatListAdapter(Context context, java.util.List<List> chatList) {
        this.context = context;
        this.chatList = chatList;
    }

    /**
     * Inflates the chat bubble layout for ITEM and the bottom loader layout for LOADING, and wraps
     * both in the same holder class. Any other view type leaves the returned holder null.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = null;
        switch (viewType) {
            case ITEM:
                View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_bubble_layout, parent, false);
                vh = new MyViewHolder(itemView1);
                break;
            case LOADING:
                View v2 = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                vh = new MyViewHolder(v2);
                break;
        }
        return vh;
    }

    /**
     * Binds one row. For a message it fills in text and time, shows the sent or received half with
     * its bubble drawable, tints the sent bubble and decides whether a date header appears. The
     * whole body sits in a try block with an empty catch, so an exception part way through leaves
     * the row with whatever was set before it. Loader rows get no binding.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    // This holds the chat item count without the loading footer, not the last
                    // index. The last chat item is at lastViewPosition - 1.
                    int lastViewPosition = isLoadingAdded ? chatList.size() - 1 : chatList.size();
                    // The position maps straight to a list index, because getItemViewType has
                    // already routed the trailing placeholder to LOADING.
                    List responseChatModelObject = chatList.get(position);
                    // One params object serves whichever bubble this row shows. Each styling
                    // branch gives it weight 1 and 6dp top and bottom margins before applying it.
                    LinearLayout.LayoutParams mRecievedChatLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A message with no sender skips both branches and has both halves hidden
                    // further down.
                    if (responseChatModelObject.getSender() != null) {
                        // when chat is received from other person
                        if (!responseChatModelObject.getSender().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                            if (responseChatModelObject.getInfo() != null && !responseChatModelObject.getInfo().isEmpty()) {
                                holder.tvTextMessageRecieved.setVisibility(View.VISIBLE);
                                // Newlines become <br> before HTML parsing, because HTML rendering
                                // would otherwise collapse line breaks into spaces. Received text
                                // is not trimmed, unlike sent text.
                                holder.tvTextMessageRecieved.setText(Html.fromHtml((responseChatModelObject.getInfo().replace("\n", "<br>"))));
                            } else {
                                // The text is cleared as well as hidden, so a recycled holder does
                                // not keep words from an earlier message.
                                holder.tvTextMessageRecieved.setVisibility(View.GONE);
                                holder.tvTextMessageRecieved.setText("");
                            }
                            if (responseChatModelObject.getLocalCreatedAt() != null) {
                                // LocalCreatedAt is a string of epoch milliseconds, since the
                                // header code parses it with Long.parseLong. The helper turns it
                                // into a time, which is uppercased for display.
                                String timeFromMillis = generalHelper.getTimeFromMillisSingleChat(responseChatModelObject.getLocalCreatedAt());
                                holder.tvRecievedTime.setText(timeFromMillis.toUpperCase());
                            } else {
                                holder.tvRecievedTime.setText("");
                            }
                            // setBackground(Drawable) exists only from API 16, so on older devices
                            // the bubble keeps its inflated background and layout.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // The "last" bubble marks the end of a run from one side. For
                                // example, four messages plus the footer give chatList.size() 5
                                // and lastViewPosition 4, so only position 3 takes this branch.
                                // Inside the incoming branch the repeated sender test is already
                                // true.
                                if (position == (lastViewPosition - 1) && !responseChatModelObject.getSender().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                    holder.linearMessageRecieved.setBackground(context.getResources().getDrawable(R.drawable.chat_recieved_bubble_last));
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                    mRecievedChatLayoutParams.weight = 1.0f;
                                    holder.linearMessageRecieved.setLayoutParams(mRecievedChatLayoutParams);
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 13));
                                } else if (chatList.get(position + 1).getSender().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                    holder.linearMessageRecieved.setBackground(context.getResources().getDrawable(R.drawable.chat_recieved_bubble_last));
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                    mRecievedChatLayoutParams.weight = 1.0f;
                                    holder.linearMessageRecieved.setLayoutParams(mRecievedChatLayoutParams);
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 13));
                                } else if (responseChatModelObject.getLocalCreatedAt() != null) {
                                    String responseChatModelObjectString = generalHelper.getDateFormatFromMillisChatSingleChat(
                                            responseChatModelObject.getLocalCreatedAt(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                    String nextResponseChatModelObjectString = generalHelper.getDateFormatFromMillisChatSingleChat(
                                            chatList.get(position + 1).getLocalCreatedAt(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                                    if ((responseChatModelObjectString.split("-")[0] != null) && (nextResponseChatModelObjectString.split("-")[0] != null)) {
                                        // If the leading segments differ, this bubble closes its
                                        // group and gets the "last" drawable. If they match, it
                                        // keeps the plain bubble.
                                        if (!responseChatModelObjectString.split("-")[0].equalsIgnoreCase(nextResponseChatModelObjectString.split("-")[0])) {
                                            holder.linearMessageRecieved.setBackground(context.getResources().getDrawable(R.drawable.chat_recieved_bubble_last));
                                            mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                            mRecievedChatLayoutParams.weight = 1.0f;
                                            holder.linearMessageRecieved.setLayoutParams(mRecievedChatLayoutParams);
                                            mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 13));
                                        } else {
                                            holder.linearMessageRecieved.setBackground(context.getResources().getDrawable(R.drawable.chat_recieved_bubble));
                                            mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                            mRecievedChatLayoutParams.weight = 1.0f;
                                            holder.linearMessageRecieved.setLayoutParams(mRecievedChatLayoutParams);
                                        }
                                    } else {
                                        holder.linearMessageRecieved.setBackground(context.getResources().getDrawable(R.drawable.chat_recieved_bubble));
                                        mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                        mRecievedChatLayoutParams.weight = 1.0f;
                                        holder.linearMessageRecieved.setLayoutParams(mRecievedChatLayoutParams);
                                    }
                                } else {
                                    // Plain bubble for a message with no creation time, when
                                    // neither the last-item test nor the next-sender test applied.
                                    holder.linearMessageRecieved.setBackground(context.getResources().getDrawable(R.drawable.chat_recieved_bubble));
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                    mRecievedChatLayoutParams.weight = 1.0f;
                                    holder.linearMessageRecieved.setLayoutParams(mRecievedChatLayoutParams);
                                }
                            }
                            // Visibility is set on every bind because a holder can be reused
                            // between incoming and outgoing messages, and the other half must be
                            // hidden.
                            holder.linearSentMessageLayout.setVisibility(View.GONE);
                            holder.linearMessageRecieved.setVisibility(View.VISIBLE);
                            holder.linearRecievedMessageLayout.setVisibility(View.VISIBLE);
                        }
                        // when chat is sent by me
                        else if (responseChatModelObject.getSender().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                            holder.linearSentMessageLayout.setVisibility(View.VISIBLE);
                            holder.linearRecievedMessageLayout.setVisibility(View.GONE);
                            if (responseChatModelObject.getInfo() != null && !responseChatModelObject.getInfo().isEmpty()) {
                                holder.tvTextMessageSent.setVisibility(View.VISIBLE);
                                // Sent text is trimmed after the <br> replacement. For "\nhi\n"
                                // the result is "<br>hi<br>", so trim removes only surrounding
                                // spaces and not tags made from edge newlines.
                                holder.tvTextMessageSent.setText(
                                        Html.fromHtml((responseChatModelObject.getInfo().replace("\n", "<br>").trim())));
                            } else {
                                holder.tvTextMessageSent.setVisibility(View.GONE);
                                holder.tvTextMessageSent.setText("");
                            }
                            if (responseChatModelObject.getLocalCreatedAt() != null) {
                                String timeFromMillis = generalHelper.getTimeFromMillisSingleChat(responseChatModelObject.getLocalCreatedAt());
                                holder.tvSentTime.setText(timeFromMillis.toUpperCase());
                            } else {
                                holder.tvSentTime.setText("");
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // Same end-of-run test by position as the incoming side. The
                                // sender test is already true inside this branch.
                                if (position == (lastViewPosition - 1) && responseChatModelObject.getSender().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                    holder.linearMessageSent.setBackground(context.getResources().getDrawable(R.drawable.chat_sent_bubble_last));
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                    mRecievedChatLayoutParams.weight = 1.0f;
                                    holder.linearMessageSent.setLayoutParams(mRecievedChatLayoutParams);
                                    mRecievedChatLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 13));
                                } else if (!chatList.get(position + 1).getSender().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                    holder.linearMessageSent.setBackground(context.getResources().getDrawable(R.drawable.chat_sent_bubble_last));
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                    mRecievedChatLayoutParams.weight = 1.0f;
                                    holder.linearMessageSent.setLayoutParams(mRecievedChatLayoutParams);
                                    mRecievedChatLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 13));
                                } else if (responseChatModelObject.getLocalCreatedAt() != null) {
                                    String responseChatModelObjectString = generalHelper.getDateFormatFromMillisChatSingleChat(
                                            responseChatModelObject.getLocalCreatedAt(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                    String nextResponseChatModelObjectString = generalHelper.getDateFormatFromMillisChatSingleChat(
                                            chatList.get(position + 1).getLocalCreatedAt(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                                    if ((responseChatModelObjectString.split("-")[0] != null) && (nextResponseChatModelObjectString.split("-")[0] != null)) {
                                        if (!responseChatModelObjectString.split("-")[0].equalsIgnoreCase(nextResponseChatModelObjectString.split("-")[0])) {
                                            holder.linearMessageSent.setBackground(context.getResources().getDrawable(R.drawable.chat_sent_bubble_last));
                                            mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                            mRecievedChatLayoutParams.weight = 1.0f;
                                            holder.linearMessageSent.setLayoutParams(mRecievedChatLayoutParams);
                                            mRecievedChatLayoutParams.setMargins(generalHelper.convertDipToPixels(context, 12), generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 13));
                                        } else {
                                            holder.linearMessageSent.setBackground(context.getResources().getDrawable(R.drawable.chat_sent_bubble));
                                            mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                            mRecievedChatLayoutParams.weight = 1.0f;
                                            holder.linearMessageSent.setLayoutParams(mRecievedChatLayoutParams);
                                        }
                                    } else {
                                        holder.linearMessageSent.setBackground(context.getResources().getDrawable(R.drawable.chat_sent_bubble));
                                        mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                        mRecievedChatLayoutParams.weight = 1.0f;
                                        holder.linearMessageSent.setLayoutParams(mRecievedChatLayoutParams);
                                    }
                                } else {
                                    holder.linearMessageSent.setBackground(context.getResources().getDrawable(R.drawable.chat_sent_bubble));
                                    mRecievedChatLayoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 6), 0, generalHelper.convertDipToPixels(context, 6));
                                    mRecievedChatLayoutParams.weight = 1.0f;
                                    holder.linearMessageSent.setLayoutParams(mRecievedChatLayoutParams);
                                }
                            }
                        }
                    } else {
                        // With no sender both halves are hidden, so the row shows at most the date
                        // header decided below.
                        holder.linearSentMessageLayout.setVisibility(View.GONE);
                        holder.linearRecievedMessageLayout.setVisibility(View.GONE);
                    }

                    // The sender name label is hidden on every message row.
                    holder.tvTextMessageSenderName.setVisibility(View.GONE);
                    // This runs after the bubble drawable has been set above, so the event colour
                    // from preferences tints the current background. It casts that background to
                    // GradientDrawable, and the tint is applied even when the sent half is hidden.
                    if (holder.linearMessageSent != null) {
                        GradientDrawable drawable = (GradientDrawable) holder.linearMessageSent.getBackground();
                        drawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    // Date header rules: it is shown on the first row and on any row whose leading
                    // date segment differs from the previous row's, and hidden when the two match.
                    if (responseChatModelObject.getLocalCreatedAt() != null) {
                        String responseChatModelObjectString = generalHelper.getDateFormatFromMillisChatSingleChat(
                                responseChatModelObject.getLocalCreatedAt(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        holder.tvMessageDate.setText(generalHelper.getTimeAgoSingleChat3(Long.parseLong(responseChatModelObject.getLocalCreatedAt())).toUpperCase());

                        // Position 0 has no predecessor, so its header is always shown.
                        if (position == 0) {
                            holder.tvMessageDate.setText(generalHelper.getTimeAgoSingleChat3(Long.parseLong(responseChatModelObject.getLocalCreatedAt())).toUpperCase());
                            holder.tvMessageDate.setVisibility(View.VISIBLE);
                        } else {
                            // The row at position - 1 is a real message, because the placeholder
                            // only ever sits at the last index, which no later row can follow.
                            String previousResponseChatModelObjectString = generalHelper.getDateFormatFromMillisChatSingleChat(
                                    chatList.get(position - 1).getLocalCreatedAt(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                            if ((responseChatModelObjectString.split("-")[0] != null) && (previousResponseChatModelObjectString.split("-")[0] != null)) {
                                String currentDay = responseChatModelObjectString.split("-")[0];
                                String previousDay = previousResponseChatModelObjectString.split("-")[0];
                                // The segments are compared ignoring case, the same test used for
                                // bubble grouping, so header placement and run endings agree on
                                // what counts as a date change.
                                if (responseChatModelObjectString.split("-")[0].equalsIgnoreCase(previousResponseChatModelObjectString.split("-")[0])) {
                                    holder.tvMessageDate.setText("");
                                    holder.tvMessageDate.setVisibility(View.GONE);
                                } else {
                                    holder.tvMessageDate.setText(generalHelper.getTimeAgoSingleChat3(Long.parseLong(responseChatModelObject.getLocalCreatedAt())).toUpperCase());
                                    holder.tvMessageDate.setVisibility(View.VISIBLE);
                                }
                            } else {
                                holder.tvMessageDate.setText("");
                                holder.tvMessageDate.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Without a creation time the header is emptied but left visible, unlike
                        // the hiding branches above.
                        holder.tvMessageDate.setText("");
                        holder.tvMessageDate.setVisibility(View.VISIBLE);
                    }

                    break;
                case LOADING:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts every list element, including the loader placeholder when it is present.
        return chatList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last index can be LOADING, and only while isLoadingAdded is true. For example,
        // with size 5 and the flag set, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == chatList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Looks up the message views once per inflated layout. The same class also wraps the loader
     * layout, where these lookups can return null, which is why each view is checked before its
     * typeface is set.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearSentMessageLayout;
        private LinearLayout linearMessageSent;
        private TextView tvTextMessageSent;
        private TextView tvSentTime;
        private LinearLayout linearRecievedMessageLayout;
        private LinearLayout tableChatRow;
        private LinearLayout linearMessageRecieved;
        private TextView tvTextMessageRecieved;
        private TextView tvTextMessageSenderName;
        private TextView tvRecievedTime;
        private TextView tvMessageDate;

        public MyViewHolder(View v) {
            super(v);
            // These assignments write the adapter's outer fields, so each new holder replaces the
            // shared helper and typefaces that onBindViewHolder uses.
            generalHelper = new GeneralHelper(v.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            linearSentMessageLayout = (LinearLayout) v.findViewById(R.id.linearSentMessageLayout);
            linearMessageSent = (LinearLayout) v.findViewById(R.id.linearMessageSent);
            linearRecievedMessageLayout = (LinearLayout) v.findViewById(R.id.linearRecievedMessageLayout);
            linearMessageRecieved = (LinearLayout) v.findViewById(R.id.linearMessageRecieved);
            tvTextMessageSenderName = (TextView) v.findViewById(R.id.tvTextMessageSenderName);
            tvMessageDate = (TextView) v.findViewById(R.id.tvMessageDate);
            tableChatRow = (LinearLayout) v.findViewById(R.id.tableChatRow);
            tvSentTime = (TextView) v.findViewById(R.id.tvSentTime);
            tvRecievedTime = (TextView) v.findViewById(R.id.tvRecievedTime);
            tvTextMessageSent = (TextView) v.findViewById(R.id.tvTextMessageSent);
            tvTextMessageRecieved = (TextView) v.findViewById(R.id.tvTextMessageRecieved);

            if (tvSentTime != null) {
                tvSentTime.setTypeface(typefaceRegular);
            }
            if (tvRecievedTime != null) {
                tvRecievedTime.setTypeface(typefaceRegular);
            }
            if (tvTextMessageSent != null) {
                tvTextMessageSent.setTypeface(typefaceRegular);
            }
            if (tvTextMessageRecieved != null) {
                tvTextMessageRecieved.setTypeface(typefaceRegular);
            }
            // The date header's background is tinted with a colour string the helper builds from
            // the argument "26". As with the sent bubble, the background must be a
            // GradientDrawable for the cast to succeed.
            if (tvMessageDate != null) {
                tvMessageDate.setTypeface(typefaceRegular);
                GradientDrawable drawable = (GradientDrawable) tvMessageDate.getBackground();
                drawable.setColor(Color.parseColor(generalHelper.getEventColorOpacity("26")));
            }
        }
    }


    /**
     * Adds an empty item that is shown as the loading footer
     */

    public void addLoadingFooter() {
        // The flag is set before the insert notification, so when the RecyclerView binds the new
        // last row, getItemViewType already reports LOADING for it.
        isLoadingAdded = true;
        chatList.add(new List());
        notifyItemInserted(chatList.size() - 1);
    }

    /**
     * Clears the flag and drops the last element, which is expected to be the placeholder from
     * addLoadingFooter. On an empty list, chatList.get(-1) throws IndexOutOfBoundsException. The
     * element is removed and the removal notified only when it is not null, but the flag is
     * cleared either way.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = chatList.size() - 1;
        List item = chatList.get(position);

        if (item != null) {
            chatList.remove(position);
            notifyItemRemoved(position);
        }
    }
}
