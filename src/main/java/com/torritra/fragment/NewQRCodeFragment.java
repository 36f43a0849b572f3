/*
 * Fetches QR code records through the "my_qr_code" API call and shows them. onCreateView wires
 * views through intialization, styles the host MainActivityWithSidePanel's toolbar and status bar,
 * then calls apiCallForQrCode when online or shows an offline placeholder. The success callback
 * shows one of two containers. More than one record fills relMultipleQrCode through a
 * QrCodeListAdapter. A single record fills relSingleQrCode with name, ticket, order number and a
 * QR bitmap that loadQrCodeFromJson encodes from that record's remaining JSON fields. Both swipe
 * layouts repeat the same online check and call, and all paths share the spinners and the
 * empty-state image.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.QrCodeListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.QrCode;

import org.json.JSONException;
import org.json.JSONObject;

public class NewQRCodeFragment extends Fragment {
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;

    /**
     * Default toolbar title, replaced in onCreateView by a non-null "title" argument.
     */
    private String title = "QR Code";

    private TextView toolbar_title;
    private Toolbar toolbar;

    private AllApiCalls allApiCalls;
    private ImageView ivQRCode, imgNoQrCode;
    private RecyclerView rvQrCodeList;
    private LinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeToRefresh, swipeToRefreshSingleQrCode;

    private TextView tvName, tvTicket, tvOrderNumber;
    private int section_type_id = -1, section_id = -1;
    private RelativeLayout relMultipleQrCode, relSingleQrCode;

    /**
     * Puts title into the arguments under "title", which onCreateView reads back.
     */
    public static NewQRCodeFragment newInstance(String title, String address, int section_type_id, int section_id) {
        NewQRCodeFragment fragment = new NewQRCodeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_qrcode, container, false);
        context = getContext();
        activity = getActivity();

        allApiCalls = AllApiCalls.singleInstance(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
        }

        // intialization must run before the next line because it creates generalHelper, which
        // everything below uses for fonts, colours and messages. It also relies on context and
        // activity being set just above.
        intialization(view);
        Typeface typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // The host must be a MainActivityWithSidePanel, or the casts below throw
        // ClassCastException. Its own action bar is hidden and the fragment's toolbar takes its
        // place, with the up arrow off and a hamburger icon shown instead.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);

        toolbar_title.setText(title);
        toolbar_title.setTypeface(typeface);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles MainActivityWithSidePanel's static drawer: it closes the drawer if it is
                // open on the left and opens it otherwise.
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        // Colour the status bar with the event colour on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // translucency cleared. The layout flags let the content lay out behind the status
            // bar.
            Window w = activity.getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Offline path: the multiple-code container is shown with imgNoQrCode switched to the
        // internet image. The toast is attached to the first child of the activity's
        // android.R.id.content view.
        if (InternetReachability.hasConnection(context)) {
            apiCallForQrCode();
        } else {
            progressBar.setVisibility(View.GONE);
            relMultipleQrCode.setVisibility(View.VISIBLE);
            imgNoQrCode.setImageResource(R.drawable.internet);
            imgNoQrCode.setVisibility(View.VISIBLE);
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetReachability.hasConnection(context)) {
                    apiCallForQrCode();
                } else {
                    progressBar.setVisibility(View.GONE);
                    relMultipleQrCode.setVisibility(View.VISIBLE);
                    imgNoQrCode.setImageResource(R.drawable.internet);
                    imgNoQrCode.setVisibility(View.VISIBLE);
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "No internet connection");
                }
            }
        });

        // Besides showing relMultipleQrCode and the internet image, the offline case here also
        // hides relSingleQrCode, so only one container stays visible.
        swipeToRefreshSingleQrCode.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (InternetReachability.hasConnection(context)) {
                    apiCallForQrCode();
                } else {
                    progressBar.setVisibility(View.GONE);
                    relSingleQrCode.setVisibility(View.GONE);
                    relMultipleQrCode.setVisibility(View.VISIBLE);
                    imgNoQrCode.setImageResource(R.drawable.internet);
                    imgNoQrCode.setVisibility(View.VISIBLE);
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "No internet connection");
                }
            }
        });

        return view;
    }

    public void intialization(View view) {
        // GeneralHelper is built from activity, so this method needs onCreateView to have assigned
        // activity and context first; the layout manager below also uses context.
        generalHelper = new GeneralHelper(activity);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        relMultipleQrCode = (RelativeLayout) view.findViewById(R.id.relMultipleQrCode);
        relSingleQrCode = (RelativeLayout) view.findViewById(R.id.relSingleQrCode);

        ivQRCode = (ImageView) view.findViewById(R.id.ivQRCode);
        imgNoQrCode = (ImageView) view.findViewById(R.id.imgNoQrCode);

        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        swipeToRefreshSingleQrCode = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefreshSingleQrCode);
        linearLayoutManager = new LinearLayoutManager(context);
        rvQrCodeList = (RecyclerView) view.findViewById(R.id.rvQrCodeList);
        rvQrCodeList.setLayoutManager(linearLayoutManager);

        // Parsed once and applied to both refresh spinners; it throws IllegalArgumentException if
        // the EVENT_COLOR preference is not a valid colour string.
        int progressColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(progressColor);
        swipeToRefreshSingleQrCode.setColorSchemeColors(progressColor);

        tvName = (TextView) view.findViewById(R.id.tvName);
        tvTicket = (TextView) view.findViewById(R.id.tvTicket);
        tvOrderNumber = (TextView) view.findViewById(R.id.tvOrderNumber);

        // Tints the centre spinner with the event colour; SRC_IN keeps the drawable's shape and
        // alpha and replaces its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Starts one fetch whose callbacks update the views. It first resets the empty-state image to
     * empty_qr_code and hides it, undoing any internet image left by an earlier offline attempt.
     */
    private void apiCallForQrCode() {
        imgNoQrCode.setImageResource(R.drawable.empty_qr_code);
        imgNoQrCode.setVisibility(View.GONE);
        // The centre spinner is shown only when neither swipe layout is already showing its own
        // indicator, so a pull-to-refresh never shows two at once.
        if (!swipeToRefresh.isRefreshing() && !swipeToRefreshSingleQrCode.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        allApiCalls.mainResonseApiCall(activity, "my_qr_code", bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                // Both callbacks stop all three indicators first, whichever one started the
                // request.
                progressBar.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
                swipeToRefreshSingleQrCode.setRefreshing(false);
                // Only a non-null status of 200 changes the containers. Any other status, or a
                // null response, leaves the screen as it was, with the spinners stopped.
                if (mainResponse != null && mainResponse.getStatus() != null) {
                    if (mainResponse.getStatus() == 200) {
                        // The record count picks the layout: more than one, for example 3, shows
                        // the list with all of them; exactly one shows the single view; null or
                        // empty data falls to the empty-state branch at the end.
                        if (mainResponse.getData() != null && mainResponse.getData().getQrCode() != null && mainResponse.getData().getQrCode().size() > 0) {
                            if(mainResponse.getData().getQrCode().size()>1){
                                relMultipleQrCode.setVisibility(View.VISIBLE);
                                relSingleQrCode.setVisibility(View.GONE);

                                QrCodeListAdapter qrCodeListAdapter=new QrCodeListAdapter(activity, context, mainResponse.getData().getQrCode());
                                rvQrCodeList.setAdapter(qrCodeListAdapter);
                            }else{
                                relMultipleQrCode.setVisibility(View.GONE);
                                relSingleQrCode.setVisibility(View.VISIBLE);

                                QrCode qrCodeObject=mainResponse.getData().getQrCode().get(0);
                                tvName.setVisibility(View.VISIBLE);
                                tvTicket.setVisibility(View.VISIBLE);
                                // Joins first and last name with one space when both are
                                // non-empty, trimming only the last name: "Ana" and "Lee " give
                                // "Ana Lee". If only one is non-empty it is shown alone; if both
                                // are empty the view is cleared and hidden.
                                if(!qrCodeObject.getFirstName().isEmpty() && !qrCodeObject.getLastName().isEmpty()){
                                    tvName.setText(qrCodeObject.getFirstName()+" "+qrCodeObject.getLastName().trim());
                                }else if(!qrCodeObject.getFirstName().isEmpty()){
                                    tvName.setText(qrCodeObject.getFirstName());
                                }else if(!qrCodeObject.getLastName().isEmpty()){
                                    tvName.setText(qrCodeObject.getLastName());
                                }else{
                                    tvName.setText("");
                                    tvName.setVisibility(View.GONE);
                                }

                                // The ticket form name is shown if non-empty; otherwise the view
                                // is cleared and hidden.
                                if(!qrCodeObject.getTicketFormName().isEmpty()){
                                    tvTicket.setText(qrCodeObject.getTicketFormName());
                                }else{
                                    tvTicket.setText("");
                                    tvTicket.setVisibility(View.GONE);
                                }
                                // The order-number view is made visible again before its check,
                                // as the name and ticket views are above, so none stays hidden
                                // on later refreshes.
                                tvOrderNumber.setVisibility(View.VISIBLE);
                                if(!qrCodeObject.getOrderNo().isEmpty()){
                                    tvOrderNumber.setText(qrCodeObject.getOrderNo());
                                }else{
                                    tvOrderNumber.setText("");
                                    tvOrderNumber.setVisibility(View.GONE);
                                }

                                // Gson serialises the record to JSON, which is parsed into a
                                // JSONObject so the name, order number and ticket form name keys
                                // can be dropped. Every other field Gson writes stays in the
                                // encoded text.
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(qrCodeObject);
                                try {
                                    if(!jsonString.isEmpty()) {
                                        JSONObject jsonObject = new JSONObject(jsonString);

                                        // Each key is removed only if present. The names must
                                        // match the JSON names Gson writes for QrCode's fields;
                                        // any that differ leave that field in the payload.
                                        if (jsonObject.has("firstName")){
                                            jsonObject.remove("firstName");
                                        }
                                        if (jsonObject.has("lastName")){
                                            jsonObject.remove("lastName");
                                        }
                                        if (jsonObject.has("order_no")){
                                            jsonObject.remove("order_no");
                                        }
                                        if (jsonObject.has("ticket_form_name")){
                                            jsonObject.remove("ticket_form_name");
                                        }
                                        loadQrCodeFromJson(jsonObject);
                                    }
                                } catch (JSONException e) {
                                    // On a JSONException no bitmap is set, so ivQRCode keeps
                                    // whatever image it had before.
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            // Empty state: the single view is hidden and the multiple container
                            // shows imgNoQrCode, which apiCallForQrCode has already reset to
                            // empty_qr_code.
                            relSingleQrCode.setVisibility(View.GONE);
                            relMultipleQrCode.setVisibility(View.VISIBLE);
                            imgNoQrCode.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // On error only the indicators stop; the containers keep their previous contents,
                // so a failed refresh leaves the last result on screen.
                progressBar.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
                swipeToRefreshSingleQrCode.setRefreshing(false);
            }
        });
    }

    private void loadQrCodeFromJson(JSONObject jsonObject) {
        int smallerDimension = 0;
        // Size the QR code to three quarters of the smaller screen dimension
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Worked example: a 1080 x 2160 display has a smaller dimension of 1080, which gives a QR
        // size of 1080 * 3 / 4 = 810 pixels; integer division drops any fraction.
        smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        generalHelper.printLog("qrcode", "" + jsonObject.toString());

        //Encoding json string into QR code and showing to the appropriate component
        QRGEncoder qrgEncoder = new QRGEncoder(jsonObject.toString(), null, "TEXT_TYPE", smallerDimension);
        // encodeAsBitmap throws WriterException when the text cannot be encoded, for example when
        // it is too long for a QR code; the error is logged and ivQRCode keeps its previous image.
        try {
            Bitmap bitmap = qrgEncoder.encodeAsBitmap();
            ivQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Log.v("Qrcode_err", e.toString());
        }
    }
}
