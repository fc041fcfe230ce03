/*
 * Shows a blocking alert from any context. showDialog starts this activity with title and message
 * extras, and onCreate finishes it when AccountInitChecker says no dialog is wanted. Otherwise
 * onResume builds a non-cancelable dialog with a reminder line added to the message.
 */
package com.ss.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.R;

import sdk.base.core.DialogClickListener;
import app.token.account.AccountInitChecker;

public class ShowDialogActivity extends Activity {

  public static void showDialog(Context ctx, String title, String message) {
    Intent intent = new Intent(ctx, ShowDialogActivity.class);
    // NEW_TASK is required because ctx may be a non-Activity context such as an application or a
    // service.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("event", "event_dialog");
    intent.putExtra("title", title);
    intent.putExtra("message", message);
    ctx.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_show_dialog);
    if (!AccountInitChecker.getInstance().shouldShowDialog()) {
      // Finishing inside onCreate makes Android skip onStart and onResume, so no dialog is shown.
      finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    Intent intent = getIntent();
    String event = intent.getStringExtra("event");
    switch (event) {
      case "event_dialog":
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message + "\nPlease confirm that account adk is initialized correctly.")
            .setPositiveButton("ok", new DialogClickListener(this))
            .setCancelable(false)
            .show();
        break;
      default:
        break;
    }
  }
}
