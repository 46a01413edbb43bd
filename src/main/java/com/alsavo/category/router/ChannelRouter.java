/*
 * Maps a channel name to a new data loader for that channel, or returns null when no rule matches,
 * including for a null or empty name. Exact names are checked first. Names carrying a "keyword="
 * or "key=" parameter come next, and the parameter's value becomes the loader's filter argument.
 */
package com.alsavo.category.router;

import android.text.TextUtils;

import com.b5m.core.data.BaseData;
import com.b5m.core.data.DataProvider;
import com.alsavo.category.ClassifyLoader;
import com.alsavo.category.FilterLoader;
import com.alsavo.category.FindListLoader;
import com.alsavo.category.SpuFilterLoader;
import com.alsavo.category.ThirdMenuLoader;
import com.alsavo.stats.event.FindChannel;

public class ChannelRouter  implements DataProvider {
	
	@Override
	public BaseData createData(String channelName){
		BaseData entry = null;
		if (TextUtils.equals(channelName, "classify")){
			entry = new ClassifyLoader();
		}else if(TextUtils.equals(channelName, "thridmenu")){
			entry = new ThirdMenuLoader();
		}else if(TextUtils.equals(channelName, "find")){
			entry = new FindListLoader();
		}else if(TextUtils.equals(channelName, "findChannel")){
			entry = new FindChannel();
		}
		else if(!TextUtils.isEmpty(channelName) && channelName.contains("keyword")){
			entry = new FilterLoader(channelName.replace("keyword=", ""));
		}else if (!TextUtils.isEmpty(channelName) && channelName.contains("key")) {
			entry = new SpuFilterLoader(channelName.replace("key=", ""));
		}
		return entry;
	}

}
