/*
 * Supplies a RecyclerView with rows inflated from a chat bubble layout, each holding sent and
 * received message parts. Each holder finds those views and gives the four text views the regular
 * font when it is created. getItemCount reports ten rows, and onBindViewHolder leaves each row as
 * the holder set it up.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

public class UserChatListAdapter extends RecyclerView.Adapter<UserChatListAdapter.MyViewHolder> {

    /**
     * generalHelper and the typefaces belong to the adapter but are assigned in each holder's
     * constructor, so every new holder rebuilds the helper and reloads the fonts, overwriting
     * these shared fields.
     */
    Context context;
    GeneralHelper generalHelper;
    Typeface typefaceRegular, typefaceMedium;

    public UserChatListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UserChatListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_bubble_layout, parent, false);
        return new UserChatListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserChatListAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    /**
     * Declared as an inner class, not static, so its constructor can write the adapter's
     * generalHelper and typeface fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearSentMessageLayout, linearMessageSent, linearRecievedMessageLayout, linearMessageRecieved, tableChatRow;
        private TextView tvSentTime, tvRecievedTime, tvTextMessageSent, tvTextMessageRecieved;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Uses the item view's context for the helper, not the context passed to the adapter.
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            linearSentMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearSentMessageLayout);
            linearMessageSent = (LinearLayout) itemView.findViewById(R.id.linearMessageSent);
            linearRecievedMessageLayout = (LinearLayout) itemView.findViewById(R.id.linearRecievedMessageLayout);
            linearMessageRecieved = (LinearLayout) itemView.findViewById(R.id.linearMessageRecieved);
            tableChatRow = (LinearLayout) itemView.findViewById(R.id.tableChatRow);
            tvSentTime = (TextView) itemView.findViewById(R.id.tvSentTime);
            tvRecievedTime = (TextView) itemView.findViewById(R.id.tvRecievedTime);
            tvTextMessageSent = (TextView) itemView.findViewById(R.id.tvTextMessageSent);
            tvTextMessageRecieved = (TextView) itemView.findViewById(R.id.tvTextMessageRecieved);
            // The sent and received times and message texts all get the regular font.
            tvSentTime.setTypeface(typefaceRegular);
            tvRecievedTime.setTypeface(typefaceRegular);
            tvTextMessageSent.setTypeface(typefaceRegular);
            tvTextMessageRecieved.setTypeface(typefaceRegular);
        }
    }
}
