/*
 * Connects a Unity game to the WXCommPlatform SDK. Unity calls public methods such as Initialize,
 * Login, Recharge or Logout, and each one posts its SDK call onto the UI thread. The SDK listener
 * callbacks then report back through UnitySendMessage to the PlaySDKManager game object as plain
 * strings. mbInitialized lets a repeat Initialize answer at once, and lastLoginTime is shared by
 * Login and Logout to throttle rapid calls. Most lifecycle overrides call the superclass and then
 * forward the same event to the SDK.
 */
package com.syviro.dmw;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXAccountListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity {
	/**
	 * Tag for most log lines; the Login and Logout throttle messages use their own tag instead.
	 */
	protected static final String TAG = "Play800";
	/**
	 * Holds this Activity and is the context handed to most SDK calls; switchAccount uses
	 * UnityPlayer.currentActivity and onNewIntent uses this.
	 */
	private MainActivity mContext;
	/**
	 * Set true only by the init success callback; cleared on init failure and in onDestroy.
	 */
	private boolean mbInitialized;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned before Initialize so the posted Runnable hands the SDK this Activity rather
		// than null.
		mContext = this;		
		mbInitialized = false;
		Initialize();
	}
	
	/**
	 * Every result goes through here with a string payload, so the Unity side must match these
	 * exact strings.
	 */
	public void SendMessage(String obj, String methodName, String param) 
	{
		UnityPlayer.UnitySendMessage(obj, methodName, param);
	}
			
	//【必接】初始化
	public void Initialize() { 
		
		 // Once init has succeeded, a repeat call replies "true" at once without running SDK init
		 // again or adding a second account listener.
		 if(mbInitialized){
			 Log.d(TAG, "已初始化");
			 SendMessage("PlaySDKManager", "InitializeCallback", "true");
			 return;
		 }
		
        Log.d(TAG,"onCreate");
	    // runOnUiThread runs the Runnable immediately when already on the UI thread and queues it
	    // otherwise, so the SDK is always called there.
	    runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    // 初始化SDK
			    WXCommPlatform.getInstance().onCreate(mContext, new WXInitListener() {
		            @Override
		            public void onInitSuccess() {
		            	 Log.d(TAG, "初始化 成功0721");
		            	 mbInitialized = true;
			 			 SendMessage("PlaySDKManager", "InitializeCallback", "true");
		            }
		
		            @Override
		            public void onInitFailure(String s) {
		            	Log.e(TAG, s);
		            	mbInitialized = false;
			 			// Failure is sent as "Failed", not "false", unlike the switch and logout
			 			// callbacks.
			 			SendMessage("PlaySDKManager", "InitializeCallback", "Failed");
		            } 
		        });
		        
			    // 渠道内发生账号状态变化时的回调
			    WXCommPlatform.getInstance().addAccountListener(new WXAccountListener() {
			        @Override
			        public void onAccountLogout() {
			            // 调用游戏的注销逻辑
			        	Log.d(TAG, "渠道SDK内触发的注销回调..");
			        	
			 			SendMessage("PlaySDKManager", "AccountLogout", "");
			        }
			
			        @Override
			        public void onTimeOver() {
			            //帐号进入防沉迷状态，强制下线
			        	Log.d(TAG, "帐号进入防沉迷状态,强制下线");
			            // Closes the Activity directly; Unity receives no message for this case.
			            finish();
			        }
			    }); 
			
			}
	    });
	}

	/**
	 * Milliseconds of the last login attempt or success, starting at 0 so the first Login and
	 * Logout pass their checks; volatile so a write from the login callback is seen by later
	 * callers on other threads.
	 */
	private volatile long lastLoginTime = 0;
	//【必接】登录(注册)
	public void Login() { 
	    // Rejects a call within 1000 ms of the last stamp, with no reply to Unity. Example: stamp
	    // 10,000 and call at 10,600 gives 11,000 > 10,600, so it is ignored; a call at 11,000
	    // proceeds.
	    if(lastLoginTime + 1000 > System.currentTimeMillis())
	    {
	    	Log.d("wx_play800", "登录过于频繁，还不能登录");
	    	return;
	    }
	    
	    // Stamped before posting, so a second call that arrives before the login screen opens is
	    // already rejected.
	    lastLoginTime = System.currentTimeMillis();

	    runOnUiThread(new Runnable() {
			@Override
			public void run() {
			    // 手动登录接口(调用此方法即弹出登录界面)
			    WXCommPlatform.getInstance().login(mContext, new WXLoginListener() {
			        @Override
			        public void onLoginSuccess(WXUser wxUser) {
			        	// Stamped again on success, so Logout's 2500 ms window counts from the
			        	// successful login.
			        	lastLoginTime = System.currentTimeMillis();
			            Log.d(TAG, "登录成功:@uid:" + wxUser.getUid()
			            		+",@name:" + wxUser.getName()
			            		+",@channelName:" + wxUser.getChannelName()
			            		+",@channelId:" + wxUser.getChannelId()
			            		+",@data:" + wxUser.getData()
			            		);
			            //登录数据+平台uid+平台SessionId
			        	String loginData = wxUser.getData();
			        	// Appends the platform uid and session id to the SDK data. Example: data
			        	// "a=1", uid "42" and session "s" give "a=1&uid=42&sessionid=s".
			        	loginData += "&uid=" + wxUser.getUid();
			        	loginData += "&sessionid=" + wxUser.getSessionId();
			    		SendMessage("PlaySDKManager", "LoginCallback", loginData); 
			        }
			
			        @Override
			        public void onLoginFailure(String s) {
			            Log.e(TAG, s); 
			    		SendMessage("PlaySDKManager", "LoginCallback", "Failed"); 
			        } 
			    });
			}
	    });
	}

	//【游戏调用】切换账号
	public void SwitchAccount() { 
	    runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //在主线程中调用切换账号登录
                WXCommPlatform.getInstance().switchAccount(UnityPlayer.currentActivity, new WXSwitchListener() {
                    @Override
                    public void onSwitchSuccess(WXUser wxUser) {
                        //切换至新账号登录成功
						SendMessage("PlaySDKManager", "SwitchingAccountCallback", "true"); 
                    }
            
                    @Override
                    public void onSwitchFailure(String s) {
                        //切换账号登录失败，s为失败描述
						Log.e(TAG, s); 
                        SendMessage("PlaySDKManager", "SwitchingAccountCallback", "false"); 
                    }
                }); 
            } 
        });
	}
	
	//【建议】角色信息提交
	public void SubmitUserInfo(final int typeId //数据类型
							  ,final String roleId, final String roleName, final String roleLevel,  
							  final String zoneId, final String zoneName, final String createRoleTime,
							  final String balance, final String vip, final String partyName, final String onLineTime) 
	{ 
		// The caller's values are wrapped on the UI thread, and no listener is attached, so Unity
		// never gets a result for a submission.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
					// Each argument is copied as given into one SubmitData object.
					SubmitData data = new SubmitData();
		            data.setTypeId(typeId);				// 数据类型
		            data.setRoleId(roleId);  			// 角色id    
		            data.setRoleName(roleName);         // 角色名称
		            data.setRoleLevel(roleLevel);       // 角色等级
		            data.setZoneId(zoneId);             // 游戏区id
		            data.setZoneName(zoneName);         // 游戏区名
		            data.setCreateRoleTime(createRoleTime);//角色创建时间
		            data.setBalance(balance);           // 用户余额
		            data.setVip(vip);                   // 用户vip等级
		            data.setPartyName(partyName);       // 帮派名称
		            data.setOnLineTime(onLineTime);     // 用户在线时长
		            WXCommPlatform.getInstance().submitRoleData(mContext, data);
		  } 
		 });
	}  
	
	//【必接】充值
	public void Recharge(final int money, //充值金额
						final int goodsCount, //游戏币数量
						final int exchangeRatio, //兑换率
						final String productId, //商品ID
						final String productName, //商品名称
						final String reservedS2, //预留字段
						final String productDesc, //商品描述
						final String orderId, //订单号
						final String roleId, //充值的角色id
						final String roleName, //充值的角色名
						final String reservedS7, //预留字段
						final String reservedS8, //预留字段
						final String serverId, //充值的角色所在服务器id 
						final String serverName, //充值的角色所在服务器名称
						final String notifyUrl, //服务器地址（回调地址）
						final String extraInfo //透传参数 
						) 
	{    
		runOnUiThread(new Runnable() {  
			@Override 
			public void run() {
				// money, goodsCount and exchangeRatio are each passed as given; the code does not
				// derive one from another.
				WXPayInfo pInfo = new WXPayInfo();
				pInfo.setRatio(exchangeRatio); //兑换率
				pInfo.setGoodsCount(goodsCount); //游戏币数量 由客户端传递的字段

				pInfo.setProductId(productId); // 商品ID
				pInfo.setProductName(productName); //商品名字
				pInfo.setProductDesc(productDesc); // 商品描述
				pInfo.setOrderId(orderId);		    // 订单号
				pInfo.setRoleId(roleId);  		    // 角色id
				pInfo.setRoleName(roleName);        // 角色名称
				pInfo.setServerId(serverId);        // 游戏区id
				pInfo.setServerName(serverName);    // 游戏区名称
				pInfo.setNotifyUrl(notifyUrl); 		// 回调地址
				pInfo.setExtraInfo(extraInfo);	 	// 透传信息
				pInfo.setPrice(money);	      // 支付金额
				
				Log.e(TAG, "pInfo = " + pInfo.toString());
				// Unity receives only the code "12" for success or "13" for failure; the SDK's
				// description strings are not forwarded.
				WXCommPlatform.getInstance().pay(mContext, pInfo, new WXPayListener() {
					@Override
					public void onPaySuccess(String s) {
						// 支付成功
						SendMessage("PlaySDKManager", "PayCallback", "12"); 
					}

					@Override
					public void onPayFailure(String s, String s1) {
						// 支付失败
						SendMessage("PlaySDKManager", "PayCallback", "13");
					}
				});
	       }
		});
	} 

	//【游戏调用】注销
	public void Logout() { 
		// Ignored within 2500 ms of the last login stamp, with no reply to Unity. Example: login
		// stamped at 20,000 and Logout at 21,000 gives 22,500 > 21,000, so it returns. Logout
		// never updates the stamp itself.
		if(lastLoginTime + 2500 > System.currentTimeMillis())
	    {
	    	Log.d("wx_play800", "登录过于频繁，还不能登录.");
	    	return;
	    }
		
	    runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            //注销接口调用
	            WXCommPlatform.getInstance().logout(mContext, new WXLogoutListener() { 
	                @Override
	                public void onLogoutSuccess() {
	                    //注销成功,注销游戏
	            		Log.d(TAG, "注销成功,注销游戏,调用登录接口,执行登录逻辑");
	                    // Only success reaches Unity; on failure the game gets no LogoutCallback
	                    // and stays logged in.
	                    SendMessage("PlaySDKManager", "LogoutCallback", "true");
	                }

	                @Override
	                public void onLogoutFailure(String s) {
	                    //注销失败,s为失败描述,不注销游戏
	            		Log.e(TAG, s);
	                }
	            }); 
	        } 
	    });
	}

	//【建议】渠道退出接口
	public void Exit() { 
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Three outcomes: the SDK handled exit and the Activity finishes, the game must
				// show its own prompt, or failure is only logged.
				WXCommPlatform.getInstance().exit(mContext, new WXExitListener() {
					@Override
					public void onExitSuccess() {  
						Log.d(TAG, "SDK退出成功,执行游戏退出逻辑");
						finish();
					}

					@Override
					public void onGameExit() {
						// 由游戏自己弹出退出提示界面
						Log.d(TAG, "显示游戏退出提示界面");
						showCPExitView();
	
					}

					@Override
					public void onExitFailure(String s) {
						Log.e(TAG, s); 
					}
				});
			} 
		});
	}

	public void onRateApp(float Rating) 
	{ 
	}
	
	/**
	 * ----------------------------统计相关---------------------------------------
	 */

	// 注册
	public void LogRegister(String userId, boolean success) {
	} 

	// 行为事件
	public void LogAction(String actionId) {
	}
 
	// 带参数的行为事件
	public void LogActionWithParam(String actionId,
			String parameterName, String parameterValue) {
	}

	// 登陆
	public void LogLogin(String userId, boolean success) {
		
	}
  
	// 购买
	public void LogPurchase(String goodsName, String goodsId,
			String goodsSite, int goodsAmount, String goodsCurrencyType, String goodsCategory,
			int goodsPrice, boolean success) {

	}

	// 分享
	public void LogShare(String channel, boolean success) {
		
	}

	// 升级
	public void LogUpdateLevel(int level) {

	}

	// 创建角色
	public void LogCreateRole(String roleName) {

	}

	// 完成任务
	public void LogQuestFinish(String questId, String questCategory, String questLabel,
									int questValue, String questStatus, boolean success) {

	}

	//设置用户唯一标识
	public void SetUserUniqueId(String uniqueId) {
	} 
	
	//游戏生命周期
	public void onStop() {
		Log.d(TAG, "--onStop");
		super.onStop();
		// Superclass first, then the SDK; the remaining lifecycle overrides below follow the same
		// order.
		WXCommPlatform.getInstance().onStop(mContext);
	}

	public void onDestroy() {
		Log.d(TAG, "--onDestroy");
		super.onDestroy();
		// Cleared before SDK teardown, so a later Initialize on this instance runs init again
		// instead of answering "true".
		mbInitialized = false;
		
		WXCommPlatform.getInstance().onDestroy(mContext);
	}

	public void onResume() {
		Log.d(TAG, "--onResume");
		super.onResume();
		WXCommPlatform.getInstance().onResume(mContext);
	}

	public void onPause() {
		Log.d(TAG, "--onPause");
		super.onPause();
		WXCommPlatform.getInstance().onPause(mContext);
	}

	public void onRestart() {
		Log.d(TAG, "--onRestart");
		super.onRestart();
		WXCommPlatform.getInstance().onRestart(mContext);
	}

	protected void onStart() {
		Log.d(TAG, "--onStart");
		super.onStart();
		WXCommPlatform.getInstance().onStart(mContext);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WXCommPlatform.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
	}
	
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		WXCommPlatform.getInstance().onConfigurationChanged(mContext, configuration);
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		WXCommPlatform.getInstance().onSaveInstanceState(mContext, outState);
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		WXCommPlatform.getInstance().onRestoreInstanceState(mContext, savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Forwards to the SDK only; the superclass handler is not called here.
		WXCommPlatform.getInstance().onNewIntent(this, intent);
	} 

	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the SDK receives permission results; the superclass is not called.
		WXCommPlatform.getInstance().onRequestPermissionsResult(mContext,requestCode,permissions,grantResults);
	}  
	
	//游戏退出提示框
	private void showCPExitView(){
		
		// "退出游戏" finishes the Activity; "取消" only logs and leaves the game running.
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
		exitDialog.setTitle("系统提示");
		exitDialog.setMessage("是否退出游戏？");
		exitDialog.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d(TAG, "游戏退出 finish()");
				finish();
			}
		});
		exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d(TAG, "退出取消 ");
			}
		});
		exitDialog.create().show();
	}
	 
	
}
