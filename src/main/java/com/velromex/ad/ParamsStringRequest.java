/*
 * Volley string request that carries a fixed map of form parameters; getParams returns that map,
 * which Volley encodes into the body of POST or PUT requests.
 */
package com.velromex.ad;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

final class ParamsStringRequest extends StringRequest {
    final HashMap<String, String> params;
    ParamsStringRequest(int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, HashMap<String, String> sParams) {
        super(method, url, listener, errorListener);
        params = sParams;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
