/*
 * Receives a request's response text, null if nothing was read, and the id given when the request
 * was sent.
 */
package com.example.search.utils;

public interface ResponseCallback {
    void onResponse(String result, int requestId);
}
