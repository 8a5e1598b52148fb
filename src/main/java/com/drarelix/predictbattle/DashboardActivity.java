/*
 * Runs the main dashboard screen, where a bottom tab bar, a navigation drawer and the toolbar all
 * drive one four-page ViewPager. onCreate builds the toolbar, pager and drawer, sets up a
 * notification channel and topic subscription, then starts three background requests: fetch the
 * active season id, report the installed version, and ask whether an upgrade is needed. The
 * requests are inner AsyncTasks that write back into shared state: the static
 * UserConstants.ACTIVE_SEASON_ID, the arrayModelPlayer field, and the upgrade dialog. The pager's
 * page listener is the one place that keeps the checked tab, the toolbar title and the toolbar
 * background in step with the current page. The drawer either switches pages in place or starts
 * other activities, and its logout item clears the stored login preferences.
 */
package com.drarelix.predictbattle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.adapter.SectionsPagerAdapter;
import com.drarelix.predictbattle.fragment.FragmentHome;
import com.drarelix.predictbattle.fragment.FragmentIpl;
import com.drarelix.predictbattle.fragment.FragmentPortfolio;
import com.drarelix.predictbattle.fragment.FragmentWinners;
import com.drarelix.predictbattle.model.ModelAppSettings;
import com.drarelix.predictbattle.model.ModelPlayer;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields below are set by the init methods during onCreate and are read later from listeners and
 * from the tasks' onPostExecute, all on the main thread.
 */
public class DashboardActivity extends AppCompatActivity {

    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    private Toolbar toolbar;
    private ActionBar actionBar;
    /**
     * Stored player id read in onCreate, or "0" when the preference is missing; two of the
     * requests send it as playerId.
     */
    String profileId;
    ImageView wallet_toolbar;
    private BottomNavigationView tab_layout;
    private ViewPager viewpager_dashboard;
    private LinearLayout layout_dots;
    /**
     * Bottom-nav item that is currently checked. It is null until the first page change, and
     * onPageSelected then unchecks item 0 in its place.
     */
    MenuItem prevMenuItem;
    TextView menu_versionNo, menu_playerName, menu_playerEmailID;
    ImageView menu_profileImage;
    /**
     * Player list from the server, replaced by whichever version task finishes last with a player
     * id other than -1.
     */
    List<ModelPlayer> arrayModelPlayer;
    /**
     * Kept in a field so the dialog's cancel listener can dismiss it; showCustomDialog creates a
     * new one on each call.
     */
    Dialog customDialog;
    private final Runnable runnable = null;
    /**
     * new Handler() binds to the looper of the thread that builds the activity, which is the main
     * thread here.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);

            // Order matters: initToolbar sets toolbar and actionBar, which the page listener in
            // initComponent and the drawer toggle in initNavigationMenu both use. An exception in
            // any step jumps to the catch below, so none of the later steps run.
            initToolbar();
            initComponent();
            initNavigationMenu();
            initFirebase();

            // Read before the requests start, because two of them send this value as playerId.
            profileId = Tools.getSPString(this, this.getResources().getString(R.string.pref_player_id), "0");
            // Each request checks the network on its own, so with no connection
            // Tools.showAlertDialog is called three times: twice here and once in checkAppVersion.
            if (Tools.isNetworkAvailable(this)) {
                // Add Values
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // seasonId is sent with an empty value; the season comes from the response, which
                // GetActiveSeasonId stores in UserConstants.ACTIVE_SEASON_ID.
                nameValuePairs.add(new BasicNameValuePair("seasonId", ""));
                new GetActiveSeasonId(this, nameValuePairs).execute();
            } else {
                Tools.showAlertDialog(this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }

            if (Tools.isNetworkAvailable(this)) {
                // Add Values
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("playerId", profileId));
                // The installed version is the literal "1.5", the same text the drawer shows as
                // "Version 1.5"; the two strings have to change together.
                nameValuePairs.add(new BasicNameValuePair("appVersionInstalled", "1.5"));
                new UpdateAppVersionNameAsyncTask(this, nameValuePairs).execute();
            } else {
                Tools.showAlertDialog(this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }

            // execute() uses AsyncTask's serial executor, so the three requests run one at a time
            // in the order they start here. The upgrade check therefore finishes last, and its
            // result is what stays in arrayModelPlayer when both version tasks succeed.
            checkAppVersion();

        } catch (Exception ex) {

        }
    }

    /**
     * Turns on FCM auto-init, registers the app's notification channel with the alarm sound, and
     * subscribes this install to the dashboard topic.
     */
    public void initFirebase() {

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        Uri soundUri;
        soundUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.alarm);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build();

        try {
            // Creating a channel whose id already exists only updates its name and description.
            // The sound, lights and vibration set below take effect only when the channel is first
            // created, so changing them needs a new channel id.
            NotificationChannel channel = new NotificationChannel(UserConstants.FIREBASE_NOTIFY_CHANNEL_ID, "Predict Battle", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(soundUri, audioAttributes);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            FirebaseMessaging.getInstance().subscribeToTopic(UserConstants.FIREBASE_TOPIC_DASHBOARD)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            try {
                                // The result of isSuccessful is discarded, so a failed
                                // subscription has no visible effect.
                                task.isSuccessful();
                            } catch (Exception ex) {

                            }
                        }
                    });
        } catch (Exception ex) {

        }
    }


    @Override
    public void onDestroy() {
        // Removes any pending callbacks for runnable from handler before teardown, so posted work
        // cannot run against a destroyed activity. The null check avoids calling removeCallbacks
        // with no target.
        try {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            super.onDestroy();
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the toolbar up for page 0: empty title, drop-shadow background, and the up/home
     * affordance enabled.
     */
    private void initToolbar() {
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");

            // The same drop-shadow drawable marks the home look in onPageSelected and in the
            // drawer's handlers; any other page clears the background.
            Drawable dr = getResources().getDrawable(R.drawable.predictbattle_dropshadow);
            actionBar.setBackgroundDrawable(dr);

            // Action Bar Click Events
            wallet_toolbar = findViewById(R.id.wallet_toolbar);
            wallet_toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DashboardActivity.this, PlayerWalletBalanceActivity.class);
                    // With CLEAR_TOP, if the wallet screen is already in the task, the activities
                    // above it are closed and that instance is reused, so a second copy is not
                    // stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Binds the bottom tabs to the pager in both directions. A tab tap sets the page, and the page
     * listener then updates the checked tab and the toolbar.
     */
    private void initComponent() {
        try {
            tab_layout = findViewById(R.id.tab_layout);
            viewpager_dashboard = findViewById(R.id.viewpager_dashboard);
            layout_dots = findViewById(R.id.layout_dots);

            bottom_sheet = findViewById(R.id.bottom_sheet);
            // BottomSheetBehavior.from throws if bottom_sheet's layout params carry no
            // BottomSheetBehavior; the outer catch would then skip all of the pager setup below.
            mBehavior = BottomSheetBehavior.from(bottom_sheet);

            // The adapter has to be attached before setCurrentItem and before the listeners, since
            // both rely on the four pages existing.
            setupViewPager(viewpager_dashboard);
            viewpager_dashboard.setCurrentItem(0);

            //Page Change Event
            viewpager_dashboard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // The first time this runs prevMenuItem is still null, so item 0, which is
                        // checked at start, is unchecked directly.
                        if (prevMenuItem != null) {
                            prevMenuItem.setChecked(false);
                        } else {
                            tab_layout.getMenu().getItem(0).setChecked(false);
                        }
                        // The page position is used as the menu index, so the bottom-nav items
                        // must be in the same order as the pages added in setupViewPager.
                        tab_layout.getMenu().getItem(position).setChecked(true);
                        prevMenuItem = tab_layout.getMenu().getItem(position);

                        // Page 0 shows no title and the drop shadow. Every other page takes its
                        // tab's title and clears the background; for example, page 2 gets the
                        // third tab's title.
                        if (position == 0) {
                            actionBar.setTitle("");
                            Drawable dr = getResources().getDrawable(R.drawable.predictbattle_dropshadow);
                            actionBar.setBackgroundDrawable(dr);
                        } else {
                            actionBar.setTitle(tab_layout.getMenu().getItem(position).getTitle());
                            actionBar.setBackgroundDrawable(null);
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            //Menu Item Clicked Events
            tab_layout.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem item) {
                            try {
                                // Maps each tab id to a page index. setCurrentItem then fires
                                // onPageSelected, which does the checking and the toolbar changes.
                                switch (item.getItemId()) {
                                    case R.id.nav_home:
                                        viewpager_dashboard.setCurrentItem(0);
                                        break;
                                    case R.id.nav_portfolio:
                                        viewpager_dashboard.setCurrentItem(1);
                                        break;
                                    case R.id.nav_ipl:
                                        viewpager_dashboard.setCurrentItem(2);
                                        break;
                                    case R.id.nav_profile:
                                        viewpager_dashboard.setCurrentItem(3);
                                        break;
                                }
                            } catch (Exception ex) {

                            }
                            // Returning false stops BottomNavigationView from marking the item
                            // itself, which leaves onPageSelected as the only code that sets the
                            // checked state.
                            return false;
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * Starts the upgrade check for the stored player id; GetAppVersionAsyncTask decides from the
     * response whether to show the upgrade dialog.
     */
    private void checkAppVersion() {
        try {
            if (Tools.isNetworkAvailable(this)) {
                // Add Values
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("playerId", profileId));
                new GetAppVersionAsyncTask(this, nameValuePairs).execute();
            } else {
                Tools.showAlertDialog(this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the upgrade dialog from dialog_upgrade_version. Cancel dismisses it, and update hands
     * UserConstants.BASE_APK_URL to whatever app handles ACTION_VIEW.
     */
    private void showCustomDialog() {
        try {
            customDialog = new Dialog(this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.dialog_upgrade_version);
            customDialog.setCancelable(true);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The current window attributes are copied so that only width and height change; they
            // are applied after show() below.
            lp.copyFrom(customDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            ((View) customDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        customDialog.dismiss();
                    } catch (Exception ex) {

                    }
                }
            });

            ((View) customDialog.findViewById(R.id.update)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse(UserConstants.BASE_APK_URL);
                        // startActivity throws ActivityNotFoundException when no app can view the
                        // URI; the catch absorbs it and the dialog stays open.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ex) {

                    }
                }
            });
            customDialog.show();
            customDialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {

        }
    }

    /**
     * Posts playerId to the upgrade-version endpoint and reads back a JSON array of players. Only
     * the first element is used: it decides whether to show the upgrade dialog and whether to keep
     * the list.
     */
    public class GetAppVersionAsyncTask extends AsyncTask<Void, Void, String> {
        Activity activity;
        Context context;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetAppVersionAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            // The content root, used as the anchor for error snackbars.
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {

            }
        }

        protected String doInBackground(Void... urls) {
            // Runs on a worker thread; the string it returns is passed to onPostExecute on the
            // main thread.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_UPGRADE_VERSION);
        }

        protected void onPostExecute(String response) {
            try {
                super.onPostExecute(response);

                // A null response ends the method with no message, while the text "null" or an
                // empty body shows the error snackbar.
                if (response == null) return; // No data no action

                if (response.equalsIgnoreCase("null") || response.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelPlayer>>() {
                    }.getType();
                    // Input that is not a JSON array of players makes Gson throw, and the inner
                    // catch turns that into the error snackbar.
                    ArrayList<ModelPlayer> arrayData = gson.fromJson(response, mListType);
                    if (arrayData.size() > 0) {
                        ModelPlayer model = arrayData.get(0);

                        // Only an upgradeVersion of exactly 1 shows the dialog. The player id
                        // check is separate, so an invalid player can still get the upgrade
                        // prompt.
                        if (model.getUpgradeVersion() == 1) {
                            showCustomDialog();
                        }
                        if (model.getPlayerId() == -1) {
                            // Invalid player
                        } else {
                            // The whole list is stored, not just the first player. A player id of
                            // -1 leaves the previous value of arrayModelPlayer in place.
                            arrayModelPlayer = arrayData;
                        }
                    } else {
                        Tools.showSnackBarError(parent_view);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the options menu be shown, with nothing
        // in it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
            // The home/up item closes the dashboard; other items only produce toasts.
            if (item.getItemId() == android.R.id.home) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {

        }
        // For items not handled by the framework, super returns false.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires the drawer toggle, the drawer menu actions and the header views: profile link, invite
     * share, invite image, version label, and the stored name, email and avatar.
     */
    private void initNavigationMenu() {
        try {
            final DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle is tied to the toolbar so its navigation icon opens and closes the
            // drawer; syncState below matches the icon to the drawer's current state.
            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };

            drawer.addDrawerListener(toggle);
            toggle.syncState();

            // Handle Navigation Drawer Menu Clicks
            final NavigationView nav_view = findViewById(R.id.nav_view);
            nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // Fetched on every click because most cases restore the home look with it
                    // before switching page or starting an activity.
                    Drawable dr = getResources().getDrawable(R.drawable.predictbattle_dropshadow);
                    try {
                        switch (menuItem.getItemId()) {
                            // Home and Portfolio change the page in place and reset the toolbar to
                            // that page's look; the other items start separate activities.
                            case R.id.menu_Home:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                viewpager_dashboard.setCurrentItem(0);
                                drawer.closeDrawers();
                                break;
                            case R.id.menu_Portfolio:
                                actionBar.setTitle("Portfolio");
                                actionBar.setBackgroundDrawable(null);
                                viewpager_dashboard.setCurrentItem(1);
                                drawer.closeDrawers();
                                break;
                            case R.id.menu_Rules:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                Intent rules = new Intent(DashboardActivity.this, RulesActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TASK only has an effect together with
                                // FLAG_ACTIVITY_NEW_TASK. Used alone, as it is here, the new
                                // activity is pushed on top of the dashboard.
                                rules.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(rules);
                                break;
                            case R.id.menu_myWallet:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                Intent wallet = new Intent(DashboardActivity.this, PlayerWalletBalanceActivity.class);
                                wallet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(wallet);
                                break;
                            case R.id.menu_AboutUs:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                Intent aboutUs = new Intent(DashboardActivity.this, AboutUsActivity.class);
                                aboutUs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(aboutUs);
                                break;
                            case R.id.menu_PrivacyPolicy:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                Intent privacyPolicy = new Intent(DashboardActivity.this, PrivacyPolicyActivity.class);
                                privacyPolicy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(privacyPolicy);
                                break;
                            case R.id.menu_TermsOfService:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                Intent intent = new Intent(DashboardActivity.this, TermsOfServiceActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                break;
                            case R.id.menu_Help:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                Intent help = new Intent(DashboardActivity.this, HelpActivity.class);
                                help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(help);
                                break;
                            // Logout sets the login flag to "0" and blanks each stored profile
                            // preference. It then opens the login screen with CLEAR_TOP and
                            // CLEAR_TASK and finishes this activity so the back button cannot
                            // return to it.
                            case R.id.menu_Logout:
                                actionBar.setTitle("Logout");
                                actionBar.setBackgroundDrawable(null);
                                Tools.setSPString(DashboardActivity.this, UserConstants.LOGIN_SUCCESS, "0");
                                Tools.setSPString(DashboardActivity.this, DashboardActivity.this.getResources().getString(R.string.pref_player_id), "");
                                Tools.setSPString(DashboardActivity.this, DashboardActivity.this.getResources().getString(R.string.pref_player_fullname), "");
                                Tools.setSPString(DashboardActivity.this, DashboardActivity.this.getResources().getString(R.string.pref_player_name), "");
                                Tools.setSPString(DashboardActivity.this, DashboardActivity.this.getResources().getString(R.string.pref_player_contact), "");
                                Tools.setSPString(DashboardActivity.this, DashboardActivity.this.getResources().getString(R.string.pref_player_email), "");
                                Tools.setSPString(DashboardActivity.this, DashboardActivity.this.getResources().getString(R.string.pref_player_image), "");
                                Tools.setSPString(DashboardActivity.this, DashboardActivity.this.getResources().getString(R.string.pref_player_type), "");
                                Intent login = new Intent(DashboardActivity.this, LoginActivity.class);
                                login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(login);
                                finish();
                                break;
                            case R.id.menu_change_password:
                                actionBar.setTitle("");
                                actionBar.setBackgroundDrawable(dr);
                                Intent changepassword = new Intent(DashboardActivity.this, ChangePasswordActivity.class);
                                changepassword.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(changepassword);
                                break;
                        }

                        // Runs for every item, including those that start activities, so the
                        // drawer is closed when the user comes back.
                        drawer.closeDrawers();
                    } catch (Exception ex) {

                    }
                    // Returning true lets NavigationView show the tapped item as selected.
                    return true;
                }
            });

            // Set Profile Details, Invitefriends and Version
            View headerview = nav_view.getHeaderView(0);
            RelativeLayout profile = headerview.findViewById(R.id.profile);
            profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent profileActivity = new Intent(DashboardActivity.this, ActivityProfile.class);
                        // Same CLEAR_TASK usage as in the menu cases above, so the profile screen
                        // also opens on top of the dashboard.
                        profileActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        DashboardActivity.this.startActivity(profileActivity);
                        drawer.closeDrawers();
                    } catch (Exception ex) {

                    }
                }
            });

            RelativeLayout inviteFriends = headerview.findViewById(R.id.inviteFriends);
            inviteFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        drawer.closeDrawers();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // Plain-text invitation passed to the share chooser; the null title makes
                        // the system use its default chooser title.
                        String sharebody = "Hey,\n\nPredictBattle is a fast, simple and secure app that I use to predict and win with friends.\n\nGet it for free at http://invite.example/";
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
                        sendIntent.setType("text/plain");
                        Intent shareIntent = Intent.createChooser(sendIntent, null);
                        startActivity(shareIntent);
                    } catch (Exception ex) {

                    }
                }
            });

            ImageView inviteFriendImage = headerview.findViewById(R.id.inviteFriendImage);
            // The invite image URL is BASE_IMAGES_URL followed by the fixed file name
            // invitefriends.png.
            String InviteUrl = UserConstants.BASE_IMAGES_URL + "invitefriends.png";
            Tools.displayImageOriginalfromURL(this, inviteFriendImage, InviteUrl);

            // Looked up on the activity, not the header, so this view must be in the activity's
            // own layout.
            menu_versionNo = findViewById(R.id.menu_versionNo);
            menu_versionNo.setText("Version 1.5");

            menu_playerName = headerview.findViewById(R.id.menu_playerName);
            menu_playerEmailID = headerview.findViewById(R.id.menu_playerEmailID);
            menu_profileImage = headerview.findViewById(R.id.menu_profileImage);
            // If a preference was never stored, the header shows "0"; after logout the values are
            // empty strings, so the header shows blanks.
            String playerName = Tools.getSPString(this, DashboardActivity.this.getResources().getString(R.string.pref_player_name), "0");
            String playerEmailID = Tools.getSPString(this, DashboardActivity.this.getResources().getString(R.string.pref_player_email), "0");
            String profileImage = Tools.getSPString(this, DashboardActivity.this.getResources().getString(R.string.pref_player_image), "0");
            menu_playerName.setText(playerName + "");
            menu_playerEmailID.setText(playerEmailID + "");
            // The avatar URL is BASE_IMAGES_PROFILE_URL plus the stored file name, which becomes
            // the base followed by "0" when no image was saved.
            String Url = UserConstants.BASE_IMAGES_PROFILE_URL + profileImage;
            Tools.displayImageRoundfromURL(this, menu_profileImage, Url);
        } catch (Exception ex) {

        }
    }

    /**
     * The order of addFragment calls sets the page indices 0 to 3 that both the bottom tabs and
     * the drawer's Home and Portfolio items rely on.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(FragmentHome.newInstance(), "Home");
            adapter.addFragment(FragmentPortfolio.newInstance(), "Portfolio");
            // Unlike the other pages, this fragment gets the activity passed to its factory.
            adapter.addFragment(FragmentIpl.newInstance(this), "Points");
            adapter.addFragment(FragmentWinners.newInstance(), "Winners");
            viewPager.setAdapter(adapter);
        } catch (Exception ex) {

        }
    }

    /**
     * Fetches the active season while a loader is shown. The result goes into the static
     * UserConstants.ACTIVE_SEASON_ID, so it outlives this activity.
     */
    public class GetActiveSeasonId extends AsyncTask<Void, Void, String> {
        Activity activity;
        Context context;
        View parent_view;
        private ProgressDialog dialog;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetActiveSeasonId(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The loader appears before the background work starts and is dismissed first
                // thing in onPostExecute.
                dialog = Tools.showLoader(activity, "");
            } catch (Exception ex) {

            }
        }

        protected String doInBackground(Void... urls) {
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_GET_ACTIVE_SEASON_ID);
        }

        protected void onPostExecute(String response) {
            try {
                super.onPostExecute(response);
                // The dialog is dismissed before any check, so the loader closes whether the
                // method returns early, parses, or throws.
                dialog.dismiss();

                if (response.equalsIgnoreCase("null") || response.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelAppSettings>>() {
                    }.getType();
                    ArrayList<ModelAppSettings> arrayData = gson.fromJson(response, mListType);
                    if (arrayData.size() > 0) {
                        ModelAppSettings model = arrayData.get(0);

                        if (model.getAppActiveSeasonId() == -1) {
                            // Invalid season id, fall back to the default season
                            UserConstants.ACTIVE_SEASON_ID = "10";
                        } else {
                            // A valid id is stored as text; for example, an id of 12 becomes "12".
                            UserConstants.ACTIVE_SEASON_ID = model.getAppActiveSeasonId() + "";
                        }
                    } else {
                        Tools.showSnackBarError(parent_view);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * On API 33 and above, requests POST_NOTIFICATIONS only when it is not yet granted and no
     * rationale should be shown; below API 33 it does nothing.
     */
    private void askNotificationPermission() {
        // This is only necessary for API 33+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Rationale case: no request is made.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Registered in a field initializer so registration happens before the activity is started,
     * which registerForActivityResult requires. The callback ignores the result.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    /**
     * Reports the installed app version for playerId to the version-name endpoint and parses the
     * reply as a player list. After the null and empty checks, failures are only logged.
     */
    public class UpdateAppVersionNameAsyncTask extends AsyncTask<Void, Void, String> {
        Activity activity;
        Context context;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public UpdateAppVersionNameAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {

            }
        }

        protected String doInBackground(Void... urls) {
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_VERSION_NAME);
        }

        protected void onPostExecute(String response) {
            try {
                super.onPostExecute(response);

                // The same null and empty handling as GetAppVersionAsyncTask.
                if (response == null) return; // No data no action

                if (response.equalsIgnoreCase("null") || response.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelPlayer>>() {
                    }.getType();
                    ArrayList<ModelPlayer> arrayData = gson.fromJson(response, mListType);
                    if (arrayData.size() > 0) {
                        ModelPlayer model = arrayData.get(0);

                        // A player id of -1 leaves arrayModelPlayer unchanged. An empty list also
                        // passes without a snackbar, unlike the upgrade check.
                        if (model.getPlayerId() == -1) {

                        } else {
                            arrayModelPlayer = arrayData;
                        }
                    } else {

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } catch (Exception ex) {

            }
        }
    }
}
