/*
 * Runnable that performs one HTTP GET through HttpUtil on a pool thread and hands the response
 * text to an optional callback.
 */
package app.threads;

import android.os.Bundle;

import app.launcher.util.CommonUtils;

import java.io.IOException;

class FetchRunnable implements Runnable{

    private String url;

    private Bundle params;

    private ResultCallback callback;

    public FetchRunnable(String url, Bundle params, ResultCallback callback){
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = null;
        // An IOException leaves result null, so the callback then receives null instead of text;
        // the code passed is always 0.
        try {
            result = HttpUtil.fetchText(url,params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        CommonUtils.newBuilderOf("get ").append(params.toString()).append(" ").append(result).toString();

        if(this.callback != null){
            this.callback.onResult(result,0);
        }
    }
}
