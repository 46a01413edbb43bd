package com.b5m.messagecenter.rest.model;

import android.annotation.SuppressLint;

import com.b5m.messagecenter.model.MessageModel;

/**
 * One message of a list page; the same fields as the summary's messages.
 */
@SuppressLint("ParcelCreator")
public class Records extends MessageModel {
}
