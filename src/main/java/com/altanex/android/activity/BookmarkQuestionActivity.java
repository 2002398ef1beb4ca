/*
 * Shows bookmarked questions one per page in a ViewPager, using QuizAdapter in bookmark mode with
 * answer selection disabled. The question list comes from the "data" intent extra, and its first
 * question sets the language for the whole adapter. The bookmark menu item sends the id of the
 * question on the current page to the bookmark endpoint, and the server's message then appears in
 * a snackbar.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.QuizAdapter;
import com.altanex.android.modal.Question;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class BookmarkQuestionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    /**
     * Request code that onResponse checks before handing a body to manageResponse.
     */
    final int BOOKMARK_REQ = 101;
    /**
     * Filled once from the intent extra. Page positions in the ViewPager index into it.
     */
    ArrayList<Question> list;
    Question question;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_question);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_my_bookmarks);
        // The list must hold at least one question, or list.get(0) throws. Only the first
        // question's language is passed to the adapter, and it applies to every page.
        list = (ArrayList<Question>) getIntent().getSerializableExtra("data");
        question = list.get(0);
        String quesLang = question.getQuestionLang();
        // Both callbacks are empty lambdas, so page events report nothing back to this activity.
        QuizAdapter adapter = new QuizAdapter(mContext, list, integer -> {

        }, integer -> {

        }, quesLang);
        adapter.setFromBookmark(true);
        adapter.setDisableSelection(true);
        view_pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds item_type "question" and the question id to CmdFactory's default params and sends them
     * with method code 1, showing the progress dialog.
     */
    private void setBookMark(String qid) {
        String url = AppUrl.BOOK_MARK;
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> param = factory.getDefault();
        param.put("item_type", "question");
        param.put("item_id", qid);
        sendDataOnServer(header, param, 1, url, true, BOOKMARK_REQ);
    }

    /**
     * Runs the request only when a connection is detected, otherwise it shows a snackbar. Only
     * responses tagged with BOOKMARK_REQ are handled, and failures are ignored.
     */
    private void sendDataOnServer(HashMap<String, String> headerParam, HashMap<String, String> requestParam, int method, String url, boolean isProgressDialogShowExternally, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(requestParam);
            webServiceExecutor.setHeader(headerParam);
            webServiceExecutor.isProgressDialogShow(isProgressDialogShowExternally);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(method);
            webServiceExecutor.setRequestCode(requestCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int code, int responseCode, String responseData) {
                    if (code == BOOKMARK_REQ) {
                        manageResponse(responseData);
                    }
                }

                @Override
                public void onFailed(int responseCode) {

                }
            });
            webServiceExecutor.execute();
        } else {
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String res) {
        try {
            JSONObject j = new JSONObject(res);
            // a response without a status skips the message
            j.getString("status");
            // optString returns an empty string when "message" is absent, so the snackbar shows
            // whatever text the server sent, whatever the status value.
            String message = j.optString("message");
            showSnackBar(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bookmark_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_bookmark) {
            // Acts on the question of the page on screen.
            setBookMark(list.get(view_pager.getCurrentItem()).getId());
        }
        return super.onOptionsItemSelected(item);
    }
}
