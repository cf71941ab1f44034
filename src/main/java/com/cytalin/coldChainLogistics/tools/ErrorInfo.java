/*
 * Maps numeric server result codes to Chinese messages for display; the table is filled once in
 * the static block when the class loads and is read only through getMsg.
 */
package com.cytalin.coldChainLogistics.tools;

import android.util.SparseArray;

/**
服务器错误码 提供工具类
 */
public class ErrorInfo {
	/**
	 * Keys are server codes, values the messages shown for them; written only by the static
	 * initializer below.
	 */
	private static SparseArray<String> msg=new SparseArray<String>();
	//密码错误
	public final static  int PwdError=50001;//50001
	static{
		msg.put(0,  "成功");// 成功
		msg.put(10000,  "未知错误");// 执行发生未知错误
		msg.put(101,  "手机号不存在");// 手机号不存在
		msg.put(102,  "登录超时");// 登录超时
		msg.put(103,  "密码错误");
		msg.put(1001,  "添加成功");
		msg.put(1002,  "添加失败");
		msg.put(1003,  "修改成功");
		msg.put(1004,  "修改失败");
		msg.put(1005,  "删除成功");
		msg.put(1006,  "删除失败");
		msg.put(1007,  "复制成功");
		msg.put(1008,  "复制失败");
		msg.put(1009,  "移动成功");
		msg.put(1010,  "移动失败");
		msg.put(1011,  "归档成功");
		msg.put(1012,  "归档失败");
		msg.put(1013,  "分组成功");
		msg.put(1014,  "分组失败");
		msg.put(1015,  "收藏成功");
		msg.put(1016,  "收藏失败");
		msg.put(1017,  "取消收藏成功");
		msg.put(1018,  "取消收藏失败");
		msg.put(1019,  "订阅成功");
		msg.put(1020,  "订阅失败");
		msg.put(1021,  "分组拖动成功");
		msg.put(1022,  "分组拖动失败");


		msg.put(2001,  "参数非法");
		msg.put(2002,  "查询看板结果为空");
		msg.put(2003,  "查询看板人员结果为空");
		msg.put(2004,  "查询看板联系人结果为空");
		msg.put(2005,  "查询归档结果为空");
		msg.put(2006,  "查询列表结果为空");
		msg.put(2007,  "查询卡片结果为空");
		msg.put(2008,  "查询附件结果为空");
		msg.put(2009,  "查询标签结果为空");
		msg.put(2010,  "查询清单项目结果为空");
		msg.put(2011,  "查询组织机构结果为空");
		msg.put(2012,  "查询组织机构人员结果为空");
		msg.put(2013,  "查询组织机构申请结果为空");
		msg.put(2014,  "查询组织机构邀请结果为空");
		msg.put(2015,  "查询群结果为空");
		msg.put(2016,  "查询群成员结果为空");
		msg.put(2017,  "查询群公告结果为空");
		msg.put(2018,  "查询项目列表结果为空");
		msg.put(2019,  "查询团队列表结果为空");

		msg.put(2020,  "查询手机号唯一性");
		msg.put(2021,  "查询个人信息");
		msg.put(2022,  "查询栏目列表为空");
		msg.put(2023,  "查询通知公告为空");
		msg.put(2024,  "看板申请失败");
		msg.put(2025,  "验证码未通过");
		msg.put(2026,  "验证码错误");
		msg.put(2027,  "手机号未注册");

		msg.put(9001,  "没有您的考勤组");
		msg.put(9101,  "超出定位范围");
		msg.put(9102,  "迟到");
		msg.put(9103,  "早退");

		msg.put(2000,  "您没有权限修改");
		// 2007 was already put above; SparseArray.put replaces an existing key, so getMsg(2007)
		// returns "没有找到该看板". The repeated 2001 put stores the same text again and changes nothing.
		msg.put(2007,  "没有找到该看板");
		msg.put(2001,  "参数非法");
		msg.put(402,  "账号不存在");
		msg.put(4002,  "密码错误");
		msg.put(3003,  "发送验证码时间过短");
		msg.put(3004,  "请输入验证码");
		msg.put(80001,  "分组下有合同，不能删除分组");
		msg.put(999,  "您已在此组织中");
		msg.put(888,  "已经在审核中");
		msg.put(777,  "管理员拒绝了您的请求");
	}
	/**
	 * Never returns null: an unknown code gets the default text with the code appended, e.g.
	 * getMsg(5) gives "未知错误码:5".
	 */
	public static String getMsg(int code){
		return msg.get(code, "未知错误码:"+code);
	}
}
