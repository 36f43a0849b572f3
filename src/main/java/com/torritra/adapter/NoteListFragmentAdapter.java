/*
 * Binds a RecyclerView list of notes, where each row is a session, speaker, attendee or personal
 * note, chosen by the item's note type string. A trailing footer row with a progress bar is
 * modelled as an extra blank item at the end of the shared list while `isLoadingAdded` is true.
 * The bind step dispatches to one fill method per note type. Each fill method sets the row's texts
 * and images and wires the row and menu clicks. The menu opens a popup whose edit and delete
 * actions go to `GeneralHelper` dialogs, the `AllApiCalls` singleton and the
 * `NoteListEditCallback` owner.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SpeakerProfileActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.recycler_expandable_text.ExpandableTextView;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Speaker;

import java.util.List;
import java.util.TimeZone;

/**
 * Row views come from two layouts (note row and bottom loader), but both use the single
 * `MyViewHolder` class, so holder fields that a layout lacks stay null.
 */
public class NoteListFragmentAdapter extends RecyclerView.Adapter<NoteListFragmentAdapter.MyViewHolder> {

    private Activity activity;
    private Context context;
    public GeneralHelper generalHelper;
    private List<com.torritra.reponsemodels.List> lists;
    /**
     * True between `addLoadingFooter` and `removeLoadingFooter`; while set, the last element of
     * `lists` is the footer placeholder rather than a real note.
     */
    public boolean isLoadingAdded = false;
    private BodyParameterClass bodyParameterClass;
    /**
     * View type codes returned by `getItemViewType` and switched on in both `onCreateViewHolder`
     * and `onBindViewHolder`.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private AllApiCalls allApiCalls;
    /**
     * Told after a successful delete so the owner can update its data; this adapter does not
     * remove the row itself.
     */
    private NoteListEditCallback noteListEditCallback;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The list is held by reference, not copied, so the footer methods and the expand-state
     * listener change the caller's list directly. Notes, footer and expand state all live in that
     * one list.
     */
    public NoteListFragmentAdapter(Activity activity, Context context, RecyclerView recyclerView, NoteListEditCallback noteListEditCallback, List<com.torritra.reponsemodels.List> lists, LinearLayoutManager linearLayoutManager) {
        this.recyclerView = recyclerView;
        this.linearLayoutManager = linearLayoutManager;
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        this.noteListEditCallback = noteListEditCallback;
        this.generalHelper = new GeneralHelper(context);
        this.allApiCalls = AllApiCalls.singleInstance(context);
        this.bodyParameterClass = new BodyParameterClass(generalHelper);
    }

    /**
     * Inflates the note row for `ITEM` and the loader for `LOADING`; any other view type would
     * return null, but `getItemViewType` only produces these two.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_layout_notes, viewGroup, false);
                viewHolder = new MyViewHolder(viewItem);
                break;
            case LOADING:
                // The loader is inflated with the adapter's stored context, while the note row
                // uses the parent's context.
                View viewLoading = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, viewGroup, false);
                viewHolder = new MyViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    /**
     * Picks the layout for a note row from its note type, then fills the shared expandable text.
     * Any exception thrown while binding is printed and swallowed, so the row keeps whatever was
     * set before the failure.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    SparseBooleanArray selectedItems = new SparseBooleanArray();

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(generalHelper.convertDipToPixels(context, 8f),
                            generalHelper.convertDipToPixels(context, 8f),
                            generalHelper.convertDipToPixels(context, 8f),
                            generalHelper.convertDipToPixels(context, 8f));

                    // A null element is skipped, so the row keeps the views of whichever item the
                    // holder showed last.
                    if (lists.get(position) != null) {
                        // Note types are compared case-insensitively. The label text shown differs
                        // from the stored type: AGENDA is shown as "SESSION" and PERSONAL as
                        // "NOTE".
                        if (lists.get(position).getNoteType() != null && lists.get(position).getNoteType().equalsIgnoreCase("AGENDA")) {

                            holder.tvNoteType.setText("SESSION");
                            holder.tvNoteType.setVisibility(View.VISIBLE);
                            holder.linGenericNote.setVisibility(View.GONE);
                            holder.linSession.setVisibility(View.VISIBLE);
                            holder.linProfile.setVisibility(View.GONE);
                            holder.imgProfile.setVisibility(View.GONE);
                            fillAgendaData(holder, position);

                        } else if (lists.get(position).getNoteType() != null && lists.get(position).getNoteType().equalsIgnoreCase("SPEAKER")) {

                            holder.tvNoteType.setText("SPEAKER");
                            holder.tvNoteType.setVisibility(View.VISIBLE);
                            holder.linGenericNote.setVisibility(View.GONE);
                            holder.linSession.setVisibility(View.GONE);
                            holder.linProfile.setVisibility(View.VISIBLE);
                            holder.imgProfile.setVisibility(View.VISIBLE);
                            fillSpeakerData(holder, position);


                        } else if (lists.get(position).getNoteType() != null && lists.get(position).getNoteType().equalsIgnoreCase("PERSONAL")) {

                            holder.tvNoteType.setText("NOTE");
                            holder.tvNoteType.setVisibility(View.VISIBLE);
                            holder.linGenericNote.setVisibility(View.VISIBLE);
                            holder.linSession.setVisibility(View.GONE);
                            holder.linProfile.setVisibility(View.GONE);
                            holder.imgProfile.setVisibility(View.GONE);
                            fillPersonalData(holder, position);

                        } else if (lists.get(position).getNoteType() != null && !lists.get(position).getNoteType().equalsIgnoreCase("") && !lists.get(position).getNoteType().equalsIgnoreCase("ATTENDEE")) {

                            holder.tvNoteType.setText("");
                            holder.ivMenu.setOnClickListener(null);
                            holder.relMain.setOnClickListener(null);
                            holder.linSession.setOnClickListener(null);
                            holder.tvNoteType.setVisibility(View.GONE);
                            holder.linGenericNote.setVisibility(View.GONE);
                            holder.linSession.setVisibility(View.GONE);
                            holder.linProfile.setVisibility(View.GONE);
                            holder.imgProfile.setVisibility(View.GONE);

                        } else {

                            // Reached for ATTENDEE and also for a null or empty note type, so
                            // untyped items render as attendee notes.
                            holder.tvNoteType.setText("ATTENDEE");
                            holder.tvNoteType.setVisibility(View.VISIBLE);
                            holder.linGenericNote.setVisibility(View.GONE);
                            holder.linSession.setVisibility(View.GONE);
                            holder.linProfile.setVisibility(View.VISIBLE);
                            holder.imgProfile.setVisibility(View.VISIBLE);
                            fillAttendeeNote(holder, position);
                        }

                        holder.expand_text_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                        // The expanded or collapsed state is written back into the list item on
                        // every toggle. This lets `resetState` below restore it when the holder is
                        // reused for another position.
                        holder.expand_text_view.setOnStateChangeListener(new ExpandableTextView.OnStateChangeListener() {
                            @Override
                            public void onStateChange(boolean c) {
                                com.torritra.reponsemodels.List list = lists.get(position);
                                list.setShrink(c);
                                lists.set(position, list);
                            }
                        });

                        // Notes text is shown only when non-empty; otherwise the view is blanked
                        // and hidden.
                        if (lists.get(position).getNotes() != null && !lists.get(position).getNotes().isEmpty()) {
                            holder.expand_text_view.setVisibility(View.VISIBLE);
                            holder.expand_text_view.setText(lists.get(position).getNotes());
                        } else {
                            holder.expand_text_view.setText("");
                            holder.expand_text_view.setVisibility(View.GONE);
                        }
                        // Called after the text is set so the view applies the stored shrink flag
                        // to the new content rather than keeping the previous row's state.
                        holder.expand_text_view.resetState(lists.get(position).isShrink());
                    }
                    break;
                // Footer row: only the progress bar is used, tinted with the event colour stored
                // in preferences.
                case LOADING:
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    // `Color.parseColor` throws on a missing or malformed colour string; that
                    // exception lands in the catch below and the bar keeps its default tint.
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            // Errors are only printed to standard output; nothing is rethrown or reported to the
            // user.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    /**
     * A null list yields zero rows rather than failing; the footer item, when present, is included
     * in the count.
     */
    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always `ITEM`, so the footer is reported as `LOADING` only when it sits at
        // index 1 or later.
        if (position == 0)
            return ITEM;
        // For example, with 10 notes plus the footer (size 11) and the flag set, position 10 is
        // `LOADING` and positions 0 to 9 are `ITEM`.
        return (position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends an empty model as the footer and notifies only the inserted index, so existing rows
     * are not rebound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Removes the last element, whatever it is, as long as it is non-null. It must therefore be
     * called only while the footer is still last, before the next page of notes is appended.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // A null or empty list is a no-op apart from clearing the flag.
        if (lists != null && lists.size() > 0) {
            int position = lists.size() - 1;
            com.torritra.reponsemodels.List item = lists.get(position);

            if (item != null) {
                lists.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Looks up every view of the note row. In the loader layout most lookups return null, and
     * there only `progressBarSpearkerList` is used.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frmSpeaker;
        CircularImageView imgProfile;
        ImageView ivMenu;
        TextView tvNoteType, tvName, tvGenericNoteTakenAt, tvSessionTime, tvSessionTitle, tvDesignation, tvCompany;
        LinearLayout linProfile, linSession, linGenericNote;
        RelativeLayout relMain;
        ProgressBar progressBarSpearkerList;
        ExpandableTextView expand_text_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            frmSpeaker = (FrameLayout) itemView.findViewById(R.id.frmSpeaker);
            imgProfile = (CircularImageView) itemView.findViewById(R.id.imgProfile);
            ivMenu = (ImageView) itemView.findViewById(R.id.ivMenu);
            // The guard is needed because the loader layout has no menu icon; in note rows the
            // icon is tinted once here rather than on every bind.
            if (ivMenu != null) {
                ivMenu.setColorFilter(context.getResources().getColor(R.color.unbookmark));
            }
            tvNoteType = (TextView) itemView.findViewById(R.id.tvNoteType);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvGenericNoteTakenAt = (TextView) itemView.findViewById(R.id.tvGenericNoteTakenAt);
            tvSessionTime = (TextView) itemView.findViewById(R.id.tvSessionTime);
            tvSessionTitle = (TextView) itemView.findViewById(R.id.tvSessionTitle);
            tvDesignation = (TextView) itemView.findViewById(R.id.tvDesignation);
            tvCompany = (TextView) itemView.findViewById(R.id.tvCompany);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            progressBarSpearkerList = (ProgressBar) itemView.findViewById(R.id.progressBar);

            relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);

            linProfile = (LinearLayout) itemView.findViewById(R.id.linProfile);
            linSession = (LinearLayout) itemView.findViewById(R.id.linSession);
            linGenericNote = (LinearLayout) itemView.findViewById(R.id.linGenericNote);
        }
    }

    /**
     * Shows the edit/delete menu next to the row's menu icon and dims the window behind it. Edit
     * opens the note dialog; delete asks for confirmation and then sends the request. `targetId`
     * is the attendee id for ATTENDEE notes and the noted item's id for every other type.
     */
    public void openPopUp(View mainLayout, MyViewHolder holder, final int position, final String targetId, final String note_type, final String firstname) {

        // Focusable with outside touch enabled, so a tap outside or the back key dismisses the
        // popup; the transparent background lets the menu layout draw its own frame.
        final PopupWindow popupWindow = new PopupWindow(mainLayout.getContext());

        LayoutInflater inflater = (LayoutInflater) mainLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.layout_popup_menu_notelist, null);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(inflatedView);

        // The icon's vertical position in window pixels decides whether the menu opens upward or
        // downward.
        int location[] = new int[2];
        holder.ivMenu.getLocationInWindow(location);

        int positionY = location[1];
        System.out.println("Position Y:" + positionY);

        // The threshold is a fraction of the screen height that depends on device class. For
        // example, a phone 1920 px tall gives 1920 * 2.2 / 3 = 1408, and a tablet 1920 px tall
        // gives 1600.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = 0;

        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        if(isTablet){
            height = (int) (displayMetrics.heightPixels * (2.5) / 3);
        }else{
            height = (int) (displayMetrics.heightPixels * (2.2) / 3);
        }

        System.out.println("Height:" + height);

        // The downward offset pulls the menu up so it overlaps the icon. For a 96 px icon the
        // offset is 76, so the menu's top sits 20 px below the icon's top.
        int yOffset = holder.ivMenu.getHeight() - 20;

        // The content has not been measured at this point, and the value is only printed; it does
        // not affect placement.
        int menu = popupWindow.getContentView().getMeasuredHeight();
        System.out.println("Menu:" + menu);

        // Open the menu above the icon when the icon sits in the lower part of the screen
        if (positionY + holder.ivMenu.getHeight() > height) {
            // Near the bottom the menu is shifted up by a fixed 175 px on tablets or 300 px on
            // phones, instead of by an amount based on its measured height.
            if(isTablet){
                popupWindow.showAsDropDown(holder.ivMenu, 0, -175);
            }else{
                popupWindow.showAsDropDown(holder.ivMenu, 0, -300);
            }

            System.out.println("Open Top");
        } else {
            popupWindow.showAsDropDown(holder.ivMenu, 0, -yOffset);
            System.out.println("Open Bottom");
        }

        View container;

        // The dim is applied to the popup's top-level window view. From API 23 the content sits
        // one wrapper deeper, hence the extra `getParent()`. This must run after `showAsDropDown`,
        // because the container only exists once the popup is shown.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }


        WindowManager wm = (WindowManager) mainLayout.getContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
        // Existing window flags are kept, and `FLAG_DIM_BEHIND` with a dim amount of 0.3 darkens
        // everything behind the popup.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | params.flags;
        params.dimAmount = 0.3f;
        wm.updateViewLayout(container, params);

        LinearLayout lilEdit = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuEdit);
        LinearLayout lilDelete = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuDelete);

        // Edit closes the menu first and checks connectivity only at tap time. The actual editing
        // happens in `takeANoteDialog`, which receives the row position and first name.
        lilEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                if (InternetReachability.hasConnection(context)) {
                    BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                    bpc.note_type = note_type;
                    // Attendee notes identify their subject through `target`; every other note
                    // type uses `noted_id`.
                    if(note_type.equalsIgnoreCase("ATTENDEE")){
                        bpc.target = targetId;
                    }else{
                        bpc.noted_id = targetId;
                    }

                    generalHelper.takeANoteDialog(activity, context.getApplicationContext(), bpc, position,firstname);
                } else {
                    // Toasts are attached to the first child of the activity's content view, the
                    // same way in every branch of this adapter.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "No internet connection");
                }
            }
        });

        lilDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The request body is built before the connectivity check; it is used only when
                // the user confirms the dialog.
                final BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                bpc.note_type = note_type;

                if(note_type.equalsIgnoreCase("ATTENDEE")){
                    bpc.target = targetId;
                }else{
                    bpc.noted_id = targetId;
                }

                if(InternetReachability.hasConnection(context)){
                    generalHelper.openAlertDialog(activity, context, context.getResources().getString(R.string.delete_note_title), context.getResources().getString(R.string.delete_note_msg), context.getResources().getString(R.string.delete), context.getResources().getString(R.string.cancel), new DailogCallBack() {
                        @Override
                        public void onPositiveClick() {

                            // The delete request is sent to the "add_note" endpoint with only the
                            // note type and the id set on the body.
                            allApiCalls.mainResonseApiCall(activity, "add_note", bpc, new ApiCallResponse() {
                                @Override
                                public void onSuccess(MainResponse response) {
                                    if (response != null) {

                                        // Only status 200 counts as success; any other status is
                                        // handed to `statusCodeResponse`, and a null response is
                                        // ignored.
                                        if (response.getStatus() == 200) {
                                            // The owner callback fires only when the server also
                                            // returns a non-empty message. A 200 with an empty
                                            // message shows nothing and leaves the list unchanged.
                                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                                generalHelper.showToastMessage(viewGroup, response.getMessage());
                                                // The note text is passed as an empty string, so the
                                                // callback can tell a deletion apart from an edit.
                                                noteListEditCallback.editedNoteList(position, targetId, note_type, "");
                                            }
                                        } else {
                                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                                        }
                                    }
                                }

                                // Network or parsing failures only show a retry toast; the list is
                                // not changed.
                                @Override
                                public void onError(String throwable) {
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    generalHelper.showToastMessage(viewGroup, "Could not delete the note. Please try again.");
                                }
                            });
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });

                }else{
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "No internet connection");
                }
            }
        });
    }

    /**
     * Fills the attendee section from the item's target person. It then wires the row to open the
     * attendee profile and the menu to open the edit/delete popup. When the target is null, no
     * views are updated, but both listeners are still attached with empty strings.
     */
    public void fillAttendeeNote(final MyViewHolder holder, final int position) {

        // Empty strings are the defaults, so a missing field leaves its extra or URL empty instead
        // of null.
        String name = "", profileImg = "", designation = "", organisation = "", targetId = "", profile_pic = "", place_holder = "", firstname = "";

        if (lists.get(position).getTarget() != null) {
            if (lists.get(position).getTarget().getProfilePictures() != null && lists.get(position).getTarget().getProfilePictures().getThumb() != null && !lists.get(position).getTarget().getProfilePictures().getThumb().equals("")) {
                // The thumbnail URL is used for the row image, while the original-size URL in
                // `profileImg` is passed to the profile screen.
                profile_pic = ServerSettings.MEDIA_URL + "profile/thumb/" + lists.get(position).getTarget().getProfilePictures().getThumb();
                generalHelper.printLog("profile_pic", "" + profile_pic);
            }
            if (lists.get(position).getTarget().getProfilePictures() != null && lists.get(position).getTarget().getProfilePictures().getOrignal() != null && !lists.get(position).getTarget().getProfilePictures().getOrignal().equals("")) {
                profileImg = ServerSettings.MEDIA_URL + "profile/" + lists.get(position).getTarget().getProfilePictures().getOrignal();
                generalHelper.printLog("profile_pic", "" + profile_pic);
            }
            // `firstname` is kept apart from the full name because the edit dialog receives only
            // the first name.
            if (lists.get(position).getTarget().getFirstName() != null && !lists.get(position).getTarget().getFirstName().equals("")) {
                name = lists.get(position).getTarget().getFirstName().trim();
                firstname = lists.get(position).getTarget().getFirstName().trim();
            }
            if (lists.get(position).getTarget().getLastName() != null && !lists.get(position).getTarget().getLastName().equals("")) {
                name = name + " " + lists.get(position).getTarget().getLastName().trim();
            }
            if (lists.get(position).getTarget().getOrganisationName() != null && !lists.get(position).getTarget().getOrganisationName().equals("")) {
                holder.tvCompany.setVisibility(View.VISIBLE);
                organisation = lists.get(position).getTarget().getOrganisationName().trim();
                holder.tvCompany.setText(lists.get(position).getTarget().getOrganisationName().trim());
            } else {
                holder.tvCompany.setVisibility(View.GONE);
            }
            if (lists.get(position).getTarget().getDesignation() != null && !lists.get(position).getTarget().getDesignation().equals("")) {
                holder.tvDesignation.setVisibility(View.VISIBLE);
                designation = lists.get(position).getTarget().getDesignation().trim();
                holder.tvDesignation.setText(lists.get(position).getTarget().getDesignation().trim());
            } else {
                holder.tvDesignation.setVisibility(View.GONE);
            }
            if (lists.get(position).getTarget().getId() != null && !lists.get(position).getTarget().getId().isEmpty()) {
                targetId = lists.get(position).getTarget().getId();
            }
            // A letter-based placeholder is requested only when the first character passes
            // `checkForFirstLetter`; otherwise the generic placeholder is used.
            if (!name.equals("")) {
                if (generalHelper.checkForFirstLetter("" + name.charAt(0))) {
                    place_holder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                } else {
                    place_holder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
            } else {
                place_holder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }

            // Name and designation are forced onto one line in the row.
            holder.tvDesignation.setSingleLine();
            holder.tvName.setSingleLine();
            if (!name.equals("")) {
                holder.tvName.setVisibility(View.VISIBLE);

                holder.tvName.setText(name);
            } else {
                holder.tvName.setVisibility(View.INVISIBLE);
            }
            holder.imgProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
            holder.imgProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

            // With a placeholder, Glide shows it as a thumbnail while the real picture loads.
            // Without a photo, the placeholder itself is loaded at 150x150.
            if (!place_holder.isEmpty()) {
                holder.imgProfile.setVisibility(View.VISIBLE);
                if (!profile_pic.isEmpty()) {
                    Glide.with(context).asBitmap().load(profile_pic).apply(new RequestOptions().override(150, 150)).thumbnail(Glide.with(context).asBitmap().load(place_holder)).into(holder.imgProfile);
                } else {
                    Glide.with(context).asBitmap().load(place_holder).apply(new RequestOptions().override(150, 150)).thumbnail(Glide.with(context).asBitmap().load(place_holder)).into(holder.imgProfile);
                }
            } else {
                // Without a placeholder, the photo is loaded alone. The image is made invisible
                // rather than gone only when both URLs are empty, which keeps its space in the
                // layout.
                if (!profile_pic.isEmpty()) {
                    holder.imgProfile.setVisibility(View.VISIBLE);
                    Glide.with(context).asBitmap().load(profile_pic).apply(new RequestOptions().override(150, 150)).into(holder.imgProfile);
                } else {
                    if (place_holder.isEmpty() && profile_pic.isEmpty()) {
                        holder.imgProfile.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // The values are copied into final locals because the anonymous click listeners below can
        // only capture effectively final variables.
        final String finalName = name;
        final String finalDesignation = designation;
        final String finalOrganisation = organisation;
        final String finalProfileImg = profileImg;
        final String finalTargetId = targetId;
        // The profile screen gets the attendee's details as extras, plus the position captured at
        // bind time.
        holder.relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                intent.putExtra("cameFrom", "noteList");
                intent.putExtra("name", finalName);
                intent.putExtra("designation", finalDesignation);
                intent.putExtra("organisation", finalOrganisation);
                intent.putExtra("profileImg", finalProfileImg);
                intent.putExtra("targetId", finalTargetId);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        final String finalFirstname = firstname;
        // The menu does nothing when the target id is empty, so rows without a target cannot start
        // an edit or delete.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalTargetId != null && !finalTargetId.isEmpty()) {
                    openPopUp(v, holder, position, finalTargetId, "ATTENDEE", finalFirstname);
                }
            }
        });

        generalHelper.printLog("ProfileImage", "Profile image = " + profile_pic + " Place holder = " + place_holder);
    }

    /**
     * Binds a session row from the item's agenda. If the agenda is null, the title, time and click
     * listeners are cleared.
     */
    public void fillAgendaData(final MyViewHolder holder, final int position) {
        // The listeners capture the bind-time position and read `lists` again at click time, so
        // the list must be re-notified after any insert or removal to keep positions aligned.
        if (lists.get(position) != null && lists.get(position).getAgenda() != null) {

            if (lists.get(position).getAgenda().getName() != null) {
                holder.tvSessionTitle.setVisibility(View.VISIBLE);
                holder.tvSessionTitle.setText(Html.fromHtml(lists.get(position).getAgenda().getName().trim()));
            } else {
                holder.tvSessionTitle.setText("");
                holder.tvSessionTitle.setVisibility(View.GONE);
            }

            // A missing start or end time falls back to an empty string, which selects the shorter
            // formats below.
            String startTime = "";
            if (lists.get(position).getAgenda().getStartTimeMilli() != null) {
                startTime = generalHelper.getTimeFromMillis(lists.get(position).getAgenda().getStartTimeMilli().trim());
            }
            String endTime = "";
            if (lists.get(position).getAgenda().getEndTimeMilli() != null) {
                endTime = generalHelper.getTimeFromMillis(lists.get(position).getAgenda().getEndTimeMilli().trim());
            }
            String dayTime = "";

            // The day part uses the event time zone stored in preferences and is only added when a
            // start time exists; it ends in ", " ready for the times.
            if (lists.get(position).getAgenda().getStartTimeMilli() != null) {
                dayTime = generalHelper.getDateFormatFromMillisForScheduleNotes("" + lists.get(position).getAgenda().getStartTimeMilli(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + ", ";
            }
            // For example, if the helper returns "10:00 am" and "11:30 am", the text becomes
            // dayTime followed by "10:00 AM - 11:30 AM". With only one time, that time alone
            // follows dayTime.
            if (!startTime.equalsIgnoreCase("") && !endTime.equalsIgnoreCase("")) {
                holder.tvSessionTime.setText(dayTime + startTime.toUpperCase() + " - " + endTime.toUpperCase());
            } else if (!startTime.equalsIgnoreCase("")) {
                holder.tvSessionTime.setText(dayTime + startTime.toUpperCase());
            } else if (!endTime.equalsIgnoreCase("")) {
                holder.tvSessionTime.setText(dayTime + endTime.toUpperCase());
            } else {
                holder.tvSessionTime.setText("");
            }

            // `FLAG_ACTIVITY_NEW_TASK` lets the stored context start the activity even when it is
            // not an Activity.
            holder.linSession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ScheduleInfoActivity.class);
                    intent.putExtra("agendaData", lists.get(position).getAgenda());
                    intent.putExtra("position", position);
                    intent.putExtra("cameFrom", "NoteListFragmentAdapter");
                    intent.putExtra("show_toolbar_icon", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup opens only for agendas with a non-empty id, and it passes the
                    // item's own note type through.
                    if (lists.get(position).getAgenda().getId() != null && !lists.get(position).getAgenda().getId().isEmpty()) {
                        openPopUp(v, holder, position, lists.get(position).getAgenda().getId(), lists.get(position).getNoteType(), "");
                    }
                }
            });
        } else {
            // Without an agenda, the texts and listeners are cleared so a recycled holder cannot
            // open another row's session.
            holder.tvSessionTitle.setText("");
            holder.tvSessionTime.setText("");
            holder.linSession.setOnClickListener(null);
            holder.ivMenu.setOnClickListener(null);
        }
    }

    /**
     * Binds the speaker section from the item's `Speaker`, building the image URL from the stored
     * organizer id at size 150. The row opens the speaker profile and the menu opens the popup
     * with the speaker id. Designation and company are always hidden for speakers.
     */
    public void fillSpeakerData(final MyViewHolder holder, final int position) {

        // These are hidden before the null check, so they stay hidden even when the item has no
        // speaker.
        holder.tvDesignation.setVisibility(View.GONE);
        holder.tvCompany.setVisibility(View.GONE);
        if (lists.get(position).getSpeaker() != null) {
            final Speaker speaker = lists.get(position).getSpeaker();

            String profileImg = "";
            // The speaker image path combines the organizer id from preferences, a fixed "150"
            // segment and the file name.
            if (speaker.getProfileImg() != null && !speaker.getProfileImg().equals("")) {
                profileImg = ServerSettings.MEDIA_URL + "speaker/" + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/150/" + speaker.getProfileImg();
            }

            String name = "";

            if (speaker.getName() != null && !speaker.getName().equals("")) {
                name = speaker.getName().trim();
            }

            // The placeholder follows the same first-letter rule as attendee rows.
            String place_holder = "";
            if (!name.equals("")) {
                if (generalHelper.checkForFirstLetter("" + name.charAt(0))) {
                    place_holder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
                } else {
                    place_holder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
            } else {
                place_holder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }

            holder.tvName.setSingleLine();

            if (!name.equals("")) {
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(name);
            } else {
                holder.tvName.setVisibility(View.INVISIBLE);
            }

            holder.imgProfile.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
            holder.imgProfile.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

            // Same image fallback as attendee rows, but with no 150x150 override, so Glide sizes
            // the image to the view.
            if (!place_holder.isEmpty()) {
                holder.imgProfile.setVisibility(View.VISIBLE);
                if (!profileImg.isEmpty()) {
                    Glide.with(context).asBitmap().load(profileImg).thumbnail(Glide.with(context).asBitmap().load(place_holder)).into(holder.imgProfile);
                } else {
                    Glide.with(context).asBitmap().load(place_holder).thumbnail(Glide.with(context).asBitmap().load(place_holder)).into(holder.imgProfile);
                }
            } else {
                if (!profileImg.isEmpty()) {
                    holder.imgProfile.setVisibility(View.VISIBLE);
                    Glide.with(context).asBitmap().load(profileImg).into(holder.imgProfile);
                } else {
                    if (place_holder.isEmpty() && profileImg.isEmpty()) {
                        holder.imgProfile.setVisibility(View.INVISIBLE);
                    }
                }
            }

            holder.relMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SpeakerProfileActivity.class);
                    // New-task start is needed because `context` may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cameFrom", "NoteListFragmentAdapter");
                    intent.putExtra("speaker", speaker);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "speaker");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // The speaker name is passed as the first name so the edit dialog can show it.
            final String finalName = name;
            holder.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is converted to text with "" + because the popup takes a String id.
                    if (speaker != null && speaker.getId() != null) {
                        openPopUp(v, holder, position, "" + speaker.getId(), lists.get(position).getNoteType(), finalName);
                    }
                }
            });
        }
    }

    /**
     * Binds a personal note: shows a "Taken at" line built from the local creation time and wires
     * the menu with the note's own id. Personal notes have no profile to open.
     */
    public void fillPersonalData(final MyViewHolder holder, final int position) {

        // The row click is cleared because a recycled holder may still carry an attendee or
        // speaker listener.
        holder.relMain.setOnClickListener(null);

        // The timestamp line is shown only when a non-empty local creation time exists; otherwise
        // it is hidden.
        if (lists.get(position) != null && lists.get(position).getLocalCreatedAt() != null && !lists.get(position).getLocalCreatedAt().equalsIgnoreCase("")) {


            // Unlike session rows, time and date here use the device's default time zone, not the
            // stored event zone.
            String time = generalHelper.getTimeFromMillisLocalTimeZone(lists.get(position).getLocalCreatedAt().trim());
            String date = generalHelper.getDateFormatFromMillisForScheduleNotes("" + lists.get(position).getLocalCreatedAt(), TimeZone.getDefault().getID());

            holder.tvGenericNoteTakenAt.setVisibility(View.VISIBLE);
            // The result reads "Taken at " followed by the time, a comma and the date.
            holder.tvGenericNoteTakenAt.setText("Taken at " + time + ", " + date);
        } else {
            holder.tvGenericNoteTakenAt.setVisibility(View.GONE);
        }

        // Unlike the other menus, this one opens the popup without an id check, passing the item's
        // own `_id` and an empty first name.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopUp(v, holder, position, lists.get(position).get_id(), lists.get(position).getNoteType(), "");
            }
        });
    }
}
