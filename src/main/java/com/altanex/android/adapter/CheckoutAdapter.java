/*
 * Lists checkout items, both categories and single subjects, as checkbox rows with price and
 * optional-subject text. A shared checkbox listener keeps the two kinds mutually exclusive by
 * rewriting the selected and showPrice flags across the whole list. It then calls the OnClick
 * callback with the position. Checking a category that has optional subjects opens a dialog that
 * stores the chosen subject on that category. The context must be a BaseActivity, since the
 * constructor casts it and toasts and colours go through it.
 */
package com.altanex.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.modal.BaseModal;
import com.altanex.android.util.Logger;
import com.altanex.android.util.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CheckoutAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private List<BaseModal> list;
    OnClick onClick;
    /**
     * The same object as mContext, cast once so its toast and _getColor helpers can be called.
     */
    BaseActivity activity;


    /**
     * One listener is shared by every row; it finds its item through the Integer position set as
     * the checkbox tag in onBindViewHolder.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


            int position = (Integer) buttonView.getTag();
            BaseModal baseModal = list.get(position);
            baseModal.setSelected(isChecked);


            if (baseModal.isCategory()) {

                // Checking a category deselects every subject and hides its price. Unchecking any
                // category deselects all categories and shows every price; for example, with
                // categories A and B both checked, unchecking A clears B too.
                for (BaseModal mBaseModal : list) {

                    if (isChecked) {
                        if (!mBaseModal.isCategory()) {
                            mBaseModal.setShowPrice(false);
                            mBaseModal.setSelected(false);

                        }
                    } else {
                        if (mBaseModal.isCategory()) {
                            mBaseModal.setSelected(false);
                        }

                        mBaseModal.setShowPrice(true);

                    }


                }


                // The optional-subject dialog opens only when a category becomes checked, not when
                // one is unchecked.
                if (isChecked)
                    showOptionalPopup(baseModal);

            } else {
                // Checking a subject deselects every category. In both directions every price is
                // made visible again.
                for (BaseModal mBaseModal : list) {

                    if (isChecked) {
                        if (mBaseModal.isCategory()) {
                            mBaseModal.setShowPrice(true);
                            mBaseModal.setSelected(false);
                        }
                    }

                    mBaseModal.setShowPrice(true);

                }
            }
            list.set(position, baseModal);

            // The flags are already updated when the callback runs, so it sees the new selection
            // state.
            onClick.click(position);
            // Only stores the same list reference and does not refresh rows; refreshing is left to
            // the callback.
            setData(list);

        }
    };


    /**
     * Offers one radio button per entry of the category's subject list whose optional flag is "1".
     * If there are none, no dialog appears.
     */
    public void showOptionalPopup(BaseModal baseModal) {
        // Final because the SELECT handler reads it; a button's index here is also its view id.
        final List<BaseModal> optionalList = new ArrayList<BaseModal>();

        for (BaseModal mBaseModal : baseModal.getSubjectName()) {
            if (mBaseModal.getOptional().equals("1"))
                optionalList.add(mBaseModal);
        }


        if (optionalList.size() > 0) {

            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
            View view = inflater.inflate(R.layout.radiobutton_dialog, null, false);

            builder.setView(view);
            // Back and outside taps cannot close the dialog, so it closes only through SELECT or
            // CANCEL.
            builder.setCancelable(false);
            builder.setTitle("Optional Subject");

            final RadioGroup rg = view.findViewById(R.id.radio_group);
            for (int i = 0; i < optionalList.size(); i++) {

                RadioButton cell_radiobutton = (RadioButton) inflater.inflate(R.layout.cell_radiobutton_dialog, null, false);
                BaseModal mBaseModal = optionalList.get(i);
                // the button id doubles as the index into optionalList
                cell_radiobutton.setId(i);
                cell_radiobutton.setText(mBaseModal.getSubject_name());
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                    }
                });
                rg.addView(cell_radiobutton);

            }

            builder.setPositiveButton("SELECT", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    int selectedId = rg.getCheckedRadioButtonId();
                    // -1 means no button is checked; then only a toast appears and the category
                    // keeps its earlier optional subject.
                    if (selectedId != -1) {
                        BaseModal selected = optionalList.get(selectedId);
                        baseModal.setOptionalModal(selected);
                    } else {
                        activity.toast(mContext.getString(R.string.no_optional_subject_selected));
                    }

                    // Refreshes every row so the chosen optional subject appears in the category's
                    // description line.
                    notifyDataSetChanged();

                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling leaves the category checked and does not change its optional
                    // subject.
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }

    public CheckoutAdapter(Context context, List<BaseModal> list, OnClick onClick) {
        this.mContext = context;
        this.activity = (BaseActivity) context;
        this.list = list;
        this.onClick = onClick;

    }

    /**
     * Returns the live list, so the selection flags written by the listener are visible to the
     * caller.
     */
    public List<BaseModal> getList() {
        return list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cell_checkout_adapter, parent, false);
        return new CheckoutAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Logger.d("onBindViewHolder", "onBindViewHolder");
        BaseModal modal = list.get(position);
        ViewHolder viewHolder = ((CheckoutAdapter.ViewHolder) holder);
        viewHolder.cb_title.setText(modal.getSubject_name());


        // The price is hidden only for a subject whose showPrice is false; categories always show
        // it.
        if (modal.isShowPrice()) {
            viewHolder.txt_price.setVisibility(View.VISIBLE);
        } else {
            if (!modal.isCategory()) {
                viewHolder.txt_price.setVisibility(View.GONE);
            } else {
                viewHolder.txt_price.setVisibility(View.VISIBLE);
            }
        }

        BaseModal optionalSubject = modal.getOptionalModal();


        if (modal.getSubjectName().size() > 0) {
            viewHolder.txt_subject_list.setVisibility(View.GONE);

        } else {
            viewHolder.txt_subject_list.setVisibility(View.GONE);
        }

        // The optional line appears only when a subject has been chosen and it has a non-null id.
        if (optionalSubject != null && optionalSubject.getId() != null) {
            viewHolder.txt_desc.setVisibility(View.VISIBLE);
            viewHolder.txt_desc.setText("Optional Subject : " + optionalSubject.getSubject_name());

        } else {
            viewHolder.txt_desc.setVisibility(View.GONE);
        }

        viewHolder.txt_price.setText("Rs. " + modal.getPrice());
        // Rebinding must refresh the tag, because a recycled holder would otherwise make the
        // listener update its old position.
        viewHolder.cb_title.setTag(position);

        // detach the listener so restoring the checked state does not fire it
        viewHolder.cb_title.setOnCheckedChangeListener(null);
        viewHolder.cb_title.setChecked(modal.isSelected());


        // Attached after the checked state is set, so only user taps reach the selection logic.
        viewHolder.cb_title.setOnCheckedChangeListener(checkedListener);


        if (modal.isCategory()) {

            viewHolder.parent_layout.setBackgroundColor(activity._getColor(R.color.white));
            viewHolder.cb_title.setTextColor(activity._getColor(R.color.black));
        } else {

            viewHolder.parent_layout.setBackgroundColor(activity._getColor(R.color.white));
            viewHolder.cb_title.setTextColor(activity._getColor(R.color.black));
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the reference without notifying RecyclerView; callers must trigger a refresh
     * themselves.
     */
    public void setData(List<BaseModal> models) {

        this.list = models;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.cb_title)
        CheckBox cb_title;
        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;
        @BindView(R.id.txt_price)
        TextView txt_price;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.txt_subject_list)
        TextView txt_subject_list;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
