/*
 * Lets the signed-in player set a new login password and sends it to the server. The submit
 * handler checks the two fields locally and reads the player id from shared preferences. When a
 * network is available, it hands the id and password to UpdateLoginPasswordAsyncTask. That task
 * posts them off the main thread through WebAPIConnection, then on the main thread parses the
 * reply as a JSON list of players. A first entry whose id is not -1 counts as success and opens
 * the dashboard, while a null, empty, unparsable or -1 reply shows an error snackbar and leaves
 * the user on this screen.
 */
package com.drarelix.predictbattle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.model.ModelPlayer;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChangePasswordActivity extends AppCompatActivity {
    ImageView change_pass_icon;
    TextInputEditText newPassword,confirmNewPassword;
    Button submit;
    List<ModelPlayer> arrayModelPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_change_password);

            Tools.setSystemBarColor(this, R.color.red_systembar);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                        // Clears the current task before the dashboard starts, the same as the
                        // success path below.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {
                    }
                }
            });

            change_pass_icon = findViewById(R.id.change_pass_icon);
            // The icon is loaded by URL from the image assets base address.
            String Url = UserConstants.BASE_IMAGES_ASSETS_URL + "change_pass_icon.png";
            Tools.displayImageRoundfromURL(this, change_pass_icon, Url);

            newPassword = findViewById(R.id.newPassword);
            confirmNewPassword = findViewById(R.id.confirmNewPassword);

            submit = findViewById(R.id.submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String newPass = newPassword.getText().toString();
                        String confirmNewPass = confirmNewPassword.getText().toString();

                        // An empty password is refused before the two fields are compared.
                        if (newPass.trim().isEmpty()) {
                            Toast.makeText(ChangePasswordActivity.this, "Please enter the new password!", Toast.LENGTH_SHORT).show();
                        } else if (!(newPass.equals(confirmNewPass))) {
                            Toast.makeText(ChangePasswordActivity.this, "New Password and Confirm Password must be same!", Toast.LENGTH_SHORT).show();
                        } else {

                            // Falls back to "0" when no player id has been stored.
                            String profileId = Tools.getSPString(ChangePasswordActivity.this, getString(R.string.pref_player_id), "0");

                            if (Tools.isNetworkAvailable(ChangePasswordActivity.this)) {

                                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                nameValuePairs.add(new BasicNameValuePair("playerId", profileId));
                                // At this point confirmNewPass equals newPass, so sending either
                                // gives the same value.
                                nameValuePairs.add(new BasicNameValuePair("loginPassword", confirmNewPass));

                                // An AsyncTask instance can execute only once, so each submit that
                                // passes the checks builds a new one.
                                new UpdateLoginPasswordAsyncTask(ChangePasswordActivity.this, nameValuePairs).execute();

                            } else {
                                // When offline, no request is made and an alert reports the
                                // missing connection.
                                Tools.showAlertDialog(ChangePasswordActivity.this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            });

        }
        catch (Exception ex){}
    }




    /**
     * Being an inner class, it reaches the enclosing activity through ChangePasswordActivity.this
     * for the toast and the intent, while parent_view comes from the context passed in.
     */
    public class UpdateLoginPasswordAsyncTask extends AsyncTask<Void, Void, String> {

        private final ArrayList<NameValuePair> nameValuePairs;
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        public UpdateLoginPasswordAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            // The context must be an Activity or this cast throws, and the content view found next
            // is where the error snackbars are shown.
            this.activity = (Activity) context;
            this.parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(Void... args) {
            // Runs on a worker thread, and its result, which may be null, goes unchanged to
            // onPostExecute.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_LOGIN_PASSWORD);
        }


        @Override
        protected void onPostExecute(String result) {

            try {
                super.onPostExecute(result);


                // Null is tested first so the string checks below never run on a null reference; a
                // null, the text "null" in any letter case, and an empty string all get the same
                // snackbar.
                if (result == null) {
                    Tools.showSnackBarError(parent_view);
                } else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                } else {

                    try {

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ModelPlayer objects for the list.
                        Type mListType = new TypeToken<ArrayList<ModelPlayer>>() {
                        }.getType();
                        ArrayList<ModelPlayer> arrayData = gson.fromJson(result, mListType);

                        // Only the first element is checked: a reply holding one player with id 12
                        // succeeds, while an id of -1 or a reply of "[]" shows the error.
                        if (arrayData.size() > 0) {

                            ModelPlayer model = arrayData.get(0);

                            if (model.getPlayerId() == -1) {
                                // update rejected by the server, stay on this screen
                                Tools.showSnackBarError(parent_view);

                            } else {

                                Toast.makeText(ChangePasswordActivity.this, "Password set successfully!", Toast.LENGTH_SHORT).show();
                                // On success the dashboard is started as the task's new root.
                                Intent i = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                            }

                        } else {
                            Tools.showSnackBarError(parent_view);
                        }

                    } catch (Exception e) {
                        // A parse failure, such as a reply that is not a JSON array, is logged and
                        // then reported with the same snackbar as the other failures.
                        e.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }

            } catch (Exception ex) {
            }
        }

    }

}
