/*
 * Turns a JSON feed response into a list of MatchSection groups of StreamSource entries, plus an
 * optional player list and a list built from the ati value. isValid does all the parsing. It
 * resets items, reads the store base and the player list, walks the d array so that each entry
 * becomes one section according to the key pair it carries, and finally fills atiLinks. The
 * getters return whatever the last isValid call left, so they are meant to be read after it
 * returns true. Small helpers each read one optional key and fall back to a default instead of
 * throwing.
 */
package com.elnono.cricketlivetv.scorecard;

import android.content.Context;

import com.elnono.cricketlivetv.update.UpdateSource;
import com.elnono.cricketlivetv.launch.StreamLauncher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveFeedParser implements UpdateSource {
    /**
     * Sections from the last isValid call; null until isValid has run.
     */
    private ArrayList items;
    /**
     * Starts as the constructor argument and is replaced only when a response carries pl.
     */
    private ArrayList players;
    /**
     * Result of parseAti for the last response; null when the response has no ati key or parsing
     * it fails.
     */
    private ArrayList atiLinks;

    /**
     * Only the players list is kept, as the starting value that isValid may later replace.
     */
    public LiveFeedParser(ArrayList players, Context context) {
        super();

        this.players = players;
    }

    /**
     * Builds a section holding one StreamSource marked direct, used for m9/u9 and m8/u8 entries.
     * The title serves as both the stream name and the section title, and the priority is the same
     * 1000 that getPriority falls back to. Captions, message and store URL are left null.
     */
    private MatchSection createSingleLinkItem(String title, String url, boolean enabled) {
        ArrayList streams = new ArrayList();
        StreamSource source = new StreamSource(title, url, false);
        source.setDirect(true);
        streams.add(source);

        return new MatchSection(
                streams,
                title,
                true,
                null,
                1000,
                null,
                null,
                null,
                enabled
        );
    }

    /**
     * Absolute http or https URLs pass through unchanged, and anything else is appended to the
     * base, so id x with base B gives Bx. A null url gives null.
     */
    private String buildUrl(String url, String storeBaseUrl) {
        if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        else if(url != null) {
            return storeBaseUrl + url;
        }

        return null;
    }

    /**
     * Picks the link id for a stream index, and a list with a single id reuses it for every
     * stream. For example, ids [a] with three streams give a for all three, while ids [a, b] give
     * a, b, then null for the third. Null ids or any failure yield null.
     */
    private String resolveUrl(String[] links, int index, String storeBaseUrl) {
        try {
            if(links != null) {
                if(links.length > index) {
                    return buildUrl(links[index].trim(), storeBaseUrl);
                }
                else if (links.length == 1) {
                    return buildUrl(links[0].trim(), storeBaseUrl);
                }
            }
        }
        catch(Exception e) {}

        return null;
    }

    /**
     * The ati string and the base are handed to StreamLauncher.parseApps; a missing key or any
     * exception gives null.
     */
    private ArrayList parseAti(JSONObject response, String storeBaseUrl) {
        try {
            if(response.has("ati")) {
                return StreamLauncher.parseApps(response.optString("ati"), storeBaseUrl);
            }
        }
        catch(Exception e) {}

        return null;
    }

    /**
     * A section is disabled only when reqp is present and reads as 1; any other value, or a
     * missing key, leaves it allowed.
     */
    private boolean isAllowed(JSONObject json) {
        boolean allowed = true;
        try {
            if(json.has("reqp") && json.optInt("reqp") == 1) {
                allowed = false;
            }
        }
        catch(Exception e) {}

        return allowed;
    }

    /**
     * This base is used only for the ati list, while stream store links in isValid use the lb
     * base.
     */
    private String getStoreBaseUrl(JSONObject json) {
        return json.has("atihost") ? json.optString("atihost") : "market://details?id=";
    }

    /**
     * The mere presence of vt marks the streams as not public, whatever its value.
     */
    private boolean isPublic(JSONObject json) {
        try {
            if(json.has("vt")) {
                return false;
            }
        }
        catch(Exception e) {}

        return true;
    }

    /**
     * Uses zp when it is an integer; a missing key, or a value getInt cannot convert, falls back
     * to 1000.
     */
    private int getPriority(JSONObject json) {
        try {
            if(json.has("zp")) {
                return json.getInt("zp");
            }
        }
        catch(Exception e) {}

        return 1000;
    }

    /**
     * The whole l string is trimmed before splitting, but the pieces are not; resolveUrl trims
     * each one when it is used.
     */
    private String[] parseLinkIds(JSONObject item) {
        try {
            if(item.has("l")) {
                return item.getString("l").trim().split(",");
            }
        }
        catch(Exception e) {}

        return null;
    }

    @Override
    public boolean needsRefresh() {
        return true;
    }

    @Override
    public boolean isValid(String response) {
        try {
            // Reset before anything else, so a failed call leaves an empty or partial list rather
            // than the previous one.
            items = new ArrayList();

            JSONObject json = new JSONObject(response);

            // Stays empty when lb is absent, so relative link ids are used as given.
            String storeBaseUrl = "";

            // lb and pl share one try, so if reading lb throws, pl is not read and players keeps
            // its old value.
            try {
                if(json.has("lb")) {
                    storeBaseUrl = json.getJSONObject("lb").getString("u");
                }

                if(json.has("pl")) {
                    this.players = StreamLauncher.parsePlayers(json.optString("pl"));
                }
            }
            catch(Exception e) {}

            // Entries are matched in the order m/u, m2/u2, m9/u9, m8/u8. An entry carrying more
            // than one pair uses the first, and an entry with none is ignored.
            if(json.has("d")) {
                JSONArray data = json.getJSONArray("d");

                for(int i = 0; i < data.length(); i++) {
                    try {
                        JSONObject item = data.getJSONObject(i);
                        if(item.has("m") && item.has("u")) {
                            String title = item.getString("m");
                            String primaryCaption = item.optString("ct1");
                            String secondaryCaption = item.optString("ct2");
                            String message = item.optString("ctmsg");

                            String[] names = null;
                            if(item.has("n")) {
                                // The n names are split but not trimmed, so spaces after commas
                                // stay in the stream names.
                                names = item.getString("n").split(",");
                            }

                            String url = null;
                            String firstStoreUrl = null;
                            // The section priority comes from zp and defaults to 1000.
                            int priority = getPriority(item);

                            ArrayList mItems = new ArrayList();

                            String urlList = item.getString("u");
                            String storeUrl;
                            int atiId = 0;

                            if(item.has("atiid")) {
                                atiId = item.optInt("atiid");
                            }
                            if(urlList != null) {
                                String[] linkIds = parseLinkIds(item);
                                String[] links = urlList.split(",");
                                for(int j = 0; j < links.length; j++) {
                                    String name = null;
                                    if(names != null) {
                                        try {
                                            if(j < names.length) {
                                                name = names[j];
                                            }
                                        }
                                        catch(Exception e) {}
                                    }

                                    if(name == null) {
                                        // Fallback names are 1-based, so the third link of title
                                        // Final becomes Final [3].
                                        name = title + " [" + (j + 1) + "]";
                                    }

                                    url = links[j].trim();
                                    storeUrl = resolveUrl(linkIds, j, storeBaseUrl);
                                    // isPublic reads the entry, not the link, so every stream of
                                    // one entry shares the same enabled flag.
                                    boolean enabled = isPublic(item);
                                    // optInt gives 0 when pindex is missing.
                                    int pIndex = item.optInt("pindex");

                                    mItems.add(new StreamSource(name, url, storeUrl, enabled, pIndex, atiId));
                                    // keep the first resolved store link
                                    firstStoreUrl = firstStoreUrl != null ? firstStoreUrl : storeUrl;
                                }
                            }

                            if(mItems != null && !mItems.isEmpty()) {
                                // Sections from this branch carry the zp priority, the ct1 and ct2
                                // captions and the ctmsg message, with enabled taken from reqp
                                // through isAllowed.
                                MatchSection section = new MatchSection(
                                                    mItems,
                                                    title,
                                                    true,
                                                    firstStoreUrl,
                                                        priority,
                                                    primaryCaption,
                                                    secondaryCaption,
                                                    message,
                                                    isAllowed(item)
                                                );

                                items.add(section);
                            }
                        }
                        else if(item.has("m2") && item.has("u2")) {
                            String title = item.getString("m2");
                            String url = null;
                            String firstStoreUrl = null;

                            String[] names = null;
                            if(item.has("n2")) {
                                names = item.getString("n2").split(",");
                            }

                            // Only the presence of f2 matters, not its value.
                            boolean forceConvert = false;
                            if(item.has("f2")) {
                                forceConvert = true;
                            }

                            int atiId = 0;

                            if(item.has("atiid")) {
                                atiId = item.optInt("atiid");
                            }

                            ArrayList mItems = new ArrayList();

                            String urlList = item.getString("u2");

                            if(urlList != null) {

                                String[] linkIds = parseLinkIds(item);
                                String[] links = urlList.split(",");
                                for(int j = 0; j < links.length; j++) {

                                    String name = null;
                                    if(names != null) {

                                        try {
                                            if(j < names.length) {
                                                name = names[j];
                                            }
                                        }
                                        catch(Exception e) {}
                                    }

                                    if(name == null) {
                                        name = title + " [" + (j + 1) + "]";
                                    }

                                    url = links[j].trim();
                                    String storeUrl = resolveUrl(linkIds, j, storeBaseUrl);

                                    // Streams in this branch are built with the enabled flag true
                                    // whatever vt says, and carry the forceConvert flag.
                                    StreamSource item2 = new StreamSource(name, url,
                                            storeUrl, true, forceConvert, item.optInt("pindex"), atiId);
                                    mItems.add(item2);
                                    // keep the first resolved store link
                                    firstStoreUrl = firstStoreUrl != null ? firstStoreUrl : storeUrl;
                                }
                            }

                            // These sections use priority 0, below the 1000 default, and have no
                            // captions or message.
                            MatchSection section = new MatchSection(
                                    mItems,
                                    title,
                                    true,
                                    firstStoreUrl,
                                    0,
                                    null,
                                    null,
                                    null,
                                    isAllowed(item)
                            );

                            items.add(section);
                        }
                        else if(item.has("m9") && item.has("u9")) {
                            String title = item.getString("m9");
                            String url = item.getString("u9");

                            // m9 and m8 entries are handled the same way, each giving a one-stream
                            // section.
                            MatchSection section = createSingleLinkItem(title, url, isAllowed(item));

                            items.add(section);
                        }
                        else if(item.has("m8") && item.has("u8")) {
                            String title = item.getString("m8");
                            String url = item.getString("u8");

                            MatchSection section = createSingleLinkItem(title, url, isAllowed(item));

                            items.add(section);
                        }
                    }
                    catch(Exception e) {}
                }
            }

            // Runs after all entries. It uses the atihost base, falling back to the market details
            // prefix, rather than the lb base used for streams.
            atiLinks = parseAti(json, getStoreBaseUrl(json));
        }
        catch(Exception e) { return false; }

        return true;
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    public ArrayList getPlayers() {
        return players;
    }

    public ArrayList getAtiLinks() {
        return atiLinks;
    }
}
