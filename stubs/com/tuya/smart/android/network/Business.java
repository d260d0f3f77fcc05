// Stand-in for the SDK's cloud API client (the cloud is not rebuilt): a request is answered by
// com.tuya.smart.standin.StandInApis from the cloud stand-in's data, converted to the asked type with
// fastjson, and handed to the listener on the main thread as a server's answer would be.
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.standin.CloudStandIn;
import com.tuya.smart.standin.StandInApis;

import java.util.ArrayList;

public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T data, String apiName);

        void onSuccess(BusinessResponse response, T data, String apiName);
    }

    private volatile boolean destroyed;

    public <T> void asyncRequest(TuyaApiParams params, Class<T> cls, ResultListener<T> listener) {
        request(params, listener, answer -> convert(answer, cls));
    }

    public <T> void asyncArrayList(TuyaApiParams params, Class<T> cls, ResultListener<ArrayList<T>> listener) {
        request(params, listener, answer -> new ArrayList<>(JSON.parseArray(json(answer), cls)));
    }

    /** True once onDestroy was called. */
    public boolean isCanceled() {
        return destroyed;
    }

    /** Drops the answers of requests still on their way. */
    public void onDestroy() {
        destroyed = true;
    }

    private interface Converter<T> {
        T convert(Object answer);
    }

    /** One stand-in answer: the result, or a StandInApis.Failure thrown. */
    protected interface Work<T> {
        T run();
    }

    private <T> void request(TuyaApiParams params, ResultListener<T> listener, Converter<T> converter) {
        answer(params.getApiName(), listener, () -> converter.convert(StandInApis.INSTANCE.answer(params)));
    }

    /** Hands the work's result (or its failure) to the listener on the main thread, as the cloud's answer. */
    protected <T> void answer(String api, ResultListener<T> listener, Work<T> work) {
        BusinessResponse response;
        T data = null;
        try {
            data = work.run();
            response = BusinessResponse.success(api);
        } catch (StandInApis.Failure failure) {
            response = BusinessResponse.failure(api, failure.getCode(), failure.getMessage());
        }
        BusinessResponse answer = response;
        T result = data;
        CloudStandIn.INSTANCE.post(0L, () -> {
            if (destroyed || listener == null) return kotlin.Unit.INSTANCE;
            if (answer.isSuccess()) listener.onSuccess(answer, result, api);
            else listener.onFailure(answer, null, api);
            return kotlin.Unit.INSTANCE;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object answer, Class<T> cls) {
        if (answer == null || cls.isInstance(answer)) return (T) answer;
        return JSON.parseObject(json(answer), cls);
    }

    private static String json(Object answer) {
        return answer instanceof String ? (String) answer : JSON.toJSONString(answer);
    }
}
