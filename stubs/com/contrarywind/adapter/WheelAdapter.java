// Stand-in for com.contrarywind:wheelview (not served on Maven Central): the items a WheelView shows.
package com.contrarywind.adapter;

/** The items of a wheel, by index. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
