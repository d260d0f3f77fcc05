// Stand-in for the SDK's texted firmware-upgrade error.
package com.tuya.smart.sdk.bean;

public class OTAErrorMessageBean {
}
