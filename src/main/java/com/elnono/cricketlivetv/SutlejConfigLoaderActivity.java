package com.elnono.cricketlivetv;

import android.content.Intent;
import android.os.Bundle;

import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.launch.UrlBuilder;
import com.elnono.cricketlivetv.network.ApiResponse;
import com.elnono.cricketlivetv.network.DataCallback;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.CacheStore;
import com.elnono.cricketlivetv.scorecard.ConfigResponse;

public class SutlejConfigLoaderActivity extends BaseActivity implements
		com.android.volley.Response.ErrorListener, DataCallback {

	private void loadConfig(long time, boolean fromServer) {
		String configUrl = AppLinkHelper.decodeHexInterleaved("70707361702e6f6374692e7463616f746d732f636377722f692f633a6b70657474742f68")
				+ getPackageName() + ".txt";
		String url = UrlBuilder.build(configUrl, time, fromServer);

		HttpClient2.request(url,
				new CacheStore(), this, this);
	}

	private void launchLauncher(CacheStore config) {
		if (config != null && config.getEntries() != null
				&& !config.getEntries().isEmpty()) {
			Intent myIntent = new Intent();
			myIntent.setClass(this,
					SutlejLauncherActivity.class);

			myIntent.putExtra("config",
					config);
			startActivity(myIntent);
			finish();
		} else {
			showNetworkError();
		}
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		showNetworkError();
	}

	@Override
	public void onConfigLoaded(ConfigResponse response) {
		loadConfig(response.getTimestamp(), true);
	}

	public void handleConfig(ApiResponse response) {
		if (response instanceof CacheStore) {
			CacheStore config = (CacheStore) response;
			launchLauncher(config);
		}
	}

	@Override
	public void setupLegacyLayout() {
		// stub
	}

	@Override
	public void setupModernLayout() {
		// stub
	}

	@Override
	protected void handleDialogCancel(int id) {
		finish();
	}

	@Override
	protected void handleDialogClick(int id) {
		loadConfig(System.currentTimeMillis(), false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initi_ui_layout);

		loadConfig(System.currentTimeMillis(), false);
	}

	@Override
	public void onResponse(Object response) {
		handleConfig((ApiResponse) response);

	}

}
