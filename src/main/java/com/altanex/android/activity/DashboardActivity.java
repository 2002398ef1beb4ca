package com.altanex.android.activity;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Older name of MainActivityNew, kept only because its ButterKnife binding refers to these four
 * fields. Nothing starts it: the dashboard is MainActivityNew.
 */
public class DashboardActivity extends BaseActivity {

    Toolbar toolbar;
    TextView txt_header;
    ListView list_slidermenu;
    RelativeLayout header_layout;
}
