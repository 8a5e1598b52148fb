/*
 * Shows a read-only summary of a contest, lets the user pick one of eighteen contest icons, and
 * sends the contest id with the chosen icon name to the server. onCreate fills the labels from
 * Intent extras and wires the buttons. Tapping the contest icon opens showCustomDialog, which
 * binds the icon fields and resets them through clearSelected. onSelected records the tapped icon
 * in selectedTagId and contestIconName, and the dialog's Select button shows the matching image in
 * contestIcon. Save passes contestIconName to UpdateContestAsyncTask, which parses a JSON list of
 * ModelContest and opens the dashboard when the list is not empty.
 */
package com.drarelix.predictbattle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReviewCreateContestActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate with the fixed stadium background loaded from the contest image base
     * URL.
     */
    ImageView image_header;

    ImageView contestIcon;
    /**
     * Set once in onCreate from string extras and not changed afterwards.
     */
    TextView seasonName, contestName, entryFees, additionalMoney, contestSize, firstPrize, secondPrize, thirdPrize, fourthPrize, win, loss, noPredict;
    Button save, invite;
    /**
     * Bound only inside showCustomDialog, to the views of the most recent dialog, so they are null
     * until the picker has been opened once.
     */
    ImageView icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11, icon12, icon13, icon14, icon15, icon16, icon17, icon18;

    AppCompatButton select, cancel;
    /**
     * Holds the latest picker dialog. Its Select and Cancel handlers dismiss through this field,
     * and each call to showCustomDialog replaces it.
     */
    Dialog dialog;
    /**
     * The tag picked on this screen, read by the dialog's Select button. 0 means nothing has been
     * picked yet.
     */
    int selectedTagId = 0;
    /**
     * Value that Save sends. It keeps this default until onSelected runs, so saving without
     * opening the picker submits the first icon's name.
     */
    String contestIconName = "sample1click.png";

    /**
     * Every step runs inside one catch-all, so a failure part way through leaves later views
     * unbound and their listeners unset, with no error shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_review_create_contest);
            Tools.setSystemBarColor(this, R.color.transparent);

            image_header = findViewById(R.id.image_header);

            save = findViewById(R.id.save);
            invite = findViewById(R.id.invite);
            contestIcon = findViewById(R.id.contestIcon);
            select = findViewById(R.id.select);
            cancel = findViewById(R.id.cancel);

            seasonName = findViewById(R.id.seasonName);
            contestName = findViewById(R.id.contestName);
            entryFees = findViewById(R.id.entryFees);
            additionalMoney = findViewById(R.id.additionalMoney);
            contestSize = findViewById(R.id.contestSize);
            firstPrize = findViewById(R.id.firstPrize);
            secondPrize = findViewById(R.id.secondPrize);
            thirdPrize = findViewById(R.id.thirdPrize);
            fourthPrize = findViewById(R.id.fourthPrize);
            win = findViewById(R.id.win);
            loss = findViewById(R.id.loss);
            noPredict = findViewById(R.id.noPredict);

            String Url = UserConstants.BASE_IMAGES_CONTEST_URL + "bg_stadium.png";
            Tools.displayImageOriginalfromURL(this, image_header, Url);

            Intent intent = getIntent();
            String v_seasonId = intent.getStringExtra("seasonId");
            // Declared final because the Save listener captures it. Save expects it to parse as an
            // int.
            final String v_contestId = intent.getStringExtra("contestId");
            String v_seasonName = intent.getStringExtra("seasonName");
            String v_contestName = intent.getStringExtra("contestName");
            String v_entryFees = intent.getStringExtra("entryFees");
            String v_additionalMoney = intent.getStringExtra("additionalMoney");
            String v_contestSize = intent.getStringExtra("contestSize");
            String v_firstPrize = intent.getStringExtra("firstPrize");
            String v_secondPrize = intent.getStringExtra("secondPrize");
            String v_thirdPrize = intent.getStringExtra("thirdPrize");
            String v_fourthPrize = intent.getStringExtra("fourthPrize");
            String v_win = intent.getStringExtra("win");
            String v_loss = intent.getStringExtra("loss");
            String v_noPredict = intent.getStringExtra("noPredict");


            // String concatenation turns a missing extra into the visible text "null" instead of
            // an empty label.
            seasonName.setText("" + v_seasonName);
            contestName.setText("" + v_contestName);
            entryFees.setText("" + v_entryFees);
            additionalMoney.setText("" + v_additionalMoney);
            contestSize.setText("" + v_contestSize);
            // Prize, win, loss and not-predicted labels add a fixed prefix to the raw extra, for
            // example "1st:Rs." plus "500" gives "1st:Rs.500".
            firstPrize.setText("1st:Rs." + v_firstPrize);
            secondPrize.setText("2nd:Rs." + v_secondPrize);
            thirdPrize.setText("3rd:Rs." + v_thirdPrize);
            fourthPrize.setText("4th:Rs." + v_fourthPrize);
            win.setText("Win:" + v_win);
            loss.setText("Loss:" + v_loss);
            noPredict.setText("Not Predicted:" + v_noPredict);

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("Review Contest");
            // Back goes to CreateContestActivity and finishes this screen, so the review is not
            // kept on the back stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(ReviewCreateContestActivity.this, CreateContestActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ReviewCreateContestActivity.this.startActivity(i);
                        ReviewCreateContestActivity.this.finish();
                    } catch (Exception ex) {
                    }
                }
            });

            // The contest icon works as the button that opens the icon picker.
            contestIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showCustomDialog();
                    } catch (Exception ex) {
                    }
                }
            });


            // Checks connectivity before starting the upload. If the device is offline it shows an
            // alert and sends nothing.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Tools.isNetworkAvailable(ReviewCreateContestActivity.this)) {
                            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                            // Parsing the id and turning it back into a string normalises it, for
                            // example "007" becomes "7". A null or non-numeric id throws
                            // NumberFormatException, the catch below swallows it, and no request
                            // is sent.
                            nameValuePairs.add(new BasicNameValuePair("contestId", "" + Integer.parseInt(v_contestId)));
                            // Reads whatever onSelected last stored. After a tag outside 1 to 18
                            // this is an empty string.
                            nameValuePairs.add(new BasicNameValuePair("contestIcon", "" + contestIconName));
                            // The task runs the network call off the UI thread and handles the
                            // result itself. This listener does not wait for it.
                            new UpdateContestAsyncTask(ReviewCreateContestActivity.this, nameValuePairs).execute();
                        } else {
                            Tools.showAlertDialog(ReviewCreateContestActivity.this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                        }
                    } catch (Exception ex) {
                    }
                }
            });

            // Opens the system share chooser with a fixed plain-text invitation. Nothing is sent
            // to the server.
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey,\n\nPredictBattle is a fast, simple and secure app that I use to predict and win with friends.\n\nGet it for free at http://app-download.example/");
                        sendIntent.setType("text/plain");
                        // A null title leaves the chooser with its default heading.
                        Intent shareIntent = Intent.createChooser(sendIntent, null);
                        startActivity(shareIntent);
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a new picker dialog on every call. Its icons come from the dialog_contest_icon layout
     * and are bound to the activity fields before they are reset.
     */
    private void showCustomDialog() {
        try {
            // A fresh Dialog each time means the icon fields and the dialog field always point at
            // the dialog that is currently open.
            dialog = new Dialog(ReviewCreateContestActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_contest_icon);
            dialog.setCancelable(true);
            // Copies the dialog window's current attributes and changes only the size to wrap
            // content. They are applied after show() at the end of this method.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // These lookups must run before clearSelected, which loads images into these same
            // fields.
            icon1 = dialog.findViewById(R.id.icon1);
            icon2 = dialog.findViewById(R.id.icon2);
            icon3 = dialog.findViewById(R.id.icon3);
            icon4 = dialog.findViewById(R.id.icon4);
            icon5 = dialog.findViewById(R.id.icon5);
            icon6 = dialog.findViewById(R.id.icon6);
            icon7 = dialog.findViewById(R.id.icon7);
            icon8 = dialog.findViewById(R.id.icon8);
            icon9 = dialog.findViewById(R.id.icon9);
            icon10 = dialog.findViewById(R.id.icon10);
            icon11 = dialog.findViewById(R.id.icon11);
            icon12 = dialog.findViewById(R.id.icon12);
            icon13 = dialog.findViewById(R.id.icon13);
            icon14 = dialog.findViewById(R.id.icon14);
            icon15 = dialog.findViewById(R.id.icon15);
            icon16 = dialog.findViewById(R.id.icon16);
            icon17 = dialog.findViewById(R.id.icon17);
            icon18 = dialog.findViewById(R.id.icon18);

            // Resets every icon to its plain image. selectedTagId is not reset, so pressing Select
            // right after reopening reuses the earlier pick.
            clearSelected();

            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
            });

            // Dismisses the dialog first, then shows the picked icon's highlighted image in
            // contestIcon. It does not change contestIconName, which onSelected has already set.
            dialog.findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        String Url = UserConstants.BASE_IMAGES_CONTEST_URL;
                        // This mapping must match the one in onSelected. For example, tag 2 gives
                        // sample3click.png. With selectedTagId 0 no case matches, and only the
                        // bare base URL reaches the image loader.
                        switch (selectedTagId) {
                            case 1:
                                Url = Url + "sample1click.png";
                                break;
                            case 2:
                                Url = Url + "sample3click.png";
                                break;
                            case 3:
                                Url = Url + "sample2click.png";
                                break;
                            case 4:
                                Url = Url + "sample6click.png";
                                break;
                            case 5:
                                Url = Url + "sample14click.png";
                                break;
                            case 6:
                                Url = Url + "sample8click.png";
                                break;
                            case 7:
                                Url = Url + "sample12click.png";
                                break;
                            case 8:
                                Url = Url + "sample16click.png";
                                break;
                            case 9:
                                Url = Url + "sample15click.png";
                                break;
                            case 10:
                                Url = Url + "sample5click.png";
                                break;
                            case 11:
                                Url = Url + "sample11click.png";
                                break;
                            case 12:
                                Url = Url + "sample18click.png";
                                break;
                            case 13:
                                Url = Url + "sample4click.png";
                                break;
                            case 14:
                                Url = Url + "sample7click.png";
                                break;
                            case 15:
                                Url = Url + "sample9click.png";
                                break;
                            case 16:
                                Url = Url + "sample10click.png";
                                break;
                            case 17:
                                Url = Url + "sample17click.png";
                                break;
                            case 18:
                                Url = Url + "sample13click.png";
                                break;
                        }
                        Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, contestIcon, Url);
                    } catch (Exception ex) {
                    }
                }
            });

            // The size parameters prepared above are set on the window only after show().
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {
        }
    }

    /**
     * Click handler for the icons in the dialog, bound by android:onClick in
     * dialog_contest_icon. Each view's tag must hold an integer from 1 to 18. A missing or non-numeric tag
     * throws, the exception is swallowed, and the icons stay cleared.
     */
    public void onSelected(View view) {
        try {
            // Clearing first leaves at most one highlighted icon after each tap.
            clearSelected();
            String tagId = view.getTag().toString();
            int t = Integer.parseInt(tagId);
            // Stored before the switch so the dialog's Select button can read the same number
            // later.
            selectedTagId = t;

            String Url = UserConstants.BASE_IMAGES_CONTEST_URL;
            // Emptied first, so a tag outside 1 to 18 leaves no name and no highlighted icon.
            contestIconName = "";
            // The tag number is not the image number. For example, tag 5 sets contestIconName to
            // "sample14click.png" and highlights icon14, the view whose plain image is
            // sample14.png. So the name and the highlighted view always refer to the same image.
            switch (t) {
                case 1:
                    contestIconName = "sample1click.png";
                    Url = Url + "sample1click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon1, Url);
                    break;
                case 2:
                    contestIconName = "sample3click.png";
                    Url = Url + "sample3click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon3, Url);
                    break;
                case 3:
                    contestIconName = "sample2click.png";
                    Url = Url + "sample2click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon2, Url);
                    break;
                case 4:
                    contestIconName = "sample6click.png";
                    Url = Url + "sample6click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon6, Url);
                    break;
                case 5:
                    contestIconName = "sample14click.png";
                    Url = Url + "sample14click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon14, Url);
                    break;
                case 6:
                    contestIconName = "sample8click.png";
                    Url = Url + "sample8click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon8, Url);
                    break;
                case 7:
                    contestIconName = "sample12click.png";
                    Url = Url + "sample12click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon12, Url);
                    break;
                case 8:
                    contestIconName = "sample16click.png";
                    Url = Url + "sample16click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon16, Url);
                    break;
                case 9:
                    contestIconName = "sample15click.png";
                    Url = Url + "sample15click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon15, Url);
                    break;
                case 10:
                    contestIconName = "sample5click.png";
                    Url = Url + "sample5click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon5, Url);
                    break;
                case 11:
                    contestIconName = "sample11click.png";
                    Url = Url + "sample11click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon11, Url);
                    break;
                case 12:
                    contestIconName = "sample18click.png";
                    Url = Url + "sample18click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon18, Url);
                    break;
                case 13:
                    contestIconName = "sample4click.png";
                    Url = Url + "sample4click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon4, Url);
                    break;
                case 14:
                    contestIconName = "sample7click.png";
                    Url = Url + "sample7click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon7, Url);
                    break;
                case 15:
                    contestIconName = "sample9click.png";
                    Url = Url + "sample9click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon9, Url);
                    break;
                case 16:
                    contestIconName = "sample10click.png";
                    Url = Url + "sample10click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon10, Url);
                    break;
                case 17:
                    contestIconName = "sample17click.png";
                    Url = Url + "sample17click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon17, Url);
                    break;
                case 18:
                    contestIconName = "sample13click.png";
                    Url = Url + "sample13click.png";
                    Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon13, Url);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads sampleN.png into iconN for all eighteen icons, using a one-to-one numbering, unlike
     * the tag mapping in onSelected. showCustomDialog calls it after binding the icons, and
     * onSelected calls it before each new highlight.
     */
    public void clearSelected() {
        try {
            String Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample1.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon1, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample2.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon2, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample3.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon3, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample4.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon4, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample5.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon5, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample6.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon6, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample7.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon7, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample8.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon8, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample9.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon9, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample10.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon10, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample11.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon11, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample12.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon12, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample13.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon13, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample14.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon14, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample15.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon15, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample16.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon16, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample17.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon17, Url);

            Url = UserConstants.BASE_IMAGES_CONTEST_URL + "sample18.png";
            Tools.displayImageOriginalfromURL(ReviewCreateContestActivity.this, icon18, Url);
        } catch (Exception ex) {
        }
    }

    /**
     * Inner task that posts the contest update. Because it is an inner class it can start
     * activities through the enclosing screen, and its own loader field named dialog hides the
     * picker dialog field.
     */
    public class UpdateContestAsyncTask extends AsyncTask<Void, Void, String> {

        Context context;
        private ProgressDialog dialog;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        /**
         * The context must be an Activity, because both casts here throw otherwise. parent_view is
         * the content root, used as the anchor for error snackbars.
         */
        public UpdateContestAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                dialog = Tools.showLoader(activity, "Loading...");
            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Runs off the UI thread and returns the server's raw response text, which
            // onPostExecute interprets.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_UPDATE_CONTEST);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                if (result == null) {
                    return;
                }
                // A response body holding the literal word null counts as a failure, like an empty
                // body.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // A TypeToken is needed because Gson cannot get the element type of a generic
                    // ArrayList from the class alone.
                    Type mListType = new TypeToken<ArrayList<ModelContest>>() {
                    }.getType();
                    ArrayList<ModelContest> arrayData = gson.fromJson(result, mListType);
                    if (arrayData.size() <= 0) {
                        Tools.showSnackBarError(parent_view);
                        return;
                    }
                    // Only the first element is read. Any non-empty list counts as success.
                    ModelContest model = arrayData.get(0);

                    // On success it shows a toast and starts the dashboard with
                    // FLAG_ACTIVITY_NEW_TASK. This screen is not finished here.
                    Toast.makeText(context, "Contest Created successfully...", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ReviewCreateContestActivity.this, DashboardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    model.getContestId();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }

            } catch (Exception ex) {
            }
        }
    }

}
