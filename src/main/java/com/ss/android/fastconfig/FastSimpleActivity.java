/*
 * Hosts three tabs, picked with radio buttons, each a FastConfigFragment page (1, 2 or 3) shown in
 * one container. Pages are created lazily on first selection and tagged. After the activity is
 * recreated, onCreate recovers them from the fragment manager by tag instead of adding duplicates.
 * Switching hides every known page and shows the chosen one, and the config page is shown at
 * startup.
 */
package com.ss.android.fastconfig;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FastSimpleActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

  /**
   * Each stays null until its page is first shown or found by tag; the hide and switch code skips
   * null pages.
   */
  public Fragment configFragment, labFragment, listFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fastconfig_js);
    RadioButton rb1 = findViewById(R.id.fast_config_rb);
    RadioButton rb2 = findViewById(R.id.lab_ab_rb);
    RadioButton rb3 = findViewById(R.id.lr_list_rb);
    configFragment = getSupportFragmentManager().findFragmentByTag("config");
    labFragment = getSupportFragmentManager().findFragmentByTag("lab");
    listFragment = getSupportFragmentManager().findFragmentByTag("list");
    showConfigFragment();
    // The config button is checked before the listeners are attached, so this does not call
    // showConfigFragment a second time.
    rb1.setChecked(true);
    rb1.setOnCheckedChangeListener(this);
    rb2.setOnCheckedChangeListener(this);
    rb3.setOnCheckedChangeListener(this);


  }
  /**
   * Hides each existing page in a transaction of its own, committed separately from the caller's
   * show transaction.
   */
  public void hideAllFragments() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (configFragment != null) {
      transaction.hide(configFragment);
    }
    if (labFragment != null) {
      transaction.hide(labFragment);
    }
    if (listFragment != null) {
      transaction.hide(listFragment);
    }
    transaction.commit();
  }

  public final void showConfigFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (configFragment == null) {
      configFragment = FastConfigFragment.createPage(1);
      transaction.add(R.id.fragment_container, configFragment, "config");
    }
    // This runs after configFragment is assigned, so a newly created config page is part of the
    // hide before this transaction shows it; the hide transaction is committed first.
    hideAllFragments();
    transaction.show(configFragment);
    transaction.commit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Picker results are forwarded only to the list page, and only once that page exists.
    if(listFragment != null){
      listFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // The `isChecked` check ignores the unchecked callback from the button losing selection, so
    // each switch acts once.
    if (compoundButton.getId() == R.id.fast_config_rb && isChecked) {
      showConfigFragment();
    } else if (compoundButton.getId() == R.id.lab_ab_rb && isChecked) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (labFragment == null) {
        labFragment = FastConfigFragment.createPage(2);
        transaction.add(R.id.fragment_container, labFragment, "lab");
      }
      hideAllFragments();
      transaction.show(labFragment);
      transaction.commit();
    } else if (compoundButton.getId() == R.id.lr_list_rb && isChecked) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (listFragment == null) {
        listFragment = FastConfigFragment.createPage(3);
        transaction.add(R.id.fragment_container, listFragment, "list");
      }
      hideAllFragments();
      transaction.show(listFragment);
      transaction.commit();
    }
  }
}
