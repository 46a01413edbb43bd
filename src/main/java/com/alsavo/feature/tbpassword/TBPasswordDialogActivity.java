/*
 * Shows a dialog-style activity. It displays the text from the launching intent's "content" extra
 * and keeps the "url" extra; one listener handles both the cancel and confirm buttons.
 */
package com.alsavo.feature.tbpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsavo.R;

public class TBPasswordDialogActivity extends Activity {

  private View.OnClickListener clickListener = new TBPasswordClickListener(this);
  private TextView commandContentView;
  private String content;
  /**
   * Package-visible so the click listener can read it on confirm; it is null if the intent had no
   * url extra.
   */
  String url;

  private void init() {
    Intent localIntent = getIntent();
    this.content = localIntent.getStringExtra("content");
    this.url = localIntent.getStringExtra("url");
    this.commandContentView = ((TextView) findViewById(R.id.tv_command_content));
    this.commandContentView.setText(this.content);
    findViewById(R.id.tv_cancel).setOnClickListener(this.clickListener);
    findViewById(R.id.tv_confirm).setOnClickListener(this.clickListener);
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    super.setContentView(R.layout.activity_command_dialog);
    // Must run after setContentView, because init's findViewById calls need the inflated layout.
    init();
  }
}
