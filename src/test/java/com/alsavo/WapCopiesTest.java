/*
 * Shows four dialog fragments on minimal Robolectric host activities, reads their views and clicks
 * their controls to check text, stored preferences and callbacks. Each test calls
 * executePendingTransactions after show, so getDialog returns the created dialog at once. Two
 * dialogs use the Host activity, a CoreFragmentActivity with the base_dialog layout. The others
 * use a plain Activity or a support FragmentActivity, matching the fragment manager each dialog is
 * shown through.
 */
package com.alsavo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alsavo.dialog.UpdateDialog;
import com.alsavo.dialog.WebViewDialog;
import com.alsavo.feature.update.dialog.UpdatePrompt;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Other versions' update and web dialogs brought into the build: each shown on a plain host and
 * answered through its own views.
 */
@RunWith(RobolectricTestRunner.class)
public class WapCopiesTest {

    /** The host the JS dialogs expect (they hide the keyboard through it when closed). */
    public static class Host extends CoreFragmentActivity {
        /**
         * getContentLayoutId supplies the layout CoreFragmentActivity inflates; base_dialog is all
         * the host needs.
         */
        @Override
        public int getContentLayoutId() {
            return R.layout.base_dialog;
        }
    }

    @Test
    public void apkUpdateDialogListsTheNotesAndRemembersTheBox() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ok = {false};
        // The anonymous subclass overrides onPositiveClicked only to record that the OK button
        // reached it.
        com.alsavo.property.UpdateDialog dialog = new com.alsavo.property.UpdateDialog() {
            @Override
            protected void onPositiveClicked() {
                ok[0] = true;
            }
        };
        // Notes are separated by ';' and the dialog puts each on its own line after the
        // update-content heading, as the assertion below shows.
        dialog.setTitleText("快一点;稳一点");
        dialog.setTitleVer("v2.0");
        dialog.show(host.getFragmentManager(), "apk");
        host.getFragmentManager().executePendingTransactions();
        Dialog shown = dialog.getDialog();
        assertEquals("更新内容:\n快一点\n稳一点", ((TextView) shown.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("v2.0", ((TextView) shown.findViewById(R.id.tv_ver)).getText().toString());
        ((CheckBox) shown.findViewById(R.id.checkbox)).setChecked(true);
        // Checking the box writes FIRST_Version true at once, before any button is pressed.
        assertTrue(PreferenceStore.getBoolean("FIRST_Version", false));
        // Reset so the stored value does not reach later tests.
        PreferenceStore.putBoolean("FIRST_Version", false);
        shown.findViewById(R.id.bt_ok).performClick();
        assertTrue(ok[0]);
        // OK both calls onPositiveClicked and dismisses the dialog.
        assertFalse(shown.isShowing());
    }

    @Test
    public void updateDialogShowsItsArgumentsAndCancelWithTheBoxStoresToday() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putString("title", "最新版本：v2.0");
        args.putString("content", "修复问题");
        dialog.setArguments(args);
        dialog.show(host.getFragmentManager(), "update");
        host.getFragmentManager().executePendingTransactions();
        Dialog shown = dialog.getDialog();
        assertEquals("最新版本：v2.0", ((TextView) shown.findViewById(R.id.title_text)).getText().toString());
        assertEquals("修复问题", ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        ((CheckBox) shown.findViewById(R.id.apkversion_dcancleupdate)).setChecked(true);
        shown.findViewById(R.id.cancel_button).performClick();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), PreferenceStore.get("NowTime"));
        assertFalse(shown.isShowing());
        // NowTime is emptied afterwards so later tests find no stored date.
        PreferenceStore.putString("NowTime", "");
    }

    @Test
    public void updatePromptAnswersConfirmAndNoMoreReminders() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UpdatePrompt prompt = new UpdatePrompt();
        Bundle args = new Bundle();
        args.putString("title", "v2.0");
        args.putString("description", "修复问题");
        prompt.setArguments(args);
        // Slot 0 records isConfirm and slot 1 records needRemind from the listener.
        final boolean[] answer = new boolean[2];
        prompt.setOnPromptListener((isConfirm, needRemind) -> {
            answer[0] = isConfirm;
            answer[1] = needRemind;
        });
        prompt.show(host.getFragmentManager(), "prompt");
        host.getFragmentManager().executePendingTransactions();
        Dialog shown = prompt.getDialog();
        assertEquals("修复问题", ((TextView) shown.findViewById(R.id.tv_version_description)).getText().toString());
        ((CheckBox) shown.findViewById(R.id.cb_update_tips)).setChecked(true);
        shown.findViewById(R.id.btn_confirm).performClick();
        assertTrue(answer[0]);
        // Confirming with the box checked gives needRemind false, so the box turns further
        // reminders off.
        assertFalse(answer[1]);
    }

    @Test
    public void webViewDialogSitsAtTheBottom() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewDialog dialog = new WebViewDialog();
        dialog.show(host.getSupportFragmentManager(), "web");
        host.getSupportFragmentManager().executePendingTransactions();
        // Idles the main looper so any work the dialog posted has run before its window attributes
        // are read.
        ShadowLooper.idleMainLooper();
        Dialog shown = dialog.getDialog();
        assertNotNull(shown.findViewById(R.id.confirm_button));
        assertEquals(Gravity.BOTTOM, shown.getWindow().getAttributes().gravity);
    }
}
