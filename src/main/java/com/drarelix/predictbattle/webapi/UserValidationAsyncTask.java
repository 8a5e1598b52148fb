/*
 * Runs a login check off the UI thread: the constructor captures the calling Activity and its
 * content view, onPreExecute shows a loader, doInBackground posts the given pairs to the login
 * endpoint, and onPostExecute parses the reply as a JSON list of ModelPlayer. For each player
 * whose id is not -1 it stores a login flag and profile fields in shared preferences and opens
 * DashboardActivity; otherwise it shows a snackbar error. The dialog field is set in onPreExecute
 * and dismissed in onPostExecute, so one instance must go through both in that order.
 */
package com.drarelix.predictbattle.webapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.DashboardActivity;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelPlayer;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import org.apache.http.NameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserValidationAsyncTask extends AsyncTask<Void, Void, String> {

    Context context;
    Activity activity;

    private final ArrayList<NameValuePair> nameValuePairs;
    private ProgressDialog dialog;
    View parent_view;

    public UserValidationAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = ((Activity) context);

        // The root content view is kept as the anchor for every snackbar shown from onPostExecute.
        parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        this.nameValuePairs = nameValuePairs;
    }

    @Override
    protected void onPreExecute() {
        try {
            super.onPreExecute();

            // If this throws, the catch below leaves dialog null, so the dismiss in onPostExecute
            // throws and the outer catch there shows the "Error" toast.
            dialog = Tools.showLoader(activity, "Validating Credentials...");

        } catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // This runs on a background thread. It posts the nameValuePairs to the login endpoint and returns
        // the raw response body.
        return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_LOGIN);
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            super.onPostExecute(response);

            dialog.dismiss();
            // A literal "null" reply (any case) and an empty body both count as failure; a Java
            // null response instead throws here and reaches the outer catch.
            if (response.equalsIgnoreCase("null") || response.isEmpty()) {
                Tools.showSnackBarError(parent_view);
            } else {
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
                    // ArrayList of ModelPlayer rather than untyped maps.
                    Type mListType = new TypeToken<ArrayList<ModelPlayer>>() {
                    }.getType();
                    ArrayList<ModelPlayer> arrayData = gson.fromJson(response, mListType);

                    if (arrayData.size() > 0) {
                        // Every element is handled: with two valid players the preferences are
                        // written twice, the second set overwriting the first, and the dashboard
                        // is started twice.
                        for (ModelPlayer model : arrayData) {

                            // An id of -1 marks rejected credentials.
                            if (model.getPlayerId() != -1) {

                                Tools.setSPString(context, UserConstants.LOGIN_SUCCESS, "1");

                                // Concatenating with "" turns each value into a string, so a null
                                // getter result is stored as "null".
                                Tools.setSPString(context, context.getString(R.string.pref_player_id), "" + model.getPlayerId());
                                Tools.setSPString(context, context.getString(R.string.pref_player_fullname), "" + model.getPlayerFullName());
                                Tools.setSPString(context, context.getString(R.string.pref_player_name), "" + model.getPlayerName());
                                Tools.setSPString(context, context.getString(R.string.pref_player_contact), "" + model.getPlayerContact());
                                Tools.setSPString(context, context.getString(R.string.pref_player_email), "" + model.getPlayerEmailId());
                                Tools.setSPString(context, context.getString(R.string.pref_player_image), "" + model.getPlayerImage());
                                Tools.setSPString(context, context.getString(R.string.pref_player_type), "" + model.getPlayerType());

                                Toast.makeText(context, "Login Successful!", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(context, DashboardActivity.class);
                                // The login activity is not finished here, so it stays on the back
                                // stack beneath the dashboard.
                                context.startActivity(intent);
                            } else {
                                Tools.showSnackError(parent_view, context.getString(R.string.snack_login_failed));
                            }

                        }
                    } else {
                        Tools.showSnackBarError(parent_view);
                    }
                } catch (Exception ex) {
                    // Malformed JSON or a failed preference write lands here and shows the generic
                    // snackbar instead of the login-failed message.
                    ex.printStackTrace();
                    Tools.showSnackBarError(parent_view);

                }
            }
        } catch (Exception ex) {
            // Reached when response is a Java null or when the dismiss fails.
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }
}
