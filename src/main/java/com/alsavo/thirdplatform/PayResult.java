package com.alsavo.thirdplatform;

/**
 * The class body only declares the nested Listener callback interface.
 */
public class PayResult<T> {
	/**
	 * 响应监听器
	 * 
	 * @param <T>
	 *            数据类型
	 */
	public interface Listener<T> {
		/**
		 * 当获得响应结果时回调此方法
		 * 
		 * @param response
		 *            响应对象
		 */
		public abstract void onResponse(T response);
	}
}
