/*
 * Shows the details of one order received as the serializable "data" intent extra. onCreate
 * inflates the layout, binds views with ButterKnife and sets up the toolbar. It then picks a title
 * and description according to the order's app name and replaces absent price and coupon values
 * with defaults. It maps the status code to a coloured label and fills the price, date and text
 * rows, and Picasso loads the cover image last. An order without order details ends the screen at
 * once with a toast.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.modal.OrderModal;
import com.altanex.android.modal.SubjectModal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Order being displayed; set once in onCreate from the intent and read only there.
     */
    OrderModal modal;
    @BindView(R.id.txt_order_no)
    TextView txt_order_no;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    final int TEST_REQ = 101;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.txt_subtotal)
    TextView txt_subtotal;
    @BindView(R.id.txt_discount)
    TextView txt_discount;
    @BindView(R.id.txt_final)
    TextView txt_final;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_expire_date)
    TextView txt_expire_date;
    @BindView(R.id.txt_discount_label)
    TextView txt_discount_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated; every @BindView field is null before this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty action-bar title leaves txt_header as the visible heading.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        txt_header.setText(R.string.order_detail_header);
        // The description view stays hidden, so the text set into it further down is not shown
        // unless this visibility changes.
        txt_desc.setVisibility(View.GONE);

        modal = (OrderModal) getIntent().getSerializableExtra("data");

        // finish() does not end onCreate, so the return is needed to skip the later reads of the
        // missing order details.
        if (modal.getOrder_details() == null) {
            toast("Something went wrong.");
            finish();
            return;
        }

        // The app name decides which fields make up the title and description; a value matching
        // none of the five branches leaves both as empty strings.
        String order_type = modal.getApp_name();
        String img_url = modal.getOrder_details().getImage();
        String title = "";
        String desc = "";
        if (order_type.equals("ebook")) {
            title = modal.getOrder_details().getEbook_title();
            desc = modal.getOrder_details().getDescription();
        } else if (order_type.equals("bundle")) {
            title = modal.getOrder_details().getBundle_name();
            desc = modal.getOrder_details().getDescription();
        } else if (order_type.equals("category")) {
            title = modal.getOrder_details().getCategory_name();
            desc = modal.getOrder_details().getCat_desc();
        } else if (order_type.equals("subscription")) {
            title = "Subscription";
            desc = "subscription purchased ";
        } else if (order_type.equals("subject")) {
            // list only the purchased subjects
            String subjects = "";
            // Subject orders take their text from the category rather than the order details,
            // while the image URL still comes from the order details.
            ArrayList<SubjectModal> subject_list = modal.getCategory().getSubjects();
            if (subject_list != null) {
                for (SubjectModal i : subject_list) {
                    if (i.getUser_purchase_status().equals("1")) {
                        subjects += i.getSubject_name() + ", ";
                    }
                }
            }
            title = modal.getCategory().getCategory_name() + " : " + subjects;
            desc = modal.getCategory().getCat_desc();

            // Each purchased subject adds a trailing ", ", so trimming and dropping the last
            // character removes it: "Maths : Algebra, Geometry, " becomes "Maths : Algebra,
            // Geometry".
            if (title.length() > 2) {
                title = title.trim();
                title = title.substring(0, title.length() - 1);
            }
        }

        String custom_value = modal.getActual_price();
        String coupon_code = modal.getCoupon_code();
        String total_value = modal.getAmount();
        String discount_amt = modal.getDiscount_amount();

        // Both a real null and the literal text "null" count as absent, so price rows never show
        // "null".
        if (coupon_code == null || coupon_code.equals("null")) {
            coupon_code = "";
        }

        // Without an actual price the subtotal falls back to the amount paid, so subtotal and
        // final total then show the same figure.
        if (custom_value == null || custom_value.equals("null")) {
            custom_value = modal.getAmount();
        } else {
            custom_value = modal.getActual_price();
        }

        if (discount_amt == null || discount_amt.equals("null")) {
            discount_amt = "0";
        }

        //setting up status label
        if (modal.getStatus().equals("0")) {
            // Status codes map as "0" failed, "1" success and "2" pending; any other code shows
            // "unknown" and keeps the label's layout background.
            txt_status.setText("failed");
            txt_status.setBackgroundResource(R.drawable.incorrect_rounded);
        } else if (modal.getStatus().equals("1")) {
            txt_status.setText("success");
            txt_status.setBackgroundResource(R.drawable.correct_rounded);
        } else if (modal.getStatus().equals("2")) {
            txt_status.setText("pending");
            txt_status.setBackgroundResource(R.drawable.skipped_rounded);
        } else {
            txt_status.setText("unknown");
        }

        txt_order_no.setText("ORDER ID : " + modal.getOrder_id());
        txt_subtotal.setText("Rs. " + custom_value);

        // With no coupon the label keeps its layout text; otherwise the code is shown upper-cased,
        // e.g. "save10" gives "Discount  (SAVE10)".
        if (!coupon_code.isEmpty()) {
            txt_discount_label.setText("Discount  (" + coupon_code.toUpperCase() + ")");
        }
        txt_discount.setText("Rs. " + discount_amt);
        txt_final.setText("Rs. " + total_value);
        txt_date.setText(formatDateOnly(modal.getCreated_at()));
        txt_expire_date.setVisibility(View.GONE);
        txt_title.setText(title);
        txt_desc.setText(fromHtml(desc));

        // The same no_img drawable is shown while loading and when the load fails, so the cover
        // always shows some picture.
        Picasso.get()
                .load(img_url)
                .error(R.drawable.no_img)
                .placeholder(R.drawable.no_img)
                .into(img_cover);
    }
}
