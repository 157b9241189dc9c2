package com.qualedex.application.model;

import java.io.Serializable;

/**
 * Base of the server's account models. token is the session token a login reply carries; every
 * request sends the logged-in user's token back.
 */
public class BaseModel implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
