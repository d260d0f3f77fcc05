// Stand-in for the scene SDK's action executor groups (not served).
package com.tuya.smart.scene.model.constant

/** Executors of actions that act on one device. */
val deviceTypeActionArray = listOf("dpIssue", "irIssueVii")

/** Executors of actions that act on another scene. */
val sceneTypeArray = listOf("ruleTrigger", "ruleEnable", "ruleDisable")
