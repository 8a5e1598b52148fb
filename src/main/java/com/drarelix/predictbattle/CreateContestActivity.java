/*
 * Builds a contest through a stepped form and sends it to the server. onCreate starts two
 * background requests that fill the season and prize-breakup spinners, and their selection
 * listeners show the season's total matches and the four prize percentages. The form sections in
 * view_list open one at a time: clickAction checks a section and calls collapseAndContinue, which
 * moves current_step forward and raises success_step, and clickLabel uses both values to reopen a
 * section already reached. The create button copies the spinner and field values into name/value
 * pairs for CreateContestAsyncTask, which opens the review screen with the contest the server
 * returns.
 */
package com.drarelix.predictbattle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelPrizeBreakup;
import com.drarelix.predictbattle.model.ModelSeason;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.util.ViewAnimation;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CreateContestActivity extends AppCompatActivity {
    /**
     * Starts as an empty list in onCreate and is replaced by the parsed server list once
     * GetSeasonAsyncTask succeeds; the same list then backs the season spinner's adapter.
     */
    List<ModelSeason> arrayModelSeason;
    /**
     * Replaced by the parsed server list in GetPrizeBreakupAsyncTask, which then uses it as the
     * prize-breakup spinner's adapter data.
     */
    List<ModelPrizeBreakup> arrayModelPrizeBreakup;
    List<ModelContest> arrayModelContest;
    Spinner seasonName,prizeBreakup;
    AppCompatEditText contestName,entryFees,additionalMoney,contestSize;
    TextView totalMatches,percent1,percent2,percent3,percent4;
    /**
     * Set only by the season spinner listener, so it stays null until that listener first runs
     * with a valid season; the create request sends it as totalMatches.
     */
    String totalMatchesValue;
    Button btCreateContest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_create_contest);

            Tools.setSystemBarColor(this, R.color.black);
            seasonName = findViewById(R.id.seasonName);
            contestName = findViewById(R.id.contestName);
            entryFees = findViewById(R.id.entryFees);
            contestSize = findViewById(R.id.contestSize);
            additionalMoney = findViewById(R.id.additionalMoney);
            prizeBreakup = findViewById(R.id.prizeBreakup);
            totalMatches = findViewById(R.id.totalMatches);
            percent1 = findViewById(R.id.percent1);
            percent2 = findViewById(R.id.percent2);
            percent3 = findViewById(R.id.percent3);
            percent4 = findViewById(R.id.percent4);

            // The season and prize-breakup requests are started one after the other with empty
            // parameter lists; AsyncTask.execute runs them on its default serial executor, so the
            // season request finishes first.
            arrayModelSeason = new ArrayList<>();
            if (Tools.isNetworkAvailable(this)) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                new GetSeasonAsyncTask(this, nameValuePairs).execute();
            } else {
                // When offline, only the alert is shown and the spinner keeps no adapter, so the
                // create button later finds no selected season.
                Tools.showAlertDialog(this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }

            arrayModelPrizeBreakup = new ArrayList<>();
            if (Tools.isNetworkAvailable(this)) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                new GetPrizeBreakupAsyncTask(this, nameValuePairs).execute();
            } else {
                Tools.showAlertDialog(this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }

            // Once a task sets the adapter, the spinner selects its first entry, which normally
            // fires this listener and fills totalMatchesValue without user input.
            seasonName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    try {
                        // The cast holds because the season adapter is built from ModelSeason
                        // items. For a season with 56 matches the label reads "Total Matches : 56"
                        // and totalMatchesValue becomes "56".
                        ModelSeason season = (ModelSeason) parent.getSelectedItem();
                        totalMatches.setText("Total Matches : " + season.getTotalMatches());
                        totalMatchesValue = "" + season.getTotalMatches();
                    } catch (Exception ex) {
                        // The fallback only changes the label, so totalMatchesValue keeps its
                        // previous value or stays null.
                        totalMatches.setText("Total Matches : " + 0);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            prizeBreakup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    try {
                        // Each percentage is shown with a trailing sign, so a first-place share of
                        // 50 is shown as "50%"; if the item is missing or a getter throws, all
                        // four labels are reset to "0%".
                        ModelPrizeBreakup PrizeBreakup = (ModelPrizeBreakup) parent.getSelectedItem();
                        percent1.setText(PrizeBreakup.getPercentFirst() + "%");
                        percent2.setText(PrizeBreakup.getPercentSecond() + "%");
                        percent3.setText(PrizeBreakup.getPercentThird() + "%");
                        percent4.setText(PrizeBreakup.getPercentFourth() + "%");
                    } catch (Exception ex) {
                        percent1.setText("0%");
                        percent2.setText("0%");
                        percent3.setText("0%");
                        percent4.setText("0%");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Content root used as the Snackbar anchor by clickAction's validation messages; the
            // nested tasks find their own copy the same way.
            parent_view = findViewById(android.R.id.content);

            btCreateContest =findViewById(R.id.btCreateContest);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("New Contest");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(CreateContestActivity.this, DashboardActivity.class);
                        // The dashboard starts as the task's fresh root, so back does not return
                        // here or to older screens.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();

                    } catch (Exception ex) {
                    }
                }
            });

            btCreateContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Tools.isNetworkAvailable(CreateContestActivity.this)) {
                            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            // If a spinner has no items, getSelectedItem returns null and this
                            // cast call throws; the empty catch below then ends the click without
                            // sending anything.
                            int seasonId = ((ModelSeason) seasonName.getSelectedItem()).getSeasonId();
                            String seasonN = ((ModelSeason) seasonName.getSelectedItem()).getSeasonName();
                            int prizeBreakupId = ((ModelPrizeBreakup) prizeBreakup.getSelectedItem()).getPrizeBreakupId();

                            // Every field is sent as a string name/value pair. The names are
                            // the parameter names the create_contest endpoint reads.
                            String seasonIdValue = "" + seasonId;
                            nameValuePairs.add(new BasicNameValuePair("seasonId", seasonIdValue));
                            String seasonNameValue = "" + seasonN;
                            nameValuePairs.add(new BasicNameValuePair("seasonName", seasonNameValue));
                            String contestNameValue = contestName.getText().toString();
                            nameValuePairs.add(new BasicNameValuePair("contestName", contestNameValue));
                            String entryFeesValue = entryFees.getText().toString();
                            nameValuePairs.add(new BasicNameValuePair("entryFees", entryFeesValue));
                            String contestSizeValue = contestSize.getText().toString();
                            nameValuePairs.add(new BasicNameValuePair("contestSize", contestSizeValue));
                            String prizeBreakupIdValue = "" + prizeBreakupId;
                            nameValuePairs.add(new BasicNameValuePair("prizeBreakupId", prizeBreakupIdValue));
                            nameValuePairs.add(new BasicNameValuePair("totalMatches", totalMatchesValue));
                            // Player id comes from shared preferences and is sent as an empty
                            // string if none was stored.
                            String playerId = Tools.getSPString(CreateContestActivity.this, getString(R.string.pref_player_id), "");
                            nameValuePairs.add(new BasicNameValuePair("contestCreatedBy", playerId));
                            String additionalMoneyValue = additionalMoney.getText().toString();
                            nameValuePairs.add(new BasicNameValuePair("additionalMoney", additionalMoneyValue));

                            // The request builds the contest on the server; navigation to the
                            // review screen happens only in the task's onPostExecute.
                            new CreateContestAsyncTask(CreateContestActivity.this, nameValuePairs).execute();
                        } else {
                            Tools.showAlertDialog(CreateContestActivity.this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                        }
                    }catch(Exception ex){}
                }
            });

            // Runs after the listeners are wired, so the form starts with only its first section
            // open.
            initComponent();
        }catch(Exception ex){

        }
    }

    /**
     * The seven form sections, in step order; a section's index is its step number in clickAction,
     * clickLabel and collapseAndContinue.
     */
    private final List<View> view_list = new ArrayList<>();
    /**
     * Step indicator containers, parallel to view_list, so the same index marks the same step as
     * done.
     */
    private final List<RelativeLayout> step_view_list = new ArrayList<>();
    /**
     * Furthest step unlocked so far; clickLabel reopens a section only when its index is at most
     * this value.
     */
    private int success_step = 0;
    /**
     * Index of the section currently open; clickLabel skips reopening the section that is already
     * open.
     */
    private int current_step = 0;
    private View parent_view;

    private void initComponent() {
        try {
            // The order of these adds fixes the indices used everywhere else, so a section added
            // or moved here must also change the indices passed in clickAction and checked in
            // clickLabel.
            view_list.add(findViewById(R.id.lytSeasonName));
            view_list.add(findViewById(R.id.lytContestName));
            view_list.add(findViewById(R.id.lytEntryFees));
            view_list.add(findViewById(R.id.lytAdditionalMoney));
            view_list.add(findViewById(R.id.lytContestSize));
            view_list.add(findViewById(R.id.lytPrizeBreakup));
            view_list.add(findViewById(R.id.lytPoints));

            step_view_list.add(findViewById(R.id.stepSeasonName));
            step_view_list.add(findViewById(R.id.stepContestName));
            step_view_list.add(findViewById(R.id.stepEntryFees));
            step_view_list.add(findViewById(R.id.stepAdditionalMoney));
            step_view_list.add(findViewById(R.id.stepContestSize));
            step_view_list.add(findViewById(R.id.stepPrizeBreakup));
            step_view_list.add(findViewById(R.id.stepPoints));

            // Every section is hidden first and then only index 0 is shown, which matches
            // current_step and success_step both starting at 0.
            for (View v : view_list) {
                v.setVisibility(View.GONE);
            }

            view_list.get(0).setVisibility(View.VISIBLE);

            // Keeps the soft keyboard from opening on the form's first text field when the screen
            // appears.
            hideSoftKeyboard();
        }catch(Exception ex){

        }
    }


    /**
     * Each branch handles one section's continue button: it checks the section's input, shows a
     * Snackbar and returns on failure, or calls collapseAndContinue with that section's index. A
     * value of only spaces counts as empty because it is trimmed first.
     */
    public void clickAction(View view) {
        try {
            // This local variable hides the field of the same name but looks up the same view id.
            EditText contestName = findViewById(R.id.contestName);
            switch (view.getId()) {
                case R.id.btSeasonName:
                    // The season section has no check here; a missing season is only met when the
                    // create button reads the spinner.
                    collapseAndContinue(0);
                    break;
                case R.id.btContestName:
                    if (contestName.getText().toString().trim().equals("")) {
                        Snackbar.make(parent_view, "Contest Name cannot be empty!", Snackbar.LENGTH_SHORT).show();
                        contestName.requestFocus();
                        return;
                    } else {
                        collapseAndContinue(1);
                    }
                    break;
                case R.id.btEntryFees:
                    EditText entryFees = findViewById(R.id.entryFees);
                    entryFees.requestFocus();
                    if (entryFees.getText().toString().trim().equals("")) {
                        Snackbar.make(parent_view, "Please enter entry fees for contest!", Snackbar.LENGTH_SHORT).show();
                        entryFees.requestFocus();
                        return;
                    } else {
                        collapseAndContinue(2);
                    }
                    break;
                case R.id.btAdditionalMoney:
                    // Additional money may be left blank, so this step always advances.
                    EditText additionalMoney = findViewById(R.id.additionalMoney);
                    additionalMoney.requestFocus();
                    collapseAndContinue(3);
                    break;

                case R.id.btContestSize:
                    EditText contestSize = findViewById(R.id.contestSize);
                    contestSize.requestFocus();
                    if (contestSize.getText().toString().trim().equals("")) {
                        Snackbar.make(parent_view, "Please enter contest size!", Snackbar.LENGTH_SHORT).show();
                        contestSize.requestFocus();
                        return;
                    } else {
                        collapseAndContinue(4);
                    }
                    break;

                // No check is made on the prize breakup, so an empty spinner still lets the form
                // advance to the last section.
                case R.id.btPrizeBreakup:
                    Spinner prizeBreakup = findViewById(R.id.prizeBreakup);
                    prizeBreakup.requestFocus();
                    collapseAndContinue(5);
                    break;

                case R.id.btCreateContest:
                    finish();
                    break;
            }
        }catch(Exception ex){

        }
    }

    /**
     * A tapped label reopens its section only if that step has been reached (success_step at least
     * its index) and is not already open. For example, after finishing sections 0 and 1
     * success_step is 2, so tapping the points label does nothing while tapping the contest name
     * label collapses everything and opens section 1.
     */
    public void clickLabel(View view) {
        try {
            switch (view.getId()) {
                case R.id.tvSeasonName:
                    // success_step never drops below 0, so the season section can be reopened at
                    // any time it is not the open one.
                    if (success_step >= 0 && current_step != 0) {
                        current_step = 0;
                        collapseAll();
                        ViewAnimation.expand(view_list.get(0));
                    }
                    break;
                case R.id.tvContestName:
                    if (success_step >= 1 && current_step != 1) {
                        current_step = 1;
                        collapseAll();
                        ViewAnimation.expand(view_list.get(1));
                    }
                    break;
                case R.id.tvEntryFees:
                    if (success_step >= 2 && current_step != 2) {
                        current_step = 2;
                        collapseAll();
                        ViewAnimation.expand(view_list.get(2));
                    }
                    break;
                case R.id.tvAdditionalMoney:
                    if (success_step >= 3 && current_step != 3) {
                        current_step = 3;
                        collapseAll();
                        ViewAnimation.expand(view_list.get(3));
                    }
                    break;
                case R.id.tvContestSize:
                    if (success_step >= 4 && current_step != 4) {
                        current_step = 4;
                        collapseAll();
                        ViewAnimation.expand(view_list.get(4));
                    }
                    break;
                case R.id.tvPrizeBreakup:
                    if (success_step >= 5 && current_step != 5) {
                        current_step = 5;
                        collapseAll();
                        ViewAnimation.expand(view_list.get(5));
                    }
                    break;
                case R.id.tvPoints:
                    if (success_step >= 6 && current_step != 6) {
                        current_step = 6;
                        collapseAll();
                        ViewAnimation.expand(view_list.get(6));
                    }
                    break;

            }
        }catch(Exception ex){

        }
    }

    /**
     * Marks section index done and opens the next one. success_step only grows: if the user
     * reopened section 2 after reaching 5, continuing from 2 sets current_step to 3 but leaves
     * success_step at 5. Callers pass at most 5, so index + 1 always falls inside the seven
     * entries.
     */
    private void collapseAndContinue(int index) {
        try {
            ViewAnimation.collapse(view_list.get(index));
            setCheckedStep(index);
            current_step = index + 1;
            success_step = index + 1 > success_step ? index + 1 : success_step;
            ViewAnimation.expand(view_list.get(index + 1));
        }catch(Exception ex){

        }
    }

    /**
     * Collapses every section, not just the open one, so the caller does not need to know which
     * section was showing before it expands another.
     */
    private void collapseAll() {
        try {
            for (View v : view_list) {
                ViewAnimation.collapse(v);
            }
        }catch(Exception ex){

        }
    }

    /**
     * Clears the step's indicator container before adding the done icon, so repeated calls for the
     * same step leave one icon, not a stack of them.
     */
    private void setCheckedStep(int index) {
       try {
           RelativeLayout relative = step_view_list.get(index);
           relative.removeAllViews();
           ImageButton img = new ImageButton(this);
           img.setBackgroundResource(R.drawable.done_icon);
           relative.addView(img);
       }catch(Exception ex){

       }

    }


    /**
     * Inner class, so it can set the activity's season spinner and call getApplicationContext
     * directly. The loader opens in onPreExecute, the request runs off the UI thread, and parsing
     * and spinner setup run back on the UI thread in onPostExecute.
     */
    public class GetSeasonAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetSeasonAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            activity = (Activity) context;
            // Content root of the passed activity, used as the anchor for error Snackbars; it
            // hides the activity field of the same name.
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
           try {
               super.onPreExecute();
               dialog = Tools.showLoader(activity, "Loading...");
           }catch (Exception ex){

           }
        }

        @Override
        protected String doInBackground(Void... args) {
            // Only the endpoint constant differs between the three tasks; the result string is
            // handed unchanged to onPostExecute.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_SEASON);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // The loader is dismissed before any branch, so it closes whether the result is
                // null, empty, unparsable or valid.
                dialog.dismiss();
                // A null result returns with no message, while the text "null" in any case or an
                // empty string shows the generic error Snackbar.
                if (result == null) {
                    return;
                } else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelSeason>>() {
                        }.getType();
                        // Gson reads the body as a JSON array of seasons; a body that is not such
                        // an array throws and is handled by the inner catch with an error
                        // Snackbar.
                        ArrayList<ModelSeason> arrayData = gson.fromJson(result, mListType);
                        if (arrayData.size() <= 0) {
                            Tools.showSnackBarError(parent_view);
                            return;
                        }

                        ModelSeason model = arrayData.get(0);
                        // A first element with id -1 is treated as a no-data marker: the method
                        // returns with no message and the spinner keeps no adapter.
                        if (model.getSeasonId() == -1) {

                            return;
                        } else {
                           arrayModelSeason= arrayData;
                           // ArrayAdapter labels each row with the item's toString, so that method
                           // on ModelSeason decides what the spinner shows.
                           ArrayAdapter<ModelSeason> adapterSeason = new ArrayAdapter<>(getApplicationContext(),R.layout.simple_spinner_item,arrayModelSeason);
                            adapterSeason.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            seasonName.setAdapter(adapterSeason);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }
            }catch (Exception ex){

            }
        }
    }

    /**
     * Follows the same request, loader and parsing flow as GetSeasonAsyncTask, but for the
     * prize-breakup endpoint and spinner.
     */
    public class GetPrizeBreakupAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetPrizeBreakupAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            activity = (Activity) context;
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
               super.onPreExecute();
                dialog = Tools.showLoader(activity, "Loading...");
            }catch (Exception ex){

            }
        }

        @Override
        protected String doInBackground(Void... args) {
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_PRIZE_BREAKUP);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                dialog.dismiss();
                if (result == null) {
                    return;
                } else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelPrizeBreakup>>() {
                        }.getType();
                        ArrayList<ModelPrizeBreakup> arrayData = gson.fromJson(result, mListType);
                        if (arrayData.size() <= 0) {
                            Tools.showSnackBarError(parent_view);
                            return;
                        }

                        ModelPrizeBreakup model = arrayData.get(0);
                        // An id of -1 in the first element is handled like the season task's
                        // marker: return silently, leaving the spinner unset.
                        if (model.getPrizeBreakupId() == -1) {

                            return;
                        } else {
                            arrayModelPrizeBreakup= arrayData;
                            // Setting this adapter selects the first breakup, which normally fires
                            // the spinner listener and fills the four percentage labels.
                            ArrayAdapter<ModelPrizeBreakup> adapterPrizeBreakup = new ArrayAdapter<>(getApplicationContext(),R.layout.simple_spinner_item,arrayModelPrizeBreakup);
                            adapterPrizeBreakup.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            prizeBreakup.setAdapter(adapterPrizeBreakup);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }
            }catch (Exception ex){

            }
        }
    }

    /**
     * Sends the pairs built by the create button's listener; on success the server returns a list
     * whose first element describes the created contest, including prizes and points values.
     */
    public class CreateContestAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public CreateContestAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            activity = (Activity) context;
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
              super.onPreExecute();
               dialog = Tools.showLoader(activity, "Loading...");
           }catch (Exception ex){

           }
        }

        @Override
        protected String doInBackground(Void... args) {
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_CREATE_CONTEST);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                if (result == null) {
                    return;
                } else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelContest>>() {
                        }.getType();
                        ArrayList<ModelContest> arrayData = gson.fromJson(result, mListType);
                        if (arrayData.size() <= 0) {
                            Tools.showSnackBarError(parent_view);
                            return;
                        }

                        ModelContest model = arrayData.get(0);
                        // A contest id of -1 means the server created nothing; the method returns
                        // without a message and the user stays on the form.
                        if (model.getContestId() == -1) {

                            return;
                        } else {
                            // Every extra is passed as a string built with "" +, so numbers arrive
                            // as their text and any getter returning null is passed as the text
                            // "null".
                            Intent intent = new Intent(CreateContestActivity.this , ReviewCreateContestActivity.class);
                            intent.putExtra("seasonId" , "" + model.getSeasonId());
                            intent.putExtra("contestId" , "" + model.getContestId());
                            intent.putExtra("seasonName" , "" + model.getSeasonName());
                            intent.putExtra("contestName" , "" + model.getContestName());
                            intent.putExtra("entryFees" , "" + model.getEntryFees());
                            intent.putExtra("additionalMoney" , "" + model.getAdditionalMoney());
                            intent.putExtra("contestSize" , "" + model.getContestSize());
                            intent.putExtra("firstPrize" , "" + model.getFirstPrize());
                            intent.putExtra("secondPrize" , "" + model.getSecondPrize());
                            intent.putExtra("thirdPrize" , "" + model.getThirdPrize());
                            intent.putExtra("fourthPrize" , "" + model.getFourthPrize());
                            intent.putExtra("win" , "" + model.getWin());
                            intent.putExtra("loss" , "" + model.getLoss());
                            intent.putExtra("noPredict" , "" + model.getNoPredict());
                            // This activity is not finished here, so it stays open beneath the
                            // review screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }
            }catch (Exception ex){

            }
        }
    }

    /**
     * SOFT_INPUT_STATE_HIDDEN asks the window to keep the keyboard hidden when it is shown, rather
     * than closing a keyboard that is already open.
     */
    public void hideSoftKeyboard() {
        try {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }catch (Exception ex){

        }
    }

}
