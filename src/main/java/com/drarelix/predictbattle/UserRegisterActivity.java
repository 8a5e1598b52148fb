/*
 * Collects a new player's name, username, mobile number, email and password, checks them, and asks
 * for a code in a bottom-sheet dialog before registering. The email format is checked live as the
 * user types, and the create button later reads the visibility of the error label to decide
 * whether the email is acceptable. Once every check passes, the sheet opens with a two-minute
 * countdown that gates the resend button. A matching code sends the form fields to the
 * registration endpoint through an AsyncTask, and the JSON reply decides between an error message
 * and moving on to login.
 */
package com.drarelix.predictbattle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.chaos.view.PinView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UserRegisterActivity extends AppCompatActivity {
    TextView privacy_policy, login_here, invalid_emailID;
    Button createAccount;
    private View parent_view;
    CheckBox chkboxPrivacyPolicy;
    private BottomSheetDialog mBottomSheetDialog;
    private View bottom_sheet;
    /**
     * Input fields are read trimmed when validating and read again, untrimmed, when building the
     * registration request.
     */
    TextInputEditText fullName, username, mobileNo, emailId, password;
    /**
     * A single timer is shared by the first opening of the sheet and by every resend; it is
     * cancelled before each restart and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    TextView tv_coundown;
    AppCompatButton resendCode, submitOTP;
    private BottomSheetBehavior mBehavior;
    /**
     * The sheet layout is inflated once and reused for every BottomSheetDialog, so the same
     * countdown label, resend button and PIN field are updated on each opening.
     */
    View view;
    PinView pinpassword;
    /**
     * This is the code the entered PIN is compared against, ignoring case, when submit is tapped.
     */
    String Otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_user_register);
            Tools.setSystemBarColor(this, android.R.color.white);
            Tools.setSystemBarLight(this);
            parent_view = findViewById(android.R.id.content);

            login_here = findViewById(R.id.login_here);
            createAccount = findViewById(R.id.createAccount);
            invalid_emailID = findViewById(R.id.invalid_emailID);
            fullName = findViewById(R.id.fullName);
            username = findViewById(R.id.username);
            mobileNo = findViewById(R.id.mobileNo);
            emailId = findViewById(R.id.emailId);
            password = findViewById(R.id.password);
            chkboxPrivacyPolicy = findViewById(R.id.chkboxPrivacyPolicy);


            bottom_sheet = findViewById(R.id.bottom_sheet);
            // The behavior of the in-layout sheet is used only to collapse that sheet when the
            // dialog opens.
            mBehavior = BottomSheetBehavior.from(bottom_sheet);

            // Inflated with no parent so it can be attached to whichever dialog is created later.
            view = getLayoutInflater().inflate(R.layout.otp_bottom_sheet_floating, null);
            tv_coundown = view.findViewById(R.id.tv_coundown);
            resendCode = view.findViewById(R.id.resendCode);
            pinpassword = view.findViewById(R.id.pinpassword);
            submitOTP = view.findViewById(R.id.submitOTP);

            Otp = "1234";

            // Held in a one-element array because the anonymous watcher below can only capture
            // effectively final locals but still needs to update this value.
            final String[] emailValidate = {emailId.getText().toString().trim()};
            // Email Validation
            final String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
            // hidden Invalid Email msg
            invalid_emailID.setVisibility(View.GONE);
            emailId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // onTextChanged runs before afterTextChanged, so the cached value is
                        // current when the check below reads it.
                        emailValidate[0] = emailId.getText().toString().trim();
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!emailValidate[0].matches(emailPattern) || !(s.length() > 0)) {
                            invalid_emailID.setVisibility(View.VISIBLE);
                            invalid_emailID.setText("Invalid Email Address !");
                        } else {
                            invalid_emailID.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });

            // Checks run in order and stop at the first failure, focusing that field: name,
            // username, mobile, mobile length, email, password, password length, the policy box,
            // then the email label.
            createAccount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Validation of all the fields
                        if (fullName.getText().toString().trim().isEmpty()) {
                            Tools.showSnackBarInfo(parent_view, "Please enter all the above details!");
                            fullName.requestFocus();
                            return;
                        } else {
                            if (username.getText().toString().trim().isEmpty()) {
                                Tools.showSnackBarInfo(parent_view, "Please enter all the above details!");
                                username.requestFocus();
                                return;
                            } else {
                                if (mobileNo.getText().toString().trim().isEmpty()) {
                                    Tools.showSnackBarInfo(parent_view, "Please enter all the above details!");
                                    mobileNo.requestFocus();
                                    return;
                                } else {
                                    // Only a lower bound is checked: nine characters are rejected,
                                    // ten or more pass, and the characters themselves are not
                                    // inspected here.
                                    if (mobileNo.getText().toString().trim().length() < 10) {
                                        Tools.showSnackBarInfo(parent_view, "Please enter 10 digit Mobile No!");
                                        mobileNo.requestFocus();
                                        return;
                                    } else {
                                        if (emailId.getText().toString().trim().isEmpty()) {
                                            Tools.showSnackBarInfo(parent_view, "Please enter all the above details!");
                                            emailId.requestFocus();
                                            return;
                                        } else {
                                            if (password.getText().toString().trim().isEmpty()) {
                                                Tools.showSnackBarInfo(parent_view, "Please enter all the above details!");
                                                password.requestFocus();
                                                return;
                                            } else {
                                                // Length is measured after trimming, so "  abc1234 "
                                                // counts as 7 characters and is rejected.
                                                if (password.getText().toString().trim().length() < 8) {
                                                    Tools.showSnackBarInfo(parent_view, "Password cannot be less than 8 characters!");
                                                    password.requestFocus();
                                                    return;
                                                } else {
                                                    if (!chkboxPrivacyPolicy.isChecked()) {
                                                        Tools.showSnackBarInfo(parent_view, "Please accept the Privacy Policy and Terms & Conditions!");
                                                        chkboxPrivacyPolicy.requestFocus();
                                                        return;
                                                    } else {
                                                        // Relies on the watcher's label, which stays hidden
                                                        // until the email field is edited; an empty email
                                                        // has already been rejected above.
                                                        if (invalid_emailID.getVisibility() == View.VISIBLE) {
                                                            Tools.showSnackBarInfo(parent_view, "Please enter valid email address!");
                                                            emailId.requestFocus();
                                                            return;
                                                        } else {
                                                            // With every check passed, the code is requested in
                                                            // the bottom sheet instead of registering at once.
                                                            showBottomSheetDialog();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });

            // Opens login as the root of a new task, clearing this screen and anything below it
            // from the back stack.
            login_here.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent login = new Intent(UserRegisterActivity.this, LoginActivity.class);
                        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(login);
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });

            privacy_policy = findViewById(R.id.privacy_policy);
            privacy_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        showTermServicesDialog();
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });
        } catch (Exception e) {
            // Do not show anything
        }
    }

    /**
     * Builds a new untitled full-screen dialog on each call; it closes on the back key or on its
     * close button.
     */
    private void showTermServicesDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_term_of_services);
            dialog.setCancelable(true);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // Copies the window's current attributes so that only the width and height change when
            // they are applied.
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width and height
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });
            dialog.show();
            // Applied after show so the full-screen size is set on the displayed window.
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            // Do not show anything
        }
    }

    /**
     * Only shows a notice to the user; no request is made here and Otp is left unchanged.
     */
    private void sendOTP() {
        try {
            Toast.makeText(this, "Message has been sent on registered mobile number containing OTP!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Do not show anything
        }
    }

    private void countDownTimer() {
        try {
            // Cancelling any running timer first keeps two timers from writing to the same label
            // and re-enabling resend early.
            if (countDownTimer != null) countDownTimer.cancel();
            // Two minutes in total, ticking once a second.
            countDownTimer = new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    try {
                        // Example: with 95000 ms left, minutes come to 1 and seconds to 95 % 60 =
                        // 35, so the label shows "01:35"; within two minutes the % 60 on minutes
                        // never changes the value.
                        String countDown = String.format(Locale.getDefault(), "%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        tv_coundown.setText(countDown);
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }

                public void onFinish() {
                    try {
                        // onTick is not called at zero, so the label is set to 00:00 here before
                        // resend is re-enabled.
                        tv_coundown.setText("00:00");
                        resendCode.setEnabled(true);
                        resendCode.setTextColor(getResources().getColor(R.color.blue_A700));
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            }.start();
        } catch (Exception e) {
            // Do not show anything
        }
    }

    private void showBottomSheetDialog() {
        try {
            // Resend starts disabled and greyed, and only the timer's onFinish enables it again.
            resendCode.setEnabled(false);
            resendCode.setTextColor(getResources().getColor(R.color.grey_40));
            countDownTimer();
            // The in-layout bottom sheet, a separate view from the dialog, is collapsed if it is
            // open.
            if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            // Listeners are reassigned on the shared view each time the sheet opens, replacing
            // those from earlier openings.
            view.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // hide keeps the dialog object rather than dismissing it, so the dismiss
                        // listener set below does not run on this path.
                        mBottomSheetDialog.hide();
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });

            view.findViewById(R.id.submitOTP).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The PIN is compared with Otp ignoring case; a mismatch only shows a
                        // toast and leaves the sheet open.
                        if (pinpassword.getText().toString().equalsIgnoreCase(Otp)) {
                            Toast.makeText(UserRegisterActivity.this, "OTP Verified!", Toast.LENGTH_LONG).show();
                            if (Tools.isNetworkAvailable(UserRegisterActivity.this)) {
                                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

                                // Fields are sent as typed, without the trimming used during
                                // validation, under these parameter names.
                                String mName = username.getText().toString();
                                nameValuePairs.add(new BasicNameValuePair("playerName", mName));
                                String fullname = fullName.getText().toString();
                                nameValuePairs.add(new BasicNameValuePair("playerFullName", fullname));
                                String mobileno = mobileNo.getText().toString();
                                nameValuePairs.add(new BasicNameValuePair("playerContact", mobileno));
                                String email_Id = emailId.getText().toString();
                                nameValuePairs.add(new BasicNameValuePair("playerEmailId", email_Id));
                                String mPassword = password.getText().toString();
                                nameValuePairs.add(new BasicNameValuePair("loginPassword", mPassword));

                                // The request runs in GetUserRegisterAsyncTask, and nothing here
                                // closes the sheet while it runs.
                                new GetUserRegisterAsyncTask(UserRegisterActivity.this, nameValuePairs).execute();
                            } else {
                                Tools.showAlertDialog(UserRegisterActivity.this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                            }
                        } else {
                            Toast.makeText(UserRegisterActivity.this, "Invalid Code!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });

            resendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Restarts the two-minute countdown, then disables resend again until the
                        // countdown ends.
                        countDownTimer();
                        sendOTP();
                        resendCode.setEnabled(false);
                        resendCode.setTextColor(getResources().getColor(R.color.grey_40));
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });

            //noinspection ConstantConditions
            mBottomSheetDialog = new BottomSheetDialog(this);
            // A View can have only one parent, and setContentView would throw if the shared layout
            // were still attached to the dialog from an earlier opening, so it is detached first.
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            mBottomSheetDialog.setContentView(view);
            // Makes the status bar translucent over the dialog; the next line clears the
            // background of the container the dialog placed around the layout, so only the
            // layout's own background shows.
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            mBottomSheetDialog.show();
            // Clears the field when the dialog is dismissed, for example by a swipe or an outside
            // touch; the next opening builds a new dialog regardless.
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        mBottomSheetDialog = null;
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });
        } catch (Exception e) {
            // Do not show anything
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not update views after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    // Async Task to Create User
    public class GetUserRegisterAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        /**
         * The context must be an Activity, because it is cast to one for the loader and for the
         * content view used by snackbars; any other Context throws ClassCastException. As an inner
         * class, the task also uses UserRegisterActivity.this for the toast and the login intent.
         */
        public GetUserRegisterAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            super();
            this.context = context;
            this.activity = (Activity) context;
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The loader is shown on the UI thread before the request starts, and
                // onPostExecute dismisses it first thing.
                dialog = Tools.showLoader(activity, "Loading...");
            } catch (Exception e) {
                // Do not show anything
            }
        }

        protected String doInBackground(Void... args0) {
            // Runs off the UI thread, and the response string is handed to onPostExecute as
            // result.
            return WebAPIConnection.getData(this.nameValuePairs, UserConstants.WEBDATA_USER_REGISTER);
        }

        protected void onPostExecute(final String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();

                // Null, empty and the literal text "null" are all treated as a failed request.
                if (result == null) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    // The reply is parsed as a JSON array of players, and only its first element
                    // is used.
                    Type mListType = new TypeToken<ArrayList<ModelPlayer>>() {}.getType();
                    ArrayList<ModelPlayer> arrayData = gson.fromJson(result, mListType);

                    if (arrayData.size() > 0) {
                        ModelPlayer model = arrayData.get(0);
                        // playerId carries the outcome: -1 means the user already exists, 0 a
                        // general failure, and any other value a created account.
                        if (model.getPlayerId() == -1) {
                            Tools.showSnackError(parent_view, "User already exists!");
                            return;
                        } else if (model.getPlayerId() == 0) {
                            Tools.showSnackError(parent_view, "Something went wrong. Please try again later!");
                            return;
                        } else {
                            // Move to Login Screen
                            Toast.makeText(UserRegisterActivity.this, "Account created successfully!", Toast.LENGTH_SHORT).show();
                            Intent login = new Intent(UserRegisterActivity.this, LoginActivity.class);
                            // Only NEW_TASK is set, unlike the login link above, so this screen is
                            // not cleared from the back stack.
                            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(login);
                        }
                    } else {
                        // An empty array is also reported as a failure.
                        Tools.showSnackBarError(parent_view);
                    }
                } catch (Exception ex) {
                    // A malformed reply is logged and reported with the same generic error.
                    ex.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }
            } catch (Exception e) {
                // Do not show anything
            }
        }
    }
}
