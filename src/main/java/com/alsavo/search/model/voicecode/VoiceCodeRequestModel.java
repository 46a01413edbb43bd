/*
 * Request data set carrying mobile, encryCode and an appType preset to "4".
 */
package com.alsavo.search.model.voicecode;

import com.b5m.common.model.BaseDataSet;

public class VoiceCodeRequestModel extends BaseDataSet {
    public String mobile = "";
    public String appType = "4";
    public String encryCode = "";
}
