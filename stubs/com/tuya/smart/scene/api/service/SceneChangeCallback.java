// Stand-in for the scene SDK's scene-change push callback (not served).
package com.tuya.smart.scene.api.service;

public interface SceneChangeCallback {
    void onAddScene(String sceneId);
    void onUpdateScene(String sceneId);
    void onEnableScene(String sceneId);
    void onDisableScene(String sceneId);
    void onDeleteScene(String sceneId);
}
