/*
 * Volley error listener that reports any failed request for a link page through showLoadError; the
 * error's details are not used.
 */
package com.elnono.cricketlivetv;

class LinkErrorHandler implements com.android.volley.Response.ErrorListener {

    final LinkFromWebPage page;

    LinkErrorHandler(LinkFromWebPage page) {
        this.page = page;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        page.showLoadError();
    }

}
