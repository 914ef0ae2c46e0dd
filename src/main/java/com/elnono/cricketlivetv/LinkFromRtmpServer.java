package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.launch.FeatureFlags;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.MatchSection;
import com.elnono.cricketlivetv.scorecard.ScriptUrlParser;
import com.elnono.cricketlivetv.scorecard.ChannelStreamParser;
import com.elnono.cricketlivetv.scorecard.StreamSource;

import java.util.ArrayList;
import java.util.HashMap;

public class LinkFromRtmpServer extends BaseActivity {

	com.android.volley.Response.Listener currentLoader;

	boolean destroyed;

	private boolean hasLaunched;

	private MatchSection linkData;

	private ArrayList players;

	int attemptsLeft;

	public static int parseIntOrDefault(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception ex) {

		}
		return defaultValue;
	}

	private long parseLongOrDefault(String value, long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception ex) {

		}
		return defaultValue;
	}

	private void parseAndLoadRtmpLink(String fullLinkData) {
		int rtmpRawIndex = fullLinkData.indexOf("$rtmp-raw");

		if (rtmpRawIndex > -1) {
			String rtmpRawPart = fullLinkData.substring(rtmpRawIndex + 10,
					fullLinkData.length());
			String httpParams = fullLinkData.substring(0,
					rtmpRawIndex);

			String referer = null;
			String userAgent = null;
			String xForwardedFor = null;

			String scriptUrl = null;
			String urlPrefix = null;
			String referenceMarker = null;
			String appendMarker = null;
			long loadDelay = 3000;
			String startMarker = "pk=";

			attemptsLeft = 1;

			String[] splitDataStrs = httpParams.split("\\$http-");
			if (splitDataStrs != null) {
				for (int i = 0; i < splitDataStrs.length; i++) {
					String link = splitDataStrs[i];

					if (link != null) {
						String requiredStr = link.trim();
						if (requiredStr.startsWith("raw")) {
							scriptUrl = requiredStr.replace("raw=", "");
						} else if (requiredStr.startsWith("refferer")) {
							referer = requiredStr.replace("refferer=", "");
						} else if (requiredStr.startsWith("useragent")) {
							userAgent = requiredStr.replace("useragent=", "");
						} else if (requiredStr.startsWith("x-forwarded-for")) {
							xForwardedFor = requiredStr.replace(
									"x-forwarded-for=", "");
						}else if (requiredStr.startsWith("key")) {
							startMarker = requiredStr.replace("key=", "");
						}else if (requiredStr.startsWith("time")) {
							attemptsLeft = parseIntOrDefault(requiredStr.replace("time=", ""), 1);
						}else if (requiredStr.startsWith("delay")) {
							loadDelay = parseLongOrDefault(requiredStr.replace("delay=", ""),loadDelay);
						} else if (requiredStr.startsWith("ip")) {
							urlPrefix = requiredStr.replace("ip=", "");
						} else if (requiredStr.startsWith("jkip")) {
							referenceMarker = requiredStr.replace("jkip=", "");
						} else if (requiredStr.startsWith("snip")) {
							appendMarker = requiredStr.replace("snip=", "");
						} 
					}
				}
			}

			final RtmpServerErrorListener errorListener = new RtmpServerErrorListener(
					this);
			HashMap<String, String> headers = new HashMap<String, String>();

			if (referer != null && !TextUtils.isEmpty(referer)) {
				headers.put("referer", referer);
			}

			if (userAgent != null && userAgent.equalsIgnoreCase("0")) {
				headers.put("user-agent",
						"Mozilla/5.0 (Windows NT 6.3; rv:36.0) Gecko/20100101 Firefox/36.0");
			}

			if (xForwardedFor != null && !TextUtils.isEmpty(xForwardedFor)) {
				headers.put("X-Forwarded-For", xForwardedFor);
			}

			if (scriptUrl != null) {
				currentLoader = new RtmpLinkFetchCallback(this, rtmpRawPart, headers,
						errorListener, urlPrefix, scriptUrl, startMarker,loadDelay,referenceMarker,appendMarker);

				HttpClient2.request(scriptUrl,
						new ScriptUrlParser(startMarker, referenceMarker,appendMarker), currentLoader, errorListener,
						headers);
			}
		} else {
			finish();
		}
	}

	protected void loadDelayed(String scriptUrl, String startMarker,
			com.android.volley.Response.Listener listener,
			com.android.volley.Response.ErrorListener errorListener,
			HashMap<String, String> headers, long delay, String referenceMarker,String appendMarker) {

		new Handler().postDelayed(
				new RtmpLinkFetchTask(this, scriptUrl, startMarker, referenceMarker,appendMarker,
						listener, errorListener, headers), delay);
	}

	protected void loadWebLink(String rtmpRawPart, String scriptLink, String channelsUrl,
			HashMap<String, String> headers, com.android.volley.Response.ErrorListener errorListener,
			String urlPrefix) {

		if (channelsUrl != null && channelsUrl.startsWith("http")) {
			RtmpLinkBuildCallback callback = new RtmpLinkBuildCallback(this,
					urlPrefix, rtmpRawPart, scriptLink);

			HttpClient2.request(channelsUrl, new ChannelStreamParser(), callback,
					errorListener, headers);
		}

	}

	protected void startPlayback(String url) {
		if (destroyed) {
			return;
		}

		AppLinkHelper.launchLink(this, url,
				findViewById(R.id.main_progress_layout), players, true, 0,
				null,
				((StreamSource) linkData.getItems().get(0)).getName(),
				linkData.isEnabled(), this);
		hasLaunched = true;
	}

	@Override
	public void setupLegacyLayout() {
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setupModernLayout() {
		ActionBar actionBar = getActionBar();
		String title = "Links";
		if (linkData != null && linkData.getTitle() != null) {
			title = linkData.getTitle();
		}
		actionBar.setTitle(title);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setupActionBar(actionBar);

		}
	}

	protected void showLoadError() {
		if (AppLinkHelper.isNetworkAvailable(this)) {
			Toast.makeText(this,
					"Sorry, this video cannot be played. Please try other link",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "NO Network. Please check your network",
					Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_initi_ui_layout);
		linkData = (MatchSection) getIntent().getSerializableExtra("data");
		players = (ArrayList) getIntent().getSerializableExtra("players");

		String fullLinkData = ((StreamSource) linkData.getItems().get(0)).getUrl();
		if (fullLinkData != null) {
			fullLinkData = AppLinkHelper.stripPathPrefix(fullLinkData);
			parseAndLoadRtmpLink(AppLinkHelper.unshiftChars(fullLinkData));
		} else {
			finish();
		}

		if (FeatureFlags.isActionBarSupported()) {
			setupModernLayout();
		}
	}// onCreate

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasLaunched) {
			finish();
		}
	}

}
