/*
 * Hosts the main dashboard: a navigation drawer with a side menu list, a toolbar with a
 * notification badge, a curved bottom bar, and a container whose fragment is picked from
 * selectedTabs. onCreate binds views, builds the drawer and menu, requests the profile, registers
 * two broadcast receivers, routes any notification extras to another screen and then shows the
 * first fragment. The bottom bar, the back button and the drawer's Home entry all change
 * selectedTabs and call showFragment, so that field is the shared state for what the container
 * shows. The profile reply is stored in AppData and read back to fill the drawer header, and the
 * badge count is likewise read from AppData.
 */
package com.altanex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.MenuAdapter;
import com.altanex.android.custom.CurvedBottomNavigationView;
import com.altanex.android.database.AppData;
import com.altanex.android.database.ExamHandler;
import com.altanex.android.fragment.BaseFragment;
import com.altanex.android.fragment.HomeFragment;
import com.altanex.android.fragment.LiveSessionFragment;
import com.altanex.android.fragment.LiveTestActivity;
import com.altanex.android.fragment.MyCourseCategoryFragment;
import com.altanex.android.fragment.MyCourseEBookFragment;
import com.altanex.android.fragment.MyCourseTestSeriesFragment;
import com.altanex.android.fragment.SubmitFragment;
import com.altanex.android.modal.LiveSession;
import com.altanex.android.modal.MenuModal;
import com.altanex.android.modal.VideoModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.BottomTabs;
import com.altanex.android.util.Logger;
import com.altanex.android.util.MixPanelLogger;
import com.altanex.android.util.YesNoCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

/**
 * Dashboard activity; the inherited mContext and mActivity refer to this screen and are used for
 * every AppData read, network call and intent below.
 */
public class MainActivityNew extends BaseActivity {
    @BindView(R.id.list_slidermenu)
    ListView list_slidermenu;
    @BindView(R.id.header_layout)
    RelativeLayout header_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;

    /**
     * Created in setupView, so setupView must run in onCreate before onPostCreate and
     * onConfigurationChanged dereference it.
     */
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    LinearLayout frameLayout;

    /**
     * Request code given to the web call so its listener can route the reply to manageResponse.
     */
    final int PROFILE_REQ = 101;
    TextView textNotificationCount;
    /**
     * Fab rotation angles in degrees; validateState picks original when isOriginalMode is true and
     * rotated otherwise.
     */
    private final float original = 0;
    private final float rotated = 180;
    /**
     * Starts at HOME, so the first showFragment shows HomeFragment unless notificationHandling has
     * already switched it to EBOOK.
     */
    BottomTabs selectedTabs = BottomTabs.HOME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Must follow setContentView so the four bound fields find their views; toolbar is used on
        // the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar; the title is blanked because txt_header carries
        // the heading text.
        getSupportActionBar().setTitle("");

        txt_header.setText(R.string.header_home);
        // Builds the drawer and creates drawerToggle, which onPostCreate needs.
        setupView();
        setMenuList();

        getProfileData();

        MixPanelLogger.trackMixpanel(mContext, "DASHBOARD", new JSONObject());
        // Each "UPDATE_PROFILE" broadcast re-runs getProfileData and so refreshes the drawer
        // header.
        registerReceiver(receiver, new IntentFilter("UPDATE_PROFILE"));

        registerReceiver(notificationBadge, new IntentFilter("NOTIFICATION_BADEG"));

        // Runs before showFragment below, so a notification of type "ebook" makes the first
        // fragment the e-book one as well as opening EBookActivity.
        notificationHandling(getIntent());

        mNotificationCount = AppData.getInt(mContext,"NOTIFICATION_COUNTER");
        // textNotificationCount is still null here, so this does nothing until
        // onCreateOptionsMenu() inflates the badge and reads the counter again.
        setupBadge();

        CurvedBottomNavigationView customBottomBar = findViewById(R.id.customBottomBar);

        mImageView = findViewById(R.id.fab);
        mConstraintLayout=findViewById(R.id.lin_id);


        // The item-selected listener is attached afterwards, so this initial selection does not
        // call showFragment; that call is made explicitly further down.
        customBottomBar.setSelectedItemId(R.id.action_favorites);
        customBottomBar.getMenu().findItem(R.id.action_favorites).setCheckable(true);
        customBottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // Two items switch the tab and reload the container; the schedules item keeps the
                // current fragment and instead rotates the fab and opens ShortNewsActivity through
                // validateState. Returning true keeps the tapped item shown as selected.
                switch (menuItem.getItemId()) {
                    case R.id.action_favorites:
                    {
                        selectedTabs = BottomTabs.HOME;
                        showFragment();
                    }
                    break;
                    case R.id.action_music:
                    {
                        selectedTabs = BottomTabs.TESTSERIES;
                        showFragment();
                    }
                    break;
                    case R.id.action_schedules: {
                      validateState();
                    }
                    break;
                }
                return true;
            }
        });



        showFragment();

        // Answers kept on this device from a quiz left unsubmitted are sent to the server.
        if (ExamHandler.getPendingSubmission(mContext).length() > 0) {
            new SubmitFragment().show(getSupportFragmentManager(), "");
        }

        // The fab, the constraint layout and the schedules item all lead to the same validateState
        // call.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               validateState();
            }
        });

        mConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateState();
            }
        });
    }

    /**
     * Reads the "type" extra and opens a matching screen: "ebook" also sets the tab, "livesession"
     * wraps title, desc, image and url into a one-item LiveSession list passed as "data",
     * "live_test" opens LiveTestActivity, and an unrecognised type opens NotificationActivity. No
     * extras or no "type" means nothing happens.
     */
    private void notificationHandling(Intent intent) {
        Bundle bun = intent.getExtras();
        if (bun != null) {
            String type = bun.getString("type");
            if (type != null) {
                Intent screenIntent = null;
                if (type.equals("ebook")) {
                    selectedTabs = BottomTabs.EBOOK;
                    screenIntent = new Intent(mContext, EBookActivity.class);

                } else if (type.equals("livesession")) {
                    String title = bun.getString("title");
                    String desc = bun.getString("desc");
                    String image = bun.getString("image");
                    String url = bun.getString("url");

                    LiveSession model = new LiveSession();
                    model.setVideo_name(title);
                    model.setDescription(desc);
                    model.setImage(image);
                    model.setVideo_link(url);

                    ArrayList<LiveSession> list = new ArrayList<>();
                    list.add(model);
                    screenIntent = new Intent(mContext, YoutubePlayerActivity.class);
                    screenIntent.putExtra("data", list);
                } else if (type.equals("live_test")) {
                    screenIntent = new Intent(mContext, LiveTestActivity.class);

                } else if (type.equals("live-stream")) {
                    String id = bun.getString("id");
                    String url = bun.getString("url");
                    Logger.d("url",url);
                    VideoModal videoModal = new VideoModal();
                    videoModal.setId(id);
                    videoModal.setVideo(url);
                } else {
                    screenIntent = new Intent(mContext, NotificationActivity.class);
                }
                if (screenIntent != null) {
                    startActivity(screenIntent);
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Skipped when "login_status" is false, so guests never request a profile and the drawer
     * header keeps its layout defaults.
     */
    private void getProfileData() {
        if (!AppData.getBoolean(mContext, "login_status")) {
            return;
        }

        CmdFactory commandFactory = new CmdFactory(mActivity);
        HashMap<String, String> headers = commandFactory.getHeader();
        Logger.d("Headers", headers.toString());
        HashMap<String, String> param = commandFactory.getDefault();

        // No progress dialog is shown for this background profile refresh.
        sendDataOnServer(headers, param, 2, AppUrl.GET_PROFILE, false, PROFILE_REQ);
    }

    private void sendDataOnServer(HashMap<String, String> headers, HashMap<String, String> param, int
            requestType, String url, boolean isProcess, int requestCode) {
        // Offline, no request is built and only a snackbar is shown.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(headers);
            executor.isProgressDialogShow(isProcess);
            executor.setUrl(url);
            executor.setRequestMethod(requestType);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int statusCode, String response) {
                    // Only replies that pass checkResponseAuthenticate reach the switch, and
                    // PROFILE_REQ is the only code handled.
                    if (checkResponseAuthenticate(response, statusCode)) {
                        switch (requestCode) {
                            case PROFILE_REQ:
                                manageResponse(response);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {

                }
            });
            executor.execute();
        } else
            showSnackBar(getString(R.string.no_internet_connection));
    }

    /**
     * A "status" of "1" counts as success and stores "data" under LOGIN_DATA before refreshing the
     * header; any other status shows "message". "message" is read before the status check, so a
     * reply lacking it lands in the catch even when successful, and parse errors are only printed.
     */
    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean isSuccess = jsonObject.getString("status").equals("1");
            String msg = jsonObject.getString("message");

            if (isSuccess) {
                JSONObject data = jsonObject.getJSONObject("data");
                AppData.save(mContext, "LOGIN_DATA", data.toString());
                setProfileData();
            } else {
               showSnackBar(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the drawer header from the stored LOGIN_DATA JSON. Keys are read in order, so a
     * missing "email" leaves the name set but skips the avatar click listener and image load.
     */
    private void setProfileData() {
        TextView tv_name = findViewById(R.id.name);
        TextView tv_email = findViewById(R.id.email);
        ImageView avatar = findViewById(R.id.avatar);

        try {
            String loginInfo = AppData.getString(mContext, "LOGIN_DATA");
            JSONObject jsonObject = new JSONObject(loginInfo);

            tv_name.setText(jsonObject.getString("name"));
            tv_email.setText(jsonObject.getString("email"));

           avatar.setOnClickListener(new View.OnClickListener()            {
                @Override
                public void onClick(View v)                {
                    Intent intent=new Intent(mContext,EditProfileActivity.class);
                    startActivity(intent);
                }
            });
            String imageurl = jsonObject.getString("image");
            // Picasso shows no_img while loading and again if the URL fails.
            Picasso.get().load(imageurl).placeholder(R.drawable.no_img).error(R.drawable.no_img).into(avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {       super.onConfigurationChanged(newConfig);
        // Keeps the toggle's drawer icon in step with the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Back closes an open drawer first, then returns to Home from any other tab, and only on Home
     * leaves the screen. Example: on the test series tab with the drawer closed, the first press
     * shows Home and the second exits.
     */
    @Override
    public void onBackPressed()
    {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            closeDrawer();
        } else if(selectedTabs!=BottomTabs.HOME)
        {
            selectedTabs=BottomTabs.HOME;
            showFragment();
        }
        else {
            // Clears HomeFragment's static reference before the activity goes away.
            HomeFragment.fragment =null;
            super.onBackPressed();
        }
    }
    /**
     * Menu clicks are dispatched by comparing title strings, so a title here must match the string
     * tested in the click handler exactly.
     */
    private void setMenuList() {
        final ArrayList<MenuModal> list = new ArrayList<>();
        list.add(new MenuModal("Home", R.drawable.ic_home));
        list.add(new MenuModal("My Profile", R.drawable.ic_person));
        list.add(new MenuModal("My Exams", R.drawable.ic_assignment));
        list.add(new MenuModal("My Bookmarks", R.drawable.ic_bookmarks));
        list.add(new MenuModal("My Orders", R.drawable.ic_assignment));
        list.add(new MenuModal("My Coupons", R.drawable.ic_local_offer));
        list.add(new MenuModal("About Us", R.drawable.ic_info_side));
        list.add(new MenuModal("Share", R.drawable.ic_share));
        list.add(new MenuModal("Contact", R.drawable.ic_perm_contact_calendar));
        list.add(new MenuModal("Rate App", R.drawable.ic_rate_review));
        list.add(new MenuModal("Chat Help", R.drawable.ic_info_side));


        // Guests get no Logout entry, so the list has one item fewer for them.
        if (!isGuestUser(mContext)) {
            list.add(new MenuModal("Logout", R.drawable.ic_exit_to_app));
        }

        MenuAdapter slideAdapter = new MenuAdapter(list, mContext, position -> {
            closeDrawer();

            String title = list.get(position).getTitle();
            // Guests tapping an entry that needs an account get the login dialog, posted 500 ms
            // after closeDrawer is called.
            if (isGuestUser(mContext) && (title.equals("My Profile") || title.equals("My Exams") || title.equals("My Bookmarks")|| title.equals("My Orders"))) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.showLoginDialogFragment(mActivity);
                    }
                }, 500);
            } else {
                Intent intent = null;
                if (list.get(position).getTitle().equals("Home")) {

                    // Tapping Home while already on HOME leaves the current fragment in place
                    // instead of replacing it.
                    if(selectedTabs!=BottomTabs.HOME)
                    {
                        selectedTabs=BottomTabs.HOME;
                        showFragment();
                    }

                } else if (list.get(position).getTitle().equals("Contact")) {
                    intent = new Intent(mContext, ContactActivity.class);
                } else if (list.get(position).getTitle().equals("My Coupons")) {
                    intent = new Intent(mContext, MyCouponActivity.class);
                } else if (list.get(position).getTitle().equals("My Exams")) {
                    intent = new Intent(mContext, MyExamActivity.class);
                } else if (list.get(position).getTitle().equals("About Us")) {
                    intent = new Intent(mContext, AboutUsActivity.class);
                } else if (list.get(position).getTitle().equals("My Profile")) {
                    intent = new Intent(mContext, EditProfileActivity.class);
                } else if (list.get(position).getTitle().equals("My Orders")) {
                    intent = new Intent(mContext, MyOrderActivity.class);
                } else if (list.get(position).getTitle().equals("LeaderBoard")) {
                    intent = new Intent(mContext, LeaderboardActivity.class);
                } else if (list.get(position).getTitle().equals("My Bookmarks")) {
                    intent = new Intent(mContext, MyBookmarkActivity.class);
                } else if (list.get(position).getTitle().equals("Chat Help")) {
                    intent = new Intent(mContext, ChatHelpActivity.class);
                } else if (list.get(position).getTitle().equals("Rate App")) {
                    // Rate App acts directly, so intent stays null and nothing is posted for it.
                    launchMarket();

                }
                // Logout and Share build no intent, so they are checked separately; Logout only
                // runs after the user confirms.
                if (list.get(position).getTitle().equals("Logout")) {
                    showConfirmDialog(mContext, "Are you sure you want to logout?", true, new YesNoCallback() {
                        @Override
                        public void onYesClicked() {
                            logoutUser();
                        }

                        @Override
                        public void onNoClicked() {

                        }
                    });
                } else if (list.get(position).getTitle().equals("Share")) {
                    shareApp();
                }
                // The anonymous Runnable can capture only an effectively final local, and intent
                // is reassigned above.
                Intent finalIntent = intent;
                if (intent != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(finalIntent);
                        }
                    }, 500);
                }
            }
        });
        list_slidermenu.setAdapter(slideAdapter);
    }





    private void setupView()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        navigationView = findViewById(R.id.navigation_view);
        // The listener consumes every item without acting; drawer clicks are handled by
        // list_slidermenu's adapter instead.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem)
            {
                return true;
            }
        });
    }




    /**
     * Maps the current tab to its fragment and swaps it into fragment_container with the tab name
     * as tag. A tab with no mapping leaves fragment null, and the container is left unchanged.
     */
    private void showFragment()
    {
        BaseFragment fragment = null;
        if (selectedTabs == BottomTabs.HOME) {
            fragment = HomeFragment.getInstance();
        } else if (selectedTabs == BottomTabs.COURSE) {
            fragment = MyCourseCategoryFragment.getInstance();
        } else if (selectedTabs == BottomTabs.LIVE_SESSION) {
            fragment = LiveSessionFragment.getInstance();
        } else if (selectedTabs == BottomTabs.EBOOK) {
            fragment = MyCourseEBookFragment.getInstance();
        }
        else if (selectedTabs == BottomTabs.TESTSERIES) {
            fragment = MyCourseTestSeriesFragment.getInstance();
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, selectedTabs.toString()).commit();
        }
    }

    private ImageView mImageView;
    private ConstraintLayout mConstraintLayout;
    /**
     * Flipped on every validateState call; it decides which angle the fab rotates to.
     */
    private boolean isOriginalMode = true; //default is original

    BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            getProfileData();
        }
    };

    int mNotificationCount=0;
    /**
     * On each badge broadcast the count is re-read from AppData and shown if the badge view exists
     * yet.
     */
    BroadcastReceiver notificationBadge=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            mNotificationCount=AppData.getInt(mContext,"NOTIFICATION_COUNTER");
            setupBadge();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);

        final MenuItem alertMenuItem = menu.findItem(R.id.action_notification);

        View rootView = MenuItemCompat.getActionView(alertMenuItem);
        // Keeps the badge view so setupBadge and later broadcasts can update it; before this runs
        // the field is null.
        textNotificationCount = rootView.findViewById(R.id.cart_badge);

        mNotificationCount = AppData.getInt(mContext, "NOTIFICATION_COUNTER");
        setupBadge();


        // A custom action view does not trigger the menu item itself, so taps are forwarded to
        // onOptionsItemSelected by hand.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(alertMenuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A count of 0 hides the badge; a count of 3 shows "3". Nothing happens while the badge view
     * is still null.
     */
    private void setupBadge() {

        if (textNotificationCount != null) {
            textNotificationCount.setText(String.valueOf(mNotificationCount));
            if (mNotificationCount == 0) {
                textNotificationCount.setVisibility(View.GONE);
            } else {
                textNotificationCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notification) {
            // Guests get the login dialog instead of the notification list.
            if (isGuestUser(mContext)) {
                BaseActivity.showLoginDialogFragment(mActivity);
            } else {
                startActivity(new Intent(mContext, NotificationActivity.class));

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Animates to an absolute angle over 400 ms, swinging past the target before settling, and
     * draws through a hardware layer while it runs.
     */
    public static void rotateOvershoot(final View pView, final float pRotation) {
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        ViewCompat.animate(pView).rotation(pRotation).withLayer().setDuration(400).setInterpolator(overshootInterpolator).start();
    }


    private void validateState() {
        // Toggle the mode and rotate the fab to match the new mode
        isOriginalMode = !isOriginalMode;
        rotateOvershoot(mImageView, isOriginalMode ? original : rotated);

        // ShortNewsActivity opens 250 ms after the rotation starts; repeated calls alternate the
        // fab between 0 and 180 degrees.
        new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               Intent intent=new Intent(mContext,ShortNewsActivity.class);
               startActivity(intent);


           }
       },250);
    }
}
