/*
 * Response data set with code, msg and data strings and an ok flag starting false.
 */
package com.alsavo.search.model.voicecode;

import com.b5m.common.model.BaseDataSet;

public class VoiceCodeResponseModel extends BaseDataSet {
    public String code = "";
    public boolean ok = false;
    public String msg = "";
    public String data = "";
}
