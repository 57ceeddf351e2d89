/*
 * Server reply carrying an image URL, read from JSON only, plus the inherited error fields.
 */
package com.solberex.thanksgivingnote.model;

import com.google.gson.annotations.Expose;

public class ImageResponse extends BasicResponse {
    @Expose(serialize = false)
    String url;

    public String getUrl() {
        return url;
    }
}
