package com.elnono.cricketlivetv;

/**
 * Any failure reported through this callback shows the page's load error.
 */
class LinkErrorHandler implements com.a.a.w {

    final LinkFromWebPage page;

    LinkErrorHandler(LinkFromWebPage page) {
        this.page = page;
    }

    @Override
    public void a(com.a.a.ac error) {
        page.showLoadError();
    }

}
