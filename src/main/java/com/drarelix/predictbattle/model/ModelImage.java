/*
 * Holds one public string field, also reachable through a getter and setter.
 */
package com.drarelix.predictbattle.model;

public class ModelImage {



    public String getWebURL() {
        return WebURL;
    }

    public void setWebURL(String webURL) {
        WebURL = webURL;
    }

    public String WebURL;
}
