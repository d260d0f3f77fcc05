// Stand-in for the cloud's answer envelope: success flag, error code and message, the API name.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;
    private String apiName;

    public static BusinessResponse success(String apiName) {
        BusinessResponse response = new BusinessResponse();
        response.success = true;
        response.apiName = apiName;
        return response;
    }

    public static BusinessResponse failure(String apiName, String errorCode, String errorMsg) {
        BusinessResponse response = new BusinessResponse();
        response.apiName = apiName;
        response.errorCode = errorCode;
        response.errorMsg = errorMsg;
        return response;
    }

    public boolean isSuccess() { return success; }

    public String getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }

    public String getApiName() { return apiName; }
}
