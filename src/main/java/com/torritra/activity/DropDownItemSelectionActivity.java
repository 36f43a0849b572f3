/*
 * Shows the options in a list whose adapter is declared in place, and every row binds against the
 * shared selectedItem field. A row tap changes that field and rebinds every row, and Done reads
 * it. The chosen value goes to every non-null static DropDownCallBack of the three profile
 * screens, together with the position extra, which is never changed.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.fragment.EditProfilPersonalInfoFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DropDownCallBack;

import java.util.ArrayList;

/**
 * Picks one option of a drop-down profile field (CustomFieldsAdapter): extras "screen" (the field
 * name), "items" (its options), "selectedItem" and "position" (the row). Done hands the choice to
 * the open profile form through its DropDownCallBack, like CountryStateSelectionActivity.
 */
public class DropDownItemSelectionActivity extends AppCompatActivity {

    /**
     * Stays empty when the "items" extra is missing, and then the no-result view is shown.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Starts as the current value and is compared case-insensitively with each option; it is ""
     * when nothing was chosen.
     */
    private String selectedItem = "";
    /**
     * Never changed here and returned unchanged together with the chosen value.
     */
    private int position = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_detail);
        // Missing extras are replaced by an empty Bundle, so the reads below return their
        // defaults.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (extras.getSerializable("items") != null) items = (ArrayList<String>) extras.getSerializable("items");
        selectedItem = extras.getString("selectedItem", "");
        position = extras.getInt("position", -1);

        Toolbar toolbar = findViewById(R.id.toolbar_filter);
        toolbar.setBackgroundColor(Color.parseColor(new GeneralHelper(getApplicationContext()).loadPreferences(Utility.EVENT_COLOR)));
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(extras.getString("screen", ""));
        setSupportActionBar(toolbar);
        // The built-in title is blanked because the field name is shown in the toolbar's own title
        // view.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Pull-to-refresh is switched off because the list comes only from the extras.
        findViewById(R.id.swipeFilter).setEnabled(false);
        findViewById(R.id.lin_no_search_result_found).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView rvFilterList = findViewById(R.id.rvFilterList);
        rvFilterList.setLayoutManager(new LinearLayoutManager(this));
        rvFilterList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_radio_btn, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
                final String item = items.get(i);
                ((TextView) holder.itemView.findViewById(R.id.tvFilterName)).setText(item);
                RadioButton radio = holder.itemView.findViewById(R.id.rbFilterName);
                radio.setChecked(item.equalsIgnoreCase(selectedItem));
                // The radio button only shows the state, and taps go to the whole row.
                radio.setClickable(false);
                holder.itemView.setOnClickListener(v -> {
                    // Rebinding all rows unchecks the previous choice, because each bind compares
                    // its item with selectedItem.
                    selectedItem = item;
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });

        findViewById(R.id.btnDoneAdvanceFilter).setOnClickListener(v -> {
            // finish comes first, but the callbacks below still run within this click. Each
            // profile screen that has set its static callback receives the same position and
            // value, so one screen or several may be listening.
            finish();
            for (DropDownCallBack callBack : new DropDownCallBack[]{EditProfilePersonalInfo.dropDownCallBack, EditProfilPersonalInfoFragment.dropDownCallBack, OnBoardingActivity.dropDownCallBack})
                if (callBack != null) callBack.selectedValueCallBack(position, selectedItem);
        });
    }
}
