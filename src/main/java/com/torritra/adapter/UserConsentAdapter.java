/*
 * Binds a list of consent rows, each with an optional checkbox and text whose terms and privacy
 * placeholders become tappable labels that open an in-app browser. Labels and links come from the
 * Gdpr object on every bind. The adapter keeps a JsonArray of one {id: "YES"/"NO"} entry per
 * consent id, seeded with "NO" on a row's first bind. That array is written to preferences under
 * TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND only after a user taps a checkbox; the constructor
 * first clears that preference.
 */
package com.torritra.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.torritra.R;
import com.torritra.activity.TermAndConditionsInAppBrowserActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.Gdpr;
import com.torritra.models.statecall.UserConsent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserConsentAdapter extends RecyclerView.Adapter<UserConsentAdapter.ViewHolder> {

  public Context context;
  public GeneralHelper generalHelper;
  /**
   * When true, getItemViewType turns the last position into a loader row, which onBindViewHolder
   * leaves unbound.
   */
  public boolean isLoadingAdded = false;
  public boolean clickable = true;
  private List<UserConsent> userConsentsList;
  private static final int ITEM = 0;
  private static final int LOADING = 1;
  private Typeface typefaceRegular;
  private ColorStateList colorStateList;
  /**
   * Labels and links start empty and are overwritten on each bind only by non-null Gdpr values, so
   * a value once set stays until the Gdpr supplies a new one.
   */
  private String termsLabel = "";
  private String termsLink = "";
  private String privacyLabel = "";
  private String privacyLink = "";
  /**
   * Holds one single-key object per consent id. A row's "NO" entry is added on its first bind
   * only, so a row bound twice keeps a single entry.
   */
  private JsonArray jsonArray = new JsonArray();
  private Gdpr gdpr;

  public UserConsentAdapter(Context context, List<UserConsent> userConsentslist, Gdpr gdpr) {
    this.context = context;
    this.userConsentsList = userConsentslist;
    this.gdpr = gdpr;
    generalHelper = new GeneralHelper(context);
    typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
    // Checkbox tint: grey while unchecked, and the colour stored under EVENT_COLOR while checked.
    colorStateList =
        new ColorStateList(
            new int[][] {
              new int[] {-android.R.attr.state_checked}, // unchecked
              new int[] {android.R.attr.state_checked} // checked
            },
            new int[] {
              Color.parseColor("#BDBDBD"),
              Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
            });
    // Clears the saved consent data, so nothing from an earlier list is sent before the user taps
    // a checkbox here.
    generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");
  }

  @Override
  @NonNull
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // A viewType other than ITEM or LOADING leaves this null.
    ViewHolder viewHolder = null;
    switch (viewType) {
      case LOADING:
        View v1 =
            LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
        viewHolder = new ViewHolder(v1, LOADING);
        break;
      case ITEM:
        View viewItem =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_userconsent_single, parent, false);
        viewHolder = new ViewHolder(viewItem, ITEM);
        break;
    }
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    try {
      // Loader rows get no binding at all.
      if (getItemViewType(position) == ITEM) {

        final UserConsent userConsent = userConsentsList.get(position);

        // Type id "1" means a text-only row; the model flag records whether a checkbox was shown.
        if (userConsent.getUserConsentSingleTypeId().equalsIgnoreCase("1")) {
          /** Means it is separate with no checkbox */
          holder.cbUserConsent.setVisibility(View.GONE);
          userConsent.setIs_checkbox_available("NO");
        } else {
          userConsent.setIs_checkbox_available("YES");
          holder.cbUserConsent.setVisibility(View.VISIBLE);
        }

        // setButtonTintList exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          holder.cbUserConsent.setButtonTintList(colorStateList);
        }

        if (this.gdpr.getTermsAndConditions() != null
            && this.gdpr.getTermsAndConditions().getLabel() != null) {
          this.termsLabel = this.gdpr.getTermsAndConditions().getLabel();
        }
        if (this.gdpr.getTermsAndConditions() != null
            && this.gdpr.getTermsAndConditions().getLink() != null) {
          this.termsLink = this.gdpr.getTermsAndConditions().getLink();
        }
        if (this.gdpr.getPrivacyPolicy() != null
            && this.gdpr.getPrivacyPolicy().getLabel() != null) {
          this.privacyLabel = this.gdpr.getPrivacyPolicy().getLabel();
        }
        if (this.gdpr.getPrivacyPolicy() != null
            && this.gdpr.getPrivacyPolicy().getLink() != null) {
          privacyLink = this.gdpr.getPrivacyPolicy().getLink();
        }

        /** If we have yet another edge case like if only one in content then just add link to it. */
        if ((userConsent.getContent().trim().contains("<|terms_and_conditions|>")
                && userConsent.getContent().trim().contains("<|privacy_policy|>"))
            || (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;")
                && userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;"))) {

          // Both placeholders present, in raw "<|...|>" or HTML-escaped "&lt;|...|&gt;" form; the
          // single-placeholder branches below run only when this pair is not complete.
          String htmlString = "";
          if (userConsent.getContent().trim().contains("<|terms_and_conditions|>")
              && userConsent.getContent().trim().contains("<|privacy_policy|>")) {
            // The markup is parsed once, inside makeConsentDataClickable.
            htmlString =
                userConsent
                    .getContent()
                    .trim()
                    .replace("<|terms_and_conditions|>", this.termsLabel)
                    .replace("<|privacy_policy|>", this.privacyLabel);
          } else if (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;")
              && userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;")) {
            // The escaped form is decoded by Html.fromHtml and flattened with String.valueOf, so
            // its markup is dropped before the text is parsed again in makeConsentDataClickable.
            htmlString =
                String.valueOf(
                    Html.fromHtml(
                        userConsent
                            .getContent()
                            .trim()
                            .replace("&lt;|terms_and_conditions|&gt;", this.termsLabel)
                            .replace("&lt;|privacy_policy|&gt;", this.privacyLabel)));
          }

          /** Compulsory consents that have a checkbox are marked as required. */
          if (userConsent.getUserConsentSingleTypeId() != null
              && !userConsent.getUserConsentSingleTypeId().equalsIgnoreCase("1")
              && userConsent.getIs_compulsory() != null
              && userConsent.getIs_compulsory().equalsIgnoreCase("1")) {
            htmlString = htmlString + " (Required)";
          }

          // Labels and links are passed as parallel arrays; index i of one pairs with index i of
          // the other.
          makeConsentDataClickable(
              htmlString,
              new String[] {this.termsLabel, this.privacyLabel},
              new String[] {this.termsLink, this.privacyLink},
              holder.tvUserConsent);
        } else if (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;")
            || userConsent.getContent().trim().contains("<|terms_and_conditions|>")) {

          // Only the terms placeholder is present (possibly beside a lone privacy placeholder,
          // which is then left as is).
          String htmlString = "";
          if (userConsent.getContent().trim().contains("<|terms_and_conditions|>")) {
            htmlString =
                userConsent.getContent().trim().replace("<|terms_and_conditions|>", this.termsLabel);
          } else if (userConsent.getContent().trim().contains("&lt;|terms_and_conditions|&gt;")) {
            htmlString =
                String.valueOf(
                    Html.fromHtml(
                        userConsent
                            .getContent()
                            .trim()
                            .replace("&lt;|terms_and_conditions|&gt;", this.termsLabel)));
          }

          /** Compulsory consents that have a checkbox are marked as required. */
          if (userConsent.getUserConsentSingleTypeId() != null
              && !userConsent.getUserConsentSingleTypeId().equalsIgnoreCase("1")
              && userConsent.getIs_compulsory() != null
              && userConsent.getIs_compulsory().equalsIgnoreCase("1")) {
            htmlString = htmlString + " (Required)";
          }

          makeConsentDataClickable(
              htmlString,
              new String[] {this.termsLabel},
              new String[] {this.termsLink},
              holder.tvUserConsent);
        } else if (userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;")
            || userConsent.getContent().trim().contains("<|privacy_policy|>")) {

          // Only the privacy placeholder is present.
          String htmlString = "";
          if (userConsent.getContent().trim().contains("<|privacy_policy|>")) {
            htmlString =
                userConsent.getContent().trim().replace("<|privacy_policy|>", this.privacyLabel);
          } else if (userConsent.getContent().trim().contains("&lt;|privacy_policy|&gt;")) {
            htmlString =
                String.valueOf(
                    Html.fromHtml(
                        userConsent
                            .getContent()
                            .trim()
                            .replace("&lt;|privacy_policy|&gt;", this.privacyLabel)));
          }

          /** Compulsory consents that have a checkbox are marked as required. */
          if (userConsent.getUserConsentSingleTypeId() != null
              && !userConsent.getUserConsentSingleTypeId().equalsIgnoreCase("1")
              && userConsent.getIs_compulsory() != null
              && userConsent.getIs_compulsory().equalsIgnoreCase("1")) {
            htmlString = htmlString + " (Required)";
          }

          makeConsentDataClickable(
              htmlString,
              new String[] {this.privacyLabel},
              new String[] {this.privacyLink},
              holder.tvUserConsent);
        } else {

          /** If no label or link in a string then if we have a required thing then add it also */
          if (userConsent.getIs_compulsory() != null
              && userConsent.getIs_compulsory().equalsIgnoreCase("1")) {
            // Unlike the placeholder branches, this adds the suffix for any compulsory row,
            // including ones whose checkbox is hidden.
            holder.tvUserConsent.setText(userConsent.getContent().trim() + " (Required)");
          } else {
            holder.tvUserConsent.setText(userConsent.getContent().trim());
          }
        }

        /** Setting default value for a row on its first bind; a rebound row keeps its choice */
        boolean hasEntry = false;
        // Linear scan for an existing entry with this consent id; each scan walks the whole array.
        for (int i = 0; i < jsonArray.size(); i++) {
          hasEntry = hasEntry || jsonArray.get(i).getAsJsonObject().has(userConsent.getId());
        }
        if (!hasEntry) {
          JsonObject jsonObject = new JsonObject();
          try {
            jsonObject.addProperty(userConsent.getId(), "NO");
            this.jsonArray.add(jsonObject);
          } catch (JsonIOException e) {
            e.printStackTrace();
          }
          // Keeps the model in step with the seeded "NO", so the checkbox below starts unchecked.
          this.userConsentsList
              .get(position)
              .setIs_user_consent_selected("NO");
        }
        // Check state comes from the model, so a recycled holder shows this row's choice. It is
        // set before the new listener is attached, so the holder's old listener sees this call.
        holder.cbUserConsent.setChecked("YES".equals(userConsent.getIs_user_consent_selected()));

        holder.cbUserConsent.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out programmatic changes such as the setChecked above, which
                // would otherwise record a choice against the row the holder showed before.
                if (buttonView.isPressed()) {
                  // Removes the first entry for this id and then appends a fresh one, so the entry
                  // moves to the end and the array still holds one entry per id.
                  for (int i = 0; i < jsonArray.size(); i++) {
                    try {
                      JsonObject consentEntry = (JsonObject) jsonArray.get(i);
                      if (consentEntry.has(userConsent.getId())
                          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        jsonArray.remove(i);
                        break;
                      }
                    } catch (JsonIOException e) {
                      e.printStackTrace();
                    }
                  }

                  if (isChecked) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty(userConsent.getId(), "YES");
                    jsonArray.add(jsonObject);
                    userConsentsList.get(position).setIs_user_consent_selected("YES");
                  } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty(userConsent.getId(), "NO");
                    jsonArray.add(jsonObject);
                    userConsentsList.get(position).setIs_user_consent_selected("NO");
                  }
                  // The whole array is saved as JSON on each tap, e.g. [{"7":"NO"},{"3":"YES"}]
                  // after consent 3 is ticked.
                  generalHelper.savePreferences(
                      Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, jsonArray.toString());
                }
              }
            });
      }

    } catch (Exception ex) {
      // Any exception ends binding for this row only; the row may be left partly filled and the
      // error is just printed.
      System.out.println("Something with user consent ex - " + ex.toString());
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return userConsentsList == null ? 0 : userConsentsList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Position 0 is always an item; with 5 items and isLoadingAdded set, position 4 is the loader.
    int result = ITEM;
    if (position == 0) {
      result = ITEM;
    } else if(position == userConsentsList.size() - 1 && isLoadingAdded) {
      result = LOADING;
    }
    return result;
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView tvUserConsent;
    private CheckBox cbUserConsent;

    public ViewHolder(View itemView, int type) {
      super(itemView);
      cbUserConsent = itemView.findViewById(R.id.cbUserConsent);
      tvUserConsent = itemView.findViewById(R.id.tvUserConsent);
      // The loader layout is inflated through the same holder, so either view may be null there;
      // only the text view is guarded.
      if (tvUserConsent != null) tvUserConsent.setTypeface(typefaceRegular);
    }
  }

  /**
   * Parses s as HTML, then spans every literal occurrence of each label with a click handler that
   * opens its link. Labels and links must have equal length and matching order.
   */
  private void makeConsentDataClickable(
      String s, String[] textLableClick, String[] links, TextView tvUserConsent) {
    // Newlines are turned into <br> because Html.fromHtml would otherwise collapse them into
    // spaces.
    SpannableString spannableString = new SpannableString(Html.fromHtml(s.replace("\n", "<br>")));
    for (int i = 0; i < textLableClick.length; i++) {
      // Pattern.quote makes the label match literally, so regex characters in it have no special
      // meaning.
      Pattern pattern = Pattern.compile(Pattern.quote(textLableClick[i]));
      Matcher matcher = pattern.matcher(spannableString);
      while (matcher.find()) {
        // The loop index is copied to a final local so the anonymous span can read it.
        final int finalI = i;
        spannableString.setSpan(
            new ClickableSpan() {
              @Override
              public void onClick(View view) {
                // NEW_TASK is set because the adapter's context may not be an Activity.
                Intent intent =
                    new Intent(context, TermAndConditionsInAppBrowserActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("title", textLableClick[finalI])
                        .putExtra("link", links[finalI]);
                context.startActivity(intent);
              }

              @Override
              public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and uses the textPrimaryDark colour instead.
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.textPrimaryDark));
              }
            },
            matcher.start(),
            matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    tvUserConsent.setLinksClickable(true);
    // Without LinkMovementMethod the ClickableSpans would not receive taps.
    tvUserConsent.setMovementMethod(LinkMovementMethod.getInstance());
    tvUserConsent.setText(spannableString, TextView.BufferType.SPANNABLE);
    // Hides the highlight drawn behind a span while it is pressed.
    tvUserConsent.setHighlightColor(Color.TRANSPARENT);
  }
}
