// Stand-in for com.contrarywind:wheelview (not served on Maven Central): told which item a WheelView settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    /** The wheel came to rest on the item at index. */
    void onItemSelected(int index);
}
