/*
 * Collects a mobile number and password, checks them locally, and hands them to
 * UserValidationAsyncTask. The sign-in handler checks in order: empty mobile number, fewer than 10
 * characters, empty password, then network availability, and shows the message for the first check
 * that fails. Forgot password passes the typed number to ForgotPasswordActivity, create account
 * opens UserRegisterActivity, and the info link shows a dismissible dialog. All view lookups and
 * listeners are set up in onCreate.
 */
package com.drarelix.predictbattle;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.UserValidationAsyncTask;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity {

    TextInputEditText mobileNo, password;
    TextView forgotPassword, why_my_mobileno, create_account;
    private View parent_view;
    private SharedPreferences pref;
    Button sign_in;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            pref = getSharedPreferences(UserConstants.PREFS_NAME, MODE_PRIVATE);
            // The root content view is the anchor for every snackbar this screen shows.
            parent_view = findViewById(android.R.id.content);
            sign_in = findViewById(R.id.sign_in);
            mobileNo = findViewById(R.id.mobileNo);
            password = findViewById(R.id.password);
            forgotPassword = findViewById(R.id.forgotPassword);
            create_account = findViewById(R.id.create_account);
            sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Checks use the trimmed text, so "  98765 " trims to 5 characters, fails
                        // the length check and shows the 10-digit message.
                        if (mobileNo.getText().toString().trim().isEmpty()) {
                            Tools.showSnackBarInfo(parent_view, "Please enter your Mobile No!");
                            mobileNo.requestFocus();
                        } else if (mobileNo.getText().toString().trim().length() < 10) {
                            Tools.showSnackBarInfo(parent_view, "Please enter 10 digit Mobile No!");
                            mobileNo.requestFocus();
                        } else if (password.getText().toString().trim().isEmpty()) {
                            Tools.showSnackBarInfo(parent_view, "Please enter your Password!");
                            password.requestFocus();
                        } else {
                            if (Tools.isNetworkAvailable(LoginActivity.this)) {
                                // The request sends the untrimmed field text under the
                                // playerContact and loginPassword keys, and the task receives this
                                // activity as its context.
                                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                                nameValuePairs.add(new BasicNameValuePair("playerContact", mobileNo.getText().toString()));
                                nameValuePairs.add(new BasicNameValuePair("loginPassword", password.getText().toString()));
                                new UserValidationAsyncTask(LoginActivity.this, nameValuePairs).execute();
                            } else {
                                // Without a network no request is made; an alert is shown instead.
                                Tools.showAlertDialog(LoginActivity.this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });


            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Unlike sign-in, this counts the untrimmed text length, so surrounding
                        // spaces count toward the 10.
                        if (mobileNo.length() < 10) {
                            Tools.showSnackBarInfo(parent_view, "Please enter 10 digit Mobile No!");
                            mobileNo.requestFocus();
                        } else {
                            Intent i = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // ForgotPasswordActivity reads this "mobileNo" extra to prefill its
                            // number field.
                            i.putExtra("mobileNo", mobileNo.getText().toString());
                            startActivity(i);
                        }
                    } catch (Exception ex) {
                    }
                }
            });


            why_my_mobileno = findViewById(R.id.why_my_mobileno);
            why_my_mobileno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the info dialog built in showCustomDialog.
                        showCustomDialog();
                    } catch (Exception ex) {
                    }
                }
            });
            create_account = findViewById(R.id.create_account);
            create_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(LoginActivity.this, UserRegisterActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } catch (Exception ex) {
                    }
                }
            });
            Tools.setSystemBarColor(this, android.R.color.white);
            Tools.setSystemBarLight(this);
        } catch (Exception ex) {
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        try {
            if (menuItem.getItemId() == android.R.id.home) {
                // The up arrow closes this screen, other items only show their title, and the
                // superclass result is returned on every path.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), menuItem.getTitle(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
        }
        return super.onOptionsItemSelected(menuItem);
    }


    private void showCustomDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            // A window feature must be requested before setContentView, so these two calls cannot
            // be swapped.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            dialog.setCancelable(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the window's current attributes so that only width and height differ from the
            // dialog's defaults.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The got_it view from dialog_info dismisses the dialog; setCancelable(true) also lets
            // the back key close it.
            View got_it = dialog.findViewById(R.id.got_it);
            got_it.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
            });
            dialog.show();
            // The wrap-content size is set on the window after show(), once the dialog is
            // displayed.
            dialog.getWindow().setAttributes(lp);
        } catch (Exception ex) {
        }
    }


}
