/*
 * Volley error listener that shows a short toast on the main activity when the order request
 * fails, without retrying.
 */
package com.velromex.ad;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**参数错误返回*/
final class ParamsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(MainActivity.activity, "获取参数错误", Toast.LENGTH_SHORT).show();
    }
}
