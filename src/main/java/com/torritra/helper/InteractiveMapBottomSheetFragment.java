/*
 * Builds the sheet from the serialized MapLocation in its arguments and shows the location's name.
 * It then posts the location's id with type "LOCATION" to "get_interactive_map". A good reply
 * feeds the sessions and exhibitors to InteractiveMapLocationAdapter, which gets this fragment as
 * its callback. Offline, null arguments or a failed reply end with the empty-result view instead.
 * The spinner and empty view are kept as fields, because the callbacks and stopLoaderCallBack
 * change them after onCreateView has returned.
 */
package com.torritra.helper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.InteractiveMapLocationAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.interfaces.FavouritesListFilledCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.Exhibitor;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.MapLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet for one tapped location of the venue map: its name, then the sessions and the
 * exhibitors placed there, loaded from "get_interactive_map" by the location's id.
 */
public class InteractiveMapBottomSheetFragment extends BottomSheetDialogFragment implements FavouritesListFilledCallBack {
    private ProgressBar progressBar;
    private View lin_no_search_result_found;

    /**
     * Only the location goes into the arguments; the first parameter is not stored.
     */
    public static InteractiveMapBottomSheetFragment newInstance(String camefrom, MapLocation mapLocation) {
        InteractiveMapBottomSheetFragment fragment = new InteractiveMapBottomSheetFragment();
        Bundle args = new Bundle();
        args.putSerializable("map_location", mapLocation);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_interactive_map, container, false);
        final GeneralHelper generalHelper = new GeneralHelper(getContext());
        // Without arguments the location is null, and the sheet is returned with no name and no
        // request.
        final MapLocation mapLocation = getArguments() == null ? null : (MapLocation) getArguments().getSerializable("map_location");
        TextView tvLocationName = view.findViewById(R.id.tvLocationName);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        // The spinner takes the event colour saved in preferences.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        if (mapLocation == null) {
            return view;
        }
        tvLocationName.setText(mapLocation.getName());
        // When offline, no request is sent: the spinner is hidden and the empty-result view is
        // shown in its place.
        if (!InternetReachability.hasConnection(getContext())) {
            progressBar.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            return view;
        }
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.map_id = "" + mapLocation.getId();
        bodyParameterClass.type = "LOCATION";
        AllApiCalls.singleInstance(getContext()).mainResonseApiCall(getActivity(), "get_interactive_map", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                // A null activity means the fragment is no longer attached, so its views are left
                // alone.
                if (getActivity() == null) {
                    return;
                }
                // A null reply, a status other than 200 or missing data goes through onError. For
                // any reply that exists, its status and message are first handed to GeneralHelper.
                if (mainResponse == null || mainResponse.getStatus() != 200 || mainResponse.getData() == null) {
                    if (mainResponse != null) {
                        generalHelper.statusCodeResponse(getActivity(), getContext(), "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                    }
                    onError("");
                    return;
                }
                // Null lists become empty ones, so the adapter and the emptiness check below never
                // see null.
                List<Agenda> agendas = mainResponse.getData().getAgendas() != null ? mainResponse.getData().getAgendas() : new ArrayList<Agenda>();
                List<Exhibitor> exhibitors = mainResponse.getData().getExhibitors() != null ? mainResponse.getData().getExhibitors() : new ArrayList<Exhibitor>();
                // The adapter shows the "agenda" list in its first row and the "exhibitor" list in its second.
                Map<String, Object> map = new HashMap<>();
                map.put("agenda", agendas);
                map.put("exhibitor", exhibitors);
                recyclerView.setAdapter(new InteractiveMapLocationAdapter(getActivity(), getContext(), map, InteractiveMapBottomSheetFragment.this));
                // The empty view shows only when both lists are empty. onSuccess does not hide the
                // spinner itself.
                lin_no_search_result_found.setVisibility(agendas.isEmpty() && exhibitors.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String msg) {
                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * The adapter is given this fragment as its callback. This is where the spinner is hidden
     * after a successful load.
     */
    @Override
    public void stopLoaderCallBack() {
        progressBar.setVisibility(View.GONE);
    }
}
