/*
 * Lists course categories in a two-column grid, starting from the category list passed in the
 * launching intent. It asks the my-course endpoint for the user's categories. On a success reply,
 * it reorders the intent list so the user's categories come first, in server order, followed by
 * the rest in intent order. It then shows the result through CategoryAdapter. Only the reply to
 * MY_COURSE is handled, and parse errors are only printed.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.CategoryAdapter;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.ItemDecorationAlbumColumns;
import com.altanex.android.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class CategoryListActivity extends BaseActivity {


    @BindView(R.id.cat_recyclerView)
    RecyclerView cat_recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    /**
     * Request code sent with the my-course call and matched in the response listener.
     */
    final int MY_COURSE = 101;
    /**
     * All categories from the "list" extra; manageResponse reads it to build the ordered list, and
     * onCreate sets it before getData sends the request.
     */
    ArrayList<CategoryModal> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        txt_header.setText(R.string.header_courses);
        cat_recyclerView.addItemDecoration(new ItemDecorationAlbumColumns(30,2));

        list = (ArrayList<CategoryModal>) getIntent().getSerializableExtra("list");
        getData();
    }

    /**
     * Posts the default parameters plus type=category to the my-course endpoint with the
     * executor's dialog off, showing the inline progress bar instead.
     */
    private void getData(){
        showProgress(true,false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String,String> header = factory.getHeader();
        HashMap<String,String> param = factory.getDefault();
        param.put("type","category");
        sendDataOnServer(header,param,1, AppUrl.MY_COURSE,false,MY_COURSE);
    }

    /**
     * Three exclusive states: progress is checked first, then the no-data text, otherwise the
     * grid.
     */
    private void showProgress(boolean is_progress, boolean is_no_data) {
        if (is_progress) {
            progress_bar.setVisibility(View.VISIBLE);
            cat_recyclerView.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        } else if (is_no_data) {
            txt_no_data.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            cat_recyclerView.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.GONE);
            cat_recyclerView.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> param, int method, String url, boolean progress, int request_code) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(header);
            executor.isProgressDialogShow(progress);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(request_code);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    if (requestCode == MY_COURSE){
                        manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int requestCode) {

                }
            });
            executor.execute();
        } else {
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            boolean is_success = status.equals("1");
            // optString returns an empty string when message is missing, so only status and data
            // are required keys.
            String message = object.optString("message");
            if (is_success) {
                JSONArray my_course = object.getJSONArray("data");
                Gson gson = new Gson();
                // Server entries are mapped only so their ids can be read; the objects added below
                // come from the intent list.
                List<CategoryModal> list1 = gson.fromJson(gson.fromJson(my_course.toString(), JsonArray.class),new TypeToken<List<CategoryModal>>(){}.getType());
                // the user's own courses come first, in server order
                ArrayList<CategoryModal> cat_list = new ArrayList<>();
                // Server order drives this pass. Intent ids [A, B, C, D] with server data [C, A]
                // give [C, A]. A server id absent from the intent list adds nothing, and an id
                // repeated in the intent list is added once per copy.
                for (CategoryModal modal1 : list1){
                    for (CategoryModal modal2 : list){
                        if (modal1.getId().equals(modal2.getId())){
                            cat_list.add(modal2);
                        }
                    }
                }

                for (CategoryModal modal : cat_list) {
                    Logger.d("filtered",modal.getDuration());
                }

                // then every remaining category
                for (CategoryModal modal : list) {
                    // Appends each intent category not already placed, in intent order, so the
                    // example ends as [C, A, B, D].
                    boolean add = false;
                    for (CategoryModal modal1 : cat_list) {
                        if (modal.getId().equals(modal1.getId())) {
                            add = true;
                            break;
                        }
                    }
                    if (!add) {
                        cat_list.add(modal);
                    }
                }


                // The grid is filled before the progress state switches it to visible.
                setHomeCategory(cat_list);
                showProgress(false, false);
            } else {
                mActivity.showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new two-column grid and adapter for a non-empty list; an empty list only hides the
     * grid.
     */
    private void setHomeCategory(ArrayList<CategoryModal> list) {
        if (list.size() != 0) {
            cat_recyclerView.setVisibility(View.VISIBLE);
            cat_recyclerView.setOnFlingListener(null);
            cat_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            CategoryAdapter adapter = new CategoryAdapter(mContext, list);
            cat_recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            cat_recyclerView.setVisibility(View.GONE);
        }
    }
}
