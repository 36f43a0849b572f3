/*
 * Lists QR code entries as rows showing a person's name, a ticket form name and an order number,
 * each hidden when empty. Tapping a row serialises that QrCode to JSON with Gson and starts
 * QrCodeActivity with the JSON plus the shown name, ticket and order number as extras. There is a
 * single view type, and the divider under the last row is hidden.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torritra.R;
import com.torritra.activity.QrCodeActivity;
import com.torritra.reponsemodels.QrCode;

import java.util.ArrayList;
import java.util.List;

public class QrCodeListAdapter extends RecyclerView.Adapter<QrCodeListAdapter.MyViewHolder> {

    private Activity activity;
    private Context context;

    /**
     * The only view type; getItemViewType is not overridden, so RecyclerView's default of 0 lands
     * in case 0 of onCreateViewHolder.
     */
    private final int ITEM = 0;
    private List<QrCode> qrCodes = new ArrayList<>();

    public QrCodeListAdapter(Activity activity, Context context, List<QrCode> qrCodes) {
        this.activity = activity;
        this.context = context;
        this.qrCodes = qrCodes;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        MyViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qr_code_item, viewGroup, false);
                viewHolder = new MyViewHolder(view, ITEM);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // Both branches set the divider's visibility because holders are recycled, and a holder
        // that was once last would otherwise keep its divider hidden.
        if(position == qrCodes.size()-1){
            myViewHolder.divider.setVisibility(View.GONE);
        }else {
            myViewHolder.divider.setVisibility(View.VISIBLE);
        }

        // For a null entry, only the row's click listener is cleared.
        if(qrCodes.get(position) != null) {

            // Each field becomes "" when null or empty and is otherwise trimmed, so a
            // whitespace-only value also ends as "" and its view is hidden below.
            String firstName = "";
            if(qrCodes.get(position).getFirstName() != null && !qrCodes.get(position).getFirstName().isEmpty())
                firstName = qrCodes.get(position).getFirstName().trim();

            String lastName = "";
            if(qrCodes.get(position).getLastName() != null && !qrCodes.get(position).getLastName().isEmpty())
                lastName = qrCodes.get(position).getLastName().trim();

            String ticketFormName = "";
            if(qrCodes.get(position).getTicketFormName() != null && !qrCodes.get(position).getTicketFormName().isEmpty())
                ticketFormName = qrCodes.get(position).getTicketFormName().trim();


            String orderNumber = "";
            if(qrCodes.get(position).getOrderNo() != null && !qrCodes.get(position).getOrderNo().isEmpty())
                orderNumber = qrCodes.get(position).getOrderNo().trim();

            // Visibility is reset before branching because a recycled holder may have been set to
            // GONE for an earlier entry.
            myViewHolder.tvName.setVisibility(View.VISIBLE);
            // Example: first name "Ana" and empty last name show "Ana"; when both names are empty
            // the view is hidden.
            if(!firstName.isEmpty() && !lastName.isEmpty()){
                myViewHolder.tvName.setText(firstName + " " + lastName);
            }else if(!firstName.isEmpty()){
                myViewHolder.tvName.setText(firstName);
            }else if(!lastName.isEmpty()) {
                myViewHolder.tvName.setText(lastName);
            }else{
                myViewHolder.tvName.setText("");
                myViewHolder.tvName.setVisibility(View.GONE);
            }

            myViewHolder.tvTicketName.setVisibility(View.VISIBLE);
            if(!ticketFormName.isEmpty()){
                myViewHolder.tvTicketName.setText(ticketFormName);
            }else {
               myViewHolder.tvTicketName.setText("");
               myViewHolder.tvTicketName.setVisibility(View.GONE);
            }

            myViewHolder.tvOrderNum.setVisibility(View.VISIBLE);
            if(!orderNumber.isEmpty()){
                // Example: order number "1042" is shown as "Order #1042".
                myViewHolder.tvOrderNum.setText("Order #"+orderNumber);
            }else {
                 myViewHolder.tvOrderNum.setText("");
                myViewHolder.tvOrderNum.setVisibility(View.GONE);
            }



            myViewHolder.linMainQrCodeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener captures the bind-time position and reads the list again at
                    // click time. userName is the combined text from tvName, while ticket and
                    // orderNumber are the raw, untrimmed getters and may be null.
                    String jsonQrCode = new Gson().toJson(qrCodes.get(position));
                    Intent intent = new Intent(context, QrCodeActivity.class);
                    intent.putExtra("qrcode", jsonQrCode);
                    intent.putExtra("userName", myViewHolder.tvName.getText().toString().trim());
                    intent.putExtra("ticket", qrCodes.get(position).getTicketFormName());
                    intent.putExtra("orderNumber", qrCodes.get(position).getOrderNo());
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, and context may be one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

        }else {

            myViewHolder.linMainQrCodeItem.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return qrCodes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linMainQrCodeItem;
        RelativeLayout relMainQrCodeItem;
        TextView tvName, tvTicketName, tvOrderNum;
        View divider;

        /**
         * Looks up the same views for every type, and any id missing from the layout leaves its
         * field null.
         */
        public MyViewHolder(@NonNull View itemView, int type) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvTicketName = itemView.findViewById(R.id.tvTicketName);
            tvOrderNum = itemView.findViewById(R.id.tvOrderNum);
            relMainQrCodeItem = itemView.findViewById(R.id.relMainQrCodeItem);
            linMainQrCodeItem = itemView.findViewById(R.id.linMainQrCodeItem);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
