/*
 * Shows chat messages in a RecyclerView, using one row layout for admin messages and another for
 * all others. Each row shows the sender, a date built from the timestamp, and either the message
 * text or a reported notice. Taps on rows whose status is not "-1" go to the OnClick set through
 * addListener.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.modal.chat.Message;
import com.altanex.android.util.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Message> list;
    OnClick onClick;
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder picks the layout from
     * them.
     */
    int RECEIVER = 1;
    int SENDER = 2;
    BaseActivity activity;

    public MessageAdapter(Context mContext, List<Message> list) {
        this.mContext = mContext;
        this.list = list;
        // The context must be a BaseActivity, since the cast throws otherwise; it supplies
        // _getColor for the message text.
        activity = (BaseActivity) mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an admin message gives RECEIVER (1) and cell_message_chat_admin; any other
        // message gives SENDER (2) and cell_message_chat.
        return !list.get(position).isAdmin() ? SENDER : RECEIVER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate((viewType == SENDER) ? R.layout.cell_message_chat : R.layout.cell_message_chat_admin, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message modal = list.get(position);

        ((ViewHolder) holder).txt_sender.setText(modal.getName());
        ((ViewHolder) holder).txt_date.setText(BaseActivity.getDateTimeFromTimestamp(modal.getTimestamp()));

        ((ViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with status "-1" ignore taps. For other rows, onClick must already be set
                // through addListener, or the tap throws NullPointerException.
                if (!modal.getStatus().equals("-1"))
                    onClick.click(position);
            }
        });


        // Only status "1" shows the message text; every other status, "-1" included, shows the
        // fixed reported notice in red_light.
        if (modal.getStatus().equals("1")) {
            ((ViewHolder) holder).txt_msg.setText(modal.getMessage());
            ((ViewHolder) holder).txt_msg.setTextColor(activity._getColor(R.color.btn_text));
        } else {
            ((ViewHolder) holder).txt_msg.setText("Comment has been reported.");
            ((ViewHolder) holder).txt_msg.setTextColor(activity._getColor(R.color.red_light));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_msg)
        TextView txt_msg;
        @BindView(R.id.txt_sender)
        TextView txt_sender;
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.cardView)
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addList(ArrayList<Message> list) {
        // A null argument keeps the current list; otherwise only the reference is swapped, and
        // redrawing is left to the caller.
        if (list != null) {
            this.list = list;
        }
    }

    public void addListener(OnClick onClick) {
        this.onClick = onClick;
    }
}
