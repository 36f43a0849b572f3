/*
 * Shows a titled screen that lists header tab entries in a vertical RecyclerView, with the entries
 * passed in as a serializable list through the fragment arguments. newInstance packs the title and
 * the list, and onCreateView loads the event color and font, unpacks the arguments, inflates the
 * layout and calls initView. initView connects the toolbar to the host activity and chooses
 * between the list and an empty or offline panel. The toolbar's hamburger icon toggles the host's
 * left drawer, while ivSideBar only opens it. Every toolbar and drawer call casts the host to
 * MainActivityWithSidePanel, so the fragment must be attached to that activity.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.HeaderTabListAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.info.NavDrawerItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for Header Tabs
 */
public class HeaderTabFragment extends Fragment implements View.OnClickListener {


    private View view;
    private String title;
    private Activity activity;
    private Typeface typefaceRegular;
    private GeneralHelper generalHelper;
    private Context context;
    private String EVENT_COLOR;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView ivSideBar;
    private LinearLayout linearNoHeader;
    private RecyclerView rvHeaderTab;
    private HeaderTabListAdapter adapter;
    private List<NavDrawerItem> navDrawerItems = new ArrayList<>();
    private ImageView imgEmpty;

    /**
     * The list is cast to Serializable to fit in the bundle, so callers must pass a serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static HeaderTabFragment newInstance(String name, List<NavDrawerItem> navItemList) {
        HeaderTabFragment fragment = new HeaderTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", name);
        bundle.putSerializable("headerList", (Serializable) navItemList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        activity = getActivity();
        generalHelper = new GeneralHelper(activity);
        // EVENT_COLOR and typefaceRegular must be loaded before initView, which reads both;
        // Color.parseColor there throws if the stored color string is not a valid color.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Makes onCreateOptionsMenu run, and that method clears the menu, so no host action items
        // appear while this screen is shown.
        setHasOptionsMenu(true);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();

        // Assumes the fragment was built through newInstance; without arguments getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        title = bundle.getString("title", "");
        // Unchecked cast; a missing key yields null, which initView treats like an empty list.
        navDrawerItems = (List<NavDrawerItem>) bundle.getSerializable("headerList");

        view = inflater.inflate(R.layout.fragment_header_tab, container, false);
        initView(view);

        if (navDrawerItems != null) {
            System.out.println("Something with nav drawer list size -- " + navDrawerItems.size());
        }

        // Runs after initView and repeats its visibility choice: when online with items, the
        // RecyclerView is shown and the panel hidden; when offline, the internet image is shown.
        if (InternetReachability.hasConnection(context) && navDrawerItems != null && !navDrawerItems.isEmpty()) {
            imgEmpty.setImageResource(R.drawable.no_search_result);
            linearNoHeader.setVisibility(View.GONE);
            rvHeaderTab.setVisibility(View.VISIBLE);
        } else if (!InternetReachability.hasConnection(context)) {
            imgEmpty.setImageResource(R.drawable.internet);
            linearNoHeader.setVisibility(View.VISIBLE);
            rvHeaderTab.setVisibility(View.GONE);
        }
        return view;
    }

    private void initView(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        ivSideBar = (ImageView) view.findViewById(R.id.ivSideBar);
        linearNoHeader = (LinearLayout) view.findViewById(R.id.linearNoHeader);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);

        // The host's action bar was hidden in onCreateView, and this themed toolbar takes its
        // place as the support action bar.
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hamburger icon acts as a toggle, closing the left drawer if it is open and
                // opening it otherwise.
                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        rvHeaderTab = (RecyclerView) view.findViewById(R.id.rvHeaderTab);
        rvHeaderTab.setLayoutManager(new WrapContentLinearLayoutManager(activity));

        // Three outcomes: online with items binds a new adapter, online with a null or empty list
        // shows the no-result image, and offline shows the internet image.
        if (InternetReachability.hasConnection(context)) {
            if (navDrawerItems != null && !navDrawerItems.isEmpty()) {
                linearNoHeader.setVisibility(View.GONE);
                rvHeaderTab.setVisibility(View.VISIBLE);
                adapter = new HeaderTabListAdapter(activity, navDrawerItems);
                rvHeaderTab.setAdapter(adapter);
            } else {
                imgEmpty.setImageResource(R.drawable.no_search_result);
                linearNoHeader.setVisibility(View.VISIBLE);
                rvHeaderTab.setVisibility(View.GONE);
            }
        } else {
            imgEmpty.setImageResource(R.drawable.internet);
            linearNoHeader.setVisibility(View.VISIBLE);
            rvHeaderTab.setVisibility(View.GONE);
        }

        // Clicks on ivSideBar are routed to this fragment's onClick below.
        ivSideBar.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after the super call removes any items the host or earlier fragments added.
        menu.clear();
    }

    @Override
    public void onClick(View v) {
        // Only ivSideBar is handled, and it always opens the drawer; clicks from any other view id
        // are ignored.
        switch (v.getId()) {
            case R.id.ivSideBar:
                ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                break;
        }
    }
}
