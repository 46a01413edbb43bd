/*
 * DataManager creates and caches entries per key and registers an observer on each one, so
 * notifyDataSetChanged reaches the manager's listeners. The updating flag is changed only from
 * outside, through setUpdating.
 */
package com.b5m.core.data;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * BaseData 为数据缓存的一个实体，缓存是否过期根据 validDuration 有效时长值进行判定。
 * <p>
 *
 * refresh 参数为空，为空方法，由子类复写刷新逻辑
 * <P>
 * 数据刷新完毕后，必须调用 notifyDataSetChanged，进行数据更新，该方法将
 * 会通知已注册的观察者，以及更新 lastUpdateTime 标志位
 */
public class BaseData
{
	private final DataSetObservable observable = new DataSetObservable();
	private boolean IsInit = false;
	private boolean updating = false;
	private long lastUpdateTime = 0l;
	private long validDuration = 0l;

	public void setUpdating(boolean updating)
	{
		this.updating = updating;
	}

	public boolean isExpired()
	{
		// Both values start at 0, so a new entry counts as expired right away; after an update at
		// 1000 ms with a 500 ms duration, it stays fresh through 1500 and expires from 1501.
		if (this.lastUpdateTime + this.validDuration < System.currentTimeMillis())
		{
			return true;
		}

		return false;
	}

	public boolean isUpdating()
	{
		return updating;
	}

	public void refresh()
	{

	}

	protected void finishUpdate()
	{
		IsInit = true;
		this.lastUpdateTime = System.currentTimeMillis();
	}

	public void setValidDuration(long duration)
	{
		this.validDuration = duration;
	}

	public boolean isInit()
	{
		return IsInit;
	}

	public void notifyDataSetChanged()
	{
		observable.notifyChanged();
		finishUpdate();
	}

	public final void registerDataSetObserver(DataSetObserver observer)
	{
		observable.registerObserver(observer);
	}

}
