package com.talvelor.cover.data;

/**
 * 某个触发点loadADs的任务类
 */
public abstract class MessageADTask {

	/**
	 * 执行ads的加载任务
	 */
	public abstract void onTask(TaskType type);

	/**
	 * 广告加载任务类型
	 */
	public enum TaskType {
		/**
		 * AdRequestManager maps Battery_Connect, Battery_DisConnect and User_Bright to
		 * Type_User_Bright before onTask sees them.
		 */
		Type_WindowChanged, Type_onStart, Type_Pluged, Type_Delayed, Type_Msg_AutoBright
		// 自动关闭后 亮屏
		, Type_TimeOut_Switch
		, Type_User_Bright // 用户亮屏
		, Type_Battery_Connect // 充电
		, Type_Battery_DisConnect // 拔出
	}
}
