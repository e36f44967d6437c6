/*
 * Wraps Retrofit callbacks so that pending requests can be cancelled. Each instance adds itself to
 * a static list when constructed, and leaves it when cancelled or when a success or failure
 * arrives. A cancelled callback still receives Retrofit's result, but it skips onSuccess and
 * onFailure.
 */
package com.bravevia.fandromedalib.customcallback;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// Use this CustomCallback class instead of retrofit.Callback.

public abstract class CustomCallback<T> implements Callback<T> {

    private boolean isCanceled = false;
    private Object mTag = null;

    private static ArrayList<CustomCallback> mList = new ArrayList<CustomCallback>();

    public CustomCallback() {
        mList.add(this);
    }

    public CustomCallback(Object tag) {
        mTag = tag;
        mList.add(this);
    }

    public static void cancelAll() {
        // Iterate over a copy, since cancel() removes from mList
        for (CustomCallback callback : new ArrayList<CustomCallback>(mList)) { callback.cancel(); }
    }

    /**
     * Tags are matched with equals, so callbacks created without a tag are never matched, and a
     * null argument returns at once.
     */
    public static void cancel(Object tag) {
        if (tag == null) { return; }

        for (CustomCallback callback : new ArrayList<CustomCallback>(mList)) {
            if (tag.equals(callback.mTag)) { callback.cancel(); }
        }
    }

    public void cancel() {
        isCanceled = true;
        mList.remove(this);
    }

    @Override
    public void success(T t, Response response) {
        // The removal runs whether or not the callback was cancelled; removing an instance that
        // was already removed changes nothing.
        if (!isCanceled) { onSuccess(t, response); }
        mList.remove(this);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!isCanceled) { onFailure(error); }
        mList.remove(this);
    }

    public abstract void onSuccess(T t, Response response);
    public abstract void onFailure(RetrofitError error);

}
