/*
 * Base for server replies parsed by Gson: the error code and message are only read from JSON,
 * never written, and any nonzero code counts as a failure.
 */
package com.solberex.thanksgivingnote.model;

import com.google.gson.annotations.Expose;

public class BasicResponse {
    @Expose(serialize = false)
    protected int error;
    @Expose(serialize = false)
    protected String message;

    public boolean hasError() {
        return this.error != 0;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
