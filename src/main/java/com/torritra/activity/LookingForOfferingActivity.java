/*
 * Shows the user's chosen Looking For and Offering values under headings whose names, visibility
 * and colours come from stored preferences. onCreate stores this activity in the static
 * editProfileCallBack and binds the views through initialization. It then fills both value fields
 * from the "offering_ids" and "looking_for_ids" preferences, showing "None" in a lighter colour
 * when a value is empty. Tapping either field opens AttendeeFilterDetail with the matching
 * selectedFilter. editProfileCallBack later re-reads the same preferences to refresh the fields.
 * setTitleForActive builds the toolbar title from whichever sections are active.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.EditProfileCallBack;

public class LookingForOfferingActivity extends AppCompatActivity implements EditProfileCallBack
{
  private TextView txtOfferHeading, txtOfferingSpinner, txtLookingFor, txtLookingForpinner, toolbar_title;
  private LinearLayout linLookingForOfferingMain;
  private RelativeLayout relSpinnerOffer, relSpinnerLooking;
  private Toolbar toolbar;

  private GeneralHelper generalHelper;

  private Typeface typefaceRegular;
  private View dividerLookingForOffering;
  private String cameform = "";
  /**
   * Static, so code with no reference to this activity can reach the instance; each run of
   * onCreate overwrites it with the newest instance, and onDestroy clears it if it still holds this one.
   */
  public static EditProfileCallBack editProfileCallBack;

  @Override
  protected void onDestroy()
  {
    if (editProfileCallBack == this)
      editProfileCallBack = null;
    super.onDestroy();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lookingfor_offering);
    editProfileCallBack = this;
    Bundle bundle = getIntent().getExtras();
    if (bundle != null)
    {
      if (bundle.get("cameFrom") != null)
      {
        cameform = bundle.getString("cameFrom", "");
      }
    }
    // Must run before the preference reads below, because it creates generalHelper and looks up
    // the text views those reads write into.
    initialization();

    // An empty preference shows "None"; any other value is shown exactly as stored.
    if (!generalHelper.loadPreferences("offering_ids").equalsIgnoreCase(""))
      txtOfferingSpinner.setText(generalHelper.loadPreferences("offering_ids"));
    else
      txtOfferingSpinner.setText("None");

    if (!generalHelper.loadPreferences("looking_for_ids").equalsIgnoreCase(""))
      txtLookingForpinner.setText(generalHelper.loadPreferences("looking_for_ids"));
    else
      txtLookingForpinner.setText("None");

    // The colour is chosen from the text actually displayed, so a stored value that itself reads
    // "None" in any case also gets the lighter colour.
    if (txtOfferingSpinner.getText().toString().equalsIgnoreCase("None"))
      txtOfferingSpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimary1));
    else
      txtOfferingSpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimaryDark));

    if (txtLookingForpinner.getText().toString().equalsIgnoreCase("None"))
      txtLookingForpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimary1));
    else
      txtLookingForpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimaryDark));

    relSpinnerOffer.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
        // selectedFilter tells AttendeeFilterDetail which list to open: "offering" here,
        // "looking_for" for the other field.
        intent.putExtra("selectedFilter", "offering");
        startActivity(intent);
      }
    });
    relSpinnerLooking.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
        intent.putExtra("selectedFilter", "looking_for");
        startActivity(intent);
      }
    });
  }


  /**
   * Creates the helper and binds the views, colours the headings and toolbar with the event
   * colour, sets each section's visibility from its *_is_active preference, and builds the toolbar
   * title.
   */
  public void initialization()
  {
    generalHelper = new GeneralHelper(this.getApplicationContext());
    linLookingForOfferingMain = findViewById(R.id.linLookingForOfferingMain);
    linLookingForOfferingMain.setVisibility(View.VISIBLE);

    dividerLookingForOffering = (View) findViewById(R.id.dividerLookingForOffering);
    relSpinnerOffer = findViewById(R.id.relOfferingSpinner);
    relSpinnerLooking = findViewById(R.id.relLookingForSpinner);
    toolbar_title = findViewById(R.id.toolbar_title);
    txtLookingForpinner = findViewById(R.id.txtLookingForpinner);
    txtOfferingSpinner = findViewById(R.id.txtOfferingSpinner);
    txtOfferHeading = findViewById(R.id.txtOfferHeading);
    txtLookingFor = findViewById(R.id.txtLookingFor);
    toolbar = findViewById(R.id.toolbar);
    txtOfferHeading.setTextColor(android.graphics.Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    txtLookingFor.setTextColor(android.graphics.Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

    toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    // Once the toolbar is the support action bar, getSupportActionBar below returns it. Its title
    // gets the string resource, while the visible heading text goes to toolbar_title.
    setSupportActionBar(toolbar);

    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setTitle(getApplicationContext().getResources().getString(R.string.lookingforoffering));

    // Any value other than "NO" (case ignored), including an empty preference, counts as active.
    // When both are "NO", no branch runs and toolbar_title keeps the text from the layout.
    if (!generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO"))
    {
      setTitleForActive(true, true);
    }
    else if (!generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO"))
    {
      setTitleForActive(true, false);
    }
    else if (!generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO"))
    {
      setTitleForActive(false, true);
    }

    txtLookingFor.setText(generalHelper.loadPreferences("looking_for_name"));
    txtOfferHeading.setText(generalHelper.loadPreferences("offering_name"));
    // A hidden section removes both its heading and its value row.
    if (generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO"))
    {
      txtLookingFor.setVisibility(View.GONE);
      relSpinnerLooking.setVisibility(View.GONE);
    }
    else
    {
      txtLookingFor.setVisibility(View.VISIBLE);
      relSpinnerLooking.setVisibility(View.VISIBLE);
    }

    if (generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO"))
    {
      txtOfferHeading.setVisibility(View.GONE);
      relSpinnerOffer.setVisibility(View.GONE);
    }
    else
    {
      txtOfferHeading.setVisibility(View.VISIBLE);
      relSpinnerOffer.setVisibility(View.VISIBLE);
    }

    // Reads the visibility set just above, so the divider shows only when both rows are visible.
    if (relSpinnerLooking.getVisibility() == View.VISIBLE && relSpinnerOffer.getVisibility() == View.VISIBLE)
      dividerLookingForOffering.setVisibility(View.VISIBLE);
    else
      dividerLookingForOffering.setVisibility(View.GONE);

    toolbar_title.setTypeface(typefaceRegular);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        finish();
      }
    });
    GeneralHelper.setUpDecorView(getApplicationContext(), getWindow(), true, R.color.transparent);
  }

  /**
   * Repeats the field refresh from onCreate, but only when isRedirectToFeed is true; a false call
   * changes nothing except the log line.
   */
  @Override
  public void editProfileCallBack(boolean isRedirectToFeed)
  {
    generalHelper.printLog("onResume", "looking for on resume" + generalHelper.loadPreferences("offering_ids"));

    if (isRedirectToFeed)
    {
      if (!generalHelper.loadPreferences("offering_ids").equalsIgnoreCase(""))
        txtOfferingSpinner.setText(generalHelper.loadPreferences("offering_ids"));
      else
        txtOfferingSpinner.setText("None");

      if (!generalHelper.loadPreferences("looking_for_ids").equalsIgnoreCase(""))
        txtLookingForpinner.setText(generalHelper.loadPreferences("looking_for_ids"));
      else
        txtLookingForpinner.setText("None");

      if (txtOfferingSpinner.getText().toString().equalsIgnoreCase("None"))
        txtOfferingSpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimary1));
      else
        txtOfferingSpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimaryDark));

      if (txtLookingForpinner.getText().toString().equalsIgnoreCase("None"))
        txtLookingForpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimary1));
      else
        txtLookingForpinner.setTextColor(getApplicationContext().getResources().getColor(R.color.textPrimaryDark));
    }
  }

  /**
   * Example: with looking_for_name "needs" and offering_name "skills", both active, the title is
   * "Needs/skills", since only the first character of the combined string is upper-cased. If
   * either name is empty while both are active, the fixed "Looking For/Offering" is used.
   */
  public void setTitleForActive(boolean isActiveLookingFor, boolean isActiveOffering)
  {
    String lookingFor = generalHelper.loadPreferences("looking_for_name");
    String offering = generalHelper.loadPreferences("offering_name");
    if (isActiveLookingFor && isActiveOffering)
    {
      if (lookingFor.equalsIgnoreCase("") || offering.equalsIgnoreCase(""))
      {
        toolbar_title.setText("Looking For/Offering");
      }
      else
      {
        String strTitle = lookingFor + "/" + offering;
        // substring(0, 1) needs a non-empty string, which the empty-name check above guarantees.
        strTitle = strTitle.substring(0, 1).toUpperCase() + strTitle.substring(1);
        toolbar_title.setText(strTitle);
      }
    }
    else if (isActiveLookingFor)
    {
      if (lookingFor.equalsIgnoreCase(""))
      {
        toolbar_title.setText("Looking For");
      }
      else
      {
        // For example, "mentor" becomes "Mentor"; the rest of the string keeps its case.
        lookingFor = lookingFor.substring(0, 1).toUpperCase() + lookingFor.substring(1);
        toolbar_title.setText(lookingFor);
      }
    }
    else if (isActiveOffering)
    {
      if (offering.equalsIgnoreCase(""))
      {
        toolbar_title.setText("Offering");
      }
      else
      {
        offering = offering.substring(0, 1).toUpperCase() + offering.substring(1);
        toolbar_title.setText(offering);
      }
    }
    else
    {
      // Reached only when both flags are false, which initialization never passes.
      toolbar_title.setText("Looking For/Offering");
    }
  }
}
