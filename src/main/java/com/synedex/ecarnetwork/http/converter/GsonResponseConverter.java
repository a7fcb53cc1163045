/*
 * Retrofit converter that turns a response body into a ResBase-typed object with Gson, checks its
 * signature and stores the session values it carries. parseResponse reads the body as text and
 * parses it to the configured type. It then checks rbr.sign against the raw text, and a failed
 * check is fatal only when NetConfig.signCheckEnabled. Next, persistSession writes v, t, u and ts
 * into SessionStore and into the static SessionHolder fields. Failures come out as
 * InvalidException with code 2001 for a bad signature or 2000 for a state-0 system error.
 */
package com.synedex.ecarnetwork.http.converter;

import android.text.TextUtils;
import android.util.Log;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.client.HttpClient;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.http.util.NetConfig;
import com.synedex.ecarnetwork.http.util.NetLog;
import com.synedex.ecarnetwork.http.util.SignVerifier;
import com.synedex.ecarnetwork.session.SessionHolder;
import com.synedex.ecarnetwork.store.SessionStore;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {

    public static final String EMPTY = "";
    private final Gson gson;
    private final Type type;

    @Override
    public T convert(ResponseBody o) throws IOException {
        return parseResponse(o);
    }

    /**
     * Package-private, so only code in this package can create the converter.
     */
    GsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    //获取返回的数据
    public T parseResponse(ResponseBody value) throws IOException {
        ResBase rbr = null;
        String response = null;
        InvalidException signError = null;
        try {
            // If reading fails, the call yields a null result instead of an exception.
            response = value.string();
        } catch (IOException e) {
            e.printStackTrace();
            NetLog.log(EMPTY);
            return null;
        }
        Log.i("thread", Thread.currentThread().getName());
        try {
            // The type must resolve to ResBase or a subclass, or the implicit cast on this
            // assignment throws ClassCastException, which is printed and rethrown below.
            rbr = gson.fromJson(response, type);
            if (rbr != null) {
                // When signature checking is off, a failed check is ignored and the response's
                // session values are still saved.
                if (!SignVerifier.verify(rbr.sign, response)) {
                    if (NetConfig.signCheckEnabled) {
                        signError = new InvalidException("2001", rbr.msg, rbr);
                        throw signError;
                    }
                }
            }
            // Runs before the state check, so an error response with a state other than 1 still
            // updates the stored session values.
            persistSession(rbr);
            if (rbr != null && rbr.state != 1) {
                if (rbr != null && rbr.state == 0) {
                    if ((!TextUtils.isEmpty(rbr.msg) && rbr.msg.contains(EMPTY))
                            || (!TextUtils.isEmpty(rbr.msg) && rbr.msg.contains(EMPTY))) {
                        NetLog.log("系统级错误 message出现");
                        throw new InvalidException("2000", rbr.msg, rbr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closes the body once parsing has started, whether it succeeded or threw.
            value.close();
        }
        if (signError != null) {
            throw signError;
        }
        return (T) rbr;
    }

    private void persistSession(ResBase rbr) {
        if (rbr != null) {
            try {
                // Any exception while storing is caught and printed, so a storage error does not
                // fail the response.
                SessionStore store = SessionStore.getInstance(HttpClient.getInstance().context);
                // Each value is saved only when it is non-empty, so a response without it keeps
                // the value stored earlier.
                if (!TextUtils.isEmpty(rbr.v)) {
                    store.saveV(rbr.v);
                    NetLog.log(EMPTY + rbr.v);
                    SessionHolder.currentV = rbr.v;
                }
                if (!TextUtils.isEmpty(rbr.t)) {
                    store.saveT(rbr.t);
                    NetLog.log(EMPTY + rbr.t);
                    SessionHolder.currentT = rbr.t;
                }
                if (!TextUtils.isEmpty(rbr.u)) {
                    store.saveU(rbr.u);
                    NetLog.log(EMPTY + rbr.u);
                    SessionHolder.currentU = rbr.u;
                }
                if (!TextUtils.isEmpty(String.valueOf(rbr.ts))) {
                    store.saveTs(String.valueOf(rbr.ts));
                    SessionHolder.currentTs = rbr.ts;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
