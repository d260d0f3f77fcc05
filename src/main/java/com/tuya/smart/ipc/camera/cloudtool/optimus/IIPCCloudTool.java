/*
 * Empty package-private interface that serves as the key under which the cloud-tool service is
 * registered.
 */
package com.tuya.smart.ipc.camera.cloudtool.optimus;

interface IIPCCloudTool {
}
