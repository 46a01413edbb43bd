package com.alsavo.activity;

/**
 * The in-app browser started by class and by the action com.b5m.BROWSER_ACTIVITY: the same
 * web page host as ActionActivity (WebFragment with the "url" and "title" extras).
 */
public class BrowserActivity extends ActionActivity {
}
