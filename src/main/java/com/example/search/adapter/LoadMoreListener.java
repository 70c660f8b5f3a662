/*
 * Marker type with no methods; LoadMoreAdapter stores and returns it.
 */
package com.example.search.adapter;

public interface LoadMoreListener {
}
