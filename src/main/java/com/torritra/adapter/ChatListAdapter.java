package com.torritra.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.SingleUserChatActivity;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Participant;
import com.torritra.api.ServerSettings;

import java.util.List;

/**
 * Adapter for the chat list. The last slot can be a loading footer rather than a chat. While
 * isLoadingAdded is true, the final element of listsChat is a placeholder List added by
 * addLoadingFooter, and it is rendered with the LOADING layout.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {

    private List<com.torritra.reponsemodels.List> listsChat;
    private GeneralHelper generalHelper;
    private Context context;
    private Typeface typefaceRegular,typefaceMedium;

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    public boolean isLoadingAdded = false;

    /**
     * The list is kept by reference, not copied. Footer add and remove calls change the caller's
     * list directly.
     */
    public ChatListAdapter(Context context, List<com.torritra.reponsemodels.List> listsChat) {
        this.context = context;
        this.listsChat = listsChat;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType is neither ITEM nor LOADING. getItemViewType only ever returns
        // those two values.
        MyViewHolder holder = null;
        switch (viewType) {
            case ITEM:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_single_row, parent, false);
                holder = new MyViewHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(viewLoading);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case ITEM:
                    com.torritra.reponsemodels.List list = listsChat.get(position);

                    if (list.getChat() != null) {
                        String name = "";
                        String first_name = "";
                        String last_name = "";
                        String profilePictureId = "";
                        String profilePictureIdOriginal = "";
                        String profileImageIntent = "";
                        String profileImageIntentOrignal = "";
                        String user_id = "";

                        if (list.getChat().getParticipants() != null) {
                            // Only the first participant is shown. An empty participants list
                            // throws here, and the catch below swallows it.
                            Participant participant = list.getChat().getParticipants().get(0);

                            if (participant.getId() != null) {
                                user_id = participant.getId();
                            }

                            // With no last name, only the first name is shown. With no first name,
                            // the row is blank even if a last name exists.
                            if (participant.getFirstName() != null && participant.getLastName() != null) {
                                holder.tvChatName.setText(participant.getFirstName() + " " + participant.getLastName());
                                first_name = participant.getFirstName();
                                last_name = participant.getLastName();
                            } else if (participant.getFirstName() != null) {
                                holder.tvChatName.setText(participant.getFirstName());
                                first_name = participant.getFirstName();
                            } else {
                                holder.tvChatName.setText("");
                            }

                            // The name is read back from the TextView so that the fallback letter
                            // image and the intent extras use exactly the text shown.
                            name = holder.tvChatName.getText().toString();

                            String firstLetterImageUrl;
                            holder.ivGroupImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                            holder.ivGroupImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

                            // An empty name, or one whose first character fails checkFirstLetter,
                            // gets the generic image (empty letter, false flag) instead of a
                            // letter image.
                            if (!name.equals("")) {
                                if (GeneralHelper.checkForFirstLetter(name.charAt(0) + "")) {
                                    firstLetterImageUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ((name.charAt(0) + "").toUpperCase()), true);
                                } else {
                                    firstLetterImageUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                }
                            } else {
                                firstLetterImageUrl = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                            }

                            if (participant.getProfilePictures() != null && participant.getProfilePictures().getThumb() != null) {
                                if (!participant.getProfilePictures().getThumb().equals("")) {
                                    profilePictureId = ServerSettings.MEDIA_URL + "profile/thumb/" + participant.getProfilePictures().getThumb();
                                    profileImageIntent = participant.getProfilePictures().getThumb();
                                }
                            }

                            if (participant.getProfilePictures() != null && participant.getProfilePictures().getOrignal() != null) {
                                if (!participant.getProfilePictures().getOrignal().equals("")) {
                                    profilePictureIdOriginal = ServerSettings.MEDIA_URL + "profile/" + participant.getProfilePictures().getOrignal();
                                    profileImageIntentOrignal = participant.getProfilePictures().getOrignal();
                                }
                            }

                            // When a profile thumb exists, the letter image is loaded as a Glide
                            // thumbnail, so it shows until the real picture arrives.
                            if (!firstLetterImageUrl.isEmpty()) {
                                holder.ivGroupImage.setVisibility(View.VISIBLE);
                                if (!profilePictureId.isEmpty()) {
                                    Glide.with(context).asBitmap().load((profilePictureId)).thumbnail(Glide.with(context).asBitmap().load((firstLetterImageUrl))).into((holder.ivGroupImage));
                                } else {
                                    Glide.with(context).asBitmap().load((firstLetterImageUrl)).thumbnail(Glide.with(context).asBitmap().load((firstLetterImageUrl))).into((holder.ivGroupImage));
                                }
                            } else if (!profilePictureId.isEmpty()) {
                                holder.ivGroupImage.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap().load((profilePictureId)).into((holder.ivGroupImage));
                            } else if (firstLetterImageUrl.isEmpty()) {
                                holder.ivGroupImage.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (list.getChat().getMessage() != null) {
                            holder.tvChatMessage.setText(list.getChat().getMessage());
                        } else {
                            holder.tvChatMessage.setText("");
                        }

                        if (list.getLastMessageAt() != null) {
                            String time = list.getLastMessageAt();
                            // lastMessageAt must hold a number that Long.parseLong accepts. A
                            // non-numeric value throws and is caught below. The lowercase am/pm
                            // from getTimeAgo is upper-cased, e.g. "3:05 pm" becomes "3:05 PM".
                            holder.tvChatTime.setText(generalHelper.getTimeAgo(Long.parseLong(time)).replace("am", "AM").replace("pm", "PM"));
                        } else {
                            holder.tvChatTime.setText("");
                        }

                        // A null, empty or "0" unread count hides the badge. Any other string is
                        // shown as is.
                        if (list.getUnRead() != null && !list.getUnRead().equalsIgnoreCase("") && !list.getUnRead().equalsIgnoreCase("0")) {
                            holder.tvGroupNotification.setText(list.getUnRead());
                            holder.tvGroupNotification.setVisibility(View.VISIBLE);
                            holder.linearUnreadCount.setVisibility(View.VISIBLE);
                        } else {
                            holder.linearUnreadCount.setVisibility(View.GONE);
                            holder.tvGroupNotification.setVisibility(View.GONE);
                        }

                        // The badge background must be a GradientDrawable, or this cast throws. It
                        // is tinted with the event colour stored in preferences.
                        GradientDrawable lGradientDrawable = (GradientDrawable) holder.tvGroupNotification.getBackground();
                        lGradientDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                        // The divider is hidden under the last row. While a footer is present,
                        // that last position is the footer, not a chat row.
                        if (position == (listsChat.size() - 1)) {
                            holder.viewBottom.setVisibility(View.GONE);
                        } else {
                            holder.viewBottom.setVisibility(View.VISIBLE);
                        }

                        // These effectively final copies let the click listener capture each row's
                        // values.
                        String finalName = name;
                        String finalFirst_name = first_name;
                        String finalLast_name = last_name;
                        String finalProfileImageIntent = profileImageIntent;
                        String finalProfileImageIntentOrignal = profileImageIntentOrignal;
                        String finalUser_id = user_id;

                        holder.frameContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The badge is cleared locally by setting unread to "0" and
                                // rebinding this row before the chat opens.
                                if (listsChat.get(position).getUnRead() != null && !listsChat.get(position).getUnRead().equalsIgnoreCase("")) {
                                    listsChat.get(position).setUnRead("0");
                                    notifyItemChanged(position);
                                }

                                Intent intent = new Intent(context, SingleUserChatActivity.class);
                                intent.putExtra("cameFrom", "chatList");
                                intent.putExtra("name", finalName);
                                intent.putExtra("firstname", finalFirst_name);
                                intent.putExtra("lastname", finalLast_name);
                                intent.putExtra("designation", "");
                                intent.putExtra("organisation", "");
                                intent.putExtra("profileImg", finalProfileImageIntent);
                                intent.putExtra("profileImgOriginal", finalProfileImageIntentOrignal);
                                // The click uses the bind-time position. If rows were inserted or
                                // removed since the last bind, it may point at a different item.
                                intent.putExtra("position", position);
                                intent.putExtra("targetId", finalUser_id);
                                intent.putExtra("is_blocked", listsChat.get(position).getIs_blocked());
                                intent.putExtra("chat_id",listsChat.get(position).getChat().getId());
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;

                case LOADING:
                    holder.progressBarAttendee.setVisibility(View.VISIBLE);
                    holder.progressBarAttendee.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

                    break;
            }
        } catch (Exception e) {
            System.out.println("Something with chat adapter exception -- " + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        // This count includes the footer placeholder while one is added.
        return listsChat.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while isLoadingAdded is set. Otherwise every
        // position is a chat row.
        return (position == listsChat.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends an empty placeholder that getItemViewType maps to LOADING. Call this at most once
     * before removeLoadingFooter, because a second call adds another placeholder that renders as
     * an empty chat row.
     */
    public void addLoadingFooter() {

        isLoadingAdded = true;
        listsChat.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(listsChat.size() - 1);
    }

    /**
     * Removes the last element without checking that it is the placeholder. Call this only after
     * addLoadingFooter. An empty list is skipped by the -1 check.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = listsChat.size() - 1;

        if (position != -1 && listsChat.get(position) != null) {
            listsChat.remove(position);
            notifyItemRemoved(position);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvChatName, tvChatMessage, tvGroupNotification, tvChatTime;
        private View viewBottom;
        private FrameLayout frameContainer;
        private LinearLayout linearUnreadCount;
        private CircularImageView ivGroupImage;

        // progressbar
        private ProgressBar progressBarAttendee;

        public MyViewHolder(View view) {
            super(view);

            // Each holder replaces the adapter-wide generalHelper and typefaces. generalHelper is
            // used in bind, so a holder must be created before any bind.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            tvChatName = view.findViewById(R.id.tvChatName);
            tvChatMessage = view.findViewById(R.id.tvChatMessage);
            tvGroupNotification = view.findViewById(R.id.tvGroupNotification);
            tvChatTime = view.findViewById(R.id.tvChatTime);

            linearUnreadCount = view.findViewById(R.id.linearUnreadCount);
            viewBottom = view.findViewById(R.id.viewBottom);
            ivGroupImage = view.findViewById(R.id.ivGroupImage);
            // main container
            frameContainer = view.findViewById(R.id.frameContainer);
            progressBarAttendee = view.findViewById(R.id.progressBar);

            // The loader layout lacks these views, so each one is null-checked before styling.
            if (tvChatName != null) {
                tvChatName.setTypeface(typefaceRegular);
            }
            if (tvChatMessage != null) {
                tvChatMessage.setTypeface(typefaceRegular);
            }

            if (tvGroupNotification != null) {
                tvGroupNotification.setTypeface(typefaceRegular);
            }

            if (tvChatTime != null) {
                tvChatTime.setTypeface(typefaceRegular);
            }
        }
    }
}
