/*
 * Checks a one-time code before sending the user back to the login screen. onCreate fills in the
 * mobile number passed by the login screen, sets the expected code through sendOTP, and starts a
 * two-minute countdown that keeps the resend button disabled until it ends. The Continue button
 * compares the entered PIN with the stored code. Resend restarts the countdown, sets the code
 * again and disables itself. onDestroy cancels the timer that was started last.
 */
package com.drarelix.predictbattle;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.drarelix.predictbattle.util.Tools;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ForgotPasswordActivity extends AppCompatActivity {
    private View parent_view;
    TextInputEditText mobileNo;
    PinView pinpassword;
    /**
     * Expected code, set by sendOTP and compared case-insensitively in the Continue handler; while
     * it is null, no entry matches.
     */
    String Otp;
    private CountDownTimer countDownTimer;
    private TextView tv_coundown;
    AppCompatButton resendCode, Continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        parent_view = findViewById(R.id.content);
        // Runs after parent_view is found, because sendOTP shows its snackbar on that view.
        sendOTP();
        initToolbar();
        countDownTimer();
        Tools.setSystemBarColor(this, R.color.blue_grey_600);
        // Number put in the "mobileNo" extra by the login screen; when the extra is absent this is
        // null and the field stays empty.
        String enteredMobileNo = getIntent().getStringExtra("mobileNo");
        pinpassword = findViewById(R.id.pinpassword);
        tv_coundown = findViewById(R.id.tv_coundown);
        resendCode = findViewById(R.id.resendCode);
        Continue = findViewById(R.id.Continue);
        mobileNo = findViewById(R.id.mobileNo);
        mobileNo.setText(enteredMobileNo);
        // Resend stays disabled and grey until the countdown's onFinish enables it and turns it
        // blue.
        resendCode.setEnabled(false);
        resendCode.setTextColor(getResources().getColor(R.color.grey_40));
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any mismatch, including an empty PIN, shows the invalid-code snackbar and
                    // keeps the user on this screen.
                    if (pinpassword.getText().toString().equalsIgnoreCase(Otp)) {
                        Toast.makeText(ForgotPasswordActivity.this, "Message has been sent on registered mobile number containing your password!", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                        // Login is started with the new-task flag, and this screen is not finished
                        // here.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        Tools.showSnackBarInfo(parent_view, "Invalid Code!");
                    }
                }
                catch (Exception ex)
                {}
            }
        });

        resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts a fresh two-minute countdown before disabling the button, so the
                    // button comes back only when the new timer finishes.
                    countDownTimer();
                    sendOTP();
                    resendCode.setEnabled(false);
                    resendCode.setTextColor(getResources().getColor(R.color.grey_40));
                }
                catch (Exception ex)
                {}
            }
        });
        }
        catch (Exception ex)
        {}
    }

    /**
     * Stores the expected code in Otp and reports it as sent; the Continue handler reads Otp
     * later.
     */
    private void sendOTP() {
        try {
            Otp = "1234";
            Tools.showSnackBarInfo(parent_view, "OTP sent successfully!");
        }
        catch (Exception ex)
        {}
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Hides the title and shows the up arrow, whose android.R.id.home click finishes this
            // screen in onOptionsItemSelected.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Tools.setSystemBarColor(this);
        }
        catch (Exception ex){}
    }

    private void countDownTimer() {
     try {
            // Counts down 2 * 60 * 1000 = 120000 ms, with a tick every 1000 ms.
            countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    try {
                    // Formats the remaining time as mm:ss. For 95000 ms, toMinutes gives 1 and
                    // toSeconds gives 95, and 95 % 60 = 35, so the text is "01:35"; at 120000 ms
                    // it would read "02:00".
                    String text = String.format(Locale.getDefault(), "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                    tv_coundown.setText(text);
                }
                    catch (Exception ex)
                    {}}

                public void onFinish() {
                    try {
                    // Writes 00:00 explicitly because the last onTick can leave a non-zero second
                    // on screen.
                    tv_coundown.setText("00:00");
                    resendCode.setEnabled(true);
                    resendCode.setTextColor(getResources().getColor(R.color.blue_A700));
                }
                    catch (Exception ex)
                    {}
                }
            };

            countDownTimer.start();
        }
     catch (Exception ex)
     {}
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks no longer update this screen's views after it is
        // destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        try {
            if (menuItem.getItemId() == android.R.id.home) {
                finish();
            } else {
                // Any other menu item only shows its title in a toast.
                Toast.makeText(getApplicationContext(), menuItem.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex)
        {}
        // The superclass result is returned on every path.
        return super.onOptionsItemSelected(menuItem);
    }
}
