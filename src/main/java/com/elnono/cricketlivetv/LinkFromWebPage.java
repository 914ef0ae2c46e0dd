package com.elnono.cricketlivetv;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.launch.FeatureFlags;
import com.elnono.cricketlivetv.launch.ViewUtils;
import com.elnono.cricketlivetv.network.HttpClient2;
import com.elnono.cricketlivetv.scorecard.MatchSection;
import com.elnono.cricketlivetv.scorecard.StreamSource;
import com.elnono.cricketlivetv.scorecard.StreamUrlParser;

import java.util.ArrayList;
import java.util.HashMap;

public class LinkFromWebPage extends BaseActivity {

	private MatchSection linkData;

	private boolean hasLaunched;

	private ArrayList players;

	private boolean destroyed;

	private void parseAndLoadWebLink(String fullLinkData) {
		String referer = null;
		String userAgent = null;
		String pageUrl = null;
		String playingIndex = null;

		String streamingType = "m3u8";

		String xForwardFor = null;

		int stretchingIndex = fullLinkData.indexOf("stretching=");

		if (stretchingIndex > -1) {
			streamingType = fullLinkData.substring(stretchingIndex,
					fullLinkData.length());
			streamingType = streamingType.replaceAll("stretching=", "")
					.replaceAll("/", "");

			if (streamingType == null || TextUtils.isEmpty(streamingType)) {
				streamingType = "m3u8";
			}
			fullLinkData = fullLinkData.substring(0, stretchingIndex);
		}

		fullLinkData = fullLinkData.replace("httphost://", "");

		String[] splitDataStrs = fullLinkData.split("\\$http-");
		if (splitDataStrs != null) {

			for (int i = 0; i < splitDataStrs.length; i++) {
				String link = splitDataStrs[i];

				if (link != null) {
					String requiredStr = link.trim();
					if (requiredStr.startsWith("raw")) {
						pageUrl = requiredStr.replace("raw=", "");
					} else if (requiredStr.startsWith("refferer")) {
						referer = requiredStr.replace("refferer=", "");
					} else if (requiredStr.startsWith("playingindex")) {
						playingIndex = requiredStr
								.replace("playingindex=", "");
					} else if (requiredStr.startsWith("useragent")) {
						userAgent = requiredStr.replace("useragent=", "");
					} else if (requiredStr.startsWith("x-forwarded-for")) {
						xForwardFor = requiredStr.replace("x-forwarded-for=",
								"");
					}
				}
			}

		}

		int index = ViewUtils.parseIndex(playingIndex);

		final LinkSelector linkSelector = new LinkSelector(this, index);

		final LinkErrorHandler webErrorListener = new LinkErrorHandler(this);

		HashMap<String, String> headers = new HashMap<String, String>();

		if (referer != null && !TextUtils.isEmpty(referer)) {
			headers.put("Referer", referer);
		}

		if (userAgent != null && !TextUtils.isEmpty(userAgent)) {
			headers.put("User-Agent", userAgent);
		}

		if (xForwardFor != null && !TextUtils.isEmpty(xForwardFor)) {
			headers.put("X-Forwarded-For", xForwardFor);
		}

		if (pageUrl != null) {

			HttpClient2.request(pageUrl, new StreamUrlParser(
					streamingType), linkSelector, webErrorListener, headers);
		}

	}

	protected void startPlayback(String url) {
		if (destroyed) {
			return;
		}

		AppLinkHelper.launchLink(this, url,
				findViewById(R.id.main_progress_layout),
				players, true, 0, null,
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
		Toast.makeText(this,
				"Not able to play video. Please try other link",
				Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_initi_ui_layout);
		
		linkData = (MatchSection) getIntent().getSerializableExtra("data");
		players = (ArrayList) getIntent().getSerializableExtra("players");

		parseAndLoadWebLink(((StreamSource) linkData.getItems().get(0)).getUrl());
		if (FeatureFlags.isActionBarSupported()) {
			setupModernLayout();
		}
	}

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
