/*
 * Shows FAQ entries as an accordion in a RecyclerView: each row renders its question and answer
 * from HTML, and since the open row is a single index, at most one answer is visible at a time.
 * mExpandedPosition names the open row and previousExpandedPosition the last row bound open, so a
 * tap can rebind both the old and the new row to move the open state. An empty Faq appended by
 * addLoadingFooter is drawn with the loader layout while isLoadingAdded is set, and
 * removeLoadingFooter drops the last entry. A tap also asks the fragment's static scroll target,
 * when set, to bring the row into view.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.fragment.FAQFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.MyTagHandler;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Faq;

import java.util.List;

public class FAQFragmentAdapter extends RecyclerView.Adapter<FAQFragmentAdapter.MyViewHolder> {
    private Context context;
    private Activity activity;
    private List<Faq> faqs;
    private BodyParameterClass bodyParameterClass;
    private Typeface typefaceRegular, typefaceMedium;

    public GeneralHelper generalHelper;

    /**
     * Event colour read once at construction to tint the plus and minus icons; the loader reads
     * the preference again on each bind.
     */
    private String EVENT_COLOR;
    private AllApiCalls allApiCalls;

    public boolean isLoadingAdded = false;
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * -1 means no row is open. mExpandedPosition is the row to draw open; previousExpandedPosition
     * is the last row bound open, kept so a tap can also rebind that row and close it.
     */
    private int mExpandedPosition = -1;
    private int previousExpandedPosition = -1;

    public FAQFragmentAdapter(Activity activity, Context context, List<Faq> faqs) {
        this.activity = activity;
        this.context = context;
        this.faqs = faqs;
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        bodyParameterClass = new BodyParameterClass(generalHelper);

        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_faq, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
            case LOADING:
                View view_loading = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(view_loading);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            int viewType = getItemViewType(position);

            switch (viewType) {
                case ITEM:
                    if (faqs.get(position) != null) {
                        holder.tvQuestionFaq.setTypeface(typefaceMedium);
                        holder.tvAnswerFaq.setTypeface(typefaceRegular);

                        // A null question leaves the view's earlier text in place. MyTagHandler is
                        // passed as the handler for tags the Html parser does not handle itself.
                        if (faqs.get(position).getQuestion() != null) {
                            holder.tvQuestionFaq.setText(
                                    Html.fromHtml(faqs.get(position).getQuestion(), null, new MyTagHandler()));
                        }

                        if (faqs.get(position).getAnswer() != null) {
                            String answerData = "";

                            if (!faqs.get(position).getAnswer().isEmpty()) {
                                answerData = faqs.get(position).getAnswer();

                                int length = answerData.length();

                                // Answers ending in a newline have their last characters trimmed
                                // before rendering. The slice examined is the final character of
                                // the string.
                                if (answerData.contains("\n")) {
                                    // For Yes.\n, length 5, the slice from 4 to 5 is the newline,
                                    // so Yes. is kept; an answer whose only newlines are in the
                                    // middle is left as it is.
                                    String lastCharacter = answerData.substring(length - 1, length);

                                    if (lastCharacter.equalsIgnoreCase("\n")) {
                                        answerData = answerData.substring(0, length - 1).toString();
                                    }
                                }
                            }

                            // From Android N the flags overload is used with legacy mode, and
                            // older versions use the three-argument form. trim removes surrounding
                            // whitespace before parsing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                holder.tvAnswerFaq.setText(Html.fromHtml(answerData.trim(), Html.FROM_HTML_MODE_LEGACY, null,
                                        new MyTagHandler()));
                            } else {
                                holder.tvAnswerFaq.setText(Html.fromHtml(answerData.trim(), null, new MyTagHandler()));
                            }
                        }

                        // Recomputed on each bind, and the click below rebinds every row it
                        // changes, so the listener's copy matches the current open row.
                        final boolean isExpanded = position == mExpandedPosition;

                        holder.rowAnswer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                        holder.itemView.setActivated(isExpanded);

                        if (isExpanded) {
                            holder.rowQuestion.setBackgroundColor(
                                    context.getResources().getColor(R.color.sidebar_collapse_bkg));

                            holder.ivFaqIcon.setColorFilter(Color.parseColor(EVENT_COLOR));
                            holder.ivFaqIcon.setImageResource(R.drawable.minus_faq);
                        } else {
                            holder.rowQuestion.setBackgroundColor(
                                    context.getResources().getColor(R.color.white));

                            holder.ivFaqIcon.setColorFilter(Color.parseColor(EVENT_COLOR));
                            holder.ivFaqIcon.setImageResource(R.drawable.plus_faq);
                        }

                        // Records this row as the open one so a later tap on another row can
                        // rebind it closed.
                        if (isExpanded) {
                            previousExpandedPosition = position;
                        }

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the open row closes it with -1, and tapping any other
                                // row opens it. Example: row 2 open, tap row 5: mExpandedPosition
                                // becomes 5, row 2 rebinds closed, and row 5 rebinds open and sets
                                // previousExpandedPosition to 5.
                                mExpandedPosition = isExpanded ? -1 : position;
                                notifyItemChanged(previousExpandedPosition);
                                notifyItemChanged(position);

                                // The scroll target is a static field on FAQFragment and may be
                                // null, so it is checked before scrolling to the tapped row.
                                if (FAQFragment.faQscrollToItem != null) {
                                    FAQFragment.faQscrollToItem.scrollToPosition(position);
                                }
                            }
                        });
                    }
                    break;
                case LOADING:
                    // The progress bar is shown and tinted with the event colour, read fresh from
                    // preferences rather than from the cached field.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.getIndeterminateDrawable()
                            .setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                                    PorterDuff.Mode.SRC_IN);
                    break;
            }

        } catch (Exception e) {
            // Any exception during binding, such as an unparsable colour, is printed and the row
            // stays partly bound.
            System.out.println("Something with exception:");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return faqs == null ? 0 : faqs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always ITEM; only the last entry is LOADING, and only while isLoadingAdded
        // is set. With four entries and the flag set, position 3 is LOADING.
        return (position == 0) ? ITEM : ((position == faqs.size() - 1 && isLoadingAdded) ? LOADING : ITEM);
    }

    /**
     * Appends an empty Faq as the loader entry, growing the caller's own list because faqs is the
     * list passed in.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        faqs.add(new Faq());
        notifyItemInserted(faqs.size() - 1);
    }

    /**
     * The last non-null entry is removed as the placeholder, so this call belongs after
     * addLoadingFooter and before new FAQs are added.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (faqs != null) {
            if (faqs.size() > 0) {
                int position = faqs.size() - 1;
                Faq faq = faqs.get(position);

                if (faq != null) {
                    faqs.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }

    /**
     * One holder type serves both layouts: loader rows use progressBar, FAQ rows the other five
     * views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        ImageView ivFaqIcon;
        TextView tvQuestionFaq;
        TextView tvAnswerFaq;
        TableRow rowQuestion;
        TableRow rowAnswer;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivFaqIcon = (ImageView) itemView.findViewById(R.id.ivFaqIcon);
            tvQuestionFaq = (TextView) itemView.findViewById(R.id.tvQuestionFaq);
            tvAnswerFaq = (TextView) itemView.findViewById(R.id.tvAnswerFaq);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            rowQuestion = (TableRow) itemView.findViewById(R.id.rowQuestion);
            rowAnswer = (TableRow) itemView.findViewById(R.id.rowAnswer);
        }
    }
}
