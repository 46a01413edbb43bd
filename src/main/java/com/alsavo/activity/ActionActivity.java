/*
 * Hosts a web page in a fragment container and passes results back into it. doInitViews builds the
 * web delegate kept in navigator and shows a WebFragment with the launch intent's extras. EventBus
 * events then reload the page or load a new bundle through that same navigator. onActivityResult
 * hands chosen files to the web view's chrome client callbacks, or looks up a picked contact's
 * phone number and sends it to the page as a JavaScript callback. The event handlers and
 * onActivityResult use navigator without a null check, so they rely on doInitViews having set it.
 */
package com.alsavo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.ValueCallback;

import com.b5m.common.prefs.PrefsHelper;
import com.b5m.core.activity.BaseActivity;
import com.b5m.core.bridge.JsBridge;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.ui.FragmentSwitcher;
import com.b5m.core.ui.WebDelegateFactory;
import com.alsavo.R;
import com.alsavo.events.CodeResult;
import com.alsavo.events.CodeWithData;
import com.alsavo.fragments.WebFragment;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ActionActivity extends BaseActivity {

    @Override
    public void doInitViews(View rootView) {
        // Every later show, reload, refresh and callback in this activity goes through this
        // delegate.
        navigator = WebDelegateFactory.createWebDelegate(this, R.id.FragmentContainer);
        Bundle bundle = getIntent().getExtras();
        navigator.showFragment(bundle,createWebFragment(), FragmentSwitcher.AnimationType.ANIMATION_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check keeps the activity from being registered twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        pageName = "浏览器";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity and from
        // holding a reference to it.
        EventBus.getDefault().unregister(this);
        PrefsHelper.getEncodedString("token");
        PrefsHelper.getEncodedString("ck1");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page reloads only when the delegate reports that it needs a refresh, so a plain
        // return to the screen keeps it as it was.
        if (navigator!=null && navigator.needsRefresh()){
            navigator.refresh();
        }
    }

    @Override
    protected BaseFragment createRootFragment() {
        return createWebFragment();
    }

    /**
     * Both createRootFragment and doInitViews use this method, so both paths produce the same
     * fragment type, and a subclass can override it to host a different web fragment.
     */
    protected BaseWebFragment createWebFragment(){
        return new WebFragment();
    }

    /**
     * EventBus calls this for each posted CodeWithData: code 0 loads the carried bundle, and any
     * other code, such as 1 or -1, only reloads the current page.
     */
    public void onEvent(CodeWithData codeWithData){
        if (codeWithData.code==0){
            navigator.loadFromBundle(codeWithData.bundle);
        }else {
            navigator.reload();
        }
    }

    /**
     * Any CodeResult, whatever it holds, just reloads the page.
     */
    public void onEvent(CodeResult codeResult){
       navigator.reload();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: single file chooser, 2: multiple file chooser (Lollipop), 1001: contact picker
        if (requestCode==1){
            // The chrome client holds the pending single-file callback; it is null when no file
            // request is waiting.
            ValueCallback<Uri> defaultCallback = navigator.getWebFragment().getChromeClient().getFileCallback();
            if (defaultCallback!=null){
                // A cancelled chooser or missing data still calls back, with null, so the pending
                // request is answered either way.
                defaultCallback.onReceiveValue(data==null || resultCode !=RESULT_OK? null:data.getData());
            }
        }else if (requestCode==2){
            ValueCallback<Uri[]> callback = navigator.getWebFragment().getChromeClient().getFilesCallback();
            if (callback!=null){
                // Only one Uri is taken, even for the multiple-file chooser; on cancel or with no
                // data, the callback gets an empty array rather than null.
                Uri uri = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (uri!=null){
                    callback.onReceiveValue(new Uri[]{uri});
                }else{
                    callback.onReceiveValue(new Uri[]{});
                }
            }
        }else if (requestCode==1001 && resultCode==RESULT_OK){
            // This branch runs only for RESULT_OK, and its Uri points at the picked contact row.
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            Cursor contactCursor = cr.query(uri,null,null,null,null);
            // The cursor has to sit on its first row before getPhoneNumber reads columns from it.
            contactCursor.moveToFirst();
            String phoneNo = getPhoneNumber(contactCursor);
            contactCursor.close();
            // The callback name comes from the preference key getContactsNumberCallback.
            // JSONObject.quote turns the number into a quoted, escaped JavaScript string, so 555
            // 0100 is passed as "555 0100".
            String callback = PrefsHelper.getEncodedString("getContactsNumberCallback");
            navigator.getWebFragment().loadUrl(JsBridge.buildCallback(callback,JSONObject.quote(phoneNo)));
        }
    }

    /**
     * Returns a phone number for the contact at the cursor's current row. It returns an empty
     * string when the contact has no number or the phone query finds no rows.
     */
    private String getPhoneNumber(Cursor cursor){

        int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(
                ContactsContract.Contacts.HAS_PHONE_NUMBER));

        if (hasPhoneNumber > 0){

            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // Queries the phone data rows whose contact id equals this contact's _ID.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            if (phones.moveToFirst()){
                String phoneNo = "";
                // The loop visits every row and overwrites phoneNo each time, so for a contact
                // with several numbers the number in the last row is returned.
                while (!phones.isAfterLast()){
                    phoneNo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phones.moveToNext();
                }
                if(!phones.isClosed()){
                    phones.close();
                }
                return phoneNo;
            }
            // This line is reached only when the phone query returned no rows.
            phones.close();

        }
        return "";
    }

}
