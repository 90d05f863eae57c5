package com.ixvidor.Models;

/**
 * The flag of a server entry; url is a path relative to Constant.BASE_URL.
 */
public class Flag {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
