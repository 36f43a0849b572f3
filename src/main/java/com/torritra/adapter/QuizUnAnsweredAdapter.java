/*
 * Shows a RecyclerView of unanswered quiz contest questions, choosing for each entry a radio
 * layout, a checkbox layout, a loading footer or an unknown placeholder from its poll type. On
 * bind, the entry's start and end times decide the time label ("Starts at", time left or "Ended
 * on"). They also decide whether the option views built for that bind and the Submit button are
 * enabled. Option views write their checked state back to the Option models, so a selection
 * survives rebinds. Submit sends the chosen option ids through contestSubmitApiCall, which on
 * status 200 hands the item to QuizContestsActivity.sendContestToAnswered. The adapter works on
 * the caller's list directly, and addLoadingFooter and removeLoadingFooter append and drop its
 * trailing entry.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.QuizContestTabFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Option;

import java.util.ArrayList;
import java.util.List;

public class QuizUnAnsweredAdapter extends RecyclerView.Adapter<QuizUnAnsweredAdapter.MyViewHolder> {


    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and MyViewHolder; all three must agree so each holder has the views its
     * bind branch touches.
     */
    private static final int SINGLE_SELCTION_ITEM = 1;
    private static final int MULTI_SELCTION_ITEM = 2;
    private static final int LOADING = 3;
    private static final int UNKNOWN_ITEM = 4;

    /**
     * Set true by addLoadingFooter and false by removeLoadingFooter; nothing in this class reads
     * it, so it only reports footer state to callers.
     */
    public boolean isLoadingAdded = false;


    private GeneralHelper generalHelper;
    private Typeface regularTypeFace;
    /**
     * Event color parsed once in the constructor; paints Submit once a choice is made and colors
     * the time label.
     */
    private int event_color;
    private Activity activity;
    private AllApiCalls allApiCalls;
    private Context context;
    /**
     * Holds the caller's list reference, not a copy, so footer add and remove change the caller's
     * data and positions here match that list.
     */
    private List<com.torritra.reponsemodels.List> contestQuizList;
    private ColorStateList colorStateList;
    private String cameFrom = "";

    private QuizContestTabFragment quizContestTabFragment;
    /**
     * Compared case-insensitively with "ended" in createCheckBoxes and setUpChoices; when it
     * matches, every option is built disabled whatever the item's own times say.
     */
    private String status = "";

    /**
     * Font, API singleton and event color are loaded once here so each bind reuses them.
     */
    public QuizUnAnsweredAdapter(Activity activity, Context context, QuizContestTabFragment quizContestTabFragment, String status, String cameFrom, List<com.torritra.reponsemodels.List> contestQuizList) {
        this.activity = activity;
        this.context = context;
        this.cameFrom = cameFrom;
        this.status = status;
        this.quizContestTabFragment = quizContestTabFragment;
        this.contestQuizList = contestQuizList;
        generalHelper = new GeneralHelper(context);
        regularTypeFace = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        allApiCalls = AllApiCalls.singleInstance(context);
        // Color.parseColor throws IllegalArgumentException on text it can't parse, so construction
        // requires the stored event color to be a valid color string.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));


        // ColorStateList uses the first state set that matches, so unchecked buttons (negated
        // state_checked) get grey and checked ones the event color; it becomes the button tint of
        // every checkbox and radio button built here.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#C8C8C8"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType returns only the four constants, so one case below always assigns holder
        // and view.
        MyViewHolder holder = null;
        View view = null;

        switch (viewType) {

            case SINGLE_SELCTION_ITEM:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_item_contest_single_selection, parent, false);


                holder = new MyViewHolder(view, SINGLE_SELCTION_ITEM);

                break;

            case MULTI_SELCTION_ITEM:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_item_contest_multi_selection, parent, false);


                holder = new MyViewHolder(view, MULTI_SELCTION_ITEM);

                break;

            case LOADING:


                // The footer and unknown layouts are inflated against the parent without
                // attaching, so their root layout params are kept.
                view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);

                holder = new MyViewHolder(view, LOADING);

                break;

            case UNKNOWN_ITEM:

                view = LayoutInflater.from(context).inflate(R.layout.unknown_item, parent, false);

                holder = new MyViewHolder(view, UNKNOWN_ITEM);

                break;

        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        System.out.println("Onbind-position = " + position);

        // Same mapping as onCreateViewHolder, so the holder fields this branch reads were looked
        // up for this layout.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MULTI_SELCTION_ITEM: {

                com.torritra.reponsemodels.List list = getList(position);

                if (list != null) {

                    // Submit starts each bind with the grey look because holders are recycled;
                    // createCheckBoxes then recolors it through enableDisableSubmitButton. The
                    // cast requires the button background to be a GradientDrawable.
                    holder.btnSubmit.setTextColor(context.getResources().getColor(R.color.textLight4));
                    ((GradientDrawable) holder.btnSubmit.getBackground()).setColor(context.getResources().getColor(R.color.submit_bg));

                    holder.txtQuizTime.setTextColor(event_color);

                    if (list.getPollQuestion() != null && !list.getPollQuestion().isEmpty()) {
                        // The question text goes through GeneralHelper.tagReplacer and is then
                        // parsed as HTML.
                        holder.txtQuizQuestion.setText(Html.fromHtml(GeneralHelper.tagReplacer(list.getPollQuestion())));
                    } else {
                        holder.txtQuizQuestion.setText("");
                    }

                    boolean isContestStarted = false;
                    boolean isContestEnded = false;

                    // A missing or empty start time leaves isContestStarted false, so the item
                    // shows "Starts at" and its options stay disabled. Long.valueOf throws
                    // NumberFormatException for non-numeric text.
                    if (list.getStartMili() != null && !list.getStartMili().isEmpty()) {
                        long currentMillis = System.currentTimeMillis();

                        // Example: startMili "1000" with a clock of 1500 counts as started, and so
                        // does a clock of exactly 1000, because the test is >=.
                        isContestStarted = currentMillis >= Long.valueOf(list.getStartMili()) ? true : false;
                    }


                    if (isContestStarted) {

                        if (list.getEndMili() != null && !list.getEndMili().isEmpty()) {
                            // The ended state is only checked once the contest has started. Before
                            // the start, isContestEnded stays false and Submit is disabled along
                            // with the options.
                            isContestEnded = generalHelper.isContestEnded(Long.valueOf(list.getEndMili()));

                            if (isContestEnded) {

                                holder.txtQuizTime.setText("Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(list.getEndMili(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                            } else {
                                holder.txtQuizTime.setText(generalHelper.getTimeLeftForContest(Long.valueOf(list.getEndMili().trim()), true));
                            }
                        } else {
                            // Started but with no end time: the time label is blank and
                            // isContestEnded stays false, so the item stays open.
                            holder.txtQuizTime.setText("");
                        }

                    } else {

                        holder.txtQuizTime.setText("Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(list.getStartMili(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    }

                    // Clearing first matters because a recycled holder still holds the previous
                    // item's checkboxes, and the Submit handler reads every child of this layout.
                    holder.linCheckBoxes.removeAllViews();
                    if (list.getOptionList() != null && list.getOptionList().size() > 0) {
                        holder.relSubmit.setVisibility(View.VISIBLE);
                        holder.linCheckBoxes.setVisibility(View.VISIBLE);
                        // position + 1 is the id base: for position 0 with three options the
                        // checkboxes get ids 2, 3 and 4.
                        createCheckBoxes(context, isContestStarted, isContestEnded, holder.linCheckBoxes, holder.btnSubmit, position + 1, list.getOptionList());
                    } else {
                        holder.relSubmit.setVisibility(View.GONE);
                        holder.linCheckBoxes.setVisibility(View.GONE);
                    }

                    // For multi-selection, Submit is enabled only between start and end; the
                    // single-selection branch enables it whenever the item has not ended.
                    if (isContestStarted && !isContestEnded) {
                        holder.btnSubmit.setEnabled(true);
                    } else {
                        holder.btnSubmit.setEnabled(false);
                    }

                    // The end time is checked again at tap time, because the row may have been
                    // bound long before and its bind-time state may be stale.
                    holder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ArrayList<String> selectedOptionIds = new ArrayList<>();


                            // Without an end time the contest is treated as still open
                            boolean isEnded = false;
                            if (list.getEndMili() != null && !list.getEndMili().isEmpty()) {
                                isEnded = generalHelper.isContestEnded(Long.valueOf(list.getEndMili()));
                            }

                            if (!isEnded) {

                                if (list.getEndMili() != null && !list.getEndMili().isEmpty()) {
                                    holder.txtQuizTime.setText(generalHelper.getTimeLeftForContest(Long.valueOf(list.getEndMili().trim()), true));
                                }
                                holder.btnSubmit.setEnabled(true);
                                holder.relSubmit.setVisibility(View.VISIBLE);


                                // Collects the tags (option ids) of checked boxes in layout order:
                                // checked tags "a" and "c" are sent as "a,c", and with none
                                // checked an empty string is sent. Unlike the single-selection
                                // path, no Loading tag or spinner swap happens here.
                                int childCount = holder.linCheckBoxes.getChildCount();
                                if (childCount > 0) {

                                    for (int i = 0; i < childCount; i++) {
                                        // The cast holds because createCheckBoxes adds only
                                        // CheckBox views and the layout is cleared before each
                                        // rebuild.
                                        CheckBox checkBox = (CheckBox) holder.linCheckBoxes.getChildAt(i);

                                        if (checkBox.isChecked()) {
                                            selectedOptionIds.add(checkBox.getTag() + "");
                                        }
                                    }
                                }


                                contestSubmitApiCall(holder.getAdapterPosition(), list.get_id(), TextUtils.join(",", selectedOptionIds), holder.btnSubmit, holder.submitPgrs);


                            } else {

                                // Ended since bind: show the end time and hide the submit area so
                                // the button can't be tapped again.
                                holder.txtQuizTime.setText("Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(list.getEndMili(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                                holder.btnSubmit.setEnabled(false);
                                holder.relSubmit.setVisibility(View.GONE);


                            }

                        }
                    });

                }


                break;
            }

            case SINGLE_SELCTION_ITEM: {


                com.torritra.reponsemodels.List list1 = getList(position);

                if (list1 != null) {

                    // Same recycled-holder reset as the multi branch; setUpChoices repaints Submit
                    // when an option is marked YES or changes.
                    holder.btnSubmit.setTextColor(context.getResources().getColor(R.color.textLight4));
                    ((GradientDrawable) holder.btnSubmit.getBackground()).setColor(context.getResources().getColor(R.color.submit_bg));

                    holder.txtQuizTime.setTextColor(event_color);

                    holder.submitPgrs.getIndeterminateDrawable().setColorFilter(
                            Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);

                    // The "Loading" tag on the Submit button marks a vote in flight. The click
                    // handler sets it, and contestSubmitApiCall or the handler's early exits clear
                    // it, so a rebind while waiting keeps the spinner showing instead of the
                    // button.
                    if (holder.btnSubmit.getTag() != null && holder.btnSubmit.getTag().equals("Loading")) {
                        holder.btnSubmit.setVisibility(View.GONE);
                        holder.submitPgrs.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnSubmit.setVisibility(View.VISIBLE);
                        holder.submitPgrs.setVisibility(View.GONE);
                    }

                    if (list1.getPollQuestion() != null && !list1.getPollQuestion().isEmpty()) {
                        holder.txtQuizQuestion.setText(Html.fromHtml(GeneralHelper.tagReplacer(list1.getPollQuestion())));
                    } else {
                        holder.txtQuizQuestion.setText("");
                    }

                    boolean isContestStarted = false;
                    boolean isContestEnded = false;

                    if (list1.getStartMili() != null && !list1.getStartMili().isEmpty()) {
                        long currentMillis = System.currentTimeMillis();

                        isContestStarted = currentMillis >= Long.valueOf(list1.getStartMili()) ? true : false;
                    }


                    if (isContestStarted) {


                        if (list1.getEndMili() != null && !list1.getEndMili().isEmpty()) {
                            isContestEnded = generalHelper.isContestEnded(Long.valueOf(list1.getEndMili()));

                            if (isContestEnded) {

                                holder.txtQuizTime.setText("Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(list1.getEndMili(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                            } else {
                                holder.txtQuizTime.setText(generalHelper.getTimeLeftForContest(Long.valueOf(list1.getEndMili().trim()), true));
                            }
                        } else {
                            holder.txtQuizTime.setText("");
                        }

                    } else {

                        holder.txtQuizTime.setText("Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(list1.getStartMili(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                    }


                    // With options present, a new RadioGroup replaces whatever group the recycled
                    // holder held.
                    if (list1.getOptionList() != null && list1.getOptionList().size() > 0) {
                        holder.relSubmit.setVisibility(View.VISIBLE);
                        holder.relSingleSection.setVisibility(View.VISIBLE);


                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                        // Group id is position + 1 and buttons get position + 1 + i + 1: for
                        // position 2 the group is 3 and three buttons are 4, 5 and 6.
                        RadioGroup radioGrp = setUpChoices(context, isContestStarted, isContestEnded, (position + 1), list1.getOptionList(), holder.btnSubmit);
                        radioGrp.setLayoutParams(params);

                        System.out.println("Radio btn grp id  = " + radioGrp.getId());

                        holder.relSingleSection.removeAllViews();
                        holder.relSingleSection.addView(radioGrp);

                        // A new listener is set on each bind with options, capturing that bind's
                        // radioGrp and list1.
                        holder.btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The tag guard makes repeat taps do nothing while a vote is in
                                // flight. The tag is set before any other check, so every path
                                // below that does not send the request must reset it.
                                if (holder.btnSubmit.getTag() == null || !holder.btnSubmit.getTag().equals("Loading")) {

                                    holder.btnSubmit.setTag("Loading");

                                    // -1 is RadioGroup's value for no checked button; in that case
                                    // the tag is cleared and nothing is sent.
                                    int id = radioGrp.getCheckedRadioButtonId();
                                    if (id != -1) {

                                        // Without an end time the contest is treated as still open
                                        boolean isEnded = false;
                                        if (list1.getEndMili() != null && !list1.getEndMili().isEmpty()) {
                                            isEnded = generalHelper.isContestEnded(Long.valueOf(list1.getEndMili()));
                                        }

                                        if (!isEnded) {

                                            if (list1.getEndMili() != null && !list1.getEndMili().isEmpty()) {
                                                holder.txtQuizTime.setText(generalHelper.getTimeLeftForContest(Long.valueOf(list1.getEndMili().trim()), true));
                                            }
                                            holder.btnSubmit.setEnabled(true);
                                            holder.relSubmit.setVisibility(View.VISIBLE);

                                            // The checked button's tag holds its option id, set in
                                            // setUpChoices; an option without an id sends an empty
                                            // string.
                                            RadioButton radioButton = radioGrp.findViewById(id);
                                            String optionId = radioButton.getTag() + "";
                                            System.out.println("Question id - " + list1.get_id() + " option id - " + optionId);


                                            // Swap to the spinner until contestSubmitApiCall
                                            // brings the button back on failure, error or no
                                            // connection.
                                            holder.submitPgrs.setVisibility(View.VISIBLE);
                                            holder.btnSubmit.setVisibility(View.GONE);


                                            contestSubmitApiCall(holder.getAdapterPosition(), list1.get_id(), optionId, holder.btnSubmit, holder.submitPgrs);

                                        } else {

                                            // Ended since bind: clear the tag so the button works
                                            // again, explain by toast, and rebind the row so bind
                                            // recomputes the ended state and disables the options
                                            // and Submit.
                                            holder.btnSubmit.setTag("");

                                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity
                                                    .findViewById(android.R.id.content)).getChildAt(0);
                                            generalHelper.showToastMessage(viewGroup,
                                                    "Failed to complete action. Response time for the question has ended.");
                                            holder.txtQuizTime.setText("Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(list1.getEndMili(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                                            holder.btnSubmit.setEnabled(false);

                                            notifyItemChanged(holder.getAdapterPosition());
                                        }
                                    } else {
                                        holder.btnSubmit.setTag("");
                                    }

                                }

                            }
                        });

                    } else {
                        holder.relSubmit.setVisibility(View.GONE);
                        holder.relSingleSection.removeAllViews();
                        holder.relSingleSection.setVisibility(View.GONE);
                    }

                    // Enabled unless ended, including before the start; the radio buttons
                    // themselves stay disabled until the start.
                    if (!isContestEnded) {
                        holder.btnSubmit.setEnabled(true);
                    } else {
                        holder.btnSubmit.setEnabled(false);
                    }


                }

                break;
            }

            case LOADING:

                // Footer row: a fixed background and a spinner tinted with the event color.
                holder.linBottomLoader.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f4));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);
                break;

            case UNKNOWN_ITEM:
                break;
        }

    }

    /**
     * Looks up only the views of its own layout type and leaves the other fields null: LOADING
     * needs only the spinner and its container, while UNKNOWN_ITEM keeps none.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        // SINGLE_SELECTION
        private RelativeLayout relSingleSection;
        private Button btnSubmit;
        private ProgressBar submitPgrs;


        // MULTI_SELECTION
        private LinearLayout linCheckBoxes;

        // LOADER
        private ProgressBar progressBar;
        private LinearLayout linBottomLoader;

        private TextView txtQuizQuestion;
        private TextView txtQuizTime;
        private RelativeLayout relSubmit;


        public MyViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == SINGLE_SELCTION_ITEM) {

                relSingleSection = itemView.findViewById(R.id.relSingleSection);
                relSubmit = itemView.findViewById(R.id.relSubmit);
                btnSubmit = itemView.findViewById(R.id.btnSubmit);
                submitPgrs = itemView.findViewById(R.id.submitPgrs);
                txtQuizQuestion = itemView.findViewById(R.id.txtQuizQuestion);
                txtQuizTime = itemView.findViewById(R.id.txtQuizTime);

            } else if (viewType == MULTI_SELCTION_ITEM) {
                relSubmit = itemView.findViewById(R.id.relSubmit);
                btnSubmit = itemView.findViewById(R.id.btnSubmit);
                submitPgrs = itemView.findViewById(R.id.submitPgrs);
                linCheckBoxes = itemView.findViewById(R.id.linCheckBoxes);
                txtQuizQuestion = itemView.findViewById(R.id.txtQuizQuestion);
                txtQuizTime = itemView.findViewById(R.id.txtQuizTime);
            } else if (viewType == LOADING) {
                progressBar = itemView.findViewById(R.id.progressBar);
                linBottomLoader = itemView.findViewById(R.id.linBottomLoader);
            }


        }

    }


    @Override
    public int getItemCount() {
        // Counts every entry, including the footer entry while one is present.
        return contestQuizList.size();
    }

    public com.torritra.reponsemodels.List getList(int position) {
        // Returns the entry as stored, possibly null; an out-of-range position throws
        // IndexOutOfBoundsException.
        return contestQuizList.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Null entries map to UNKNOWN_ITEM. Poll types match case-insensitively, so "radio" and
        // "Radio" both give single selection; a non-null entry with a missing or other poll type
        // renders as the loading footer.
        if (getList(position) != null) {


            if (getList(position).getPollType() != null && getList(position).getPollType().equalsIgnoreCase("RADIO")) {
                return SINGLE_SELCTION_ITEM;
            } else if (getList(position).getPollType() != null && getList(position).getPollType().equalsIgnoreCase("CHECKBOX")) {
                return MULTI_SELCTION_ITEM;
            } else {
                return LOADING;
            }
        }
        return UNKNOWN_ITEM;


    }


    /**
     * Adding Footer
     */
    public void addLoadingFooter() {
        // Appends a newly constructed entry: with 10 items it lands at index 10 and
        // notifyItemInserted(10) is sent.
        isLoadingAdded = true;
        com.torritra.reponsemodels.List list = new com.torritra.reponsemodels.List();

        contestQuizList.add(list);
        notifyItemInserted(contestQuizList.size() - 1);


    }

    /**
     * Removing Footer
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;


        // Removes the last entry whenever it is non-null, without checking its type, so callers
        // must call this only while the footer is last. With 11 entries, index 10 is removed; an
        // empty or null list is left alone.
        if (contestQuizList != null && contestQuizList.size() > 0) {
            int position = contestQuizList.size() - 1;
            com.torritra.reponsemodels.List item = contestQuizList.get(position);
            if (item != null) {
                contestQuizList.remove(position);
                notifyItemRemoved(position);
            }
        }


    }


    /**
     * Adds one CheckBox per option to linCheckBoxes, each tagged with its option id and tied to
     * its Option's isChecked flag, and recolors btnSubmit as boxes are added. The caller clears
     * linCheckBoxes first, and id is the base for the view ids.
     */
    private void createCheckBoxes(final Context context, final boolean started, final boolean ended, final LinearLayout linCheckBoxes,
                                  final Button btnSubmit, int id, final List<Option> options) {


        if (options != null && options.size() > 0) {

            linCheckBoxes.setVisibility(View.VISIBLE);
            for (int i = 0; i < options.size(); i++) {


                // Background selection drawable
                StateListDrawable states = new StateListDrawable();
                // The checked background is the event color with 0x17 alpha prepended, so
                // "#FF5722" becomes "#17FF5722", a faint tint. This needs a six-digit color; an
                // eight-digit one would give ten digits and Color.parseColor would throw.
                states.addState(new int[]{android.R.attr.state_checked}, // state
                        new ColorDrawable(Color.parseColor("#17" + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", ""))));
                states.addState(new int[]{}, // no state
                        new ColorDrawable(Color.WHITE));
                // ----------------------------------------------------------------


                CheckBox checkBox = new CheckBox(context);

                Drawable drawable = context.getResources().getDrawable(R.drawable.radio_btn_color_quiz);


                if (options.get(i).getTitle() != null && !options.get(i).getTitle().trim().isEmpty()) {
                    checkBox.setText(Html.fromHtml(options.get(i).getTitle().trim()));
                } else {
                    checkBox.setText("");
                }
                // setTextSize(float) is in sp, while the padding and margin values below are raw
                // pixels.
                checkBox.setTextSize(13);
                checkBox.setTypeface(regularTypeFace);
                checkBox.setGravity(Gravity.TOP);
                checkBox.setTextColor(context.getResources().getColor(R.color.textPrimaryDark1));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 8);

                checkBox.setPadding(16, 8, 16, 8);
                checkBox.setBackground(states);
                checkBox.setLayoutParams(layoutParams);
                checkBox.setButtonDrawable(drawable);
                // Example: id 3 and i 0 give view id 4.
                checkBox.setId(id + (i + 1));


                // The tag is the option id that the Submit handler joins into the request; options
                // without an id get an empty tag.
                if (options.get(i) != null && options.get(i).getId() != null && !options.get(i).getId().isEmpty()) {
                    checkBox.setTag(options.get(i).getId());
                } else {
                    checkBox.setTag("");
                }


                // The initial checked state comes from the model and is set before the listener is
                // attached, so building the box neither writes back to the model nor triggers a
                // recolor.
                if (options.get(i) != null && options.get(i).getIsChecked() != null && options.get(i).getIsChecked().equalsIgnoreCase("YES")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }


                CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);

                final int finalI = i;
                // Writes each change back to the Option as "YES" or "NO", so a rebind of this item
                // restores the selection, then recolors Submit from all boxes.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                        if (b) {
                            options.get(finalI).setIsChecked("YES");
                        } else {
                            options.get(finalI).setIsChecked("NO");
                        }


                        enableDisableSubmitButton(linCheckBoxes, btnSubmit);
                    }
                });

                // Options are editable only after the start, before the end, and while the adapter
                // status is not "ended".
                if (started && !ended && !status.equalsIgnoreCase("ended")) {
                    checkBox.setEnabled(true);
                } else {
                    checkBox.setEnabled(false);
                }

                linCheckBoxes.addView(checkBox);


                // Runs after each addition, so the call after the last box sets the final color.
                enableDisableSubmitButton(linCheckBoxes, btnSubmit);

            }

        } else {
            linCheckBoxes.setVisibility(View.GONE);
        }


    }


    /**
     * Builds a new RadioGroup with one button per option and recolors the Submit button btn to
     * match. A checked option paints btn in the event color, and later unchecked options leave
     * that color in place. A null option list yields an empty group.
     */
    private RadioGroup setUpChoices(Context context, boolean started, boolean ended, int id, List<Option> options, Button btn) {

        RadioGroup group = new RadioGroup(context);
        group.removeAllViews();

        Drawable dr;
        // The group id is the base; buttons take id + i + 1.
        group.setId(id);
        if (options != null) {

            for (int i = 0; i < options.size(); i++) {

                // Background selection drawable
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_checked}, // state
                        new ColorDrawable(Color.parseColor("#17" + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", ""))));
                states.addState(new int[]{}, // no state
                        new ColorDrawable(Color.WHITE));
                // ----------------------------------------------------------------

                RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                rprms.setMargins(0, 0, 0, 8);

                RadioButton btn1 = new RadioButton(context);



                // Devices GeneralHelper.isTablet reports as tablets get the larger button
                // drawable.
                if (GeneralHelper.isTablet(context)) {
                    dr = context.getResources().getDrawable(R.drawable.radio_btn_color_quiz_large);
                } else {

                    // Loading dr for non tablet devices...
                    dr = context.getResources().getDrawable(R.drawable.radio_btn_color_quiz);
                }

                if (options.get(i).getTitle() != null && !options.get(i).getTitle().trim().isEmpty()) {
                    btn1.setText(Html.fromHtml(options.get(i).getTitle()));
                } else {
                    btn1.setText("");
                }
                btn1.setTextSize(13);
                btn1.setGravity(Gravity.TOP);
                btn1.setTypeface(regularTypeFace);
                btn1.setTextColor(context.getResources().getColor(R.color.textPrimaryDark1));


                // These params are replaced when group.addView is given rprms, so the 8-pixel
                // bottom margin from rprms is what applies.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

                btn1.setPadding(16, 8, 16, 8);
                btn1.setBackground(states);
                btn1.setLayoutParams(layoutParams);
                btn1.setButtonDrawable(dr);
                btn1.setId(id + (i + 1));


                // To set tag to recognize selected view in group
                if (options.get(i) != null && options.get(i).getId() != null && !options.get(i).getId().isEmpty()) {
                    btn1.setTag(options.get(i).getId());
                } else {
                    btn1.setTag("");
                }


                if (options.get(i) != null && options.get(i).getIsChecked() != null && options.get(i).getIsChecked().equalsIgnoreCase("YES")) {
                    btn1.setChecked(true);

                    ((GradientDrawable) btn.getBackground()).setColor(event_color);

                    btn.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btn1.setChecked(false);

                    // RadioGroup records a checked button when it is added, so this test sees
                    // options added earlier. For flags NO, YES, NO, Submit is grey after the
                    // first, event-colored after the second and left colored at the third.
                    if (group.getCheckedRadioButtonId() == -1) {
                        btn.setTextColor(context.getResources().getColor(R.color.textLight4));
                        ((GradientDrawable) btn.getBackground()).setColor(context.getResources().getColor(R.color.submit_bg));
                    }
                }

                CompoundButtonCompat.setButtonTintList(btn1, colorStateList);

                // Same editability rule as createCheckBoxes.
                if (started && !ended && !status.equalsIgnoreCase("ended")) {
                    btn1.setEnabled(true);
                } else {
                    btn1.setEnabled(false);
                }

                final int finalI = i;
                // Fires on checking and on unchecking, and both paint Submit in the event color
                // after writing the model flag as YES or NO. It is attached after setChecked, so
                // the initial state does not fire it.
                btn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {
                            options.get(finalI).setIsChecked("YES");
                        } else {
                            options.get(finalI).setIsChecked("NO");
                        }


                        ((GradientDrawable) btn.getBackground()).setColor(event_color);

                        btn.setTextColor(context.getResources().getColor(R.color.white));


                    }
                });


                group.addView(btn1, rprms);

            }

        }

        return group;

    }

    /**
     * Only recolors btnSubmit: event color with white text if any checkbox in linearLayout is
     * checked, otherwise the grey look. The enabled state is left to onBindViewHolder, and every
     * child must be a CheckBox.
     */
    public void enableDisableSubmitButton(LinearLayout linearLayout, Button btnSubmit) {
        int childCount = linearLayout.getChildCount();


        if (childCount > 0) {
            boolean isCheckedFound = false;
            for (int i = 0; i < childCount; i++) {

                CheckBox checkBox = (CheckBox) linearLayout.getChildAt(i);

                if (checkBox.isChecked()) {
                    isCheckedFound = true;
                    break;
                }
            }

            if (isCheckedFound) {
                btnSubmit.setTextColor(context.getResources().getColor(R.color.white));
                ((GradientDrawable) btnSubmit.getBackground()).setColor(event_color);
            } else {
                btnSubmit.setTextColor(context.getResources().getColor(R.color.textLight4));
                ((GradientDrawable) btnSubmit.getBackground()).setColor(context.getResources().getColor(R.color.submit_bg));
            }

        } else {

            btnSubmit.setTextColor(context.getResources().getColor(R.color.textLight4));
            ((GradientDrawable) btnSubmit.getBackground()).setColor(context.getResources().getColor(R.color.submit_bg));
        }

    }


    /**
     * Sends the vote as request "contest_vote_poll" with feedId and optionId, which is
     * comma-joined for multi-selection, and restores the Submit button whenever the vote does not
     * go through.
     */
    public void contestSubmitApiCall(final int position, String feedId, String optionId, final Button btn, final ProgressBar submitPgrs) {

        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.optionId = optionId;
            allApiCalls.mainResonseApiCall(activity, "contest_vote_poll", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse response) {
                    // Clearing the tag first lets the single-selection Submit respond again
                    // whatever the response holds.
                    btn.setTag("");

                    if (response != null) {

                        if (response.getStatus() != null && response.getStatus() == 200) {

                            // The row is located again by feed id because the list can change
                            // while the request runs, so the tap-time position may no longer
                            // match.
                            int currentPosition = indexOfFeed(feedId);
                            if (quizContestTabFragment != null && currentPosition != -1) {

                                // The answered item is read from the list and handed over before
                                // removeAnswer is asked to drop the same index.
                                if (QuizContestsActivity.sendContestToAnswered != null) {
                                    QuizContestsActivity.sendContestToAnswered.sendAnswer(currentPosition, contestQuizList.get(currentPosition));
                                }


                                if (QuizContestsActivity.sendContestToAnswered != null) {
                                    QuizContestsActivity.sendContestToAnswered.removeAnswer(currentPosition);
                                }
                            }

                        } else {
                            // Non-200 status: bring the Submit button back so the user can retry.
                            submitPgrs.setVisibility(View.GONE);
                            btn.setVisibility(View.VISIBLE);
                        }


                        // Any non-blank server message is shown, on success and failure alike,
                        // anchored to the first child of the activity's content view.
                        if (response.getMessage() != null && !response.getMessage().trim().isEmpty()) {

                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity
                                    .findViewById(android.R.id.content)).getChildAt(0);

                            generalHelper.showToastMessage(viewGroup, response.getMessage().trim());
                        }


                    }
                }

                @Override
                public void onError(String msg) {
                    // Error: clear the in-flight tag and restore the button; no message is shown.
                    btn.setTag("");
                    submitPgrs.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);
                }
            });
        } else {

            // Offline: nothing is sent; the button is restored and a toast explains why.
            btn.setTag("");
            submitPgrs.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);

            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity
                    .findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");

        }
    }

    /**
     * Linear search by _id that skips null entries and returns the first match, or -1 when feedId
     * is null or nothing matches.
     */
    private int indexOfFeed(String feedId) {
        for (int i = 0; i < contestQuizList.size(); i++) {
            com.torritra.reponsemodels.List item = contestQuizList.get(i);
            if (item != null && feedId != null && feedId.equals(item.get_id())) {
                return i;
            }
        }
        return -1;
    }

}
