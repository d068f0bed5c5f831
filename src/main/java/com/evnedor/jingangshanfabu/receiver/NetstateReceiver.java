/*
 * Toggles a no-network bar on every broadcast it receives. The bar is hidden when
 * Assistant.IsContectInterNet2 reports a connection and shown otherwise.
 */
package com.evnedor.jingangshanfabu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evnedor.util.Assistant;

/** 网络变化时显示或隐藏无网络提示条 */
public class NetstateReceiver extends BroadcastReceiver {
	/**
	 * This view must stay valid while the receiver is registered, since onReceive changes it on
	 * every broadcast.
	 */
	private TextView netView;

	public NetstateReceiver(Context context, TextView netView, Handler handler) {
		this.netView = netView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		netView.setVisibility(Assistant.IsContectInterNet2(context) ? View.GONE : View.VISIBLE);
	}
}
