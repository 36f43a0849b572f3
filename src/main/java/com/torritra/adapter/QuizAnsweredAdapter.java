/*
 * Binds a paginated list of quiz questions into a RecyclerView and shows each question's options
 * as a stack of CheckBoxes built in code. For each row, onBindViewHolder picks one of two views.
 * Once the event's end time has passed, a result view marks the correct and wrong picks. Before
 * that, a selection view writes each toggle back into the Option model and restyles the row's
 * submit button. A loading footer is an extra empty item at the end of contestQuizList; the
 * pagination methods add and remove it, and getItemViewType detects it through isLoadingAdded.
 * Colors come from the saved event color preference.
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
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Option;

import java.util.List;

public class QuizAnsweredAdapter extends RecyclerView.Adapter<QuizAnsweredAdapter.MyViewHolder> {

    private static final int MULTI_SELCTION_ITEM = 1;
    private static final int LOADING = 2;
    private static final int UNKNOWN_ITEM = 3;
    /**
     * Must stay true exactly while the placeholder footer item sits at the end of contestQuizList,
     * since getItemViewType relies on it to render the last row as a loader.
     */
    public boolean isLoadingAdded = false;
    private Activity activity;
    private Context context;

    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private String cameFrom = "";
    private String status = "";
    private Typeface regularTypeFace;
    /**
     * Shared with the caller and mutated in place by addLoadingFooter and removeLoadingFooter; its
     * size, footer included, is the item count.
     */
    private List<com.torritra.reponsemodels.List> contestQuizList;
    /**
     * Parsed once in the constructor and reused for the countdown text and the active submit
     * button color.
     */
    private int event_color;

    public QuizAnsweredAdapter(Activity activity, Context context, String status, String cameFrom, List<com.torritra.reponsemodels.List> contestQuizList) {
        this.activity = activity;
        this.context = context;
        this.cameFrom = cameFrom;
        this.status = status;
        this.contestQuizList = contestQuizList;
        generalHelper = new GeneralHelper(context);
        regularTypeFace = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        allApiCalls = AllApiCalls.singleInstance(context);
        // Color.parseColor throws IllegalArgumentException if the saved preference is not a valid
        // color string, so construction fails on a missing or malformed event color.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        // Tint for the check buttons: the unchecked state is gray and the checked state uses the
        // event color; the unchecked entry comes first because the first matching state set wins.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor("#C8C8C8"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                }
        );
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MyViewHolder myViewHolder = null;
        View itemView;
        switch (viewType) {
            case MULTI_SELCTION_ITEM:
                // Only this type wires the question, time, option container and submit button
                // fields in MyViewHolder.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_contest_multi_selection, parent, false);
                myViewHolder = new MyViewHolder(itemView, MULTI_SELCTION_ITEM);
                break;
            case LOADING:
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                myViewHolder = new MyViewHolder(itemView, LOADING);
                break;
            case UNKNOWN_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.unknown_item, parent, false);
                myViewHolder = new MyViewHolder(itemView, UNKNOWN_ITEM);
                break;
        }

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Writes every bind position to standard output.
        System.out.println("Onbind-position = " + position);
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case MULTI_SELCTION_ITEM:
                // For the footer position this is the empty placeholder item, but that position
                // maps to LOADING while isLoadingAdded is set, so it does not reach this branch.
                final com.torritra.reponsemodels.List list = getList(position);
                boolean didEventEnded = false;
                if (list != null) {
                    if (list.getPollQuestion() != null && !list.getPollQuestion().isEmpty()) {
                        // The question text goes through tagReplacer and is then parsed as HTML,
                        // so markup in it is rendered rather than shown raw.
                        holder.txtQuizQuestion.setText(Html.fromHtml(GeneralHelper.tagReplacer(list.getPollQuestion())));
                    } else {
                        holder.txtQuizQuestion.setText("");
                    }


                    if (list.getEndMili() != null && !list.getEndMili().isEmpty()) {
                        // Long.valueOf throws NumberFormatException unless getEndMili holds plain
                        // decimal milliseconds; the result decides both the time text and which
                        // option builder runs below.
                        didEventEnded = generalHelper.isContestEnded(Long.valueOf(list.getEndMili()));
                        if (didEventEnded) {
                            holder.txtQuizTime.setText("Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(list.getEndMili(), generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                        } else {
                            holder.txtQuizTime.setText(generalHelper.getTimeLeftForContest(Long.valueOf(list.getEndMili().trim()), true));
                        }
                    } else {
                        holder.txtQuizTime.setText("");
                    }

                    // Holders are recycled, so CheckBoxes from an earlier row must be cleared or
                    // options from several questions would pile up.
                    holder.linCheckBoxes.removeAllViews();
                    if (list.getOptionList() != null && list.getOptionList().size() > 0) {
                        holder.relSubmit.setVisibility(View.VISIBLE);
                        holder.linCheckBoxes.setVisibility(View.VISIBLE);


                        if (didEventEnded) {
                            // Passing position + 1 makes option ids start at adapter position + 2;
                            // for row 3 the first option id is 3 + 1 + 1 + 0 = 5.
                            createCheckBoxesForResult(context, false,didEventEnded, holder.linCheckBoxes, holder.btnSubmit, position + 1, list.getOptionList());
                        } else {
                            // The editable flag passed here is false, so every CheckBox this call
                            // builds ends up disabled.
                            createCheckBoxes(context, false,didEventEnded, holder.linCheckBoxes, holder.btnSubmit, position + 1, list.getOptionList());
                        }
                    } else {
                        holder.relSubmit.setVisibility(View.GONE);
                        holder.linCheckBoxes.setVisibility(View.GONE);
                    }

                    holder.txtQuizTime.setTextColor(event_color);
                    // Runs after the option branch above, so the submit area ends up hidden for
                    // every bound question whatever the option count.
                    holder.relSubmit.setVisibility(View.GONE);
                }


                break;

            case LOADING:
                holder.progressBar.setVisibility(View.VISIBLE);
                // SRC_IN recolors the spinner's own pixels with the event color and keeps its
                // shape.
                holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);

                break;

        }

    }

    @Override
    public int getItemCount() {
        return contestQuizList.size();

    }

    @Override
    public int getItemViewType(int position) {

        // Row 0 is always a question, even when it is also the last row and the footer flag is
        // set; otherwise only the last row becomes LOADING while isLoadingAdded is true.
        return (position == 0 ? MULTI_SELCTION_ITEM : (position == contestQuizList.size() - 1 && isLoadingAdded ? LOADING : MULTI_SELCTION_ITEM));
    }

    private ColorStateList colorStateList;


    /**
     * Builds read-only CheckBoxes that show the outcome of an ended quiz. Each option's isChecked
     * and isCorrectAnswer strings, compared to YES or NO ignoring case, choose its icon,
     * background and checked state.
     */
    private void createCheckBoxesForResult(Context context, boolean isContestAlreadyTaken, boolean didEventEnded, final LinearLayout linCheckBoxes, final AppCompatButton btnSubmit, int position, List<Option> options) {
        if (options != null && options.size() > 0) {
            linCheckBoxes.setVisibility(View.VISIBLE);
            for (int i = 0; i < options.size(); i++) {

                StateListDrawable stateListDrawableForCorrectAnswer = new StateListDrawable();
                // The state with the empty set matches every view, so it is added last; otherwise
                // it would shadow the checked entry.
                stateListDrawableForCorrectAnswer.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(Color.parseColor("#1700FF00")));
                stateListDrawableForCorrectAnswer.addState(new int[]{}, new ColorDrawable(Color.WHITE));


                StateListDrawable stateListDrawableForQuiz = new StateListDrawable();
                // Prefixes alpha 17 to the saved hex color, e.g. "#3366CC" becomes "#173366CC", a
                // faint tint. This requires the saved value to be six hex digits after '#', since
                // parseColor accepts only #RRGGBB or #AARRGGBB.
                stateListDrawableForQuiz.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(Color.parseColor("#17" + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", ""))));
                stateListDrawableForQuiz.addState(new int[]{}, new ColorDrawable(Color.WHITE));

                // Both states are white, so a box using this drawable has a plain background
                // whether checked or not.
                StateListDrawable stateListDrawableForQuizBG = new StateListDrawable();
                stateListDrawableForQuizBG.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(Color.WHITE));
                stateListDrawableForQuizBG.addState(new int[]{}, new ColorDrawable(Color.WHITE));


                final CheckBox checkBox = new CheckBox(context);

                // Tablets get the larger correct and incorrect radio drawables.
                Drawable correctQuizRadio = generalHelper.isTablet(context) ? context.getResources().getDrawable(R.drawable.quiz_correct_radio_btn_large) : context.getResources().getDrawable(R.drawable.quiz_correct_radio_btn);
                Drawable incorrectQuizRadio = generalHelper.isTablet(context) ? context.getResources().getDrawable(R.drawable.quiz_incorrect_radio_btn_large) : context.getResources().getDrawable(R.drawable.quiz_incorrect_radio_btn);

                if (options.get(i).getTitle() != null && !options.get(i).getTitle().trim().isEmpty()) {
                    checkBox.setText(Html.fromHtml(options.get(i).getTitle().trim()));
                } else {
                    checkBox.setText("");
                }
                checkBox.setTextSize(13f);
                checkBox.setTypeface(regularTypeFace);
                checkBox.setGravity(Gravity.TOP);
                checkBox.setTextColor(context.getResources().getColor(R.color.textPrimaryDark1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 8);
                // These padding and margin values are raw pixels, not dp, so spacing shrinks
                // visually on denser screens.
                checkBox.setPadding(16, 8, 16, 8);
                checkBox.setBackground(stateListDrawableForQuiz);
                checkBox.setLayoutParams(layoutParams);

                // With the position argument already at row + 1, a row-0 option list gets ids 2,
                // 3, 4, and so on.
                checkBox.setId(position + 1 + i);
                if (options.get(i) != null && options.get(i).getId() != null && !options.get(i).getId().isEmpty()) {
                    checkBox.setTag(options.get(i).getId());
                } else {
                    checkBox.setTag("");
                }


                // Here the user picked the correct option; the green-tinted background shows it.
                if (options.get(i) != null && options.get(i).getIsChecked() != null && options.get(i).getIsChecked().equalsIgnoreCase("YES") && options.get(i).getIsCorrectAnswer() != null && options.get(i).getIsCorrectAnswer().equalsIgnoreCase("YES")) {
                    //correctly answered
                    checkBox.setChecked(true);
                    checkBox.setButtonDrawable(correctQuizRadio);
                    checkBox.setBackground(stateListDrawableForCorrectAnswer);
                } else if (options.get(i) != null && options.get(i).getIsChecked() != null && options.get(i).getIsChecked().equalsIgnoreCase("YES") && options.get(i).getIsCorrectAnswer() != null && options.get(i).getIsCorrectAnswer().equalsIgnoreCase("NO")) {
                    //wrong answer
                    checkBox.setButtonDrawable(incorrectQuizRadio);
                    checkBox.setBackground(stateListDrawableForQuiz);
                    checkBox.setChecked(true);
                } else if (options.get(i) != null && options.get(i).getIsChecked() != null && options.get(i).getIsChecked().equalsIgnoreCase("NO") && options.get(i).getIsCorrectAnswer() != null && options.get(i).getIsCorrectAnswer().equalsIgnoreCase("YES")) {
                    //correct answer
                    checkBox.setButtonDrawable(correctQuizRadio);
                    checkBox.setBackground(stateListDrawableForCorrectAnswer);
                    checkBox.setChecked(true);
                } else {
                    checkBox.setBackground(stateListDrawableForQuizBG);
                    checkBox.setButtonDrawable(incorrectQuizRadio);
                    checkBox.setChecked(false);
                }

                CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
                // Disabled so results cannot be toggled; the checked state set above only drives
                // the icon and background states.
                checkBox.setEnabled(false);

                linCheckBoxes.addView(checkBox);

            }
        } else {
            linCheckBoxes.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the answerable option list for a running quiz, one CheckBox per Option, and keeps the
     * Option model in sync with the user's taps.
     */
    private void createCheckBoxes(Context context, boolean isEditable, boolean isContestEnded, final LinearLayout linCheckBoxes, final AppCompatButton btnSubmit, int position, List<Option> options) {
        if (options != null && options.size() > 0) {
            linCheckBoxes.setVisibility(View.VISIBLE);
            for (int i = 0; i < options.size(); i++) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(Color.parseColor("#17" + generalHelper.loadPreferences(Utility.EVENT_COLOR).replace("#", ""))));
                stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.WHITE));

                final CheckBox checkBox = new CheckBox(context);

                // Tablets get the larger radio drawable for the check button.
                Drawable btnDrawable = generalHelper.isTablet(context) ? context.getResources().getDrawable(R.drawable.radio_btn_color_quiz_large) : context.getResources().getDrawable(R.drawable.radio_btn_color_quiz);

                if (options.get(i).getTitle() != null && !options.get(i).getTitle().trim().isEmpty()) {
                    checkBox.setText(Html.fromHtml(options.get(i).getTitle().trim()));
                } else {
                    checkBox.setText("");
                }
                checkBox.setTextSize(13f);
                checkBox.setTypeface(regularTypeFace);
                checkBox.setGravity(Gravity.TOP);
                checkBox.setTextColor(context.getResources().getColor(R.color.textPrimaryDark1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 8);
                checkBox.setPadding(16, 8, 16, 8);
                checkBox.setBackground(stateListDrawable);
                checkBox.setLayoutParams(layoutParams);
                checkBox.setButtonDrawable(btnDrawable);
                checkBox.setId(position + 1 + i);
                if (options.get(i) != null && options.get(i).getId() != null && !options.get(i).getId().isEmpty()) {
                    checkBox.setTag(options.get(i).getId());
                } else {
                    checkBox.setTag("");
                }


                // The initial checked state comes from the model, so a rebound row shows earlier
                // choices saved there by the listener below.
                if (options.get(i) != null && options.get(i).getIsChecked() != null && options.get(i).getIsChecked().equalsIgnoreCase("YES")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
                final int finalI = i;
                // The listener is attached after the initial setChecked, so restoring state does
                // not write back to the model or restyle the button.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Writing the choice into the Option list lets it survive recycling,
                            // because the next bind rebuilds the boxes from these values.
                            options.get(finalI).setIsChecked("YES");
                        } else {
                            options.get(finalI).setIsChecked("NO");
                        }
                        enableDisableSubmitButton(linCheckBoxes, btnSubmit);
                    }
                });


                // Enabled only when the caller allows editing, the end time has not passed, and
                // the adapter's status is not "ended" in any letter case.
                if (isEditable && !isContestEnded && !status.equalsIgnoreCase("ended")) {
                    checkBox.setEnabled(true);
                } else {
                    checkBox.setEnabled(false);
                }

                linCheckBoxes.addView(checkBox);
                // Runs after each added box, so the submit button reflects any option restored as
                // checked.
                enableDisableSubmitButton(linCheckBoxes, btnSubmit);

            }
        } else {
            linCheckBoxes.setVisibility(View.GONE);
        }
    }

    //---pagination---------------

    public void addLoadingFooter() {
        // The flag is set before the insert notification so that the new last row binds as
        // LOADING.
        isLoadingAdded = true;
        // An empty List object is the footer placeholder; it counts toward getItemCount like a
        // real question.
        contestQuizList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(contestQuizList.size() - 1);
    }

    public void removeLoadingFooter() {
        // The flag is cleared first, so the last row stops mapping to LOADING even if nothing is
        // removed.
        isLoadingAdded = false;

        if (contestQuizList != null && contestQuizList.size() > 0) {
            // Assumes the footer is still the last element; if items were appended after
            // addLoadingFooter, the last real item is removed instead.
            int position = contestQuizList.size() - 1;
            com.torritra.reponsemodels.List item = contestQuizList.get(position);

            if (item != null) {
                contestQuizList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public com.torritra.reponsemodels.List getList(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return contestQuizList.get(position);
    }


    /**
     * Styles the submit button as active, with white text on the event color, as soon as any child
     * box is checked. With no children or none checked, it uses the muted text and submit
     * background colors.
     */
    public void enableDisableSubmitButton(LinearLayout linCheckBoxes, AppCompatButton btnSubmit) {
        int isChecked = 0;
        int childCount = linCheckBoxes.getChildCount();

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View v = linCheckBoxes.getChildAt(i);
                // Casts every child to CheckBox, so linCheckBoxes must hold only CheckBoxes.
                if (((CheckBox) v).isChecked()) {
                    isChecked = 1;
                    break;
                }
            }

            if (isChecked == 1) {
                // The button background must be a GradientDrawable, otherwise the cast below
                // throws ClassCastException.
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
     * Holds the views for one row; only the fields for its item type are looked up, and the rest
     * stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private RelativeLayout relSubmit, relSingleSection;
        private LinearLayout linCheckBoxes;
        private TextView txtQuizQuestion, txtQuizTime;
        private AppCompatButton btnSubmit;


        public MyViewHolder(View itemView, int whichItem) {
            super(itemView);
            // A question row looks up the text, option container and submit views; a loading row
            // looks up only its progress bar.
            if (whichItem == MULTI_SELCTION_ITEM) {


                relSubmit = (RelativeLayout) itemView.findViewById(R.id.relSubmit);
                linCheckBoxes = (LinearLayout) itemView.findViewById(R.id.linCheckBoxes);
                txtQuizQuestion = (TextView) itemView.findViewById(R.id.txtQuizQuestion);
                txtQuizTime = (TextView) itemView.findViewById(R.id.txtQuizTime);
                btnSubmit = (AppCompatButton) itemView.findViewById(R.id.btnSubmit);

            } else if (whichItem == LOADING) {
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }
    }

}
