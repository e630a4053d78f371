package net.dravator.yunnanjiwei.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * @功能 网络状态广播
 */
public class NetWorkBroadCast
{
	/**
	 * 网络状态发送广播标示
	 */
	private final String NETWORK_STATE_SEND_BROADCAST = "network.state.send.broadcast";
	/**
	 * 接受广播类
	 */
	private NetworkBroadCastListener networkBroadCastListener;
	/**
	 * Each instance sends, registers and unregisters through its own context.
	 */
	private Context context;

	/**
	 * 构造方法
	 *
	 * @param mContext
	 */
	public NetWorkBroadCast(Context mContext)
	{
		context = mContext;
	}

	/**
	 * 发送广播
	 *
	 * @param hasNetwork
	 */
	public void sendNetorkBroadCast(boolean hasNetwork)
	{
		Intent intent = new Intent();
		intent.putExtra("hasNetwork", hasNetwork);
		intent.setAction(NETWORK_STATE_SEND_BROADCAST);
		// Only receivers registered for this action string get it. The flag is read back under the
		// key "hasNetwork".
		context.sendBroadcast(intent);
	}

	/**
	 * 注册广播
	 *
	 * @param netWorkStateListener
	 */
	public void registerNetworkBroadCast(INetWorkStateListener netWorkStateListener)
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NETWORK_STATE_SEND_BROADCAST);
		// Each call replaces the receiver registered before, so only the newest listener hears.
		unregisterNetworkBroadCast();
		networkBroadCastListener = new NetworkBroadCastListener(netWorkStateListener);
		context.registerReceiver(networkBroadCastListener, intentFilter);
	}

	/**
	 * 注销广播, for a screen that registered a listener and closes
	 */
	public void unregisterNetworkBroadCast()
	{
		if (networkBroadCastListener != null)
		{
			context.unregisterReceiver(networkBroadCastListener);
			networkBroadCastListener = null;
		}
	}

	/**
	 * @功能 网络广播
	 */
	private class NetworkBroadCastListener extends BroadcastReceiver
	{
		INetWorkStateListener netWorkStateListener;

		/**
		 * 构造方法
		 *
		 * @param netWorkStateListener
		 */
		public NetworkBroadCastListener(INetWorkStateListener netWorkStateListener)
		{
			this.netWorkStateListener = netWorkStateListener;
		}

		/**
		 * Called when the BroadcastReceiver is receiving an Intent broadcast.
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// With a null listener the broadcast is received and dropped.
			if (netWorkStateListener != null)
			{
				// Intents built by sendNetorkBroadCast always carry extras. A missing key reads as
				// false.
				netWorkStateListener.hasNetWork(intent.getExtras().getBoolean(
						"hasNetwork"));
			}
		}
	}

	/**
	 * @功能 网络广播
	 */
	public interface INetWorkStateListener
	{
		/**
		 * 有网没网
		 * @param isNetWork 是否有网络
		 */
		void hasNetWork(boolean isNetWork);
	}
}
