// Stand-in for the SDK's enum schema property bean (not served): {"type":"enum","range":[...]}.
package com.tuya.smart.android.shortcutparser.impl.parser.control;

import java.util.List;

public class EnumSchemaExBean {
    private List<Object> range;

    public List<Object> getRange() { return range; }
    public void setRange(List<Object> range) { this.range = range; }
}
