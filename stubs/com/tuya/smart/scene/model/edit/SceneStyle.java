// Stand-in for the scene SDK's scene style bean (not served); fields as the callers and the scene cloud stand-in use them.
package com.tuya.smart.scene.model.edit;

import java.util.List;

public class SceneStyle {
    private List<String> colors;
    private List<String> icons;

    public List<String> getColors() { return colors; }
    public void setColors(List<String> colors) { this.colors = colors; }
    public List<String> getIcons() { return icons; }
    public void setIcons(List<String> icons) { this.icons = icons; }
}
