/*
 * Scans page text for up to five occurrences of a stream marker and collects the quoted URL around
 * each, with a fallback that reads file:"..." entries when the first pass finds nothing. Results
 * accumulate in urls, read through getUrls; any exception ends the scan, keeping whatever was
 * already collected.
 */
package com.elnono.cricketlivetv.scorecard;

import java.util.ArrayList;

public class StreamUrlParser extends ConfigResponse {
	ArrayList urls;
	
	/**
	 * The constructor replaces this "m3u8" default with its argument.
	 */
	private String streamMarker = "m3u8";

	public StreamUrlParser(String streamMarker) {
		this.streamMarker = streamMarker;
	}

	public ArrayList getUrls() {
		return urls;
	}

	@Override
	public boolean parse(String strConfigData) {
		try {
			int nS1Offset = strConfigData.indexOf(streamMarker);
			int count = 0;
			String nUrl = "";
			urls = new ArrayList();
			String remaining = strConfigData;
			// Each pass cuts remaining just past the closing quote, so the next marker index is
			// relative to the shortened text; count caps the passes at five.
			while ((nS1Offset > -1) && (count < 5)) {
				int nS1OffsetMax = remaining.indexOf("\"", nS1Offset);
				// With no double quote left, the search ends here and the fallback below runs.
				if (nS1OffsetMax < 0) {
					break;
				}
				int nS1OffsetMin = remaining.lastIndexOf("\"",
						nS1OffsetMax - 1);
				nUrl = remaining.substring(nS1OffsetMin + 1, nS1OffsetMax)
						.trim();
				if ((nUrl.startsWith("http")) || (nUrl.startsWith("rtmp"))
						|| (nUrl.startsWith("rtsp"))) {
					urls.add(nUrl);
				} else {
					int nS2OffsetMax = remaining.indexOf("\'", nS1Offset);
					int nS2OffsetMin = remaining.lastIndexOf("\'",
							nS2OffsetMax - 1);
					if ((nS2OffsetMax > -1) && (nS2OffsetMin > -1)) {
						nUrl = remaining.substring(nS2OffsetMin + 1,
								nS2OffsetMax);
						urls.add(nUrl.trim());
					} else if (nUrl.startsWith("vlc://")) {
						nUrl = nUrl.replaceAll("vlc://", "");
						urls.add(nUrl.trim());
					}
				}
				remaining = remaining.substring(nS1OffsetMax + 1);
				nS1Offset = remaining.indexOf(streamMarker);
				count++;
			}
			if(urls.isEmpty()){
				// Fallback: look for file:"..." entries in the original data
				nS1Offset = strConfigData.indexOf("file:");
				while(nS1Offset > -1){
					int nCommaOffset = strConfigData.indexOf(",", nS1Offset);
					if((nCommaOffset != -1) && (nS1Offset != -1)){
						// Offset 6 skips file: and the opening quote, and comma minus one drops
						// the closing quote, so an entry must read file:"url", with no spaces.
						nUrl = strConfigData.substring(nS1Offset + 6, nCommaOffset - 1);
						if ((nUrl.startsWith("http")) || (nUrl.startsWith("rtmp"))
								|| (nUrl.startsWith("rtsp"))) {
							urls.add(nUrl);
						}
					}
					// Cutting one character past the match moves the search on to the next file:
					// entry.
					strConfigData = strConfigData.substring(nS1Offset + 1);
					nS1Offset = strConfigData.indexOf("file:");
				}
			}
		} catch (Exception exception) {
		}
		return false;
	}

}
