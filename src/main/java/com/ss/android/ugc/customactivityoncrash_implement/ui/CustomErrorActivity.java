/*
 * Shows a crash report screen that is filled from the launching intent's extras. onCreate inflates
 * the layout, finds every view, builds a Retrofit client and reads the crash details into public
 * fields and text views. It then attaches click listeners that each receive this activity. Through
 * that reference they can read the public fields and call showEmailInputDialog and buildReport. If
 * the intent or its extras are missing, onCreate returns before any value is shown or any listener
 * is attached.
 */
package com.ss.android.ugc.customactivityoncrash_implement.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.android.ugc.customactivityoncrash_implement.R;

import app.crash.handler.CloseAppListener;
import app.crash.handler.CopyLogListener;
import app.crash.handler.RestartAppListener;
import app.crash.handler.RetraceClickListener;
import app.crash.handler.SaveEmailClickListener;
import app.crash.handler.ShowChatDialogListener;
import app.crash.handler.ShowSendDialogListener;
import app.crash.prefs.CrashPreferences;
import common.context.FastConfigManager;

import java.io.Serializable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomErrorActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public String crashType;
    public String stackTrace;
    public String buildInfo;

    public String did;
    public String channel;
    public String updateVersionCode;
    public String gitSha;
    public boolean debugMode;
    public int aid;

    public TextView deviceInfoView;
    public TextView buildInfoView;
    public TextView debugModeView;
    public TextView stackTraceView;
    public TextView copyButton;
    public TextView crashTypeView;
    public TextView aidView;
    public TextView versionCodeView;
    public TextView channelView;
    public TextView gitShaView;

    public Retrofit retrofit;

    public TextView sendLogButton;
    public TextView crashOnCallButton;
    public TextView restartButton;
    public TextView retraceButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context in a static field, so other code can reach a context
        // without holding a reference to this activity.
        FastConfigManager.applicationContext = getApplicationContext().getApplicationContext();

        setContentView(R.layout.custom_activity_on_crash_activity_custom_error);
        deviceInfoView = findViewById(R.id.device_info);
        buildInfoView = findViewById(R.id.build_info);
        crashTypeView = findViewById(R.id.tv_crash_type);
        stackTraceView = findViewById(R.id.tv_stack_trace);
        copyButton = findViewById(R.id.copy_button);
        sendLogButton = findViewById(R.id.send_log_to_l);
        restartButton = findViewById(R.id.restart_button);
        retraceButton = findViewById(R.id.retrace);
        crashOnCallButton = findViewById(R.id.crash_oncall);
        aidView = findViewById(R.id.aid);
        debugModeView = findViewById(R.id.tv_debug_mode);
        versionCodeView = findViewById(R.id.tv_update_code);
        channelView = findViewById(R.id.tv_channel);
        gitShaView = findViewById(R.id.tv_git_sha);

        // The client is built before the intent checks, so the public field is set even when
        // onCreate returns early. Responses are adapted to RxJava2 types and converted with Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://cloudapi.acme.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        // Returning here leaves every view with its layout text, and no button gets a click
        // listener.
        if (getIntent() == null)
            return;

        final Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;

        // Any extra that is not a Class, or that is absent, yields a null restart target.
        Serializable tempSerial = getIntent().getSerializableExtra("cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS");
        Class<? extends Activity> restartActivityClass;
        if (tempSerial != null && tempSerial instanceof Class) {
            restartActivityClass = (Class<? extends Activity>) tempSerial;
        } else {
            restartActivityClass = null;
        }

        // With a target, the button gets the restart label and restarts into that class. Without
        // one, it keeps its layout label and closes the app instead.
        if (restartActivityClass != null) {
            restartButton.setText(R.string.c_a_o_c_restart_app);
            restartButton.setOnClickListener(new RestartAppListener(this, restartActivityClass));
        } else {
            restartButton.setOnClickListener(new CloseAppListener(this));
        }

        // Each string falls back to "unknown" when its key is absent or holds null; aid falls back
        // to 0 and debugMode to false.
        stackTrace = getIntent().getExtras().getString("custom_activity_on_crash_stacktrace", "unknown");
        buildInfo = getIntent().getExtras().getString("custom_activity_on_crash_jenkins_build_url", "unknown");
        crashType = getIntent().getExtras().getString("custom_activity_on_crash_crash_type", "unknown");

        did = getIntent().getExtras().getString("custom_activity_on_crash_did", "unknown");
        aid = getIntent().getExtras().getInt("custom_activity_on_crash_aid", 0);
        channel = getIntent().getExtras().getString("custom_activity_on_crash_channel", "unknown");
        gitSha = getIntent().getExtras().getString("custom_activity_on_crash_gitsha", "unknown");
        debugMode = getIntent().getExtras().getBoolean("custom_activity_on_crash_isdebug", false);
        updateVersionCode = getIntent().getExtras().getString("custom_activity_on_crash_update_version_code", "unknown");


        String stackTraceRaw = stackTrace;
        StringBuilder stackBuilder = new StringBuilder();
        // The hint is prepended only when both substrings occur. A trace with the inflate message
        // but without the library class name is shown unchanged.
        if (stackTraceRaw.contains("android.view.InflateException: You must specifiy a valid layout reference") &&
                stackTraceRaw.contains("com.by.inflate_lib.AndInflater")) {
            stackBuilder.append("If you meet this crash at 5.x and the following, please add enableX2c=true in your local.properties and try this command './gradlew :app:assembleDouyinCnDebug'\n\n");
        }

        stackBuilder.append(stackTraceRaw);
        String stackTraceReal = stackBuilder.toString();


        deviceInfoView.setText(did);

        buildInfoView.setText(buildInfo);
        crashTypeView.setText(crashType);
        stackTraceView.setText(stackTraceReal);


        // Concatenating with an empty string turns the primitives into text, for example aid 0
        // becomes "0" and debugMode false becomes "false".
        aidView.setText(aid + "");
        debugModeView.setText(debugMode + "");
        channelView.setText(channel);
        versionCodeView.setText(updateVersionCode);
        gitShaView.setText(gitSha);


        // Each listener gets this activity as its handle to the public fields and methods declared
        // here.
        copyButton.setOnClickListener(new CopyLogListener(CustomErrorActivity.this));

        sendLogButton.setOnClickListener(new ShowSendDialogListener(CustomErrorActivity.this));

        retraceButton.setOnClickListener(new RetraceClickListener(CustomErrorActivity.this));

        Log.d("custom_act_on_crash", "---rowan---> onCreate: finish");

        crashOnCallButton.setOnClickListener(new ShowChatDialogListener(this));
    }

    /**
     * Inflates the email input layout and pre-fills it with the address saved under the preference
     * key "custom_activity_on_crash". When that address is empty, the field is left blank. The
     * cursor is placed after the saved text so the user can continue typing at the end.
     */
    public final Dialog showEmailInputDialog(final EmailCallback emailCallback) {
        View inputDialogRootView = LayoutInflater.from(this).inflate(R.layout.custom_activity_on_crash_dialog_input_user_email, null);
        final EditText inputEmail = inputDialogRootView.findViewById(R.id.et_email_prefix);
        String defaultEmail = CrashPreferences.getInstance(CustomErrorActivity.this).preferences.getString("custom_activity_on_crash", "");
        Log.d("rowan", "---rowan---> showInputDialog: default email is " + defaultEmail);
        if (!TextUtils.isEmpty(defaultEmail)) {
            inputEmail.setText(defaultEmail);
            inputEmail.setSelection(defaultEmail.length());
        }

        // The positive button is declared with a null listener and the dialog is shown first,
        // because getButton returns the button only once the dialog exists.
        AlertDialog dialog = new AlertDialog
                .Builder(this)
                .setView(inputDialogRootView)
                .setTitle("Please input your Acme email prefix")
                .setMessage("such as zhangsan")
                .setCancelable(true)
                .setPositiveButton("OK", null)
                .show();

        // Replacing the button's own click listener bypasses the dialog's automatic dismiss. The
        // dialog therefore stays open until SaveEmailClickListener closes it, and that listener is
        // also given the callback and the input field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveEmailClickListener(this, emailCallback, inputEmail));


        return dialog;


    }

    /**
     * Receives the entered email text; an implementation is passed through showEmailInputDialog to
     * SaveEmailClickListener.
     */
    public interface EmailCallback {
        void onEmailEntered(String email);
    }

    public Dialog inputDialog;

    /**
     * Builds a plain-text report, one "label : value" line per field, with the stack trace last.
     * The version code and the stack trace are read back from their views. The trace therefore
     * includes any prepended hint, and if onCreate returned early it holds the layout text, while
     * null string fields appear as "null".
     */
    public final String buildReport() {

        StringBuilder log = new StringBuilder("Aid : ")
                .append(aid)
                .append("\nDid : ")
                .append(did)
                .append("\nVersion code : ")
                .append(versionCodeView.getText().toString())
                .append("\nChannel : ")
                .append(channel)
                .append("\nDebug mode : ")
                .append(debugMode)
                .append("\nBuild info : ")
                .append(buildInfo)
                .append("\nStack trace : \n")
                .append(stackTraceView.getText().toString());


        return log.toString();

    }
}
