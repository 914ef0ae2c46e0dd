package com.elnono.cricketlivetv.scorecard;

import android.text.TextUtils;

import com.elnono.cricketlivetv.network.ApiResponse;

/**
 * Pulls URLs out of script text by marker strings. parse always returns false, so results are read
 * from getUrl and getResolvedUrl.
 */
public class ScriptUrlParser implements ApiResponse{
	private String url;
	private String resolvedUrl;
	private String startMarker;
	private String referenceMarker;
	private String appendMarker;

	public ScriptUrlParser(String startMarker,String referenceMarker,String appendMarker) {
		this.startMarker = startMarker;
		this.referenceMarker = referenceMarker;
		this.appendMarker = appendMarker;
	}
	
	/** Returns the URL text found at the start marker. */
	public String getUrl() {
		return url;
	}
	
	@Override
	public boolean parse(String strConfigData) {
		try {
			try {
				int nS1Offset = strConfigData.indexOf(startMarker);
				int nS1OffsetMax = strConfigData.indexOf("\"", nS1Offset);
				int nS2OffsetMax = strConfigData.indexOf("\'", nS1Offset);
				// url runs from the start marker up to the nearer quote of either kind; an absent
				// kind (-1) is passed over. With neither, substring throws and parse returns false.
				url = strConfigData.substring(nS1Offset, nS2OffsetMax < 0
						|| (nS1OffsetMax >= 0 && nS1OffsetMax < nS2OffsetMax) ? nS1OffsetMax
						: nS2OffsetMax);
			} catch (Exception exception) {
				return false;
			}
			
			// The reference and append steps run only when a non-empty reference marker was given.
			if ((referenceMarker != null && !TextUtils.isEmpty(referenceMarker))) {
				// Get Start Index
				int nS1Offset = strConfigData.indexOf(referenceMarker);
				// A single-quoted value starting with http is preferred. Otherwise the
				// double-quoted value around the reference is used.
				int nS2OffsetMax = strConfigData.indexOf("'", nS1Offset);
				int nS2OffsetMin = strConfigData.lastIndexOf("'", nS2OffsetMax - 1);
				String nUrl = nS2OffsetMax < 0 ? ""
						: strConfigData.substring(nS2OffsetMin + 1, nS2OffsetMax).trim();
				if (nUrl.startsWith("http")) {
					resolvedUrl = nUrl;
				} else {
					nS2OffsetMax = strConfigData.indexOf("\"", nS1Offset);
					resolvedUrl = strConfigData.substring(strConfigData.lastIndexOf("\"", nS2OffsetMax - 1) + 1, nS2OffsetMax);
				}
				// Append the quoted value found after the append marker
				nS1Offset = strConfigData.indexOf(appendMarker);
				nS2OffsetMax = strConfigData.indexOf(";", nS1Offset);
				// Only text up to the next ';' is searched, so x = "?a=1"; appends ?a=1.
				nUrl = strConfigData.substring(nS1Offset, nS2OffsetMax);
				int nIntStart = nUrl.indexOf("\"");
				nUrl = nUrl.substring(nIntStart + 1, nUrl.indexOf("\"", nIntStart + 1));
				if ((nUrl != null) && (!nUrl.isEmpty())) {
					resolvedUrl += nUrl;
				}
			}
		} catch (Exception exception) {
		}
		return false;
	}
		

	
	public String getResolvedUrl() {
		return resolvedUrl;
	}

}
