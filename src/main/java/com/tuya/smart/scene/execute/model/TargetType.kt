package com.tuya.smart.scene.execute.model

/** What an action of a run goes to, as the analytics name it. */
enum class TargetType(val value: String) {
    /**
     * Analytics report value, not the constant name, so changing value changes the reported
     * string.
     */
    TARGET_GATEWAY("gateway"),
    TARGET_GROUP("group"),
    TARGET_INFRARE("infrared"),
    TARGET_DEVICE("device"),
    TARGET_CLOUD_SCENE("cloud_scene")
}
